/*
 * Models one row of a drill-down tree and renders it, through toString, as a JavaScript call for
 * the tree page's script; key and html are escaped before they are placed in single-quoted
 * literals.
 */
package psdi.jsp.common.drilldown;

/**
 * One line of a drill-down tree. "_ENDLEVEL_" lines close a level and "OVERFLOW" lines say the
 * list was cut short. toString gives the script call that draws the line: writeTop / writeParent /
 * writeItem (key, html, level, opened, filled) or endLevel().
 */
public class DrillDownLine
{
	public String key;
	public boolean hasChildren;
	public String html;
	public int level;
	public int filled;
	public boolean top;
	public boolean opened = false;
	public String parent = "";

	public DrillDownLine(String key, boolean hasChildren, String html, int level, int filled, boolean top)
	{
		this(key, hasChildren, html, level, filled, top, "");
	}

	public DrillDownLine(String key, boolean hasChildren, String html, int level, int filled, boolean top, String parent)
	{
		this.key = key;
		this.hasChildren = hasChildren;
		this.html = html;
		this.level = level;
		this.filled = filled;
		this.top = top;
		this.parent = parent;
	}

	/**
	 * Escapes backslash and both quote marks with a backslash, turns line breaks into \n and \r,
	 * and writes '<' as \x3C so that html containing "</script>" cannot end the script block; null
	 * gives an empty string.
	 */
	private static String js(String s)
	{
		if (s == null)
			return "";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"')
				sb.append('\\').append(c);
			else if (c == '\n')
				sb.append("\\n");
			else if (c == '\r')
				sb.append("\\r");
			else if (c == '<')
				sb.append("\\x3C");
			else
				sb.append(c);
		}
		return sb.toString();
	}

	public String toString()
	{
		// Checked first, so an end-level line ignores every other field.
		if (key.equalsIgnoreCase("_ENDLEVEL_"))
			return "endLevel();";
		// top wins over hasChildren: a top line with children still draws through writeTop.
		String fn = top ? "writeTop" : (hasChildren ? "writeParent" : "writeItem");
		// For example key "A1", html "Pump", level 2, not opened, filled 0 and no children give
		// writeItem('A1','Pump',2,false,0);.
		return fn + "('" + js(key) + "','" + js(html) + "'," + level + "," + opened + "," + filled + ");";
	}
}
