/*
 * Lists the methods callers outside the server can invoke on an invoice cost record. The two
 * writeToInvoiceMatch overloads differ only in whether the quantity and line cost to match are
 * passed in. Every method may throw MXException or RemoteException, so callers must handle both.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of InvoiceCost.
 */
public interface InvoiceCostRemote extends MboRemote
{
    public void clearInvCostPOLine() throws MXException, RemoteException;

    public MboRemote createReceipt() throws MXException, RemoteException;

    public void createReceiptForProrate() throws MXException, RemoteException;

    public boolean hasReceipt() throws MXException, RemoteException;

    public MboRemote writeToInvoiceMatch(MboRemote receipt, double receiptMatchQuantity, double receiptMatchLineCost) throws MXException, RemoteException;

    public MboRemote writeToInvoiceMatch(MboRemote receipt) throws MXException, RemoteException;

    public void setReadonly() throws MXException, RemoteException;

    public boolean isEditabilitySetByPO() throws MXException, RemoteException;

}
