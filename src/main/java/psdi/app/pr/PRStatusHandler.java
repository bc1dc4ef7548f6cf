/*
 * Checks and applies status changes for a PR record among the internal statuses WAPPR, APPR, COMP
 * and CAN. canChangeStatus runs first: it refuses changes while the record is in workflow,
 * translates the external status values to internal ones, checks the transition table and the
 * per-target rules. changeStatus then runs the matching action and stamps statusdate, and
 * postStatusChange afterwards moves the PR to COMP once every line has a PO number. All methods
 * work on the one parent record. The bulletin-board flags pr.ALLOWCLOSETOAPPR and
 * pr.ALLOWWAPPRTOCLOSE widen which transitions the checks accept.
 */
package psdi.app.pr;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import psdi.app.common.purchasing.PurchasingLineMboRemote;
import psdi.app.company.CompanyRemote;
import psdi.app.currency.Currency;
import psdi.app.currency.CurrencyServiceRemote;
import psdi.app.mr.MRLineRemote;
import psdi.app.mr.MRRemote;
import psdi.app.mr.MRSetRemote;
import psdi.app.po.POServiceRemote;
import psdi.app.workorder.WORemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.mbo.StatefulMbo;
import psdi.mbo.StatusHandler;
import psdi.mbo.Translate;
import psdi.security.Privilege;
import psdi.server.MXServer;
import psdi.util.BitFlag;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Status handler bound to a single PR record; every check and update reads or writes that record
 * and its PRLINE set.
 */
public class PRStatusHandler extends StatusHandler
{
	/**
	 * Same object as the one given to the superclass, kept as a StatefulMbo so PR fields,
	 * relationships and the translator can be reached.
	 */
	private StatefulMbo parent = null;

	/**
	 * Internal status values; external values are translated to these before any comparison, and
	 * the comparisons are case-sensitive.
	 */
	private String WAPPR = "WAPPR";
	private String APPROVE = "APPR";
	private String CLOSE = "COMP";
	private String CANCEL = "CAN";

	/**
	 * Row and column indexes of statusChangeMatrix; they match the values convertStatusToInt
	 * returns.
	 */
	static final int Wappr = 0;
	static final int Appr = 1;
	static final int Close = 2;
	static final int Can = 3;

	// rows: current status, columns: new status (WAPPR, APPR, COMP, CAN)
	public static boolean[][] statusChangeMatrix = {
															{	false  ,   true,	   true,	  true	},
															{	true   ,   false,	   true,	  true	},
															{	false  ,   true,	   false,	  false	},
															{	false  ,   false,	   false,	  false	},
													   };


    public PRStatusHandler(StatefulMbo mbo)
	{
		super(mbo);
        parent = mbo;
	}

	/**
	 * Maps an internal status to its matrix index, ignoring case, and returns -1 for any other
	 * text. A null argument fails on the call itself, so possibleStatusChange tests for null
	 * before calling this.
	 */
	static int convertStatusToInt(String status)
	{
		if(status.equalsIgnoreCase("WAPPR"))
		{
			return 0;
		}
		else if(status.equalsIgnoreCase("APPR"))
		{
			return 1;
		}
		else if(status.equalsIgnoreCase("COMP"))
		{
			return 2;
		}
		else if(status.equalsIgnoreCase("CAN"))
		{
			return 3;
		}
		else return -1;
    }

 	/**
 	 * Translates the external status to its internal value before the privilege lookup, since
 	 * checkUserSecurity compares internal values only.
 	 */
 	public void checkStatusChangeAuthorization(String status) throws MXException, RemoteException
	{
		checkUserSecurity(parent.getTranslator().toInternalString("PRSTATUS", status));
	}

