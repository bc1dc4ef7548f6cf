/*
 * Holds attendance records and builds their query filter from two parts: a labor-authorization
 * restriction and an optional window on enterdate. Callers set allDates, startDate and endDate
 * through the setters. getUserPrefWhere reads those fields when it builds the clause, so they take
 * effect only if set before the clause is requested. canAdd refuses new records whose owner is a
 * craft labor.
 */
package psdi.app.labor;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.GregorianCalendar;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.CombineWhereClauses;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXFormat;

public class AttendanceSet extends MboSet implements AttendanceSetRemote {

	public AttendanceSet(MboServerInterface ms) throws MXException,
			RemoteException {
		super(ms);

	}

	public String getName() {

		return "ATTENDANCE";
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException {
		return new Attendance(ms);
	}

	public String addToUserPrefWhere() throws MXException, RemoteException {
		// Stays empty when the user's labor-auth flag is off, so no labor restriction is added.
		String laborClause = "";
		if (laborIsRestricted()) {
			// Escape quotes so the user name stays a single SQL literal
			String userName = this.getUserName();
			if (userName != null)
				userName = userName.replace("'", "''");
			// Limits rows to labor codes listed in laborauth under the current user's name.
			laborClause = " laborcode in (select laborcode from  laborauth where name = '"
					+ userName + "')";
		}
		return laborClause;
	}

	public boolean laborIsRestricted() throws MXException, RemoteException {
		boolean laborRestricted;
		laborRestricted = this.getUserInfo().getLaborAuthFlag();
		return laborRestricted;
	}

	/**
	 * Defaults to true, so no date window applies until setAllDates(false) is called.
	 */
	public boolean allDates = true;
	public Date startDate = null;
	public Date endDate = null;

	public void setAllDates(boolean AllDates) throws MXException,
			RemoteException {
		this.allDates = AllDates;
	}

	public void setStartDate(Date StartDate) throws MXException,
			RemoteException {
		this.startDate = StartDate;
	}

	public void setEndDate(Date EndDate) throws MXException, RemoteException {
		this.endDate = EndDate;
	}

	public boolean getAllDates() throws MXException, RemoteException {
		return this.allDates;
	}

	public Date getStartDate() throws MXException, RemoteException {
		return this.startDate;
	}

	public Date getEndDate() throws MXException, RemoteException {
		return this.endDate;
	}

	public String getUserPrefWhere() {

		CombineWhereClauses clauses = new CombineWhereClauses();
		try {
			clauses.addWhere(addToUserPrefWhere());

			// With neither bound set the window starts at today's server date, time stripped. When
			// an end is given, one day is added so that entries made at any time on the end day
			// are included. The start bound is used as given.
			if (!getAllDates()) {
				if ((getStartDate() == null) && (getEndDate() == null)) {

					// Let the current date be a parameter for the sql format.
					Date today = MXFormat.getDateOnly(MXServer.getMXServer().getDate());
					SqlFormat sqlf = new SqlFormat(this.getUserInfo(),
							"enterdate >= :1");
					sqlf.setDate(1, today);
					clauses.addWhere(sqlf.format());
				} else if ((getStartDate() != null) && (getEndDate() != null)) {
					SqlFormat sqlf = new SqlFormat(this.getUserInfo(),
							"enterdate between :1 and :2");
					sqlf.setDate(1, startDate);
					sqlf.setDate(2, addDates(endDate, 1));
					clauses.addWhere(sqlf.format());
				} else if ((getStartDate() != null) && (getEndDate() == null)) {
					SqlFormat sqlf = new SqlFormat(this.getUserInfo(),
							"enterdate >= :1");
					sqlf.setDate(1, startDate);
					clauses.addWhere(sqlf.format());
				} else if ((getStartDate() == null) && (getEndDate() != null)) {
					SqlFormat sqlf = new SqlFormat(this.getUserInfo(),
							"enterdate <= :1");
					sqlf.setDate(1, addDates(endDate, 1));
					clauses.addWhere(sqlf.format());
				}
			}

		} catch (MXException e) {

		} catch (RemoteException e) {

		}

		// If a step throws, the exception is dropped and whatever clauses were added before it are
		// returned.
		return clauses.getWhereClause();
	}

	public Date addDates(Date date, int nodays) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		// Advances by calendar days and keeps the time of day; a negative nodays moves back.
		calendar.add(calendar.DATE, nodays);
		return calendar.getTime();

	}

	@Override
	public void canAdd() throws MXException {
		// No attendance can be added for a craft labor
		MboRemote Owner = this.getOwner();

		try {
			// A RemoteException while reading the owner is rethrown as an MXAccessException with
			// key NoAdd.
			if (Owner != null
					&& Owner.getName().equals("LABOR")
					&& Owner.getBoolean("iscraft")) {

				throw new MXApplicationException("labor", "noaddforCraft");

			}
		} catch (RemoteException e) {
			throw new MXAccessException("labor", "NoAdd", e);
		}

	}

}
