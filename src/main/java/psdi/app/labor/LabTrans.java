package psdi.app.labor;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import psdi.app.financial.FinancialServiceRemote;
import psdi.app.po.POLineRemote;
import psdi.app.po.PORemote;
import psdi.app.workorder.WORemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.server.event.EventListener;
import psdi.server.event.EventMessage;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXFormat;

public class LabTrans extends Mbo implements LabTransRemote {
	protected boolean prevApproved = false;
	protected boolean prevOutside = false;
	protected double prevRegularHrs = 0.0;
	protected double prevOTHrs = 0.0;
	protected double prevLinecost = 0.0;
	protected String prevLabor = null;

	private boolean isStartDtTm = false;
	private boolean isFinishDtTm = false;
	private boolean isRegularOtHrs = false;
	private boolean uncommitted = false;

	public LabTrans(MboSet ms) throws MXException, RemoteException {
		super(ms);
	}

	/**
	 * Sets the field flags to automatically read only
	 */
	public void init() throws MXException {
		super.init();

		setFieldFlag(new String[] { "transdate", "linecost", "linecost2",
				"exchangerate2", "financialperiod", "genapprservreceipt",
				"outside", "labtransid", "paymenttransdate" },
				7L, true);

		// only on existing records
		if (!toBeAdded()) {
			try {
				setEditibilityFlags();
			} catch (RemoteException remoteexception) {
			}
		}
	}

	/**
	 * Should rate be user changeable
	 */
	protected void setEditibilityFlags() throws MXException, RemoteException {
		// if already approved, then make relevant fields read-only
		if (getBoolean("genapprservreceipt")) {
			// need to set it read only, regardless of system level setting of
			// rate change
			setFlag(READONLY, true);
		}
		checkOwner();

	}

	/**
	 * Default the values
	 */
	public void add() throws MXException, RemoteException {
		Date todaysDate = MXServer.getMXServer().getDate();
		Date todaysDateInClientZone = MXServer.getMXServer().getDate(
				getClientLocale(), getClientTimeZone());

		setValue("enterdate", todaysDate, NOACCESSCHECK);
		setValue("enterby", getUserInfo().getUserName());
		// These defaults use the client's time zone, while enterdate is the server date.
		setValue("transdate", todaysDateInClientZone, 11L);
		setValue("startdate", todaysDateInClientZone, 11L);
		setValue("starttime", todaysDateInClientZone, 11L);
		setValue("regularhrs", (double) 0, 11L);
		setValue("othrs", (double) 0, 11L);
		setValue("transtype", this.getTranslator().toExternalDefaultValue("lttype", "WORK"), 11L);
		setValue("linecost", (double) 0, 11L);
		setValue("rollup", false, 11L);
		if (isNull("outside")) {
			setValue("outside", false, 11L);
		}
		if (isNull("GenApprServReceipt")) {
			setValue("GenApprServReceipt", false,
					11L);
		}

		MboValue labtransid = getMboValue("labtransid");
		labtransid.generateUniqueID();

		LabTransSet labTransSet = (LabTransSet) getThisMboSet();

		// A work order owner supplies and locks wonum. A labor owner supplies and locks laborcode
		// and leaves transtype editable.
		if (labTransSet.woOwner != null) {
			setValue("wonum", getOwner().getString("wonum"),
					NOACCESSCHECK);
			setFieldFlag("wonum", 7L, true);
		} else if (labTransSet.laborOwner != null) {
			setValue("laborcode", getOwner().getString("laborcode"),
					NOACCESSCHECK);
			setFieldFlag("laborcode", 7L, true);
			setFieldFlag("transtype", 7L, false);
		}
	}

	/**
	 * Check owner
	 */
	public void checkOwner() throws MXException, RemoteException {
		LabTransSet labTransSet = (LabTransSet) getThisMboSet();

		if (labTransSet.woOwner != null) {
			setFieldFlag("wonum", 7L, true);
			setFieldFlag("transtype", 7L, true);
			// Approved records also lock laborcode and transtype, or wonum and transtype,
			// depending on the owner.
			if (getBoolean("genapprservreceipt")) {
				setFieldFlag("laborcode", 7L, true);
				setFieldFlag("transtype", 7L, true);
			} else {
				setFieldFlag("laborcode", 7L, false);
				setFieldFlag("transtype", 7L, false);
			}
		} else if (labTransSet.laborOwner != null) {
			setFieldFlag("laborcode", 7L, true);
			if (getBoolean("genapprservreceipt")) {
				setFieldFlag("wonum", 7L, true);
				setFieldFlag("transtype", 7L, true);
			} else {
				setFieldFlag("wonum", 7L, false);
				setFieldFlag("transtype", 7L, false);
			}
		}
	}

