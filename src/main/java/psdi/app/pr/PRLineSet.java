/*
 * Set of requisition lines: the framework asks it for each row object, and it always builds a
 * PRLine bound to this set.
 */
package psdi.app.pr;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The lines of a purchase requisition.
 */
public class PRLineSet extends MboSet implements PRLineSetRemote
{
	public PRLineSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new PRLine(ms);
	}
}
