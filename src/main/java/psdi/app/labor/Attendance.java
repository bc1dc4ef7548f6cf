/*
 * Keeps an attendance record's start date, start time, finish date, finish time and LABORHOURS
 * consistent with each other. New records under a LABOR owner are seeded with the labor code, the
 * server time and zero hours. checkStartDateTime, checkFinishDateTime and checkLaborHrs each call
 * checkDates first, which rejects a finish before the start. They then either derive LABORHOURS
 * from the four date and time fields through getDatesDiff, or fill a missing start or finish from
 * the hours. validateDateTime joins the day of one Date to the time of day of another, and every
 * duration is computed through it.
 */
package psdi.app.labor;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXFormat;

public class Attendance extends Mbo implements AttendanceRemote {

	public Attendance(MboSet ms) throws MXException, RemoteException {
		super(ms);
	}

	public String getProcess() throws MXException, RemoteException {
		return "ATTENDANCE";
	}

	public void init() throws MXException {
		super.init();
		// Runs as each record initializes, so TRANSDATE carries field flag 7L on fetched records
		// as well as on new ones.
		this.setFieldFlag("TRANSDATE", 7L, true);
	}

	public void add() throws MXException, RemoteException {
		MboRemote Owner = this.getOwner();
		// Get Current Date & Time from Server
		Date currentDate = MXServer.getMXServer().getDate();
		// If Owner is Labor
		if (Owner != null && Owner.getName().equals("LABOR")) {

			this.setValue("laborcode", Owner.getString("laborcode"), 11L);
			// STARTDATE and STARTTIME take the same server instant, so the later date-plus-time
			// merge gives exactly the time the record was added.
			this.setValue("startdate", currentDate, 11L);
			this.setValue("starttime", currentDate, 11L);
			this.setValue("laborhours", 0, 11L);
			this.setValue("enterdate", currentDate, 11L);
			this.setValue("enterby", this.getUserInfo().getUserName(), 11L);
			this.setValue("transdate", currentDate, 11L);
		}

	}

	/**
	 * Sums LABORHOURS over every record in this record's set, not just this one.
	 */
	public double getTotalAttendance() throws MXException, RemoteException {
		return this.getThisMboSet().sum("LABORHOURS");

	}

	public boolean isSameDate(Date date1, Date date2) throws MXException,
			RemoteException {
		// Compares only year, month and day in the default time zone, so 08:00 and 23:59 on the
		// same day give true.
		Calendar Cal1 = Calendar.getInstance();
		Calendar Cal2 = Calendar.getInstance();
		Cal1.setTime(date1);
		int year1 = Cal1.get(Calendar.YEAR);
		int mon1 = Cal1.get(Calendar.MONTH);
		int day1 = Cal1.get(Calendar.DATE);
		Cal2.setTime(date2);
		int year2 = Cal2.get(Calendar.YEAR);
		int mon2 = Cal2.get(Calendar.MONTH);
		int day2 = Cal2.get(Calendar.DATE);
		if ((year1 == year2) && (mon1 == mon2) && (day1 == day2))
			return true;
		else
			return false;
	}

	// function to check if finsh date is before start date
	public static boolean isStartAfterFinshDate(Date startDate, Date finshDate)
			throws MXException, RemoteException {
		// Works at day granularity only, so a finish earlier in the day than the start on the same
		// day still returns false.
		Calendar Cal1 = Calendar.getInstance();
		Calendar Cal2 = Calendar.getInstance();
		Cal1.setTime(startDate);
		int year1 = Cal1.get(Calendar.YEAR);
		int mon1 = Cal1.get(Calendar.MONTH);
		int day1 = Cal1.get(Calendar.DATE);
		Cal2.setTime(finshDate);
		int year2 = Cal2.get(Calendar.YEAR);
		int mon2 = Cal2.get(Calendar.MONTH);
		int day2 = Cal2.get(Calendar.DATE);
		// IF finsh year less than start
		if (year2 < year1)
			return true;
		// If year equal and mon less
		if (year2 == year1 && mon2 < mon1)
			return true;

		// IF year & mon equal and day less
		if (year2 == year1 && mon2 == mon1 && day2 < day1)
			return true;

		return false;
	}

	public int getTotalHrsinMinutes() throws MXException, RemoteException {

		double LaborhHours = this.getDouble("laborhours");
		int retValue = 0;
		// intValue truncates toward zero, then the sign is dropped: 1.75 h gives 105, 1.51 h gives
		// 90, and -2.5 h gives 150.
		retValue = new Double(LaborhHours * 60).intValue();
		if (retValue < 0)
			retValue = Math.abs(retValue);

		return retValue;
	}

	public void checkStartDateTime() throws MXException, RemoteException {
		// checkDates runs first so an ordering error is reported as finishbeforestart before any
		// hours are written.
		checkDates();
		if (validDates()) {

			double diff = getDatesDiff();
			if (diff < 0)
				throw new MXApplicationException("labor", "exceedtime");
			this.setValue("laborhours", diff, NOACCESSCHECK);
		}
	}