	/**
	 * Rejects unknown statuses, then looks up the table with the old status as row and the new one
	 * as column. For example APPR to COMP reads row 1, column 2 (true) and passes, while COMP to
	 * WAPPR reads row 2, column 0 (false) and throws. The diagonal is false, so a change to the
	 * same status is always rejected.
	 */
	private void possibleStatusChange(String orgStatus, String newStatus) throws MXException, RemoteException
	{
		if(orgStatus == null || newStatus == null || convertStatusToInt(orgStatus) < 0 || convertStatusToInt(newStatus) < 0) throw new MXApplicationException("pr","invalidstatus");
		if(statusChangeMatrix[convertStatusToInt(orgStatus)][convertStatusToInt(newStatus)] == false)
		{
			throw new MXApplicationException("pr","invalidstatuschange");
		}
	}

    /**
     * Needs the internal status value. When the set has no application name, no check is made and
     * the method returns.
     */
    public void checkUserSecurity(String status) throws MXException, RemoteException
    {
	String app = parent.getThisMboSet().getApp();
	if (app != null && !app.equals("")) {
		Privilege p = parent.getMboServer().getPrivilege(parent.getUserInfo(), app);
		String priv = null;
		// Each target status maps to one application privilege; any other status leaves priv null
		// and falls through to the access error below.
		if (status.equals(WAPPR)) priv = "UNAPPROVE";
		else if (status.equals(APPROVE)) priv = "APPROVE";
		else if (status.equals(CANCEL)) priv = "CANCEL";
		else if (status.equals(CLOSE)) priv = "COMPLETE";

		if (priv != null) {
			if (p.asBoolean(priv))
				return;
		}

		// Reached when the status has no mapped privilege or the user lacks it.
		throw new MXAccessException("access", "notauthorized");
	}
    }
	


	/**
	 * Runs before changeStatus: workflow guard, translation, transition table, then the rule for
	 * the target status. Any failure throws and nothing on the record is changed here.
	 */
	public void canChangeStatus(String orgStatus, String newStatus, long registry)

					throws MXException, RemoteException
	{
		BitFlag memParam = new BitFlag(registry); // flag 2 forces the status change while in workflow
		boolean forceStatusChange = memParam.isFlagSet(2L);

		// A PR in workflow can change status only when the caller sets the force bit; this is
		// checked before the status values are even read.
		if(((PR)parent).isRecordInWorkflow() && (!forceStatusChange)) 
		throw new MXAccessException("WORKFLOW", "IllegalStatusChange");

		String orgStatusInternal = parent.getTranslator().toInternalString("PRSTATUS", orgStatus);
		String newStatusInternal = parent.getTranslator().toInternalString("PRSTATUS", newStatus);

		// The table check must pass before the per-target rules, so those rules only see
		// transitions the table allows.
		possibleStatusChange(orgStatusInternal, newStatusInternal);

		if(newStatusInternal.equals(WAPPR))
		{
			canUnapprove(orgStatusInternal);
		}
		else if(newStatusInternal.equals(APPROVE))
		{
			canApprove(orgStatusInternal);
		}
		else if(newStatusInternal.equals(CLOSE))
		{
			canClose(orgStatusInternal);
		}
		else if(newStatusInternal.equals(CANCEL))
		{
			canCancel(orgStatusInternal);
		}
		else
		{
			throw new MXApplicationException("pr","invalidstatus");
		}
	}

	/**
	 * Unapproval has no rule beyond the transition table.
	 */
	private void canUnapprove(String orgStatus) throws MXException, RemoteException
	{
	}

