/*
 * Exception whose text is looked up by group and key only when asked for, with params filled into
 * the message. The cause is kept in detail and is also reported through getCause.
 */
package psdi.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Business exception identified by a message group and key; the text comes from Resolver.
 */
public class MXException extends Exception
{
	protected String group;
	protected String key;
	public Object[] params;
	public Throwable detail;

	public MXException(String group, String key)
	{
		this(group, key, null, null);
	}

	public MXException(String group, String key, Object[] params)
	{
		this(group, key, params, null);
	}

	public MXException(String group, String key, Throwable detail)
	{
		this(group, key, null, detail);
	}

	public MXException(String group, String key, Object[] params, Throwable detail)
	{
		// The key becomes the Throwable message, but getMessage is overridden to resolve the text
		// instead.
		super(key);
		this.group = group;
		this.key = key;
		this.params = params;
		this.detail = detail;
	}

	public String getErrorGroup()
	{
		return group;
	}

	public String getErrorKey()
	{
		return key;
	}

	public Object[] getParameters()
	{
		return params;
	}

	public Throwable getDetail()
	{
		return detail;
	}

	/**
	 * Returning detail here lets standard stack traces show the wrapped cause.
	 */
	public Throwable getCause()
	{
		return detail;
	}

	public String getMessage()
	{
		Message m = Resolver.getResolver().getMessage(group, key);
		// When no message exists for the group and key, a Message built from them alone supplies
		// the text.
		return (m == null ? new Message(group, key, null) : m).getMessage(params);
	}

	public String toString()
	{
		// Example: psdi.util.MXApplicationException: system#nomaxvar: followed by the resolved
		// text.
		return getClass().getName() + ": " + group + "#" + key + ": " + getMessage();
	}

	public void printStackTrace(PrintStream s)
	{
		super.printStackTrace(s);
	}

	public void printStackTrace(PrintWriter s)
	{
		super.printStackTrace(s);
	}
}