	/**
	 * Cannot delete an entry that has already been approved
	 */
	public void canDelete() throws MXException, RemoteException {
		// A record not yet saved may be deleted even if already marked approved.
		if (!toBeAdded() && getBoolean("genapprservreceipt")) {
			throw new MXApplicationException("labor", "cannotdeleteapprlabtr");
		}
	}

	/**
	 * Application-level validation. Check for valid gl accounts.
	 */
	public void appValidate() throws MXException, RemoteException {

		// Transaction type is checked before the GL accounts.
		checkTransType();
		// a work order typed in as refwo must exist
		if (((LabTransSet) getThisMboSet()).woOwner == null && !isNull("refwo") && getMboSet("WORKORDER").isEmpty()) {
			throw new MXApplicationException("labor", "invalidWO", new Object[] { getString("refwo") });
		}

		String glDebitAcct = getString("gldebitacct");
		String glCreditAcct = getString("glcreditacct");
		String[] param1 = { glDebitAcct };
		String[] param2 = { glCreditAcct };

		FinancialServiceRemote finServ = (FinancialServiceRemote) MXServer
				.getMXServer().lookup("FINANCIAL");

		// Empty accounts are skipped; each account is reported with its own value.
		if (!glDebitAcct.equals("")
				&& !finServ
						.validateFullGLAccount(getUserInfo(), glDebitAcct)) {
			throw new MXApplicationException("labor", "InvalidGLAccount", param1);
		}
		if (!glCreditAcct.equals("")
				&& !finServ.validateFullGLAccount(getUserInfo(), glCreditAcct)) {
			throw new MXApplicationException("labor", "InvalidGLAccount", param2);
		}

		super.appValidate();
	}

	/**
	 * Save the updates to the target Mbo. This includes several tasks and Mbo
	 * activities.
	 */
	protected void save() throws MXException, RemoteException {
		// check to see if record is added/updated to approved status,
		if (getBoolean("genapprservreceipt") && (toBeAdded() || !getMboValue("genapprservreceipt").getPreviousValue().asBoolean())) {

			LabTransSet labTransSet = ((LabTransSet) this.getThisMboSet());

			// A set without a work order owner posts the hours and cost to the work order named in
			// refwo here; under a work order they go to the owner's work order of that number.
			// Regular and overtime hours are added in two separate calls.
			if (labTransSet.woOwner == null && !isNull("refwo") && getBoolean("genapprservreceipt")) {
				WORemote wo = (WORemote) labTransSet.getSharedMboSet("WORKORDER", new SqlFormat(this, "wonum = :refwo").format())
						.getMbo(0);
				wo.incrActLabCost(getDouble("LineCost"), getBoolean("Outside"));
				wo.incrActLabHrs(getDouble("RegularHrs"));
				wo.incrActLabHrs(getDouble("OtHrs"));
			} else if (labTransSet.woOwner != null) {
				updateWOActualLabwithRegularHrs();
				updateWOActualLabwithOTHrs();
				updateWOActualLabCost();
			}

			if (getTranslator().toInternalString("lttype", getString("transtype")).equals("WORK")) {
				updateLabor();
			}
			// Locks the whole record with the same flag setEditibilityFlags uses for approved
			// records, after the rollups have read its values.
			setFlag(READONLY, true);
		}
		super.save();
	}

	/**
	 * Update labor with actual hours
	 */
	private void updateLabor() throws MXException, RemoteException {
		LabTransSet labTransSet = ((LabTransSet) this.getThisMboSet());
		labTransSet.addDeltaHours(getString("laborcode"),
				getDouble("RegularHrs"), getDouble("OtHrs"));
		// Marks hours handed to the set as not yet committed; PostCommitLabTrans clears the set's
		// state after commit.
		uncommitted = true;
	}

