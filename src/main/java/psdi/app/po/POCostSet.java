/*
 * Persistent set of PO line cost rows. The framework calls getMboInstance to make a POCost for
 * each row fetched or added.
 */
package psdi.app.po;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * The cost split (distribution) rows of a PO line.
 */
public class POCostSet extends MboSet implements MboSetRemote
{
	public POCostSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new POCost(ms);
	}
}
