package psdi.app.labor;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import psdi.app.common.MboSetEnumeration;
import psdi.app.workorder.WORemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetListenable;
import psdi.mbo.MboSetListener;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.CombineWhereClauses;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXFormat;
import psdi.util.MXSystemException;

/**
 * Labor transactions, filtered by the show flags and date settings, with listeners told of each
 * add, remove and modify. Hour changes per labor code are held here until the transaction commits.
 */
public class LabTransSet extends MboSet implements LabTransSetRemote, MboSetListenable
{
	MboRemote woOwner = null;
	MboRemote laborOwner = null;
	public boolean showWork = false;
	public boolean showNonWork = false;
	public boolean showOTRefused = false;
	public boolean showUnApprLabTrans = false;
	// If true then show all
	public boolean allDates = true;
	// If all is not true, determines if there
	public Date startDate = null; // is any date(s) to be used
	public Date endDate = null;

	Vector listeners = new Vector();
	LaborSetRemote assignLaborSet = null;
	LaborSet assignCraftSet = null;
	/**
	 * Maps a labor code to a two-element array: [0] sums dh, [1] sums dc. Both values go to
	 * updateHours on commit.
	 */
	private Hashtable hrsDelta = new Hashtable();

	public LabTransSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public String getName() { return "LABTRANS"; }

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new LabTrans(ms);
	}

	public void setOwner(MboRemote owner) throws MXException, RemoteException
	{
		super.setOwner(owner);

		// Clear both so an owner from an earlier call does not linger. An owner that is neither
		// WORKORDER nor LABOR leaves both null.
		woOwner = null;
		laborOwner = null;

		if (owner != null)
		{
			String ownerName = owner.getName();
			if (ownerName.equals("WORKORDER")) {
				woOwner = owner;
			}
			else if (ownerName.equals("LABOR")) {
				laborOwner = owner;
			}

		}
	}

	public void setWork(boolean showwork) throws MXException, RemoteException {
		showWork = showwork;

	}

	public boolean getWork() throws MXException, RemoteException {

		return showWork;
	}

	public void setNonWork(boolean showNwork) throws MXException, RemoteException {
		showNonWork = showNwork;

	}

	public boolean getNonWork() throws MXException, RemoteException {

		return showNonWork;
	}

	public void setOTRefused(boolean showOTr) throws MXException, RemoteException {
		showOTRefused = showOTr;

	}

	public boolean getOTRefused() throws MXException, RemoteException {

		return showOTRefused;
	}

	public void setUnapproved(boolean showUnapprovedLabTrans) throws MXException, RemoteException {
		showUnApprLabTrans = showUnapprovedLabTrans;

	}

	public boolean getUnapproved() throws MXException, RemoteException {
		return showUnApprLabTrans;
	}

	public void setAllDates(boolean allDateFlag) throws MXException, RemoteException
	{
		allDates = allDateFlag;
	}

	public void setStartDate(Date startsetDate) throws MXException, RemoteException
	{
		startDate = startsetDate;

	}

	public void setEndDate(Date endDate) throws MXException, RemoteException
	{
		this.endDate = endDate;

	}

	public boolean getAllDates() throws MXException, RemoteException
	{
		return allDates;
	}

	public Date getStartDate() throws MXException, RemoteException
	{
		return startDate;
	}

	public Date getEndDate() throws MXException, RemoteException
	{
		return endDate;
	}

	/**
	 * Returns an empty string when the user is not restricted, so nothing extra is added to the
	 * where clause.
	 */
	public String addToUserPrefWhere() throws MXException, RemoteException {

		String strLaborAuth = "";

		if (laborIsRestricted()) {

			// bind the user name rather than quoting it into the clause
			SqlFormat sqf = new SqlFormat(getUserInfo(), " laborcode in (select laborcode from  laborauth where name = :1)");
			sqf.setString(1, getUserName());
			strLaborAuth = sqf.format();

		}

		return strLaborAuth;
	}

	public boolean laborIsRestricted() throws MXException, RemoteException {

		//checks in sysuser table if user has to see unrestricted labor or not.
		return getUserInfo().getLaborAuthFlag();
	}

	public String getUserPrefWhere()
        {
		CombineWhereClauses where = new CombineWhereClauses();

		try
		{
			where.addWhere(addToUserPrefWhere());

			// Six of the eight flag combinations add a transtype filter. All three set, or none
			// set, falls to the else branch. That branch turns all three on, so building the
			// clause also changes the flags.
			if (showWork && !showNonWork && !showOTRefused)
			{
				where.addWhere("transtype in (" + getTranslator().toExternalList("LTTYPE","WORK") + ")");
			}
			else if (showWork && showNonWork && !showOTRefused)
			{
				where.addWhere("transtype not in (" + getTranslator().toExternalList("LTTYPE","OT-REF") + ")");
			}
			else if (showWork && !showNonWork && showOTRefused)
			{
				where.addWhere("transtype not in (" + getTranslator().toExternalList("LTTYPE","NON-WORK") + ")");
			}
			else if (!showWork && showNonWork && showOTRefused)
			{
				where.addWhere("transtype not in (" + getTranslator().toExternalList("LTTYPE","WORK") + ")");
			}
			else if (!showWork && showNonWork && !showOTRefused)
			{
				where.addWhere("transtype in (" + getTranslator().toExternalList("LTTYPE","NON-WORK") + ")");
			}
			else if (!showWork && !showNonWork && showOTRefused)
			{
				where.addWhere("transtype in (" + getTranslator().toExternalList("LTTYPE","OT-REF") + ")");
			}
			else { showWork = true; showNonWork = true; showOTRefused = true; }

			if (!getAllDates())
			{
				// With no dates given, the rows entered since the start of today are shown.
				if (getStartDate() == null && getEndDate() == null)
				{
					Date today = MXFormat.getDateOnly(MXServer.getMXServer().getDate());
					SqlFormat sqf = new SqlFormat(getUserInfo(),"enterdate >= :1");
					sqf.setDate(1, today);
					where.addWhere(sqf.format());
				}
				else if (getStartDate() != null && getEndDate() != null)
				{
					SqlFormat sqf = new SqlFormat(getUserInfo(),"enterdate between :1 and :2");
					sqf.setDate(1, startDate);
					// One day is added to the end date so entries made later on that day still
					// match. For example, an end date of 10 March 00:00 gives a bound of 11 March
					// 00:00.
					Date gEndDate = addDates(endDate,1);
					sqf.setDate(2, gEndDate);

					where.addWhere(sqf.format());

				}
				else if (getStartDate() != null && getEndDate() == null)
				{
					SqlFormat sqf = new SqlFormat(getUserInfo(),"enterdate >= :1");
					sqf.setDate(1, startDate);
					where.addWhere(sqf.format());

				}
				else if (getStartDate() == null && getEndDate() != null)
				{
					SqlFormat sqf = new SqlFormat(getUserInfo(),"enterdate <= :1");
					//Add 1 day to the enddate
					Date gEndDate = addDates(endDate,1);
					sqf.setDate(1, gEndDate);
					where.addWhere(sqf.format());

				}
			}
			//Only show the actuals whose approval receipt has not been generated
			if (showUnApprLabTrans)
			{
				where.addWhere("GENAPPRSERVRECEIPT = :No");

			}

		}//try
		catch (MXException e)
		{
			e.printStackTrace();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return where.getWhereClause();
	}

	/**
	 * Uses a calendar in the default time zone. Negative days move backward, and month or year
	 * rollover is handled: 31 Jan plus 1 gives 1 Feb.
	 */
	public Date addDates(Date thisDate, int days) 
	{
		GregorianCalendar gc = new GregorianCalendar();

		gc.setTime(thisDate);
		gc.add(gc.DATE,days);
		return gc.getTime();
	}

	/**
	 * These attributes are not persistent. They take their properties from the WORKORDER columns
	 * named.
	 */
	public void initDataDictionary()
	{
		super.initDataDictionary();
		MboSetInfo msi = getMboSetInfo();

		MboValueInfo mvi = new MboValueInfo("ActualsTaskID");
			mvi.setPersistent(false);
			mvi.setAttrProperty("WORKORDER.TASKID",msi);
			mvi.setCustomClassName("psdi.app.workorder.FldActualsTaskID");
		msi.addMboValueInfo(mvi);

		mvi = new MboValueInfo("wonum");
			mvi.setPersistent(false);
			mvi.setAttrProperty("WORKORDER.WONUM",msi);
			mvi.setCustomClassName("psdi.app.labor.FldLabTransWonum");
		msi.addMboValueInfo(mvi);

		mvi = new MboValueInfo("TaskID");
			mvi.setPersistent(false);
			mvi.setAttrProperty("WORKORDER.TASKID",msi);
			mvi.setCustomClassName("psdi.app.workorder.FldActualsTaskID");

		msi.addMboValueInfo(mvi);

	}

	/**
	 * Only a work order owner is checked. The history check runs first, so a history work order
	 * reports WOHistory even when it is also unapproved. Being in edit history bypasses both
	 * checks.
	 */
	public void canAdd() throws MXException {

	  try {

		 MboRemote parent = getOwner();

		 if ( (parent != null) && (parent instanceof WORemote) ) {
			WORemote wo = (WORemote) parent;
			boolean isWOinEditHistory = wo.isWOInEditHist();
			if ((wo.getBoolean("HistoryFlag")) && !isWOinEditHistory )
			{
				Object[] errParams = {wo.getString("wonum")};
				throw new MXApplicationException("workorder","WOHistory",errParams);
			}
			if(!wo.isApproved() && !isWOinEditHistory)
			{
				Object[] errParams = {wo.getString("wonum")};
				throw new MXApplicationException("workorder","ActualsAppr",errParams);
			}
		 }

		}catch (RemoteException e) {
			  throw new MXSystemException("system","remote",e);
		}

	}

	/**
	 * add a new labor transaction to the set
	 */
        @Override
	public MboRemote add(long fromClone) throws MXException, RemoteException
	{
		// Listeners are told only after the add succeeds, with the current position after the add.
		MboRemote newMbo = super.add(fromClone);

		//tell listeners a mbo was added
		MboSetListener listener = null;

		Enumeration items = listeners.elements();
		while (items.hasMoreElements())
		{
			listener = (MboSetListener) items.nextElement();
			listener.addedMbo(newMbo,getCurrentPosition());
		}
		return newMbo;
	}

	public MboRemote addAtEnd() throws MXException, RemoteException
	{
		MboRemote newMbo = super.addAtEnd();

		//tell listeners a mbo was added
		MboSetListener listener = null;

		Enumeration items = listeners.elements();
		while (items.hasMoreElements())
		{
			listener = (MboSetListener) items.nextElement();
			listener.addedMbo(newMbo,getCurrentPosition());
		}
		return newMbo;
	}

	public MboRemote addAtIndex(int index) throws MXException, RemoteException
	{

		MboRemote newMbo = super.addAtIndex(index);

		//tell listeners a mbo was added
		MboSetListener listener = null;

		Enumeration items = listeners.elements();
		while (items.hasMoreElements())
		{
			listener = (MboSetListener) items.nextElement();
			listener.addedMbo(newMbo,getCurrentPosition());
		}
		return newMbo;

	}

	public void remove(MboRemote mbo) throws MXException, RemoteException
	{
		// Listeners are told after removal, with the current position at that point.
		super.remove(mbo);

		//tell listeners a mbo was removed
		MboSetListener listener = null;

		Enumeration items = listeners.elements();
		while (items.hasMoreElements())
		{
			listener = (MboSetListener) items.nextElement();
			listener.removedMbo(mbo,getCurrentPosition());
		}
	}

	/**
	 * Duplicates are allowed, and the listener is then notified once per entry. Removal drops only
	 * the first match.
	 */
	public void addListener(MboSetListener listener) { listeners.addElement(listener); }

	public void removeListener(MboSetListener listener) { listeners.removeElement(listener); }

	public void reportModifiedMbo(MboRemote mbo) throws MXException, RemoteException
	{
		//tell listeners a mbo was modified
		MboSetListener listener = null;
		Enumeration items = listeners.elements();
		while (items.hasMoreElements())
		{
			listener = (MboSetListener) items.nextElement();
			listener.modifiedMbo(mbo);
		}
	}

	//set the current Labor Set
	public void setLaborSet(LaborSetRemote laborMboSet) throws MXException, RemoteException {
		assignLaborSet  = laborMboSet;
	}

	//return the current Labor Set, null if none.
	public LaborSetRemote getLaborSet() throws MXException, RemoteException {

	return assignLaborSet;
	}
	//set the current Craft Set
	public void setCraftSet(LaborSet craftMboSet) throws MXException, RemoteException {
		assignCraftSet  = craftMboSet;
	}

	//return the current Craft Set, null if none.
	public LaborSet getCraftSet() throws MXException, RemoteException {

	return assignCraftSet;
	}



	/**
	 * When a labor transaction is added/updated/deleted, we need to
	 * keep track of the cumulative effect this has on the labor's worked hours
	 */
	public void addDeltaHours(String lCode, double dh, double dc)
	{
		// Deltas add up per labor code. Adding 3.0 and then -1.5 for the same code leaves 1.5.
		if (hrsDelta.containsKey(lCode))
		{
			double[] hours = (double[]) hrsDelta.get(lCode);
			hours[0] += dh;
			hours[1] += dc;
			hrsDelta.put(lCode,hours);
		}
		else
		{
			double[] hours = new double[2];
			hours[0] = dh;
			hours[1] = dc;
			hrsDelta.put(lCode,hours);
		}
	}

	/**
	 * Handle the work hours update after the labor transaction is committed
	 */
	public void transCommitted() throws MXException
	{
		// If there were no labor transactions added/changed/deleted,
		// then no need to do anything.

		if (hrsDelta.isEmpty()) return;

		try {

			MboSetEnumeration mboEnum = new MboSetEnumeration(this);
			// If any transaction is not flagged uncommitted, this returns without sending the
			// updates and without clearing the deltas.
			while (mboEnum.hasMoreElements())
			{
				LabTrans laborTrans = (LabTrans) mboEnum.nextMbo();
				// if any labor trans does not have the "uncommitted" flag set,
				// then the labor hours have already been dealt with and so
				// we needn't do anything
				if (!laborTrans.isUncommitted()) return;
			}

			Enumeration e = hrsDelta.keys();
			while (e.hasMoreElements())
			{
				String laborCode = (String) e.nextElement();
				double[] hours = (double[]) hrsDelta.get(laborCode);
				// The LABOR service is looked up again for each labor code.
				LaborService laborService =
					(LaborService) MXServer.getMXServer().lookup("LABOR");
				laborService.updateHours(getUserInfo(),laborCode,hours[0],hours[1]);
			}

			//Set deltas back to zero in case labor transactions are in the set
			//after committment
			hrsDelta.clear();
		}
		catch (RemoteException re)
		{
			throw new MXSystemException("system","remote",re);
		}
	}
}
