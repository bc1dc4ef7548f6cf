/*
 * Group/key exception whose constructors pass group, key, optional message parameters and optional
 * cause unchanged to MXException.
 */
package psdi.util;

/**
 * Failure of the server, the database or the network.
 */
public class MXSystemException extends MXException
{
	public MXSystemException(String group, String key)
	{
		super(group, key);
	}

	public MXSystemException(String group, String key, Object[] params)
	{
		super(group, key, params);
	}

	public MXSystemException(String group, String key, Throwable detail)
	{
		super(group, key, detail);
	}

	public MXSystemException(String group, String key, Object[] params, Throwable detail)
	{
		super(group, key, params, detail);
	}
}
