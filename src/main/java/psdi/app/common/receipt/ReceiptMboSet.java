/*
 * Base set for receipts: currentReceiptCount is an in-memory counter raised by
 * incCurrentReceiptCount and read by getCurrentReceiptCount, and getInvoiceString builds a comma
 * list from the records already in the set.
 */
package psdi.app.common.receipt;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * Common base of the receipt sets. It counts the receipts made in this set and lists the
 * invoices that the receipts of the set are waiting for.
 */
public abstract class ReceiptMboSet extends MboSet implements ReceiptMboSetRemote
{
	/**
	 * Starts at 0 for each new set.
	 */
	protected int currentReceiptCount = 0;

	public ReceiptMboSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public void incCurrentReceiptCount() throws MXException, RemoteException
	{
		currentReceiptCount++;
	}

	public int getCurrentReceiptCount()
	{
		return currentReceiptCount;
	}

	public void addWarnings(MXException e) throws MXException, RemoteException
	{
		// Public wrapper so callers outside the set can add a warning to it.
		addWarning(e);
	}

	/**
	 * The distinct invoice numbers of the receipts of this set, comma separated (empty when
	 * none has one).
	 */
	public String getInvoiceString() throws MXException, RemoteException
	{
		StringBuffer sb = new StringBuffer();
		MboRemote r;
		for (int i = 0; (r = getMbo(i)) != null; i++)
		{
			// Sets whose records have no INVOICENUM attribute give an empty string.
			if (getMboSetInfo().getMboValueInfo("INVOICENUM") == null || r.isNull("invoicenum"))
				continue;
			String inv = r.getString("invoicenum");
			// Wrapping both sides in commas matches whole numbers only: with 12,34 built, 3 is not
			// found in ,12,34, and is appended, while 34 is found and skipped.
			if (("," + sb + ",").indexOf("," + inv + ",") >= 0)
				continue;
			if (sb.length() > 0)
				sb.append(",");
			sb.append(inv);
		}
		return sb.toString();
	}
}
