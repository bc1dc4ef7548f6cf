/*
 * Set of RFQs; it only makes each row an RFQ bound to this set and exposes the plain remote set
 * interface.
 */
package psdi.app.rfq;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public class RFQSet extends MboSet implements MboSetRemote
{
	public RFQSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new RFQ(ms);
	}
}
