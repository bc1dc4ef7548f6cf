/*
 * Lets remote callers read or assign the receipt of a match; an assigned receipt is returned by
 * getReceipt without a lookup.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;
import psdi.app.common.receipt.ReceiptMboRemote;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of InvoiceMatch, one match of an invoice cost to a receipt.
 */
public interface InvoiceMatchRemote extends MboRemote
{
    public MboRemote getReceipt() throws MXException, RemoteException;

    public void setReceipt(ReceiptMboRemote receipt) throws MXException, RemoteException;
}
