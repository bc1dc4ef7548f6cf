/*
 * Lets remote callers add invoice lines and read tolerances. getTolerance returns Object, which is
 * a Double or null, so callers cast it after a null check.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

/**
 * Remote interface of the INVOICE service.
 */
public interface InvoiceServiceRemote extends AppServiceRemote
{
    public MboRemote createInvoiceLine(InvoiceRemote invoice, String invoiceLineNum) throws MXException, RemoteException;

    public Object getTolerance(UserInfo userInfo, String columnName) throws MXException, RemoteException;
}
