/*
 * An event whose source is an MXSession; getSession casts the source back to that type.
 */
package psdi.util;

import java.util.EventObject;

/**
 * Connection event of an MXSession.
 */
public class MXEvent extends EventObject
{
	public MXEvent(MXSession source)
	{
		super(source);
	}

	public MXSession getSession()
	{
		return (MXSession)getSource();
	}
}
