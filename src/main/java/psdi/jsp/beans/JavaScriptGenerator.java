/*
 * Stateless static helpers for page scripts: one maps a value's numeric type code to its script
 * type name, the other escapes text for a quoted script literal.
 */
package psdi.jsp.beans;

import psdi.jsp.util.Util;
import psdi.mbo.MboValueData;

/**
 * Helpers for the script the pages write: the script name of a value's type, and text made safe
 * for a quoted script string.
 */
public class JavaScriptGenerator
{
	/** Script names by MaxType code (ALN = 0 .. LONGALN = 14). */
	private static final String[] TYPES = {"ALN", "UPPER", "LOWER", "DATE", "DATETIME", "TIME", "INTEGER",
		"SMALLINT", "FLOAT", "DECIMAL", "DURATION", "AMOUNT", "YORN", "GL", "LONGALN"};

	/** "ALN", "UPPER", "INTEGER", "DATE" ... for the value's type; "ALN" when unknown. */
	public static String getTypeString(MboValueData mvd)
	{
		if (mvd == null)
			return "ALN";
		int t = mvd.getTypeAsInt();
		// Codes below 0 or above 14 fall back to ALN, the same as a null value.
		if (t >= 0 && t < TYPES.length)
			return TYPES[t];
		return "ALN";
	}

	/** Escapes backslash, quotes and line breaks for a script string literal. */
	public static String formatDataString(String s)
	{
		if (s == null)
			return "";
		// Backslashes are escaped first; done later, they would double the backslashes that the
		// quote and line-break steps add, so a"b would end as a\\"b.
		s = Util.replaceString(s, "\\", "\\\\");
		s = Util.replaceString(s, "\"", "\\\"");
		s = Util.replaceString(s, "'", "\\'");
		s = Util.replaceString(s, "\r", "\\r");
		s = Util.replaceString(s, "\n", "\\n");
		return s;
	}
}
