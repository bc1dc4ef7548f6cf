/*
 * Turns a where clause with bind variables into finished SQL text. The constructors set the source
 * SQL and the locale and time zone used for parsing, and an optional object whose attributes fill
 * named binds. Positional values are stored with their type in params. format scans the text once,
 * copies quoted literals unchanged and replaces each bind through literal or attributeLiteral. The
 * database product, set once through setDBProperties, chooses between the null and date function
 * forms.
 */
package psdi.mbo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXFormat;
import psdi.util.MaxType;

/**
 * Fills the bind variables of a where clause and gives the finished SQL text. Outside quoted
 * literals, ":1", ":2"... take the values set with setObject/setDate/..., typed by the
 * dictionary entry TABLE.COLUMN given there; ":yes"/":no" the stored YORN values (1/0);
 * ":attr" the attribute of the object given to the constructor; ":attr$TABLE.COLUMN" the same
 * attribute formatted as TABLE.COLUMN. Literals are quoted with '' doubling, dates as to_date.
 */
public class SqlFormat
{
	/**
	 * Shared by all instances. Until setDBProperties runs it is empty, so isSqlServer is false and
	 * the nvl and to_date forms are used.
	 */
	static String productName = "";

	String sql;
	MboRemote mbo;
	Locale locale = Locale.getDefault();
	TimeZone timeZone = TimeZone.getDefault();
	/**
	 * Keyed by Integer index; setting the same index twice keeps only the last value.
	 */
	Map params = new HashMap();

	public SqlFormat(String sql)
	{
		this.sql = sql;
	}

	public SqlFormat(UserInfo userInfo, String sql)
	{
		this.sql = sql;
		// A null user keeps the JVM default locale and time zone.
		if(userInfo != null)
		{
			locale = userInfo.getLocale();
			timeZone = userInfo.getTimeZone();
		}
	}

	public SqlFormat(Locale locale, TimeZone timeZone, String sql)
	{
		this.sql = sql;
		if(locale != null)
			this.locale = locale;
		if(timeZone != null)
			this.timeZone = timeZone;
	}

	public SqlFormat(MboRemote mbo, String sql)
	{
		this.sql = sql;
		this.mbo = mbo;
		// Locale and time zone come from the object's user only for a local Mbo; other remote
		// objects keep the defaults.
		if(mbo instanceof Mbo)
		{
			UserInfo ui = ((Mbo)mbo).getUserInfo();
			if(ui != null)
			{
				locale = ui.getLocale();
				timeZone = ui.getTimeZone();
			}
		}
	}

	/**
	 * Records the database product (from the mxe.db settings).
	 */
	public static void setDBProperties(Properties p)
	{
		if(p == null)
			return;
		// A missing URL reads as "" and is recorded as H2.
		String url = p.getProperty("mxe.db.url", "");
		if(url.startsWith("jdbc:oracle"))
			productName = "Oracle";
		else if(url.startsWith("jdbc:sqlserver") || url.startsWith("jdbc:jtds") || url.startsWith("jdbc:inetdae"))
			productName = "SQL Server";
		else
			productName = "H2";
	}

	static boolean isSqlServer()
	{
		return productName.equals("SQL Server");
	}

	public static String getNullValueFunction(String expression, String defaultValue)
	{
		return (isSqlServer() ? "isnull(" : "nvl(") + expression + ", " + defaultValue + ")";
	}

	public static String getDateFunction(Date date)
	{
		if(date == null)
			return "null";
		// SimpleDateFormat made this way formats in the JVM default time zone, not in an
		// instance's timeZone, since this method is static.
		String s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		if(isSqlServer())
			return "convert(datetime, '" + s + "', 120)";
		return "to_date('" + s + "', 'YYYY-MM-DD HH24:MI:SS')";
	}

	public static String quote(String s)
	{
		if(s == null)
			return "null";
		return "'" + s.replace("'", "''") + "'";
	}

	/**
	 * Replaces ":name" (outside literals, whole word, any case) by the given text.
	 */
	public static String replaceBind(String sql, String name, String text)
	{
		// Literals are copied whole, and a bind name is read as the full run of bind characters
		// and compared ignoring case, so replacing "site" leaves ":siteid" alone. Unlike format,
		// this neither trims a trailing dot nor skips a colon that follows another colon.
		StringBuffer out = new StringBuffer();
		int n = sql.length();
		for(int i = 0; i < n; i++)
		{
			char c = sql.charAt(i);
			if(c == '\'')
			{
				int j = skipLiteral(sql, i);
				out.append(sql, i, j);
				i = j - 1;
				continue;
			}
			if(c == ':' && i + 1 < n && isBindChar(sql.charAt(i + 1)))
			{
				int j = i + 1;
				while(j < n && isBindChar(sql.charAt(j)))
					j++;
				if(sql.substring(i + 1, j).equalsIgnoreCase(name))
				{
					out.append(text);
					i = j - 1;
					continue;
				}
			}
			out.append(c);
		}
		return out.toString();
	}

