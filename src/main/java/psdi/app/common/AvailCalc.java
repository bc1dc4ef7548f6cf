/*
 * Combines a date and a time of day into one Date, using the default time zone.
 */
package psdi.app.common;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic for labor availability.
 */
public class AvailCalc
{
    public AvailCalc()
    {
    }

    /**
     * The day of the first date at the time of day of the second.
     */
    public Date getDateTime(Date day, Date time)
    {
        Calendar d = Calendar.getInstance();
        d.setTime(day);
        Calendar t = Calendar.getInstance();
        t.setTime(time);
        // Hours, minutes and seconds come from the second date and milliseconds are cleared.
        // Example: a day at 08:00 and a time of 17:30:15.250 give that day at 17:30:15.000.
        d.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
        d.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
        d.set(Calendar.SECOND, t.get(Calendar.SECOND));
        d.set(Calendar.MILLISECOND, 0);
        return d.getTime();
    }
}