	public void checkFinishDateTime() throws MXException, RemoteException {
		checkDates();
		// When only the finish date is missing, a finish time earlier than the start time is taken
		// as running past midnight. FINISHDATE is then STARTDATE moved one day forward. Otherwise
		// it copies STARTDATE.
		GregorianCalendar nextdate = new GregorianCalendar();
		if (this.isNull("FINISHDATE") && !this.isNull("FINISHTIME")
				&& !this.isNull("STARTTIME")) {

			// Only the time-of-day strings are compared; equal times are not before each other, so
			// FINISHDATE copies STARTDATE and the span is zero hours.
			if (MXFormat
					.stringToTime(this.getString("FINISHTIME"))
					.before(MXFormat.stringToTime(this.getString("STARTTIME")))) {
				nextdate.setTime(this.getDate("STARTDATE"));
				nextdate.add(Calendar.DATE, 1);
				this.setValue("FINISHDATE", nextdate.getTime(), NOACCESSCHECK);
			} else
				this.setValue("FINISHDATE", this.getDate("STARTDATE"), NOACCESSCHECK);
		}
		// Hours are recomputed only when a finish date was already present or was just filled
		// above.
		if (validDates()) {

			double diff = getDatesDiff();
			if (diff < 0)
				throw new MXApplicationException("labor", "exceedtime");
			this.setValue("laborhours", diff, NOACCESSCHECK);
		}
	}

	/**
	 * Needs all four fields non-null; milliseconds between the merged instants divided by 3600000
	 * gives fractional hours, for example 08:00 to 17:30 on one day is 34200000 ms, which is 9.5.
	 */
	public double getDatesDiff() throws MXException, RemoteException {

		double StartTime = 0;
		double FinshTime = 0;

		Date finish = validateDateTime(
				this.getDate("finishdate"),
				MXFormat.stringToTime(this.getString("finishtime")));
		Date start = validateDateTime(
				this.getDate("startdate"),
				MXFormat.stringToTime(this.getString("starttime")));

		FinshTime = finish.getTime();
		StartTime = start.getTime();
		return (FinshTime - StartTime) / 3600000;

	}

	public boolean validDates() throws MXException, RemoteException {
		// True only when all four fields hold values; callers use it to guard getDatesDiff.
		if (this.isNull("startdate")
				|| this.isNull("starttime")
				|| this.isNull("finishdate")
				|| this.isNull("finishtime"))
			return false;
		else
			return true;
	}

	public void checkDates() throws MXException, RemoteException {

		// Days are compared first with the time stripped; the full instants are compared only when
		// both times are set, and equal instants pass.
		if (!this.isNull("startdate")
				&& !this.isNull("finishdate")) {

			Date sDate = MXFormat.getDateOnly(this
					.getDate("startdate"));
			Date fDate = MXFormat.getDateOnly(this
					.getDate("finishdate"));
			if (fDate.before(sDate))
				throw new MXApplicationException("labor",
						"finishbeforestart");
			else if (!this.isNull("starttime")
					&& !this.isNull("finishtime")) {
				Date starttime;
				Date finishtime;
				finishtime = validateDateTime(
						this.getDate("finishdate"),
						MXFormat.stringToTime(this
								.getString("finishtime")));
				starttime = validateDateTime(
						this.getDate("startdate"),
						MXFormat.stringToTime(this
								.getString("starttime")));
				boolean beforeDate = finishtime.before(starttime);
				if (beforeDate)
					throw new MXApplicationException("labor",
							"finishbeforestart");
			}
		}
	}

	public void checkLaborHrs() throws MXException, RemoteException {

		double LaborHours = 0.0d;

		Date starttime;
		Date finishtime;

		checkDates();

		// Hours are read before either fill, so both fills use the value the user entered.
		LaborHours = this.getDouble("laborhours");
		if (this.isNull("finishtime")
				&& !this.isNull("starttime") && LaborHours >= 0) {

			// Finish is start plus the hours in minutes: a 22:00 start with 3.5 h adds 210 minutes
			// and gives 01:30 the next day, and that next day becomes FINISHDATE only when it was
			// empty.
			finishtime = getNextDateTime(this.getDate("startdate"),
					MXFormat.stringToTime(this.getString("starttime")),
					getTotalHrsinMinutes());
			if (this.isNull("finishdate"))
				this.setValue("finishdate", finishtime);
			this.setValue("finishtime", finishtime);

		}
		if (this.isNull("starttime")
				&& !this.isNull("finishdate")
				&& !this.isNull("finishtime") && LaborHours >= 0) {

			// The start is found by stepping back from the finish by the same number of minutes,
			// and both STARTDATE and STARTTIME are overwritten.
			starttime = getNextDateTime(this.getDate("finishdate"),
					MXFormat.stringToTime(this
							.getString("finishtime")),
					getTotalHrsinMinutes() * -1);
			this.setValue("startdate", starttime);
			this.setValue("starttime", starttime);

		}

		if (validDates()) {
			double datediff = getDatesDiff();

			// Rejects hours larger than the span between start and finish; hours smaller than the
			// span are accepted.
			if (LaborHours > datediff)
				throw new MXApplicationException("labor", "exceedtime");

		}
	}

	public Date validateDateTime(Date date, Date time) throws MXException,
			RemoteException {
		Calendar d, t, we;
		d = Calendar.getInstance();
		t = Calendar.getInstance();
		we = Calendar.getInstance();
		d.setTime(date);
		t.setTime(time);
		// Day fields come from date and hour, minute and second from time. MILLISECOND is set on
		// its own because this set call leaves the current instant's milliseconds in place.
		we.set(d.get(Calendar.YEAR), d.get(Calendar.MONTH),
				d.get(Calendar.DATE), t.get(Calendar.HOUR_OF_DAY),
				t.get(Calendar.MINUTE), t.get(Calendar.SECOND));
		we.set(Calendar.MILLISECOND, t.get(Calendar.MILLISECOND));
		return we.getTime();
	}

	public Date getNextDateTime(Date date, Date time, int minutes)
			throws MXException, RemoteException {
		Date dtime = validateDateTime(date, time);
		Calendar c = Calendar.getInstance();
		c.setTime(dtime);
		// Negative minutes move backward, and crossing midnight changes the date as well as the
		// time.
		c.add(Calendar.MINUTE, minutes);
		return c.getTime();
	}
}
