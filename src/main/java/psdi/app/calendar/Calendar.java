/*
 * Calendar business object whose one service is counting the working hours of a day from this
 * calendar's WORKPERIOD rows.
 */
package psdi.app.calendar;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.GregorianCalendar;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

/**
 * A work calendar (CALENDAR) of an organization; its working shifts per day are WORKPERIOD rows.
 */
public class Calendar extends Mbo implements CalendarRemote
{
	public Calendar(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	/**
	 * The working hours of one day: the sum of the day's work periods.
	 */
	public double calculateWorkHours(Date day) throws MXException, RemoteException
	{
		// The day is cut to local midnight and the query covers midnight up to the next midnight,
		// so any time on the same day gives the same total. Example: 14:30 gives 00:00 up to, but
		// not including, 00:00 of the following day.
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(day);
		c.set(java.util.Calendar.HOUR_OF_DAY, 0);
		c.set(java.util.Calendar.MINUTE, 0);
		c.set(java.util.Calendar.SECOND, 0);
		c.set(java.util.Calendar.MILLISECOND, 0);
		Date start = c.getTime();
		c.add(java.util.Calendar.DATE, 1);
		// :calnum and :orgid are bound from this calendar's own attributes, so only its own
		// periods count.
		SqlFormat sf = new SqlFormat(this, "calnum = :calnum and orgid = :orgid and workdate >= :1 and workdate < :2");
		sf.setDate(1, start);
		sf.setDate(2, c.getTime());
		MboSetRemote periods = getMboSet("$workhours", "WORKPERIOD", sf.format());
		// A day with no work periods sums to 0; the set is closed once summed because it is not
		// kept.
		double hours = periods.sum("workhours");
		periods.close();
		return hours;
	}
}
