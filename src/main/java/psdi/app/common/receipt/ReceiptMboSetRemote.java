/*
 * Remote calls on receipt sets, used to count receipts made and to list their invoice numbers.
 */
package psdi.app.common.receipt;

import java.rmi.RemoteException;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of the receipt sets.
 */
public interface ReceiptMboSetRemote extends MboSetRemote
{
    public void incCurrentReceiptCount() throws MXException, RemoteException;

    public String getInvoiceString() throws MXException, RemoteException;
}
