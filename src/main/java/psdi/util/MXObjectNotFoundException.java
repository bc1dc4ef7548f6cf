/*
 * Exception for a missing object; because it extends MXApplicationException, handlers for that
 * type catch it, and its constructors only pass their arguments on.
 */
package psdi.util;

/**
 * The object asked for does not exist.
 */
public class MXObjectNotFoundException extends MXApplicationException
{
	public MXObjectNotFoundException(String group, String key)
	{
		super(group, key);
	}

	public MXObjectNotFoundException(String group, String key, Object[] params)
	{
		super(group, key, params);
	}

	public MXObjectNotFoundException(String group, String key, Throwable detail)
	{
		super(group, key, detail);
	}

	public MXObjectNotFoundException(String group, String key, Object[] params, Throwable detail)
	{
		super(group, key, params, detail);
	}
}
