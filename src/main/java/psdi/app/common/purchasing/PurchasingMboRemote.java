/*
 * Remote methods of purchasing headers; recalculateTotalTax hands its result back as a double,
 * while recalculateTotalCost returns nothing.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;
import psdi.mbo.WFMboRemote;
import psdi.util.MXException;

/**
 * Remote interface of PurchasingMbo.
 */
public interface PurchasingMboRemote extends WFMboRemote
{
    public void noLimitWhenApprove() throws MXException, RemoteException;

    public boolean getInvoiceMgtMaxVar() throws MXException, RemoteException;

    public void recalculateTotalCost() throws MXException, RemoteException;

    public double recalculateTotalTax() throws MXException, RemoteException;
}
