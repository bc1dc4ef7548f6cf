/*
 * Holds invoice match rows; getMboInstance makes every row an InvoiceMatch, so each row carries
 * that class's cached-receipt behavior.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class InvoiceMatchSet extends MboSet implements InvoiceMatchSetRemote
{
	public InvoiceMatchSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new InvoiceMatch(ms);
	}
}