	/**
	 * Returns the index just after the closing quote and treats a doubled quote as part of the
	 * literal: for "'it''s' x" starting at 0 it returns 7. An unclosed literal runs to the end of
	 * the text.
	 */
	static int skipLiteral(String sql, int i)
	{
		int n = sql.length();
		int j = i + 1;
		while(j < n)
		{
			if(sql.charAt(j) == '\'')
			{
				if(j + 1 < n && sql.charAt(j + 1) == '\'')
				{
					j += 2;
					continue;
				}
				return j + 1;
			}
			j++;
		}
		return n;
	}

	static boolean isBindChar(char c)
	{
		// "$" and "." count as name characters, so ":attr$TABLE.COLUMN" is read as a single name.
		return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '.';
	}

	// ---- positional values

	static class Param
	{
		int type;
		Object value;

		Param(int type, Object value)
		{
			this.type = type;
			this.value = value;
		}
	}

	/**
	 * Any failure, such as no running server or an unknown table or column, falls back to ALN, so
	 * the value is quoted as text.
	 */
	int dictionaryType(String table, String column)
	{
		try
		{
			MboSetInfo msi = MXServer.getMXServer().getMaximoDD().getMboSetInfo(table);
			MboValueInfo mvi = msi == null ? null : msi.getMboValueInfo(column);
			if(mvi != null)
				return mvi.getTypeAsInt();
		}
		catch(Exception e)
		{
		}
		return MaxType.ALN;
	}

	public void setObject(int index, String table, String column, String value)
	{
		int type = dictionaryType(table, column);
		// An UPPER column upper-cases its value, so "abc" bound to an UPPER column becomes 'ABC'.
		params.put(Integer.valueOf(index), new Param(type, type == MaxType.UPPER && value != null ? value.toUpperCase() : value));
	}

	public void setString(int index, String value)
	{
		params.put(Integer.valueOf(index), new Param(MaxType.ALN, value));
	}

	public void setInt(int index, int value)
	{
		// int and long values are both stored as Long with type INTEGER.
		params.put(Integer.valueOf(index), new Param(MaxType.INTEGER, Long.valueOf(value)));
	}

	public void setLong(int index, long value)
	{
		params.put(Integer.valueOf(index), new Param(MaxType.INTEGER, Long.valueOf(value)));
	}

	public void setDouble(int index, double value)
	{
		params.put(Integer.valueOf(index), new Param(MaxType.FLOAT, Double.valueOf(value)));
	}

	public void setBoolean(int index, boolean value)
	{
		params.put(Integer.valueOf(index), new Param(MaxType.YORN, Boolean.valueOf(value)));
	}

	public void setDate(int index, Date value)
	{
		params.put(Integer.valueOf(index), new Param(MaxType.DATE, value));
	}

	public void setTimestamp(int index, Date value)
	{
		params.put(Integer.valueOf(index), new Param(MaxType.DATETIME, value));
	}

	public void setTime(int index, Date value)
	{
		params.put(Integer.valueOf(index), new Param(MaxType.TIME, value));
	}

	/**
	 * A value as a SQL literal of the given type.
	 */
	String literal(int type, Object value)
	{
		// A typed branch takes the matching Java object directly, parses a string with the locale,
		// or gives null for a blank string. Any exception while converting falls back to the value
		// quoted as text.
		if(value == null)
			return "null";
		try
		{
			switch(type)
			{
			case MaxType.YORN:
				if(value instanceof Boolean)
					return ((Boolean)value).booleanValue() ? "1" : "0";
				if(value.toString().trim().length() == 0)
					return "null";
				// Strings are parsed as booleans in the locale and written as 1 or 0.
				return MXFormat.stringToBoolean(value.toString(), locale) ? "1" : "0";
			case MaxType.INTEGER:
			case MaxType.SMALLINT:
				if(value instanceof Number)
					return Long.toString(((Number)value).longValue());
				if(value.toString().trim().length() == 0)
					return "null";
				return Long.toString(MXFormat.stringToLong(value.toString(), locale));
			case MaxType.FLOAT:
			case MaxType.DECIMAL:
			case MaxType.AMOUNT:
			case MaxType.DURATION:
				if(value instanceof Number)
					return plainNumber(((Number)value).doubleValue());
				if(value.toString().trim().length() == 0)
					return "null";
				// DURATION text is parsed as a duration, while the other numeric types use plain
				// number parsing.
				if(type == MaxType.DURATION)
					return plainNumber(MXFormat.durationToDouble(value.toString(), locale));
				return plainNumber(MXFormat.stringToDouble(value.toString(), locale));
			case MaxType.DATE:
			case MaxType.DATETIME:
			case MaxType.TIME:
				if(value instanceof Date)
					return getDateFunction((Date)value);
				if(value.toString().trim().length() == 0)
					return "null";
				// TIME text is parsed as a time only; DATE and DATETIME text also use the time
				// zone.
				if(type == MaxType.TIME)
					return getDateFunction(MXFormat.stringToTime(value.toString(), locale));
				return getDateFunction(MXFormat.stringToDateTime(value.toString(), locale, timeZone));
			default:
				// A Date given with a text type still becomes a date function rather than a quoted
				// string.
				if(value instanceof Date)
					return getDateFunction((Date)value);
				return quote(value.toString());
			}
		}
		catch(Exception e)
		{
			return quote(value.toString());
		}
	}

