/*
 * Declares remote-callable operations of the attendance set: user-preference WHERE text, a labor
 * restriction test, and a date filter made of an all-dates switch plus start and end dates, each
 * with its own setter and getter. It also declares a helper that adds a number of days to a date.
 */
package psdi.app.labor;

import java.rmi.RemoteException;
import java.util.Date;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of AttendanceSet: the public methods that clients call, each of which may cross RMI.
 */
public interface AttendanceSetRemote extends MboSetRemote
{
	public String addToUserPrefWhere()
		throws MXException, RemoteException;

	public boolean laborIsRestricted()
		throws MXException, RemoteException;

	public void setAllDates(boolean AllDates)
		throws MXException, RemoteException;

	public void setStartDate(Date StartDate)
		throws MXException, RemoteException;

	public void setEndDate(Date EndDate)
		throws MXException, RemoteException;

	public boolean getAllDates()
		throws MXException, RemoteException;

	public Date getStartDate()
		throws MXException, RemoteException;

	public Date getEndDate()
		throws MXException, RemoteException;

	public String getUserPrefWhere()
		throws MXException, RemoteException;

	public Date addDates(Date date, int nodays)
		throws MXException, RemoteException;
}
