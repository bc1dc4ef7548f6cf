/*
 * Persistent set of PO lines. The framework calls getMboInstance for each row, so every row is a
 * POLine.
 */
package psdi.app.po;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The lines of a purchase order.
 */
public class POLineSet extends MboSet implements POLineSetRemote
{
	public POLineSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	/**
	 * Returns a PO line used in creating this collection.
	 */
	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new POLine(ms);
	}
}
