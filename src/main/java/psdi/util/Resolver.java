/*
 * Lazily built singleton that resolves message texts for Message; getResolver builds it once from
 * messages.properties on the class path.
 */
package psdi.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Finds message texts by group and key in messages.properties (lines group.key=text; group and
 * key are matched without case when there is no exact line).
 */
public class Resolver
{
	private static Resolver resolver;
	private Properties texts = new Properties();
	/**
	 * The same texts keyed by lower-cased property name, for the case-insensitive fallback.
	 */
	private java.util.Map lowerKeys = new java.util.HashMap();

	private Resolver()
	{
		try
		{
			InputStream in = Resolver.class.getClassLoader().getResourceAsStream("messages.properties");
			// A missing file leaves both maps empty, so every lookup returns null; load errors are
			// printed, not thrown.
			if(in != null)
			{
				texts.load(new InputStreamReader(in, "UTF-8"));
				in.close();
			}
			for(java.util.Iterator it = texts.keySet().iterator(); it.hasNext();)
			{
				String k = (String)it.next();
				lowerKeys.put(k.toLowerCase(), texts.getProperty(k));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static synchronized Resolver getResolver()
	{
		if(resolver == null)
			resolver = new Resolver();
		return resolver;
	}

	/**
	 * The message of group and key; null when it has no text.
	 */
	public Message getMessage(String group, String key)
	{
		String text = texts.getProperty(group + "." + key);
		if(text == null)
			text = (String)lowerKeys.get((group + "." + key).toLowerCase());
		return text == null ? null : new Message(group, key, text);
	}
}