	/**
	 * Main functionality for this MBO. Imposes a series of rules then, if
	 * allowed, approves the record by setting its approval flag and payment
	 * transaction date.
	 */
	public void approveLaborTransaction() throws MXException, RemoteException {

		// A refwo that the WORKORDER relationship cannot resolve stops approval before any other
		// rule.
		if (!isNull("refwo")) {
			if ((WORemote) getMboSet("WORKORDER").getMbo(0) == null) {
				throw new MXApplicationException("labor", "invalidWO", new Object[] { getString("refwo") });
			}
		}

		if (getBoolean("genapprservreceipt")) {
			throw new MXApplicationException("labor", "alreadyappr");
		}

		boolean poInLabRequired = getMboServer().getMaxVar().getBoolean(
				"LR_PO_INLAB_RQRD", getUserInfo());
		boolean poOutLabRequired = getMboServer().getMaxVar().getBoolean(
				"LR_PO_OUTLAB_RQRD", getUserInfo());

		// PO and PO line checks apply only when a PO is required for this kind of labor, outside
		// or inside.
		if ((poOutLabRequired && getBoolean("outside"))
				|| (!getBoolean("outside") && poInLabRequired)) {
			validatePOforApproval();
			validatePOLineforApproval();
		}

		boolean apprInLabor = getMboServer().getMaxVar().getBoolean(
				"LR_APPR_IN_LABOR", getUserInfo());
		// For inside labor this refuses approval only when LR_PO_INLAB_RQRD and LR_APPR_IN_LABOR
		// are both on and ponum or polinenum is empty. For outside labor it refuses only when
		// LR_PO_OUTLAB_RQRD is on and ponum or polinenum is empty.
		if ((getBoolean("outside") || poInLabRequired)
				&& (getBoolean("outside") || apprInLabor)
				&& (getBoolean("outside") || !poInLabRequired
						|| isNull("ponum") || isNull("polinenum"))
				&& (!getBoolean("outside") || poOutLabRequired)
				&& (!getBoolean("outside") || !poOutLabRequired
						|| isNull("ponum") || isNull("polinenum"))) {
			throw new MXApplicationException("labor", "labapprnotrqrd");
		}

		setValue("genapprservreceipt", true, 11L);
		// Payment date is the server date, not the client time zone used for transdate.
		setValue("paymenttransdate", MXServer.getMXServer().getDate(),
				NOACCESSCHECK);
	}

	public void validatePOforApproval() throws MXException, RemoteException {

		MboRemote po = null;
		SqlFormat sqf = new SqlFormat(getUserInfo(), "ponum = :1");
		sqf.setObject(1, "PO", "PONUM", getString("ponum"));

		MboSetRemote ponumSet = getMboSet("$POLOOKUP", "PO", sqf.format());
		po = (PORemote) ponumSet.getMbo(0);

		/**
		 * Stop the approval process if po does not exist
		 */
		if (po == null) {
			throw new MXApplicationException("labor", "porequired");
		}

		if (po != null) {
			String status = po.getString("status");
			String poType = po.getString("potype");
			String vendor = po.getString("vendor");

			if (!(getTranslator().toInternalString("POSTATUS", status)
					.equals("APPR") || getTranslator().toInternalString(
					"POSTATUS", status).equals("PRINT"))) {
				throw new MXApplicationException("labor", "postatuscheck");
			}

			if (getTranslator().toInternalString("POTYPE", poType).equals(
					"BLANK")
					|| getTranslator().toInternalString("POTYPE", poType)
							.equals("PRICE")) {
				throw new MXApplicationException("labor", "poagreeblankprice");
			}

			// Labor is checked against the vendor on the PO only when a labor code is set; no
			// LABOR row with that code and vendor means a mismatch.
			if (!isNull("laborcode") && vendor != null) {
				SqlFormat sqf1 = new SqlFormat(getUserInfo(),
						"laborcode = :1 and vendor =:2");
				sqf1.setObject(1, "LABOR", "LABORCODE", getString("laborcode"));
				sqf1.setObject(2, "LABOR", "VENDOR", vendor);
				LaborSetRemote laborSet = (LaborSetRemote) getMboSet("$LABORLOOKUP", "LABOR", sqf1.format());

				if (laborSet.isEmpty()) {
					throw new MXApplicationException("labor", "povendormismatch");
				}
			}

		}
	}

	public POLineRemote validatePOLineforApproval() throws MXException,
			RemoteException {

		// ponum and polinenum must be both set or both empty; with both empty no line is looked up
		// and null is returned.
		if (isNull("polinenum") && !isNull("ponum")) {
			throw new MXApplicationException("labor", "polinerequired");
		}
		if (!isNull("polinenum") && isNull("ponum")) {
			throw new MXApplicationException("labor", "ponull");
		}

		POLineRemote pol = null;
		if (!isNull("polinenum") && !isNull("ponum")) {
			SqlFormat sqf2 = new SqlFormat(getUserInfo(),
					"ponum=:1 and polinenum=:2");
			sqf2.setObject(1, "POLINE", "PONUM", getString("ponum"));
			sqf2.setObject(2, "POLINE", "POLINENUM", getString("polinenum"));
			MboSetRemote polineSet = getMboSet("$GETPOLINE", "POLINE",
					sqf2.format());
			pol = (POLineRemote) polineSet.getMbo(0);

			if (pol == null) {
				throw new MXApplicationException("labor", "polinenull");
			}

			// The line must be a service line that is not fully received and not prorated.
			if (!pol.getBoolean("service") || pol.getBoolean("receiptscomplete")
					|| pol.getBoolean("prorateservice")) {
				throw new MXApplicationException("labor", "invalidpoline");
			}
		}

		return pol;
	}

