/*
 * Formats one resolved message text with MessageFormat, or builds a fallback from group and key.
 */
package psdi.util;

import java.text.MessageFormat;

/**
 * One message text; {0}, {1}... are replaced by the parameters.
 */
public class Message
{
	String group;
	String key;
	String text;

	public Message(String group, String key, String text)
	{
		this.group = group;
		this.key = key;
		this.text = text;
	}

	public String getMessage()
	{
		return getMessage((Object[])null);
	}

	public String getMessage(Object[] params)
	{
		if(text == null)
		{
			// Without text the result is group#key and the parameters, e.g. workflow#nonode: 12,
			// MAIN.
			StringBuffer sb = new StringBuffer(group + "#" + key);
			if(params != null)
				for(int i = 0; i < params.length; i++)
					sb.append(i == 0 ? ": " : ", ").append(params[i]);
			return sb.toString();
		}
		if(params == null || params.length == 0)
			return text;
		try
		{
			// Apostrophes are doubled so MessageFormat prints them: Can't find {0} with PO gives
			// Can't find PO; a malformed pattern returns the raw text.
			return new MessageFormat(text.replace("'", "''")).format(params);
		}
		catch(IllegalArgumentException e)
		{
			return text;
		}
	}
}
