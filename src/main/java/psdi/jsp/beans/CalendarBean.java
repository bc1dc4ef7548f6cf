/*
 * Holds one reference Calendar in the user's time zone and locale and builds a month grid from it.
 * Each cell is addressed by a month offset from that reference, a weekday column and a week row.
 * Every lookup works on a copy set to day 1 of the offset month, so reading never moves the
 * reference; only increment and the setters change it. setUserLocaleAndTimeZone has to run first
 * because it creates the calendar and the month and weekday name arrays.
 */
package psdi.jsp.beans;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarBean {
    public void setUserLocaleAndTimeZone(Locale userLocale, TimeZone userTimeZone) {
                
        userLoc = userLocale;
        this.userTimeZone = userTimeZone;

        cal = Calendar.getInstance(this.userTimeZone, userLoc);
        cal.setTime(new Date());

        // The months array is indexed 0 to 11 like Calendar.MONTH; the weekdays array is indexed 1
        // to 7 like Calendar.DAY_OF_WEEK, with index 0 empty.
        months = new DateFormatSymbols(userLoc).getMonths();
		days = new DateFormatSymbols(userLoc).getWeekdays();
    }

    public String getHTMLForCell(int offset, int dayofweek, int weeknum) {
        int adj = cal.getFirstDayOfWeek() - 1;
        int max = getDaysInMonth(offset);
        int firstOfMonth=getFirstDay(offset) - adj;
        if(firstOfMonth<0) 
        	firstOfMonth=DAYS_IN_WEEK+firstOfMonth;
        int year=getYear(offset);
        int month=getMonth(offset); 
        int day = dayofweek + (weeknum * DAYS_IN_WEEK) + 1 - firstOfMonth;
        if (day < 1 || day > max) {
            return "&nbsp";
        }

        Calendar tmp = Calendar.getInstance(this.userTimeZone, userLoc);
        tmp.setTime(new Date());
        int ty = tmp.get(Calendar.YEAR);
        int tm = tmp.get(Calendar.MONTH);
        int td = tmp.get(Calendar.DAY_OF_MONTH);

        // The month in select is zero-based, so a day in March gives year;2;day.
        String select = year + ";" + month + ";" + day ;
        if (td == day && tm == month && ty == year) {
            return "<a class=textdate_current href=\"datelookup.jsp?select=" 
            	+ select + "\">" + day + "</a>";
        } else {
            return "<a class=textdate href=\"datelookup.jsp?select=" 
            	+ select + "\">" + day + "</a>";
        }
    }

    /**
     * Copies the reference time so that moving the copy leaves this.cal unchanged.
     */
    Calendar getCalendar(int offset) {
        Calendar cal = Calendar.getInstance(this.userTimeZone, userLoc);
        cal.setTime(this.cal.getTime());
        return changeMonth(cal, offset);
    }

    public int getMonth(int offset) {
    	return getCalendar(offset).get(Calendar.MONTH);
    }
    
    public int getYear(int offset) {
    	return getCalendar(offset).get(Calendar.YEAR);
    }
    
    /**
     * Works in 1-based months and corrects only one year step; November (11) with offset 3 gives
     * 14, which becomes February of the next year.
     */
    Calendar changeMonth(Calendar cal, int offset) {
		int month = cal.get(Calendar.MONTH) + 1;
		int year = cal.get(Calendar.YEAR);
		int nmonth = month + offset;
		if (nmonth < 1) {
			nmonth += 12;
			year -= 1;
		} else if (nmonth > 12) {
			nmonth -= 12;
			year += 1;
		}
		// Setting day 1 stops month moves from spilling over, which a 31st moved into a shorter
		// month would otherwise do.
		cal.set(year, nmonth - 1, 1);
		return cal;
    }

    public String getMonthDisplay(int offset) {
		Calendar cal = getCalendar(offset);
		return months[cal.get(Calendar.MONTH)] + " " + cal.get(Calendar.YEAR);
    }

    /**
     * dayoffset is a DateFormatSymbols weekday index (1 to 7); only the first letter is returned.
     */
    public String getDayText(int dayoffset) {
    	return days[dayoffset].substring(0, 1);
    }

    public String getMonthText(int index) {
    	return months[index];
    }

    /**
     * Tries day 31 downwards until the date no longer rolls into the next month; for a non-leap
     * February, 31, 30 and 29 roll over and 28 is returned.
     */
    int getDaysInMonth(int offset) {
		Calendar cal = getCalendar(offset);
		Calendar tmp = (Calendar) cal.clone();
		int y = cal.get(Calendar.YEAR);
		int m = cal.get(Calendar.MONTH);
		int n = 31;
		while (n > 0) {
			tmp.set(y, m, n);
			if (tmp.get(Calendar.MONTH) == m) {
				return n;
			}
			n--;
		}
		return -1;
    }

    /**
     * Returns 0 for Sunday through 6 for Saturday.
     */
    int getFirstDay(int offset) {
		Calendar cal = getCalendar(offset);
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }
    
    /**
     * Same wrap as changeMonth but on 0-based months, and applied to the reference calendar
     * itself, which ends on day 1.
     */
    public void increment(int month_offset ){
		Calendar cal = getCalendar(0);
		int monthof = cal.get(Calendar.MONTH) + month_offset;
		int year = cal.get(Calendar.YEAR);
		if (monthof < 0) {
		    monthof += 12;
	    	year -= 1;
		} else if (monthof > 11) {
		    monthof -= 12;
		    year += 1;
		}
		this.cal.set(year,monthof,1);
    }
    
	/**** testing ****/
	public static void main(String args[]) {
		int sp = -9;
		CalendarBean c = new CalendarBean();
		// Prints a six-week grid for each of the 20 months around the reference month.
		for (int k = -10; k < 10; k++) {
			int offset = k;
			System.out.println(c.getMonthDisplay(offset));
			for (int weeknum = 0; weeknum < (5 + 1); weeknum++) {
				for (int dayofweek = 0; dayofweek < DAYS_IN_WEEK; dayofweek++)
					System.out.print(" " + c.getHTMLForCell(offset, dayofweek, weeknum));
				System.out.println("");
			}
		}
    }
    
    public void setDate(Date date){
    	this.cal.setTime(date);
    }
    
    public void setMonth(int index){
    	this.cal.set(Calendar.MONTH,index);
    }
    
    public void setYear(int year){
    	this.cal.set(Calendar.YEAR,year);
    }
    
    /**
     * Same rotation as the full-name version in CalendarAppBean, but returns only the first
     * letter.
     */
    public String getDayofWeek(int i){
		int dayoffset=cal.getFirstDayOfWeek()+i-1;
		if(dayoffset > DAYS_IN_WEEK) dayoffset=dayoffset-DAYS_IN_WEEK;
		return days[dayoffset].substring(0, 1);
    }
    
	static final int DAYS_IN_WEEK = 7;
	/**
	 * Reference date that every month offset is measured from.
	 */
	Calendar cal;
	Locale userLoc;
	TimeZone userTimeZone;
	String months[];
	String days[];
}
