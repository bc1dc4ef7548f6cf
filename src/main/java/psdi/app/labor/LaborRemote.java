package psdi.app.labor;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.GregorianCalendar;

import psdi.app.signature.MaxUserGroupsRemote;
import psdi.app.signature.SiteUserRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote view of a labor record. Every method can throw RemoteException because calls may cross
 * RMI.
 */
public interface LaborRemote extends MboRemote
{
	public LaborRemote getWorkingLabor() throws MXException, RemoteException;

	public LaborRemote getSupervisor() throws MXException, RemoteException;
	public MaxUserGroupsRemote getUserGroupForLabor() throws MXException, RemoteException;
	public SiteUserRemote getSiteUserForLabor() throws MXException, RemoteException;
	public String getUserNameForLabor() throws MXException, RemoteException;
	public void associateSiteUserLabor()
		throws MXException, RemoteException;

	/**
	 * Sets the baseline and YTD fields to zero
	 *
	 * @param Hours true to clear fields named Hours...
	 * @param Cost true to clear fields named Cost...
	 * @param Units true to clear fields named Units...
	 */
	public void zeroYTD(boolean Hours, boolean Cost, boolean Units)
		throws MXException, RemoteException;

	/**
	 * associate labor.locations to the location passed as parameter
	 */
	public void associateLoc(String locName)
		throws MXException, RemoteException;

	/**
	 * check for labor authorization for current user
	 */
	public boolean findLaborAuth() throws MXException, RemoteException;

	/**
	 * Set the number of hours that this craft must work for the calendar day specified.
	 *
	 * @param workDate the date to get the hours for
	 */
	public void setWorkHrs(Date workDate)
		throws MXException, RemoteException;

	/**
	 * gets labor assignments for this craft over the date range specified
	 * @param startdate the date to start from
	 * @param enddate the date to get until
	 * @return a set of LaborAssignment mbos
	 */
	public MboSetRemote getDayNAssignmentSet(Date startdate, Date enddate)
		throws MXException, RemoteException;

	/**
	 * gets labor assigned hours for this craft over the date range specified
	 * @param aSet the labor assignments to look at
	 * @param startDate the date to start from
	 * @param endDate the date to get until
	 * @return the assigned hours
	 */
	public double getAssignedHrs(MboSetRemote aSet, Date startDate, Date endDate)
		throws MXException, RemoteException;

	/**
	 * gets the earliest unassigned date and time for this craft over the date range specified
	 * @param aSet the labor assignments to look at
	 * @param startDate the date to start from
	 * @param endDate the date to get until
	 * @return the earliest unassigned date and time
	 */
	public Date getEarliestUnassignedDateTime(MboSetRemote aSet, Date startDate, Date endDate)
		throws MXException, RemoteException;

	/**
	 * Maps a client date-time to the server's, using the calendar passed in for the client side.
	 */
	public Date getServerDTFromClientDT(Date clientDT, GregorianCalendar clientCal)
		throws MXException, RemoteException;

	/**
	 * The reverse of getServerDTFromClientDT, using the same client calendar.
	 */
	public Date getClientDTFromServerDT(Date serverDT, GregorianCalendar clientCal)
		throws MXException, RemoteException;

	/**
	 * Returns the array stored by setServerDateColumn.
	 */
	public Date[] getServerDateColumn() throws MXException, RemoteException;

	public void setServerDateColumn(Date[] sdt) throws MXException, RemoteException;

	public void checkCalendar() throws MXException, RemoteException;

}
