/*
 * Remote contract of a purchase requisition, listing the operations a client can call on a PR row
 * through RMI. They cover building PO, RFQ and line records, status changes and checks made before
 * a PO is created. Every method declares MXException and RemoteException, so callers must handle
 * both.
 */
package psdi.app.pr;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;
import psdi.app.common.purchasing.PurchasingMboRemote;
import psdi.app.inventory.ReorderRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of PR.
 */
public interface PRRemote extends PurchasingMboRemote
{

    public PRLineRemote createPRLineFromReorder(String itemnum, String description, String storeloc, ReorderRemote reorder) throws MXException, RemoteException;

    /**
     * There are four createPOsFromPR overloads. This one and the four-argument one hand back a
     * Vector; the other two return nothing.
     */
    public Vector createPOsFromPR(Date exchangedate) throws MXException, RemoteException;

    public void createPOsFromPR(Date exchangedate, String ponum) throws MXException, RemoteException;

    public void createPOsFromPR(String ponum, String poDescription) throws MXException, RemoteException;

    public Vector createPOsFromPR(Date exchangedate, String ponum, boolean autoCapRel, String poDescription) throws MXException, RemoteException;

    public Mbo createPOHeaderFromPR(String ponum, String poDescription, MboRemote mboPO) throws MXException, RemoteException;

    public int countPOsTobeCreated() throws MXException, RemoteException;

    public Vector getPOsCreateByApproval() throws MXException, RemoteException;

    public MboRemote createRFQHeaderFromPR(String rfqNumUpdated) throws MXException, RemoteException;

    public void copySpareParts(MboSetRemote sparepart) throws MXException, RemoteException;

    public void addInvVendorItemsToPRLine(MboSetRemote invvendor) throws MXException, RemoteException;

    public void nullVendor() throws MXException, RemoteException;

    /**
     * Arguments run new status, date, memo, then a long named langcode. RFQRemote.changeStatus
     * uses a different order.
     */
    public void changeStatus(String newPRstatus, Date currentdate, String memo, long langcode) throws MXException, RemoteException;

    public void checkingBeforeCreatePO() throws MXException, RemoteException;

    public boolean allLinesHaveBlankets() throws MXException, RemoteException;

    /**
     * Takes a PR set as its argument instead of acting on this row alone.
     */
    public boolean isLinePONumFilled(MboSetRemote prSetRemote) throws MXException, RemoteException;
}
