/*
 * Converts between text and the value types of stored fields (numbers, durations, YORN flags,
 * dates and times) and maps a type name to its numeric code. Every parser treats null or blank
 * input as empty, giving 0, false or null, and reports bad text as MXApplicationException in group
 * system with the original text as the parameter. Each call builds a new DecimalFormat or
 * SimpleDateFormat, so no formatter instance is shared between threads.
 */
package psdi.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Conversions between the stored value types and their display strings. Dates are shown as
 * yyyy-MM-dd, date-times as yyyy-MM-dd HH:mm:ss, times as HH:mm:ss; numbers with the locale's
 * decimal sign and no grouping; YORN as Y/N; durations (hours) as H:MM.
 */
public class MXFormat
{
	static final String DATE = "yyyy-MM-dd";
	static final String DATETIME = "yyyy-MM-dd HH:mm:ss";
	static final String TIME = "HH:mm:ss";
	/**
	 * The patterns are tried in order, and a pattern counts only if it consumes the whole string,
	 * so a date-only string fails the date-time patterns and matches its own pattern. Slash forms
	 * are read month first and dot forms day first.
	 */
	static final String[] DATE_PARSE = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy HH:mm", "MM/dd/yyyy", "dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy"};
	/**
	 * The h:mm a patterns use the locale's am/pm markers.
	 */
	static final String[] TIME_PARSE = {"HH:mm:ss", "HH:mm", "h:mm a", "h:mm:ss a"};

	public static int getMaxTypeAsInt(String type)
	{
		if(type == null)
			return MaxType.ALN;
		String t = type.trim().toUpperCase();
		// The result is the position in this list: ' date ' is trimmed and upper-cased to DATE,
		// which gives 3. INT and DOUBLE are aliases, and any other name falls back to MaxType.ALN.
		String[] names = {"ALN", "UPPER", "LOWER", "DATE", "DATETIME", "TIME", "INTEGER", "SMALLINT", "FLOAT", "DECIMAL", "DURATION", "AMOUNT", "YORN", "GL", "LONGALN"};
		for(int i = 0; i < names.length; i++)
			if(names[i].equals(t))
				return i;
		if(t.equals("INT"))
			return MaxType.INTEGER;
		if(t.equals("DOUBLE"))
			return MaxType.FLOAT;
		return MaxType.ALN;
	}

	// ---- numbers

	static DecimalFormat numberFormat(Locale locale, int scale)
	{
		// Pattern 0 keeps at least one integer digit, so 0.5 shows as 0.5 and not .5; with
		// grouping off, 1234567 stays 1234567.
		DecimalFormat df = new DecimalFormat("0", new DecimalFormatSymbols(locale == null ? Locale.getDefault() : locale));
		df.setGroupingUsed(false);
		if(scale < 0)
		{
			// A negative scale allows as many places as needed, up to 15, with trailing zeros
			// dropped: 2.50 shows as 2.5.
			df.setMaximumFractionDigits(15);
			df.setMinimumFractionDigits(0);
		}
		else
		{
			// A fixed scale pads and rounds with DecimalFormat's default half-even rule: 2.5 at
			// scale 2 shows as 2.50, and 0.125 shows as 0.12.
			df.setMaximumFractionDigits(scale);
			df.setMinimumFractionDigits(scale);
		}
		return df;
	}

	static Number parseNumber(String s, Locale locale) throws MXApplicationException
	{
		// Blank text counts as zero, not as an error.
		if(s == null || s.trim().length() == 0)
			return Double.valueOf(0.0);
		String v = s.trim();
		if(v.startsWith("+"))
			v = v.substring(1);
		NumberFormat nf = NumberFormat.getNumberInstance(locale == null ? Locale.getDefault() : locale);
		ParsePosition pos = new ParsePosition(0);
		Number n = nf.parse(v, pos);
		// The locale parser must consume the whole text: 1,234.5 in an English locale gives
		// 1234.5. Text that it stops short on, such as 1e3, is retried with Double.parseDouble,
		// which gives 1000.
		if(n == null || pos.getIndex() != v.length())
		{
			try
			{
				return Double.valueOf(Double.parseDouble(v));
			}
			catch(NumberFormatException e)
			{
				throw new MXApplicationException("system", "invalidnumber", new Object[] {s});
			}
		}
		return n;
	}

	public static double stringToDouble(String s) throws MXApplicationException
	{
		return stringToDouble(s, Locale.getDefault());
	}

	public static double stringToDouble(String s, Locale locale) throws MXApplicationException
	{
		return parseNumber(s, locale).doubleValue();
	}