	/**
	 * Pay rate is inherited from wplabor based on work order and laborcode
	 * provided. Only wplabor records whose rate has been changed supply a
	 * pay rate.
	 */
	public void setPayRateFromWPLabor() throws MXException, RemoteException {
		if (!isNull("laborcode") && !isNull("refwo")) {
			MboSetRemote wplaborSet = getMboSet("$GETWPLABOR", "WPLABOR",
					"laborcode = :laborcode and wonum = :refwo and ratehaschanged = :yes");
			// Only the first matching WPLABOR row with ratehaschanged set supplies the rate;
			// otherwise payrate is left as it is.
			if (!wplaborSet.isEmpty() && wplaborSet.getMbo(0) != null) {
				setValue("payrate", wplaborSet.getMbo(0).getDouble("rate"),
						NOACCESSCHECK);
			}
		}
	}

	public void setLineCost() throws MXException, RemoteException {
		double regularHrs = getDouble("regularhrs");
		double otHrs = getDouble("othrs");
		double otScale = getDouble("otscale");
		double payRate = getDouble("payrate");
		// express additional cost due to overtime as multiple of otScale
		double lineCost = regularHrs * payRate + otHrs * otScale * payRate;

		MboValue linecost = getMboValue("linecost");
		linecost.setFlag(SAMEVALUEVALIDATION, true);
		this.setValue("linecost", lineCost, NOACCESSCHECK);

		// These values are kept so updateWOActualLabCost can back out the earlier cost, booked as
		// outside or inside according to prevOutside.
		prevOutside = getBoolean("outside");
		prevLinecost = this.getDouble("linecost");
		prevLabor = this.getString("laborcode");
		// linecost2 is computed only when a PO number is set; getExchangeRate also stores the PO
		// rate in exchangerate2.
		if (!this.getString("ponum").equals("")) {
			this.setValue("linecost2", lineCost * getExchangeRate(),
					11L);
		}
	}

	public int getTotalHrsinMinutes() throws MXException, RemoteException {

		double totalHrs = getTotalHrs();

		int totalHrsinMinutes = 0;
		// intValue truncates toward zero, so fractions of a minute are dropped: 7.5 hours gives
		// 450, 1.999 hours gives 119.
		Double totalhrs = new Double(totalHrs * 60);
		totalHrsinMinutes = totalhrs.intValue();

		return totalHrsinMinutes;

	}

	public double getTotalHrs() throws MXException, RemoteException {
		double totalHrs = 0;
		totalHrs = getDouble("regularhrs") + getDouble("othrs");

		return totalHrs;
	}

	/*******************************************************************************************************************
	 * 
	 * Scenario 1: If regular hours and overtime hours are entered first by user
	 * and the start and finish date/time are entered later on, then the
	 * difference between the start and finish date/time must not be less than
	 * the total regular hours + total overtime hours entered. If the difference
	 * between the start and finish times is less than the sum of regular and
	 * overtime hours then an exception is thrown.
	 * 
	 * Scenario 2: If the regular hours and overtime hours are entered by the
	 * user last then the time between the start and finish less the overtime
	 * hours becomes the regular hours.
	 * 
	 */

	public void setValuesForRegularOTHrs() throws MXException, RemoteException {
		double oTHrs = 0;
		// A null or zero overtime value counts as 0 here.
		if (!isNull("othrs") && getDouble("othrs") != 0) {
			oTHrs = getDouble("othrs");
		}
		double totalHrs = getDouble("regularhrs") + getDouble("othrs");
		if (validDates()) {
			double datesDiff = getDatesDiff();
			double remainingHrs = datesDiff - totalHrs;
			// When the user entered the hours, the dates only have to span them. Otherwise regular
			// hours are recomputed as the span less overtime, e.g. 08:00 to 17:00 with 1 overtime
			// hour gives 8 regular hours.
			if (isRegularOtHrs) {
				if (datesDiff < totalHrs) {
					throw new MXApplicationException("labor",
							"overtimedurexceeds");
				}
			} else {
				double regularHrs = datesDiff - oTHrs;
				setValue("regularhrs", regularHrs,
						11L);
				if (!isNull("payrate")) {
					setLineCost();
				}
				// the work order's actuals follow when the approved transaction is saved
				prevRegularHrs = regularHrs;
			}
		}
	}

