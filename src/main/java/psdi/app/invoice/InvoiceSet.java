/*
 * Holds invoice records; getMboInstance makes each one an Invoice, the class InvoiceStatusHandler
 * casts its parent to. It adds no other behavior.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public class InvoiceSet extends MboSet implements MboSetRemote
{
	public InvoiceSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new Invoice(ms);
	}
}