	static String plainNumber(double d)
	{
		// Whole values below 1e15 print without a fraction (3.0 gives "3"); others avoid exponent
		// notation, so 1e20 gives "100000000000000000000" and 2.5 gives "2.5".
		if(d == Math.rint(d) && Math.abs(d) < 1e15)
			return Long.toString((long)d);
		return java.math.BigDecimal.valueOf(d).toPlainString();
	}

	/**
	 * The literal of an attribute of the bound object.
	 */
	String attributeLiteral(String name)
	{
		String attr = name;
		int type = -1;
		int dollar = name.indexOf('$');
		if(dollar > 0)
		{
			attr = name.substring(0, dollar);
			String tc = name.substring(dollar + 1);
			int dot = tc.indexOf('.');
			if(dot > 0)
				type = dictionaryType(tc.substring(0, dot), tc.substring(dot + 1));
		}
		// With no bound object, every named bind becomes null.
		if(mbo == null)
			return "null";
		try
		{
			if(mbo.isNull(attr))
				return "null";
			if(mbo instanceof Mbo)
			{
				MboValue mv = ((Mbo)mbo).getMboValue(attr);
				int t = type >= 0 ? type : mv.getType();
				switch(t)
				{
				case MaxType.DATE:
				case MaxType.DATETIME:
				case MaxType.TIME:
					return getDateFunction(mv.getDate());
				case MaxType.YORN:
					return mv.getBoolean() ? "1" : "0";
				case MaxType.INTEGER:
				case MaxType.SMALLINT:
					return Long.toString(mv.getLong());
				case MaxType.FLOAT:
				case MaxType.DECIMAL:
				case MaxType.AMOUNT:
				case MaxType.DURATION:
					return plainNumber(mv.getDouble());
				default:
					return quote(mv.getString());
				}
			}
			// An object that is not a local Mbo is read as a string and converted by literal,
			// using ALN when no type was given.
			return literal(type >= 0 ? type : MaxType.ALN, mbo.getString(attr));
		}
		catch(Exception e)
		{
			// A failed read is logged and bound as null, so format itself never throws.
			MXServer.err.println("SqlFormat: cannot bind :" + name + " - " + e);
			return "null";
		}
	}

	/**
	 * The SQL text with every bind variable replaced.
	 */
	public String format()
	{
		// A null statement gives null, not an empty string.
		if(sql == null)
			return null;
		StringBuffer out = new StringBuffer();
		int n = sql.length();
		for(int i = 0; i < n; i++)
		{
			char c = sql.charAt(i);
			if(c == '\'')
			{
				int j = skipLiteral(sql, i);
				out.append(sql, i, j);
				i = j - 1;
				continue;
			}
			// A colon that follows another colon does not start a bind, so text such as "x::text"
			// passes through unchanged.
			if(c == ':' && i + 1 < n && isBindChar(sql.charAt(i + 1)) && (i == 0 || sql.charAt(i - 1) != ':'))
			{
				int j = i + 1;
				while(j < n && isBindChar(sql.charAt(j)))
					j++;
				// a trailing dot belongs to the text, not the name
				while(j > i + 1 && sql.charAt(j - 1) == '.')
					j--;
				String name = sql.substring(i + 1, j);
				// ":yes" and ":no" become 1 and 0, matching how YORN values are written by
				// literal.
				if(name.equalsIgnoreCase("yes"))
					out.append("1");
				else if(name.equalsIgnoreCase("no"))
					out.append("0");
				else if(Character.isDigit(name.charAt(0)) && name.chars().allMatch(Character::isDigit))
				{
					Param p = (Param)params.get(Integer.valueOf(name));
					out.append(p == null ? "null" : literal(p.type, p.value));
				}
				else
					out.append(attributeLiteral(name));
				// Moves to the last character of the name, since the loop increment then steps
				// past it.
				i = j - 1;
				continue;
			}
			out.append(c);
		}
		return out.toString();
	}

	public String toString()
	{
		return format();
	}
}
