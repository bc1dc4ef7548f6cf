/*
 * Extends the month grid so that each cell in the current calendar record's view also shows that
 * day's work hours and links to a work-period page for the date. Cell positions come from the base
 * class's month-offset arithmetic. The hours come from the record held by the MboSetBean passed
 * in.
 */
package psdi.jsp.beans;

import java.util.Calendar;
import java.util.Date;

import psdi.app.calendar.CalendarRemote;

public class CalendarAppBean extends CalendarBean {

	/**
	 * Maps grid column i (1 to 7) to an index in the weekday names, starting from the locale's
	 * first day of week and wrapping after 7; with Monday first (2), i=7 gives 8, which becomes 1
	 * (Sunday). Returns the full name.
	 */
	public String getDayofWeekText(int i){
		int dayoffset=cal.getFirstDayOfWeek()+i-1;
		if(dayoffset > DAYS_IN_WEEK) dayoffset=dayoffset-DAYS_IN_WEEK;
		return days[dayoffset];
	}

	// Renders one calendar cell showing the day number and its work hours
	public String getHTMLForCell(int offset, int dayofweek, int weeknum, MboSetBean bean) {
		int adj = cal.getFirstDayOfWeek() - 1;
		int max = getDaysInMonth(offset);
		// getFirstDay counts from Sunday as 0, so subtracting adj moves the 1st of the month into
		// the locale's column order; with Monday first (adj 1), a month starting on Sunday gives
		// -1, wrapped to column 6.
		int firstOfMonth=getFirstDay(offset) - adj;
		if(firstOfMonth<0) 
			firstOfMonth=DAYS_IN_WEEK+firstOfMonth;
		int year=getYear(offset);
		int month=getMonth(offset); 
		// Continuing that example, week 0 and column 6 give 6 + 0 + 1 - 6 = 1, so the 1st lands in
		// the last column of the first row.
		int day = dayofweek + (weeknum * DAYS_IN_WEEK) + 1 - firstOfMonth;
		if (day < 1 || day > max) {
			// An empty cell keeps the same three-row layout as a filled one so the grid rows stay
			// aligned.
			return "<td><table width=\"100%\" border=\"0\"><tr><td width=\"100%\" align=\"left\" valign=\"top\">&nbsp;</td></tr><tr><td align=\"center\" width=\"100\">&nbsp;</td></tr><tr><td width=\"100%\" align=\"right\">&nbsp</td></tr></table>";
		} 
		Calendar tmp = Calendar.getInstance(userLoc);
		tmp.setTime(new Date());
		int ty = tmp.get(Calendar.YEAR);
		int tm = tmp.get(Calendar.MONTH);
		int td = tmp.get(Calendar.DAY_OF_MONTH); 
		String wd=null;
		// Unlike the base class, this passes no time zone, so the JVM default zone applies.
		// set(year, month, day) changes only the date fields and keeps the current time of day.
		Calendar tmpCal = Calendar.getInstance(userLoc);
		tmpCal.set(year, month, day);		
		Date d = tmpCal.getTime();
		String s = d.toLocaleString();				
		try {	
			// Hours come from the bean's current record treated as a CalendarRemote; an exception
			// is only printed.
			wd=String.valueOf(((CalendarRemote)bean.getMbo()).calculateWorkHours(d));
		} catch (Exception E) {E.printStackTrace();}
		// A day with zero hours shows a blank instead of 0.0.
		if(wd.equals("0.0"))
			wd="&nbsp";
		// Today's cell differs only in the blue day number.
		if (td == day && tm == month && ty == year) { 
			return "<td><table  width=\"100%\" border=\"0\"><tr><td  width=\"100%\" align=\"left\" valign=\"top\"><font color=\"blue\"><b>" 
			+ day + "</b></font></td></tr><tr><td align=\"center\"  width=\"100%\"> <font size=\"+1\" color=\"Navy\">" 
			+ wd + "</font></td></tr><tr><td width=\"100%\" align=\"right\"><a href=\"workperiod.jsp?workdate=" 
			+ s + "\"><img src=\"../../images/img_calendar.gif\"  border=\"0\" valign=\"bottom\" vspace=\"0\" hspace=\"0\"> </a></td></tr></table>"; 
		} else {
		return "<td><table  width=\"100%\" border=\"0\"><tr><td  width=\"100%\" align=\"left\" valign=\"top\"><b>" 
			+ day + "</b></td></tr><tr><td align=\"center\"  width=\"100%\"> <font size=\"+1\" color=\"navy\">" 
			+ wd + "</font></td></tr><tr><td width=\"100%\" align=\"right\"><a href=\"workperiod.jsp?workdate=" 
			+ s + "\"><img src=\"../../images/img_calendar.gif\"  border=\"0\" valign=\"bottom\" vspace=\"0\" hspace=\"0\"> </a></td></tr></table>"; 
		}
	}

}
