/*
 * Remote interface of the PR line. It adds unlinking from a PO line and the vendor-item flag pair
 * to the purchasing line operations.
 */
package psdi.app.pr;

import java.rmi.RemoteException;
import psdi.app.common.purchasing.PurchasingLineMboRemote;
import psdi.util.MXException;

/**
 * Remote interface of PRLine.
 */
public interface PRLineRemote extends PurchasingLineMboRemote
{
    public void setNullValuesToPOVariables() throws MXException, RemoteException;

    public void setVendorItem(boolean flag) throws MXException, RemoteException;

    public boolean getVendorItem() throws MXException, RemoteException;
}
