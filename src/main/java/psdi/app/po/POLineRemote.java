/*
 * Remote interface through which clients act on a PO line over RMI. Every method can throw
 * MXException for business errors and RemoteException for transport failures.
 */
package psdi.app.po;

import java.rmi.RemoteException;
import psdi.app.common.purchasing.PurchasingLineMboRemote;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of POLine.
 */
public interface POLineRemote extends PurchasingLineMboRemote
{
    public boolean isInspectionRequired() throws MXException, RemoteException;

    /**
     * Takes the received and rejected quantities, the unit cost and the receipt record they belong
     * to.
     */
    public void updatePOPOLine(double receiptqty, double rejectqty, double receivedunitcost, MboRemote receipt) throws MXException, RemoteException;

    public void receiptComplete() throws MXException, RemoteException;

    public void updateWOEqOnReceipt(double unitcost) throws MXException, RemoteException;

    public void checkPOCostValidity() throws MXException, RemoteException;

    public boolean isServicePOLineByCost() throws MXException, RemoteException;

    public boolean doPOLineReceiptsExist() throws MXException, RemoteException;

    public void updateWoEstServCost() throws MXException, RemoteException;

    public void cancelWoEstServCost() throws MXException, RemoteException;

    /**
     * There are two overloads. The second adds the old service setting next to the old work order
     * number.
     */
    public void decreaseWoEstServCost(String oldwonum) throws MXException, RemoteException;

    public void decreaseWoEstServCost(String oldwonum, boolean oldservice) throws MXException, RemoteException;

    public MboRemote updateInvVendor() throws MXException, RemoteException;

    public void generateWO() throws MXException, RemoteException;

    public void afterAdd() throws MXException, RemoteException;

    public void canDistribute() throws MXException, RemoteException;

    /**
     * Returns an array of doubles. The interface fixes neither its length nor the order of its
     * elements.
     */
    public double[] calculateUnInvoicedQtyCost() throws MXException, RemoteException;

    /**
     * setVendorItem and getVendorItem are a flag pair. On PRLineRemote the same pair is backed by
     * a field that PRLine.appValidate reads and then clears.
     */
    public void setVendorItem(boolean flag) throws MXException, RemoteException;

    public boolean getVendorItem() throws MXException, RemoteException;

    public void deleteReservation() throws MXException, RemoteException;
}