	/**
	 * The transition table allows APPR only from WAPPR or COMP. Reopening from COMP also needs
	 * pr.ALLOWCLOSETOAPPR to be posted.
	 */
	private void canApprove(String orgStatus) throws MXException, RemoteException
	{
		//check if company is disabled
		 MboRemote tempMboRemote = parent.getMboSet("COMPANIES").getMbo(0);
		// Uses the first record of the COMPANIES relationship; when there is none, the
		// disabled-company check is skipped.
		if(tempMboRemote != null && ((CompanyRemote)tempMboRemote).isDisabled())
		{
		 throw new MXApplicationException("pr","invalidstatuschange");
		}

		if(!orgStatus.equals(WAPPR))
		{
			if(!MXServer.getBulletinBoard().isPosted("pr.ALLOWCLOSETOAPPR"))
				throw new MXAccessException("pr","approve");

			if(!orgStatus.equals(CLOSE))
				throw new MXAccessException("pr","approve");

		}

    		// While pr.ALLOWCLOSETOAPPR is posted, the per-line check below is skipped.
    		if(MXServer.getBulletinBoard().isPosted("pr.ALLOWCLOSETOAPPR")) return;

    		MboSetRemote prLineSet = parent.getMboSet("PRLINE");
		MboRemote prLine = null;
		// Walks lines by index until getMbo returns null past the last one, calling isValidMRIfAny
		// on each; an exception from any line stops the approval.
		for (int i = 0; (prLine = prLineSet.getMbo(i)) != null; i++) 
				((PurchasingLineMboRemote)prLine).isValidMRIfAny();

	}

	/**
	 * An APPR origin passes the first test directly. A WAPPR origin passes only while
	 * pr.ALLOWWAPPRTOCLOSE is posted for this user, and any other origin is refused. Then every
	 * line must carry a PO number.
	 */
	private void canClose(String orgStatus) throws MXException, RemoteException
	{
		if(!orgStatus.equals(APPROVE))
		{
			if(!orgStatus.equals(WAPPR))
			{
				throw new MXAccessException("pr","close");
			}
			else
			{
				if(!MXServer.getBulletinBoard().isPosted("pr.ALLOWWAPPRTOCLOSE", parent.getUserInfo()))
					throw new MXAccessException("pr","close");
			}
		}

		// Stays true when the PR has no lines, so an empty PR can be closed.
		boolean isPoNumSet = true;
		MboSetRemote prLineSet = parent.getMboSet("PRLINE");
		for(int i=0;;i++)
		{
			MboRemote prLine = prLineSet.getMbo(i);
			if(prLine != null)
			{
				// The first line with an empty ponum ends the scan.
				if(prLine.getString("ponum").equals(""))
				{
					isPoNumSet = false;
					break;
				}
			}
			else
			{
				break;
			}
		}

		if(!isPoNumSet)
		{
			throw new MXApplicationException("pr","LinesNotAssignedToPO");
		}
	}

	/**
	 * Cancellation has no rule here; cancel itself refuses the change when a line already has a PO
	 * number.
	 */
	private void canCancel(String orgStatus) throws MXException, RemoteException
	{
	}


	/**
	 * Makes no table or privilege check itself; those belong to canChangeStatus. The status passed
	 * to each action is the external value, while the branch is chosen on the internal one.
	 */
	public void changeStatus(String orgStatus, String newStatus, Date changeDate, String memo)
					throws MXException, RemoteException
	{
		// A change date earlier than the current statusdate is refused; an equal date is accepted.
		if(changeDate.getTime() < parent.getDate("statusdate").getTime())
		{
			throw new MXApplicationException("pr","statusdate");
		}

		String orgStatusInternal = parent.getTranslator().toInternalString("PRSTATUS", orgStatus);
		String newStatusInternal = parent.getTranslator().toInternalString("PRSTATUS", newStatus);

		if(newStatusInternal.equals(WAPPR))
		{
			unapprove(orgStatusInternal, newStatus);
		}
		else if(newStatusInternal.equals(APPROVE))
		{
			approve(orgStatusInternal, newStatus, changeDate);
		}
		else if(newStatusInternal.equals(CLOSE))
		{
			close(orgStatusInternal, newStatus);
		}
		else if(newStatusInternal.equals(CANCEL))
		{
			cancel(orgStatusInternal, newStatus);
		}
		// Written only after the action returns, so an exception in an action leaves statusdate
		// unchanged. A status matching no branch still gets its date stamped.
		parent.setValue("statusdate",changeDate,NOACCESSCHECK);
	}

