/*
 * Exposes clearing and allocating service charges on invoice line sets to remote callers;
 * InvoiceLineSet implements both.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of the INVOICELINE set.
 */
public interface InvoiceLineSetRemote extends MboSetRemote
{
    public void clearAllocatedLines() throws MXException, RemoteException;

    public void allocateServices(InvoiceLineSetRemote allServicesSet) throws MXException, RemoteException;
}
