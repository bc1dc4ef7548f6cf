/*
 * Remote contract for the punch-out helper: callers set the work order first, then ask for MR
 * lines to be created on it.
 */
package psdi.app.common.purchasing.ecomm;

import java.rmi.Remote;
import java.rmi.RemoteException;

import psdi.app.workorder.WORemote;
import psdi.util.MXException;

/**
 * Remote interface of ECommHelper, which turns the product descriptions returned by the
 * e-commerce marketplace (punch-out) into MR lines.
 */
public interface ECommHelperRemote extends Remote
{
    public void setWOReference(WORemote wo) throws RemoteException;

    public void createMRLineFromProdDescCollection() throws MXException, RemoteException;
}