	/**
	 * Rate from the PR currency to the first base currency at changeDate. It falls back to 1.0
	 * when there is no base currency, no PR currency code, or no matching CURRENCY record.
	 */
	private double getExchangeRate(Date changeDate) throws MXException, RemoteException
	{
		double ret = 1.0;

		String baseCurrency1 = ((CurrencyServiceRemote)(MXServer.getMXServer().lookup("CURRENCY"))).getBaseCurrency1(parent.getUserInfo());
		if(baseCurrency1.equals(""))
		{
			return 1.0;
		}

		String currencycode = parent.getString("currencycode");
		if(currencycode.equals(""))
		{
			return 1.0;
		}

		SqlFormat sqf = new SqlFormat(parent.getUserInfo(), "currencycode = :1");
		sqf.setObject(1, "CURRENCY", "currencycode", currencycode);
		// Looks up the PR's currency record through a named ad-hoc relationship filtered on
		// currencycode.
		Mbo aCurrency = (Mbo)parent.getMboSet("$currencies", "currency", sqf.format()).getMbo(0);
		if(aCurrency == null)
		{
				return 1.0;
		}

		return ((Currency)aCurrency).getExchangeRate(baseCurrency1, changeDate);
	}

	/**
	 * Rate to the second base currency. A result of 0.0 means no second rate, and approve then
	 * leaves exchangerate2 and linecost2 alone.
	 */
	private double getExchangeRate2(Date changeDate) throws MXException, RemoteException
	{
		double ret = 0.0;

		String baseCurrency2 = ((CurrencyServiceRemote)(MXServer.getMXServer().lookup("CURRENCY"))).getBaseCurrency2(parent.getUserInfo());
		if(baseCurrency2.equals(""))
			return 0.0;

		String currencycode = parent.getString("currencycode");

		// Tested before the empty-code check, so a PR currency equal to the second base currency,
		// ignoring case, gives 1.0 without a lookup (for example EUR and eur).
		if (baseCurrency2.equalsIgnoreCase(currencycode)) return 1.0;

		if(currencycode.equals(""))
		{
			return 0.0;
		}

		SqlFormat sqf = new SqlFormat(parent.getUserInfo(), "currencycode = :1");
		sqf.setObject(1, "CURRENCY", "currencycode", currencycode);
		Mbo aCurrency = (Mbo)parent.getMboSet("$currencies", "currency", sqf.format()).getMbo(0);
		if(aCurrency == null)
		{
				return 0.0;
		}

		return ((Currency)aCurrency).getExchangeRate(baseCurrency2, changeDate);
	}

