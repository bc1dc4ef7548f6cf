/*
 * Set of RFQ vendors; its only added behaviour is building each row as an RFQVendor bound to this
 * set.
 */
package psdi.app.rfq;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class RFQVendorSet extends MboSet implements psdi.mbo.MboSetRemote
{
	public RFQVendorSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new RFQVendor(ms);
	}
}