	public static double stringToAmount(String s, Locale locale) throws MXApplicationException
	{
		return stringToDouble(s, locale);
	}

	public static int stringToInt(String s) throws MXApplicationException
	{
		return (int)stringToLong(s, Locale.getDefault());
	}

	public static long stringToLong(String s) throws MXApplicationException
	{
		return stringToLong(s, Locale.getDefault());
	}

	public static long stringToLong(String s, Locale locale) throws MXApplicationException
	{
		double d = stringToDouble(s, locale);
		// Fractions are rejected rather than truncated: 3.0 gives 3, and 2.5 throws
		// invalidinteger.
		if(d != Math.rint(d))
			throw new MXApplicationException("system", "invalidinteger", new Object[] {s});
		return (long)d;
	}

	public static String doubleToString(double d)
	{
		return doubleToString(d, Locale.getDefault());
	}

	public static String doubleToString(double d, Locale locale)
	{
		return numberFormat(locale, -1).format(d);
	}

	public static String doubleToString(double d, int scale)
	{
		return doubleToString(d, scale, Locale.getDefault());
	}

	public static String doubleToString(double d, int scale, Locale locale)
	{
		return numberFormat(locale, scale).format(d);
	}

	public static String amountToString(double d)
	{
		return amountToString(d, 2, Locale.getDefault());
	}

	public static String amountToString(double d, int scale, Locale locale)
	{
		return doubleToString(d, scale, locale);
	}

	public static String intToString(int i)
	{
		return Integer.toString(i);
	}

	public static String longToString(long l, Locale locale)
	{
		// The locale is not used; the result is plain Long.toString.
		return Long.toString(l);
	}

	// ---- durations: hours as H:MM

	public static double durationToDouble(String s) throws MXApplicationException
	{
		return durationToDouble(s, Locale.getDefault());
	}

	public static double durationToDouble(String s, Locale locale) throws MXApplicationException
	{
		if(s == null || s.trim().length() == 0)
			return 0.0;
		String v = s.trim();
		int colon = v.indexOf(':');
		// Without a colon the text is read as decimal hours, so 1.5 means 1:30.
		if(colon < 0)
			return stringToDouble(v, locale);
		boolean negative = v.startsWith("-");
		// The sign is removed first and applied to the whole result, so -1:30 gives -1.5 and not
		// -1 + 0.5.
		if(negative)
			v = v.substring(1);
		colon = v.indexOf(':');
		try
		{
			// An empty hour part, as in :30, counts as 0 hours.
			long hours = colon == 0 ? 0 : Long.parseLong(v.substring(0, colon).trim());
			long minutes = Long.parseLong(v.substring(colon + 1).trim());
			// Minutes must be 0 to 59, so 1:75 is rejected with invalidduration; a fractional part
			// such as 1.5:00 is rejected the same way.
			if(minutes < 0 || minutes > 59)
				throw new NumberFormatException();
			// Example: 1:20 gives 1 + 20/60 = 1.3333333333 at MXMath's ten places.
			double d = MXMath.add(hours, MXMath.divide(minutes, 60.0));
			return negative ? -d : d;
		}
		catch(NumberFormatException e)
		{
			throw new MXApplicationException("system", "invalidduration", new Object[] {s});
		}
	}

	public static String doubleToDuration(double d)
	{
		return doubleToDuration(d, Locale.getDefault());
	}

	public static String doubleToDuration(double d, Locale locale)
	{
		boolean negative = d < 0;
		// The value is rounded to whole minutes before splitting: 1.3333333333 hours is 80 minutes
		// and shows as 1:20, and -0.75 shows as -0:45.
		long totalMinutes = Math.round(Math.abs(d) * 60.0);
		long h = totalMinutes / 60;
		long m = totalMinutes % 60;
		return (negative ? "-" : "") + h + ":" + (m < 10 ? "0" : "") + m;
	}

	// ---- YORN

	public static boolean stringToBoolean(String s) throws MXApplicationException
	{
		return stringToBoolean(s, Locale.getDefault());
	}

	public static boolean stringToBoolean(String s, Locale locale) throws MXApplicationException
	{
		if(s == null)
			return false;
		String v = s.trim().toUpperCase();
		// Case and surrounding spaces are ignored, and the locale is not used.
		if(v.equals("Y") || v.equals("YES") || v.equals("1") || v.equals("TRUE"))
			return true;
		// Blank counts as no; any other unrecognized text throws invalidyorn.
		if(v.equals("N") || v.equals("NO") || v.equals("0") || v.equals("FALSE") || v.length() == 0)
			return false;
		throw new MXApplicationException("system", "invalidyorn", new Object[] {s});
	}