	/**
	 * Clears historyflag when reopening a completed PR, then sets the status. Unless
	 * pr.ALLOWCLOSETOAPPR is posted, it also refreshes exchange rates, checks the approval limit
	 * and the work orders, fills linecost2, and creates POs when the PR is not complete.
	 */
	private void approve(String orgStatus, String newStatus, Date changeDate) throws MXException, RemoteException
	{
		MboSetRemote prLineSet = parent.getMboSet("PRLINE");

		// reopening a completed PR takes it out of history
		if(parent.getInternalStatus().equals("COMP"))
			parent.setValue("historyflag", false, NOACCESSCHECK);

		// The status is written only while the record's internal status still equals the
		// translated old status, ignoring case.
		if(parent.getInternalStatus().equalsIgnoreCase(orgStatus))
		{
			parent.setValue("status", newStatus, NOACCESSCHECK);
		}
		// With this flag posted, approval ends right after the status change: no rates, limit
		// check, work order check or PO creation.
		if(MXServer.getBulletinBoard().isPosted("pr.ALLOWCLOSETOAPPR"))
			return;

		double exchangeRate2 = 0.0 ;

		// A buyahead PR keeps its stored exchangerate; any other PR gets fresh rates and
		// exchangedate for the change date.
		if (parent.getBoolean("buyahead"))
		{
			double exchangeRate = parent.getDouble("exchangerate");
		}
		else
		{
		    double exchangeRate = getExchangeRate(changeDate);
		    exchangeRate2 = getExchangeRate2(changeDate);

		    parent.setValue("exchangerate", exchangeRate, NOACCESSCHECK);

		    if ( exchangeRate2 != 0.0 )
			parent.setValue("exchangerate2", exchangeRate2, NOACCESSCHECK);

		    parent.setValue("exchangedate", changeDate, NOACCESSCHECK);
		}

		double totalCost = parent.getDouble("totalcost");
		double exchangeRateValue = parent.getDouble("exchangerate");
		// Cost in base currency checked against the limit, for example a total cost of 1000 at
		// rate 1.25 gives 1250.
		double totalCost2 = totalCost * exchangeRateValue ;

		// The limit check runs only when the PR object's checkLimitWhenApprove field is true.
		if(((PR)parent).checkLimitWhenApprove)
		{
			POServiceRemote poService = (POServiceRemote)MXServer.getMXServer().lookup("PO");
			double prlimit = poService.getApprovalLimit(parent.getUserInfo(), "PRLIMIT");
			// Double.MAX_VALUE from getApprovalLimit is treated as no limit.
			if(prlimit != Double.MAX_VALUE && totalCost2 > prlimit)
			{
				throw new MXApplicationException("pr","approveamountexceeded");
			}
		}

		for(int i=0;; i++)
		{
			MboRemote prLine = prLineSet.getMbo(i);
			if( prLine == null )
			{
				break;
			}
			MboRemote thisWO = null;
			// Looks up the line's work order by its wonum and the line's own siteid; lines without
			// a wonum skip the work order check.
			if (!prLine.getString("wonum").equals("")) {
				SqlFormat sqf = new SqlFormat(parent.getUserInfo(),"wonum=:1 and siteid=:2");
				sqf.setObject(1,"WORKORDER","wonum",prLine.getString("wonum"));
				sqf.setObject(2,"PRLINE","siteid",prLine.getString("siteid"));
				thisWO = ((Mbo)prLine).getMboSet("$getWorkorder", "WORKORDER", sqf.format()).getMbo(0);
			}
			// A work order in CAN, CLOSE or WAPPR blocks the approval, and the error names the
			// offending line's prlinenum.
			if (thisWO != null) {
				String wostat = ((WORemote)thisWO).getInternalStatus();
				//if wostatus is canceled or closed or in waiting for approval state then throw exception
				if (wostat.equals("CAN") || wostat.equals("CLOSE") || wostat.equals("WAPPR"))
				{
					String fields[] = new String[1];
					fields[0] = prLine.getString("prlinenum");
					throw new MXApplicationException("po", "invalidWO", fields);
				}
			}

			// Line cost in the second base currency, for example a linecost of 200 at a rate of
			// 0.9 gives 180.
			if (exchangeRate2 != 0.0)
				prLine.setValue("linecost2", prLine.getDouble("linecost")*exchangeRate2, NOACCESSCHECK);
		}

		// create the POs/releases for the approved PR
		if(! parent.getInternalStatus().equals("COMP"))
		{
			PR prObj = (PR) parent;
			// Posted for this user only while POs are created, so canClose accepts a WAPPR-to-COMP
			// change during that call; the finally removes it even when creation throws.
			MXServer.getBulletinBoard().post("pr.ALLOWWAPPRTOCLOSE", parent.getUserInfo());
			try
			{
				// The result of PO creation is kept on the PR object in releasesCreatedByApproval.
				prObj.releasesCreatedByApproval = prObj.createPOsFromPR(changeDate, null, true, null);
			}
			finally
			{
				MXServer.getBulletinBoard().remove("pr.ALLOWWAPPRTOCLOSE", parent.getUserInfo());
			}
		}
	}

	/**
	 * Unapproval only writes the new status; exchange rates and history are left as they are.
	 */
	private void unapprove(String orgStatus, String newStatus)
				throws MXException, RemoteException
	{
		parent.setValue("status", newStatus, NOACCESSCHECK);
	}

