/*
 * Declares the LabTransSet operations that clients can call over RMI. They cover filter settings,
 * each with a setter and a getter, and user-preference where-clause helpers. They also cover
 * listener registration and modified-row reporting, links to a labor set and a craft set, and hour
 * accumulation with a commit notice. The boolean filters are work, non-work, overtime refused,
 * unapproved and all dates, and there is also a start date and an end date.
 */
package psdi.app.labor;

import java.rmi.RemoteException;
import java.util.Date;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetListener;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of LabTransSet: the public methods that clients call, each of which may cross RMI.
 */
public interface LabTransSetRemote extends MboSetRemote
{
	public void setWork(boolean showwork)
		throws MXException, RemoteException;

	public boolean getWork()
		throws MXException, RemoteException;

	public void setNonWork(boolean showNwork)
		throws MXException, RemoteException;

	public boolean getNonWork()
		throws MXException, RemoteException;

	public void setOTRefused(boolean showOTr)
		throws MXException, RemoteException;

	public boolean getOTRefused()
		throws MXException, RemoteException;

	public void setUnapproved(boolean showUnapprovedLabTrans)
		throws MXException, RemoteException;

	public boolean getUnapproved()
		throws MXException, RemoteException;

	/**
	 * setAllDates, setStartDate and setEndDate each have a matching getter below; the two dates
	 * are java.util.Date values.
	 */
	public void setAllDates(boolean allDateFlag)
		throws MXException, RemoteException;

	public void setStartDate(Date startsetDate)
		throws MXException, RemoteException;

	public void setEndDate(Date endDate)
		throws MXException, RemoteException;

	public boolean getAllDates()
		throws MXException, RemoteException;

	public Date getStartDate()
		throws MXException, RemoteException;

	public Date getEndDate()
		throws MXException, RemoteException;

	public String addToUserPrefWhere()
		throws MXException, RemoteException;

	public boolean laborIsRestricted()
		throws MXException, RemoteException;

	public String getUserPrefWhere()
		throws MXException, RemoteException;

	/**
	 * Takes a date and a whole number of days and returns a Date.
	 */
	public Date addDates(Date thisDate, int days)
		throws MXException, RemoteException;

	public void initDataDictionary()
		throws MXException, RemoteException;

	public void remove(MboRemote mbo)
		throws MXException, RemoteException;

	public void addListener(MboSetListener listener)
		throws MXException, RemoteException;

	public void removeListener(MboSetListener listener)
		throws MXException, RemoteException;

	public void reportModifiedMbo(MboRemote mbo)
		throws MXException, RemoteException;

	/**
	 * The labor set is passed as a remote interface, while the craft set uses the concrete
	 * LaborSet class, so setCraftSet and getCraftSet only accept and return server-side LaborSet
	 * objects.
	 */
	public void setLaborSet(LaborSetRemote laborMboSet)
		throws MXException, RemoteException;

	public LaborSetRemote getLaborSet()
		throws MXException, RemoteException;

	public void setCraftSet(LaborSet craftMboSet)
		throws MXException, RemoteException;

	public LaborSet getCraftSet()
		throws MXException, RemoteException;

	public void addDeltaHours(String lCode, double dh, double dc)
		throws MXException, RemoteException;

	public void transCommitted()
		throws MXException, RemoteException;
}