	/*********************************************************************************************************************
	 * 
	 * Scenarios if only the Regular and OT hours are entered(i.e) if u enter
	 * the overtime hours then it should be deducted from regular hours first
	 * from the total hours and balance is alloted to the start time and date.
	 * 
	 ***********************************************************************************************************************/

	public void setValuesForStartDtTm() throws MXException, RemoteException {
		int totalHrsinMinutes = getTotalHrsinMinutes();

		Calendar cal = Calendar.getInstance();
		Date startdatetime = validateDateTime(getDate("startdate"),
				getDate("starttime"));
		Date finishdatetime = validateDateTime(getDate("finishdate"),
				getDate("finishtime"));

		// derive start datetime from finish datetime and total hours
		if ((startdatetime == null || !isStartDtTm) && finishdatetime != null
				&& totalHrsinMinutes >= 0) {
			cal.setTime(finishdatetime);
			// Start date comes from the combined finish datetime, so 3 hours back from 01:00 lands
			// on the previous day; start time is shifted from finishtime alone.
			cal.add(cal.MINUTE, -totalHrsinMinutes);
			Date startDate = cal.getTime();

			cal.setTime(getDate("finishtime"));
			cal.add(cal.MINUTE, -totalHrsinMinutes);
			Date startTime = cal.getTime();

			setValue("startdate", startDate, 11L);
			setValue("starttime", startTime, 11L);
		}
	}

	/************************************************************************************************************************
	 * 
	 * Scenarios if only the Regular and OT hours are entered(i.e) if u enter
	 * the overtime hours then it should be deducted from regular hours first
	 * from the total hours and balance is alloted to the finish time and date.
	 * 
	 ***************************************************************************************************************************/

	public void setValuesForFinishDtTm() throws MXException, RemoteException {
		int totalHrsinMinutes = getTotalHrsinMinutes();
		Calendar cal = Calendar.getInstance();

		Date startdatetime = validateDateTime(getDate("startdate"),
				getDate("starttime"));
		Date finishdatetime = validateDateTime(getDate("finishdate"),
				getDate("finishtime"));
		// derive finish datetime from start datetime and total hours

		if ((finishdatetime == null || !isFinishDtTm) && startdatetime != null
				&& totalHrsinMinutes >= 0) {
			cal.setTime(startdatetime);
			cal.add(cal.MINUTE, totalHrsinMinutes);
			Date finishDate = cal.getTime();

			cal.setTime(getDate("starttime"));
			cal.add(cal.MINUTE, totalHrsinMinutes);
			Date finishTime = cal.getTime();

			setValue("finishdate", finishDate,
					11L);
			setValue("finishtime", finishTime,
					11L);
		}
	}

	/**
	 * Issues:
	 * 
	 * 1) User changes the start date/time (already a finish value exists) -
	 * leave finish value, and ensure that difference between dates is adequate
	 * for the hours entered
	 * 
	 * 2) recalculates the finish date/time or the regular hours and cost
	 * 
	 * @throws MXException
	 * @throws RemoteException
	 */
	public void checkStartDateTime() throws MXException, RemoteException {
		// The date order is checked only once the other end was entered by the user. The flag is
		// set after checkValidStartDtTm, which validates only the first entry.
		if (isFinishDtTm) {
			checkDates();
		}
		checkValidStartDtTm();
		isStartDtTm = true;

		// if regular and overtime hours are true and finish datetime is not
		// entered
		if (isRegularOtHrs && !isFinishDtTm) {
			// derive the finish date time from the start date time
			setValuesForFinishDtTm();
		} else {
			setValuesForRegularOTHrs();
		}
	}

	/**
	 * Issues:
	 * 
	 * 1) User changes the finish date/time (already a start value exists) -
	 * leave start value
	 * 
	 * 2) recalculates the start date/time or the regular hours and cost
	 * 
	 * 
	 */
	public void checkFinishDateTime() throws MXException, RemoteException {
		if (isStartDtTm) {
			checkDates();
		}

		// check that the hours fit between start and finish
		checkValidFinishDtTm();

		GregorianCalendar cal = new GregorianCalendar();
		isFinishDtTm = true;
		// if finish date is empty, derive it from the start date
		if (isNull("finishdate") && !isNull("finishtime") && !isNull("starttime")) {
			// A finish time earlier than the start time is taken as crossing midnight, e.g. start
			// 22:00 and finish 06:00 put the finish date one day after the start date.
			if (MXFormat.stringToTime(getString("finishtime")).before(
					MXFormat.stringToTime(getString("starttime")))
					&& !isNull("startdate")) {
				cal.setTime(getDate("startdate"));
				cal.add(cal.DAY_OF_MONTH, 1);
				setValue("finishdate", cal.getTime(),
						11L);
			} else {
				setValue("finishdate", getDate("startdate"),
						11L);
			}
		}
		// if regular and overtime hours are entered by user and start datetime
		// are not entered
		if (isRegularOtHrs && !isStartDtTm) {
			// if finish datetme are entered by the user, set the values for
			// start datetime
			setValuesForStartDtTm();
		} else {
			// recalculate regular hours from start and finish datetime
			setValuesForRegularOTHrs();
		}
	}

