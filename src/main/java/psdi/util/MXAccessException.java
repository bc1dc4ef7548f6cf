/*
 * Exception for denied permission, carrying group, key, parameters and cause like MXException; it
 * extends MXException directly, so handlers for MXApplicationException do not catch it.
 */
package psdi.util;

/**
 * The user or the object may not do this.
 */
public class MXAccessException extends MXException
{
	public MXAccessException(String group, String key)
	{
		super(group, key);
	}

	public MXAccessException(String group, String key, Object[] params)
	{
		super(group, key, params);
	}

	public MXAccessException(String group, String key, Throwable detail)
	{
		super(group, key, detail);
	}

	public MXAccessException(String group, String key, Object[] params, Throwable detail)
	{
		super(group, key, params, detail);
	}
}
