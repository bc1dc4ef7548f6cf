/*
 * Declares the remote-callable operations of an attendance record: totals and date differences,
 * same-date comparison, validation of the dates and labor hours, and helpers that combine a date
 * with a time or step a date-time by a number of minutes. The start and finish checks are the ones
 * that FldAttendanceDateTime calls.
 */
package psdi.app.labor;

import java.rmi.RemoteException;
import java.util.Date;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of Attendance: the public methods that clients call, each of which may cross RMI.
 */
public interface AttendanceRemote extends MboRemote
{
	public String getProcess()
		throws MXException, RemoteException;

	public double getTotalAttendance()
		throws MXException, RemoteException;

	public boolean isSameDate(Date date1, Date date2)
		throws MXException, RemoteException;

	public int getTotalHrsinMinutes()
		throws MXException, RemoteException;

	/**
	 * FldAttendanceDateTime calls checkStartDateTime for fields whose names begin with START and
	 * calls checkFinishDateTime for every other field.
	 */
	public void checkStartDateTime()
		throws MXException, RemoteException;

	public void checkFinishDateTime()
		throws MXException, RemoteException;

	public double getDatesDiff()
		throws MXException, RemoteException;

	public boolean validDates()
		throws MXException, RemoteException;

	public void checkDates()
		throws MXException, RemoteException;

	public void checkLaborHrs()
		throws MXException, RemoteException;

	public Date validateDateTime(Date date, Date time)
		throws MXException, RemoteException;

	public Date getNextDateTime(Date date, Date time, int minutes)
		throws MXException, RemoteException;
}