	public void checkValidFinishDtTm() throws MXException, RemoteException {

		// Validates only the first time a finish is entered while a user-entered start already
		// exists.
		if (!isNull("finishtime") && !isNull("finishdate")
				&& !isFinishDtTm && isStartDtTm) {
			if ((getTotalHrs() > getDatesDiff())) {
				throw new MXApplicationException("labor", "overtimedurexceeds");
			}
		}
	}

	public void checkValidStartDtTm() throws MXException, RemoteException {

		if (!isNull("starttime") && !isNull("startdate")
				&& !isStartDtTm && isFinishDtTm) {
			if ((getTotalHrs() > getDatesDiff())) {
				throw new MXApplicationException("labor", "overtimedurexceeds");
			}
		}
	}

	/**
	 * Get actual differences between start and finish
	 * 
	 * @return hours between start and finish date/time
	 * @throws MXException
	 * @throws RemoteException
	 */
	public double getDatesDiff() throws MXException, RemoteException {
		checkDates();

		double diff = 0;
		Date finish = validateDateTime(getDate("finishdate"),
				getDate("finishtime"));
		Date start = validateDateTime(getDate("startdate"), getDate("starttime"));

		if (finish != null && start != null) {
			// Milliseconds converted to hours: 08:00 to 17:30 on the same day is 34,200,000 /
			// 3,600,000 = 9.5.
			diff = (finish.getTime() - start.getTime()) / (60 * 60 * 1000.0);
		}

		return diff;
	}

	/**
	 * all the dates should be entered in order to compare the overtime hours
	 */
	public boolean validDates() throws MXException, RemoteException {

		if (isNull("startdate") || isNull("starttime") || isNull("finishdate")
				|| isNull("finishtime")) {
			return false;
		}
		return true;
	}

	// validate that finish date/time is after or equal to start date/time
	public void checkDates() throws MXException, RemoteException {

		if (!isNull("startdate") && !isNull("finishdate")) {
			// Whole days are compared first, so a finish on an earlier day fails even if a time is
			// missing; the full datetimes are compared only when both times are set.
			if (MXFormat.getDateOnly(getDate("finishdate")).before(
					MXFormat.getDateOnly(getDate("startdate")))) {
				throw new MXApplicationException("labor", "finishbeforestart");
			} else if (!isNull("starttime") && !isNull("finishtime")) {
				if (validateDateTime(getDate("finishdate"),
						getDate("finishtime")).before(
						validateDateTime(getDate("startdate"),
								getDate("starttime")))) {
					throw new MXApplicationException("labor",
							"finishbeforestart");
				}
			}
		}

	}

	public void checkRegularAndOTHrs() throws MXException, RemoteException {
		isRegularOtHrs = true;
		Date finishdatetime = validateDateTime(getDate("finishdate"),
				getDate("finishtime"));
		Date startdatetime = validateDateTime(getDate("startdate"),
				getDate("starttime"));
		double totalHrs = getDouble("regularhrs") + getDouble("othrs");

		// Zero total hours skips the span check.
		if (totalHrs != 0 && finishdatetime != null && isFinishDtTm
				&& startdatetime != null && isStartDtTm) {
			if (getDatesDiff() < totalHrs) {
				throw new MXApplicationException("labor", "overtimedurexceeds");
			}
		}
		// check first whether finish datetme is entered and then validate
		if (!isFinishDtTm) {
			setValuesForFinishDtTm();
		} else if (!isStartDtTm) {
			setValuesForStartDtTm();
		} else {
			if (isFinishDtTm) {
				checkFinishDateTime();
			}
			if (isStartDtTm) {
				checkStartDateTime();
			}
		}
	}

