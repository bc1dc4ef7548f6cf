/*
 * Exposes the set-level cost validation to remote callers; InvoiceCostSet implements it by
 * checking the percentages and the remainder.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of the INVOICECOST set.
 */
public interface InvoiceCostSetRemote extends MboSetRemote
{
    public void validateInvoiceCost() throws MXException, RemoteException;
}
