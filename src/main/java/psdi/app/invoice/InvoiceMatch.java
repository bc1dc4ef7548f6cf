/*
 * Represents one match row and caches the receipt it points to. getReceipt returns a receipt given
 * through setReceipt; otherwise it loads the receipt once through the SERVRECTRANS or MATRECTRANS
 * relation and keeps it.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.app.common.receipt.ReceiptMboRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * One match of an invoice cost line to a material or service receipt (three-way match).
 */
public class InvoiceMatch extends Mbo implements InvoiceMatchRemote
{
	/**
	 * The receipt given by setReceipt; a fetched match finds it through its receipt id.
	 */
	private MboRemote receipt = null;

	public InvoiceMatch(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public MboRemote getReceipt() throws MXException, RemoteException
	{
		if (receipt == null)
		{
			// A service receipt id wins when both ids are set. With neither id set, null is
			// returned and nothing is cached, so the next call tries again.
			if (!isNull("servrectransid"))
				receipt = getMboSet("SERVRECTRANS").getMbo(0);
			else if (!isNull("matrectransid"))
				receipt = getMboSet("MATRECTRANS").getMbo(0);
		}
		return receipt;
	}

	public void setReceipt(ReceiptMboRemote receipt) throws MXException, RemoteException
	{
		this.receipt = receipt;
	}
}