	/**
	 * Marks the PR as history before writing the new status.
	 */
	private void close(String orgStatus, String newStatus)
				throws MXException, RemoteException
	{
		parent.setValue("historyflag", true, NOACCESSCHECK);
		parent.setValue("status", newStatus, NOACCESSCHECK);
	}

	/**
	 * Refused as soon as any line has a PO number, before anything is written. Otherwise it marks
	 * history, sets the status, clears work-package material links and tries to unapprove the
	 * linked MRs.
	 */
	private void cancel(String orgStatus, String newStatus)
				throws MXException, RemoteException
	{
		MboSetRemote prLineSet = parent.getMboSet("PRLINE");
		for(int i=0;; i++)
		{
			MboRemote prLine = prLineSet.getMbo(i);
			if( prLine == null )
			{
				break;
			}
			if(!prLine.getString("ponum").equals(""))
			{
				throw new MXApplicationException("pr","invalidstatuschange");
			}
		}
		parent.setValue("historyflag", true, NOACCESSCHECK);
		parent.setValue("status", newStatus, NOACCESSCHECK);
		deletePRReferencesFromWO();
		unapproveMR();
	}
    /**
     * Finds MRLINE records whose prnum is this PR in the PR's site, clears their PRNUM and
     * collects their mrlineid values and MR numbers. Each collected MR is then unapproved only
     * when every one of its lines is in the collected set.
     */
    private void unapproveMR() throws MXException, RemoteException {

        String prNum = parent.getString("prnum");

        SqlFormat sqf = new SqlFormat(parent.getUserInfo(), "prnum = :1");
        sqf.setObject(1, "MRLINE", "prnum", prNum);
        MboSetRemote prLineSet = parent.getMboSet("$mrline", "MRLINE", sqf.format()
                + " and siteid = :siteid");

        // Despite its name, it holds mrlineid strings rather than records; the MR loop below uses
        // it for membership tests.
        HashSet mrLineSet = new HashSet();
        if (! prLineSet.isEmpty() ) {

            HashSet mrSet = new HashSet();

            for (int i = 0; true; i++) {
                MboRemote mrLineMbo = prLineSet.getMbo(i);
                if (mrLineMbo == null)
                    break;

                mrLineSet.add(mrLineMbo.getString("mrlineid"));
                mrLineMbo.setValueNull("PRNUM", NOACCESSCHECK);

                MboSetRemote m = (MRSetRemote) mrLineMbo.getMboSet("MR");
                for (int j = 0; true; j++) {
                    MboRemote mrM = (MRRemote) m.getMbo(j);
                    if (mrM == null)
                        break;

                    mrSet.add(mrM.getString("mrnum"));
                }

            }

            StringBuffer strBuf = new StringBuffer();
            String comma = "";
            strBuf.append("");
            // Builds a quoted, comma-separated list with embedded single quotes doubled, for
            // example MR numbers 1001 and 1002 give '1001','1002'. The order follows the HashSet
            // and is not fixed.
            for (Iterator iterator = mrSet.iterator(); iterator.hasNext(); comma = ",") {
                strBuf = strBuf.append(comma).append("'").append(
                        ((String) iterator.next()).replaceAll("'", "''")).append("'");

            }

            // The where clause limits MRs to the collected numbers within the PR's site.
            StringBuffer s = new StringBuffer("mrnum in (");
            s.append(strBuf).append(") and siteid='").append(
                    parent.getString("siteid")).append("'");

            SqlFormat sqf1 = new SqlFormat(parent.getUserInfo(), s.toString());
            MboSetRemote mrs = parent.getMboSet("$mr", "MR", sqf1.format());

            for (int i = 0; true; i++) {
                MRRemote mr = (MRRemote) mrs.getMbo(i);

                if (mr == null)
                    break;

                MboSetRemote mrLineSet1 = mr.getMboSet("MRLINE");
                // Stays true only when every line of the MR was among those released from this PR;
                // an MR with no lines also stays true.
                boolean unApprove = true;
                for (int j = 0; true; j++) {
                    MRLineRemote mrLine = (MRLineRemote) mrLineSet1.getMbo(j);
                    if (mrLine == null)
                        break;

                    if (!mrLineSet
                            .contains((String) mrLine.getString("mrlineid"))) {
                        unApprove = false;
                        break;
                    }
                }

                try {
                    // only unapprove if every line of the MR was released from this PR
                    if (unApprove)
                        mr.unApproveMR();

                } catch (MXException rme) {
                    // the MR may be in a status that does not allow unapproval; the
					// rest of the change still goes through
                }

            }

        }


    }