	public Date validateDateTime(Date date, Date time) throws MXException,
			RemoteException {

		if (date != null && time != null) {

			// set date time
			Calendar dateCal = Calendar.getInstance();
			Calendar timeCal = Calendar.getInstance();
			Calendar dateTimeCal = Calendar.getInstance();
			dateCal.setTime(date);
			timeCal.setTime(time);

			// Takes the calendar date from one value and the time of day from the other, in the
			// server default time zone. Milliseconds are copied too. Either input null gives null.
			dateTimeCal.set(dateCal.get(Calendar.YEAR), dateCal
					.get(Calendar.MONTH), dateCal.get(Calendar.DAY_OF_MONTH),
					timeCal.get(Calendar.HOUR_OF_DAY), timeCal
							.get(Calendar.MINUTE), timeCal.get(Calendar.SECOND));
			dateTimeCal.set(Calendar.MILLISECOND, timeCal
					.get(Calendar.MILLISECOND));
			return dateTimeCal.getTime();
		} else {
			return null;
		}
	}

	public double getExchangeRate() throws MXException, RemoteException {
		double exchangeRate = 0.0;

		String poNum = getString("ponum");
		SqlFormat sqf = new SqlFormat(getUserInfo(), "ponum=:1");
		sqf.setObject(1, "PO", "PONUM", poNum);
		PORemote po = (PORemote) getMboSet("$POREMOTE", "PO", sqf.format())
				.getMbo(0);
		exchangeRate = po.getDouble("exchangerate");
		this.setValue("exchangerate2", exchangeRate,
				11L);

		return exchangeRate;
	}

	public PORemote getPO() throws MXException, RemoteException {
		MboSetRemote POSet = getMboSet("$LOOKUPPO", "po", "ponum=:ponum");
		return ((PORemote) POSet.getMbo(0));
	}

	/**
	 * payrate is listed after laborcode and wonum, which setPayRateFromWPLabor reads.
	 */
	public String[] getValidateOrder() {
		return (new String[] { "Laborcode", "Wonum", "Ponum", "OtScale",
				"TransType", "PolineNum", "Location", "Payrate", "Eqnum" });
	}

	// Method to check whether a PO is required
	public boolean checkforPORequired() throws MXException, RemoteException {
		String transType = getString("transtype");

		// NON-WORK never needs a PO; otherwise one is needed only for outside labor with
		// LR_PO_OUTLAB_RQRD on.
		if (getTranslator().toInternalString("lttype", transType).equals(
				"NON-WORK")) {
			return false;

		}

		if (getMboServer().getMaxVar().getBoolean("LR_PO_OUTLAB_RQRD",
				getUserInfo()) && getBoolean("outside")) {
			return true;
		} else
			return false;
	}

	// Override of delete method so that it will subtract the actual hours and
	// costs
	// information from the associated work order if it exists
	public void delete(long accessModifier) throws MXException, RemoteException {
		// Only approved records already saved were counted in the work order (save posts them), so
		// only they are backed out: regular plus overtime hours and line cost, as negatives.
		super.delete(accessModifier);

		MboRemote owner = getOwner();
		if ((owner != null) && (owner instanceof WORemote)) {
			if (!toBeAdded() && getBoolean("genapprservreceipt")) {
				// wo have to be found from huge combined wo list in order to
				// get the actlabhours and costs
				WORemote wo = ((WORemote) owner).getWoFromCombined(getMboValue(
						"RefWO").getString());
				wo.incrActLabHrs(-1
						* (getDouble("RegularHrs") + getDouble("OTHrs")));
				wo.incrActLabCost(-1 * getDouble("LineCost"),
						getBoolean("Outside"));
			}
		}
	}

	// Override of the undelete method so that it will add the actual hours and
	// costs
	// information from the associated work order if it exists
	public void undelete() throws MXException, RemoteException {

		// Mirrors delete: a saved approved record's hours and cost are added back before the undelete.
		MboRemote owner = getOwner();

		if ((owner != null) && (owner instanceof WORemote)) {
			if (!toBeAdded() && getBoolean("genapprservreceipt")) {
				// wo have to be found from huge combined wo list in order to
				// get the actlabhours and costs
				WORemote wo = ((WORemote) owner).getWoFromCombined(getMboValue(
						"RefWO").getString());
				wo.incrActLabHrs(getDouble("RegularHrs")
						+ getDouble("OTHrs"));
				wo.incrActLabCost(getDouble("LineCost"), getBoolean("Outside"));
			}
		}
		super.undelete();

	}

