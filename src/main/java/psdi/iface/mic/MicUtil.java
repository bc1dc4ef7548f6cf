/*
 * Formats and parses the date-time text used in integration documents, using one fixed pattern in
 * both directions so that written values can be read back.
 */
package psdi.iface.mic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date-time text of integration documents. The inbound side reads it back with
 * MXFormat.stringToDateTime, so the pattern is the plain "yyyy-MM-dd HH:mm:ss".
 */
public class MicUtil
{
    public static final String JMIGDATEFORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String dateToJmigString(Date date)
    {
        if (date == null)
            return null;
        // A new formatter is made per call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(JMIGDATEFORMAT).format(date);
    }

    public static String dateToJmigString(java.sql.Date date)
    {
        if (date == null)
            return null;
        return dateToJmigString(new Date(date.getTime()));
    }

    public static Date jmigStringToDateTime(String value) throws ParseException
    {
        if (value == null)
            return null;
        SimpleDateFormat f = new SimpleDateFormat(JMIGDATEFORMAT);
        // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
        // over.
        f.setLenient(false);
        try
        {
            return f.parse(value.trim());
        }
        catch (ParseException e)
        {
            // a date without time
            SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
            d.setLenient(false);
            // A value without a time part parses to midnight in the default time zone; if this
            // parse also fails, its ParseException goes to the caller.
            return d.parse(value.trim());
        }
    }
}