	public static String booleanToString(boolean b, Locale locale)
	{
		return b ? "Y" : "N";
	}

	public static String getDisplayNoValue(Locale locale)
	{
		return booleanToString(false, locale);
	}

	/**
	 * The stored form (1/0) of a YORN value entered as text.
	 */
	public static String convertToStoreYNValue(String s, Locale locale) throws MXApplicationException
	{
		// Example: yes becomes 1, an empty string becomes 0, and maybe throws invalidyorn.
		return stringToBoolean(s, locale) ? "1" : "0";
	}

	// ---- dates

	static SimpleDateFormat dateFormat(String pattern, Locale locale, TimeZone zone)
	{
		SimpleDateFormat f = new SimpleDateFormat(pattern, locale == null ? Locale.getDefault() : locale);
		// Non-lenient parsing rejects out-of-range fields, such as month 13, instead of rolling
		// them over into the next year.
		f.setLenient(false);
		f.setTimeZone(zone == null ? TimeZone.getDefault() : zone);
		return f;
	}

	static Date parse(String s, String[] patterns, Locale locale, TimeZone zone, String key) throws MXApplicationException
	{
		if(s == null || s.trim().length() == 0)
			return null;
		String v = s.trim();
		for(int i = 0; i < patterns.length; i++)
		{
			ParsePosition pos = new ParsePosition(0);
			Date d = dateFormat(patterns[i], locale, zone).parse(v, pos);
			// A pattern that parses only a prefix is skipped, so trailing text is never ignored.
			if(d != null && pos.getIndex() == v.length())
				return d;
		}
		throw new MXApplicationException("system", key, new Object[] {s});
	}

	public static Date stringToDate(String s) throws MXApplicationException
	{
		return stringToDate(s, Locale.getDefault(), TimeZone.getDefault());
	}

	public static Date stringToDate(String s, Locale locale) throws MXApplicationException
	{
		return stringToDate(s, locale, TimeZone.getDefault());
	}

	public static Date stringToDate(String s, Locale locale, TimeZone zone) throws MXApplicationException
	{
		Date d = parse(s, DATE_PARSE, locale, zone, "invaliddate");
		if(d == null)
			return null;
		// Truncation uses the same zone as the parse, so the calendar day that was read is the day
		// kept; any time in the text is dropped.
		Calendar c = Calendar.getInstance(zone == null ? TimeZone.getDefault() : zone);
		c.setTime(d);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	public static Date stringToDateTime(String s) throws MXApplicationException
	{
		return stringToDateTime(s, Locale.getDefault(), TimeZone.getDefault());
	}

	public static Date stringToDateTime(String s, Locale locale, TimeZone zone) throws MXApplicationException
	{
		// Date-only input yields midnight of that day.
		return parse(s, DATE_PARSE, locale, zone, "invaliddate");
	}

	public static Date stringToTime(String s) throws MXApplicationException
	{
		return stringToTime(s, Locale.getDefault());
	}

	public static Date stringToTime(String s, Locale locale) throws MXApplicationException
	{
		// Only a time of day is read; SimpleDateFormat fills the date fields with those of the
		// epoch.
		return parse(s, TIME_PARSE, locale, TimeZone.getDefault(), "invalidtime");
	}

	public static String dateToString(Date d, Locale locale)
	{
		// A null date gives an empty string, and the default time zone is used.
		return d == null ? "" : dateFormat(DATE, locale, TimeZone.getDefault()).format(d);
	}

	public static String dateToString(Date d, Locale locale, TimeZone zone)
	{
		return d == null ? "" : dateFormat(DATE, locale, zone).format(d);
	}

	public static String dateTimeToString(Date d, Locale locale, TimeZone zone)
	{
		return d == null ? "" : dateFormat(DATETIME, locale, zone).format(d);
	}

	/**
	 * A date-time in the form stringToDateTime reads back.
	 */
	public static String dateTimeToParseString(Date d, Locale locale, TimeZone zone)
	{
		return dateTimeToString(d, locale, zone);
	}

	public static String timeToString(Date d, Locale locale)
	{
		return d == null ? "" : dateFormat(TIME, locale, TimeZone.getDefault()).format(d);
	}

	/**
	 * The date at midnight (local time) of the given date-time.
	 */
	public static Date getDateOnly(Date d)
	{
		if(d == null)
			return null;
		// Calendar.getInstance uses the default zone, unlike stringToDate, which truncates in the
		// zone it is given.
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}
}