	public void checkTransType() throws MXException, RemoteException {
		String transType = this.getString("TRANSTYPE");
		if (getTranslator().toInternalString("lttype", transType).equals(
				"WORK")) {
			// WORK transactions need at least one of work order, asset, location or a GL account.
			if (this.isNull("REFWO") && this.isNull("EQNUM")
					&& this.isNull("LOCATION") && this.isNull("GLDEBITACCT")
					&& this.isNull("GLCREDITACCT")) {
				throw new MXApplicationException("labor",
						"reqdfortranstype");
			}
		}
	}

	public void updateWOActualLabwithRegularHrs() throws MXException,
			RemoteException {
		MboRemote owner = getOwner();
		if ((owner != null) && (owner instanceof WORemote)) {
			WORemote wo = ((WORemote) owner).getWoFromCombined(getMboValue(
					"RefWO").getString());
			if (wo == null) {
				return;
			}
			double regularHrs = getDouble("regularhrs");
			double hrsDelta = 0.0;
			double prevRegularHrs = this.prevRegularHrs;

			// Earlier hours come off first, then current hours are added only if approved, e.g. 8
			// earlier and 6 now gives a net change of -2.
			if (prevApproved) {
				// Back out the old hours.
				wo.incrActLabHrs(-1 * prevRegularHrs);
			}

			// we're only concerned with the new hours if we are approving
			if (!getBoolean("genapprservreceipt")) {
				return;
			}

			wo.incrActLabHrs(regularHrs);
		}

	}

	public void updateWOActualLabwithOTHrs() throws MXException,
			RemoteException {
		MboRemote owner = getOwner();
		if ((owner != null) && (owner instanceof WORemote)) {
			WORemote wo = ((WORemote) owner).getWoFromCombined(getMboValue(
					"RefWO").getString());
			if (wo == null) {
				return;
			}
			double oTHrs = getDouble("othrs");
			double hrsDelta = 0.0;
			double prevOTHrs = this.prevOTHrs;

			if (prevApproved) {
				// Back out the old hours.
				wo.incrActLabHrs(-1 * prevOTHrs);
			}

			// we're only concerned with the new hours if we are approving
			if (!getBoolean("genapprservreceipt")) {
				return;
			}

			wo.incrActLabHrs(oTHrs);
		}

	}

	public void updateWOActualLabCost() throws MXException, RemoteException {
		MboRemote owner = getOwner();
		if ((owner != null) && (owner instanceof WORemote)) {
			WORemote wo = ((WORemote) owner).getWoFromCombined(getMboValue(
					"RefWO").getString());
			if (wo == null) {
				return;
			}
			double lineCost = getDouble("linecost");

			// back out the previous cost if it was already counted
			if (prevApproved && prevLinecost != 0) {
				wo.incrActLabCost(-1 * prevLinecost, prevOutside);
			}

			// we're only concerned with the new costs if we are approving it
			if (!getBoolean("genapprservreceipt")) {
				return;
			}

			wo.incrActLabCost(lineCost, this.getMboValue("Outside").getBoolean());
		}

	}

	public boolean isUncommitted() {
		return uncommitted;
	}

	public void setUncommitted(boolean uncommitted) {
		this.uncommitted = uncommitted;
	}

	// listens for the commit of a labtrans to reset the set's uncommitted state
	class PostCommitLabTrans implements EventListener {
		private LabTrans labtrans;

		/**
		 * Both topics are registered when the listener is created and stay registered until the
		 * first matching commit calls cancel.
		 */
		private int saveLABTRANS = MXServer.getEventTopicTree().register(
				"maximo.labtrans.add", this);
		private int updateLABTRANS = MXServer.getEventTopicTree().register(
				"maximo.labtrans.update", this);

		private static final String listenedForEvent1 = "maximo.labtrans.add";
		private static final String listenedForEvent2 = "maximo.labtrans.update";


		public PostCommitLabTrans(LabTrans mbo) throws MXException,
				RemoteException {
			labtrans = mbo;
		}

		public void cancel() throws MXException {
			MXServer.getEventTopicTree().unregister(listenedForEvent1,
					saveLABTRANS);
			MXServer.getEventTopicTree().unregister(listenedForEvent2,
					updateLABTRANS);
		}

		public boolean eventValidate(EventMessage message) throws MXException {
			return true;
		}

		public void preSaveEventAction(EventMessage message) throws MXException {
		}

		public void eventAction(EventMessage message) throws MXException {
		}

		public void postCommitEventAction(EventMessage message)
				throws MXException {
			// Compared by identity, so only commits of this exact record reset the set.
			if (message.getEventObject() == labtrans) {
				// reset uncommitted indicator within labtrans set object
				((LabTransSet) labtrans.getThisMboSet()).transCommitted();
				// unregister for further one-time labtrans updates
				cancel();
			}
		}
	}
}
