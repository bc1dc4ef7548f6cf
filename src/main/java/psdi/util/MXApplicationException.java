/*
 * Exception for rule and input errors, such as the number, date and YORN checks in MXFormat; the
 * constructors only pass group, key, parameters and cause on to MXException.
 */
package psdi.util;

/**
 * Business rule violation.
 */
public class MXApplicationException extends MXException
{
	public MXApplicationException(String group, String key)
	{
		super(group, key);
	}

	public MXApplicationException(String group, String key, Object[] params)
	{
		super(group, key, params);
	}

	public MXApplicationException(String group, String key, Throwable detail)
	{
		super(group, key, detail);
	}

	public MXApplicationException(String group, String key, Object[] params, Throwable detail)
	{
		super(group, key, params, detail);
	}
}
