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
	 * @param reportedHrs true to reset REPORTEDHRS
	 * @param ytdOtHrs true to reset YTDOTHRS
	 * @param ytdHrsRefused true to reset YTDHRSREFUSED
	 */
	public void zeroYTD(boolean reportedHrs, boolean ytdOtHrs, boolean ytdHrsRefused)
		throws MXException, RemoteException;

	/**
	 * associate labor.locations to the location passed as parameter
	 */
	public void associateLoc(String storeLocation)
		throws MXException, RemoteException;

	/**
	 * check for labor authorization for current user
	 */
	public boolean findLaborAuth() throws MXException, RemoteException;

	/**
	 * Set the number of hours that this craft must work for the calendar day specified.
	 *
	 * @param currentDate the date to get the hours for
	 */
	public void setWorkHrs(Date currentDate)
		throws MXException, RemoteException;

	/**
	 * gets labor assignments for this craft over the date range specified
	 * @param startDate the date to start from
	 * @param finishDate the date to get until
	 * @return a set of LaborAssignment mbos
	 */
	public MboSetRemote getDayNAssignmentSet(Date startDate, Date finishDate)
		throws MXException, RemoteException;

	/**
	 * gets labor assigned hours for this craft over the date range specified
	 * @param assignedDates the labor assignments to look at
	 * @param startDate the date to start from
	 * @param finishDate the date to get until
	 * @return the assigned hours
	 */
	public double getAssignedHrs(MboSetRemote assignedDates, Date startDate, Date finishDate)
		throws MXException, RemoteException;

	/**
	 * gets the earliest unassigned date and time for this craft over the date range specified
	 * @param assignedDates the labor assignments to look at
	 * @param startDate the date to start from
	 * @param finishDate the date to get until
	 * @return the earliest unassigned date and time
	 */
	public Date getEarliestUnassignedDateTime(MboSetRemote assignedDates, Date startDate, Date finishDate)
		throws MXException, RemoteException;

	/**
	 * Maps a client date-time to the server's, using the calendar passed in for the client side.
	 */
	public Date getServerDTFromClientDT(Date clientDT, GregorianCalendar cal)
		throws MXException, RemoteException;

	/**
	 * The reverse of getServerDTFromClientDT, using the same client calendar.
	 */
	public Date getClientDTFromServerDT(Date serverDT, GregorianCalendar cal)
		throws MXException, RemoteException;

	/**
	 * Returns the array stored by setServerDateColumn.
	 */
	public Date[] getServerDateColumn() throws MXException, RemoteException;

	public void setServerDateColumn(Date[] newServerDateColumn) throws MXException, RemoteException;

	public void checkCalendar() throws MXException, RemoteException;

}