	/**
	 * Any target other than WAPPR makes the PR and its lines read-only; WAPPR makes them editable
	 * again. The line set's flag is set only when it has lines.
	 */
	public void updateMboForStatus(String newStatus) throws MXException, RemoteException
	{
		String newStatusInt = parent.getTranslator().toInternalString("PRSTATUS", newStatus);
		PRLineSetRemote prLineSet = (PRLineSetRemote)parent.getMboSet("PRLINE");
		if(!newStatusInt.equals("WAPPR")) //if new status is not WAPPR i.e the role is approver
		{
			parent.setFlag(READONLY, true);
			if(prLineSet != null && !prLineSet.isEmpty())
			{
				prLineSet.setFlag(READONLY, true);
			}
		}
		else	//role is initiator
		{
			parent.setFlag(READONLY, false);
			if(prLineSet != null && !prLineSet.isEmpty())
			{
				prLineSet.setFlag(READONLY, false);
			}
		}
	}

	/**
	 * Returns false when the PRCHANGE setting is off or any line has a null ponum; a PR with no
	 * lines counts as ready.
	 */
	private boolean isReadyToClosePR(MboSetRemote prLineSet) throws MXException, RemoteException
	{
		boolean readyToClose = true;

		if(!parent.getMboServer().getMaxVar().getBoolean("PRCHANGE", parent.getUserInfo()))
			return false;

		MboRemote prLine = null;
		for (int i = 0; (prLine = prLineSet.getMbo(i)) != null; i++) {
			//if any line is unassigned then set readyToClose to false and break
			if(prLine.isNull("ponum"))
			{
			readyToClose = false;
			break;
			}
		}
		return readyToClose;

	}

	/**
	 * Posts pr.ALLOWWAPPRTOCLOSE, then changes the status to COMP's default external value, using
	 * the server date and an empty memo, unless workflow is active. The flag is removed afterwards
	 * only when the PR is still WAPPR.
	 */
	private void closePR() throws MXException, RemoteException
	{
	  String status = parent.getTranslator().toExternalDefaultValue("PRSTATUS","COMP");
		StringBuffer buf = new StringBuffer("");
		{
			MXServer.getBulletinBoard().post("pr.ALLOWWAPPRTOCLOSE", parent.getUserInfo());
		}
		try {
			if(!parent.getBoolean("wfactive"))
				parent.changeStatus(status, MXServer.getMXServer().getDate(), buf.toString());
		}
		finally {
			if(parent.getInternalStatus().equalsIgnoreCase("WAPPR")) {
				MXServer.getBulletinBoard().remove("pr.ALLOWWAPPRTOCLOSE", parent.getUserInfo());
			}
		}
	}
	/**
	 * Clears the pr and prlinenum links on WPMATERIAL records that point at this PR, but only
	 * where the work order status is in the listed set.
	 */
	public void deletePRReferencesFromWO() throws MXException, RemoteException
	{
		String prNum = parent.getString("prnum");
		Translate trans = parent.getTranslator();
		// External values of each work order status from the WOSTATUS domain, pasted into the IN
		// list of the where clause below.
		String WAPPR = trans.toExternalList("WOSTATUS","WAPPR");
		String APPR = trans.toExternalList("WOSTATUS","APPR");
		String INPRG = trans.toExternalList("WOSTATUS","INPRG");
		String WMATL = trans.toExternalList("WOSTATUS","WMATL");
		String WSCH = trans.toExternalList("WOSTATUS","WSCH");
		String COMP = trans.toExternalList("WOSTATUS","COMP");
		StringBuffer buf = new StringBuffer("pr = :1");
		buf.append(" and exists (select 1 from workorder where ").append("workorder.wonum=wpmaterial.wonum and workorder.status in (");
		buf.append(WAPPR).append(", ").append(APPR).append(", ").append(INPRG).append(", ").append(WMATL).append(",").append(COMP).append(", ");
		buf.append(WSCH).append("))");
		String whereClause = buf.toString();

		SqlFormat sqf = new SqlFormat(parent.getUserInfo(), whereClause);
		sqf.setObject(1, "WPMATERIAL", "pr", prNum);
		MboSetRemote wpmaterialSet = parent.getMboSet("$wpmaterialpr", "WPMATERIAL", sqf.format());

		MboRemote wpMaterial = null;
		for(int i=0; (wpMaterial = wpmaterialSet.getMbo(i)) != null; i++)
		{
			wpMaterial.setValueNull("pr", 11L);
			wpMaterial.setValueNull("prlinenum", 11L);
		}

	}


	// Completes the PR once every line is assigned to a PO.
    public void postStatusChange(String oldstatus, String newstatus, Date statusdate, String memo) throws MXException, RemoteException
    {
		// Records whether the PR was already COMP, so it is not completed a second time.
		boolean internalcompstatus = false;
	// A cancelled PR is never completed automatically.
	if (parent.getInternalStatus().equalsIgnoreCase("CAN"))
		return;
		if(parent.getInternalStatus().equalsIgnoreCase("COMP"))
		{
			internalcompstatus = true;
		}

		// Automatic completion happens only when the PRCHANGE setting is on for this user.
		if(parent.getMboServer().getMaxVar().getBoolean("PRCHANGE", parent.getUserInfo()))
		{
			MboRemote prLine = null;
			MboSetRemote prLineSet = parent.getMboSet("PRLINE");
			boolean readyToComplete=true;

			for (int i = 0; (prLine = prLineSet.getMbo(i)) != null; i++)
			{
				if(prLine.getString("ponum").equals(""))
				{
					readyToComplete = false;
					break;
				}
			}

			// Translated so that a change between two external values of the same internal status
			// does not count as a change.
			String newstatusintrl = parent.getTranslator().toInternalString("PRSTATUS", newstatus);
			String oldstatusintrl = parent.getTranslator().toInternalString("PRSTATUS", oldstatus);

			// complete the PR only when all lines have a PO, it is not yet complete
			// and the status actually changed
			if (readyToComplete &&
			    !internalcompstatus &&
			    !newstatusintrl.equalsIgnoreCase(oldstatusintrl)) {

				String status = parent.getTranslator().toExternalDefaultValue("PRSTATUS","COMP");
				// without PR approval a PR waiting for approval may be closed directly

				if(!parent.getMboServer().getMaxVar().getBoolean("PRAPPROVAL", parent.getUserInfo()))
				{
					// Without PR approval, the flag lets canClose accept a direct WAPPR-to-COMP
					// change for this user during the call below.
					MXServer.getBulletinBoard().post("pr.ALLOWWAPPRTOCLOSE", parent.getUserInfo());
				}
			// No automatic completion while workflow is active on the PR.
			try {
				if(!parent.getBoolean("wfactive"))
					parent.changeStatus(status, MXServer.getMXServer().getDate(), memo);
				}
				finally
				{
					// Reads PRAPPROVAL again so the flag is removed only when it was posted above,
					// even if the status change throws.
					if(!parent.getMboServer().getMaxVar().getBoolean("PRAPPROVAL", parent.getUserInfo()))
					{
						MXServer.getBulletinBoard().remove("pr.ALLOWWAPPRTOCLOSE", parent.getUserInfo());
					}
				}

			}
		}
	}

}
