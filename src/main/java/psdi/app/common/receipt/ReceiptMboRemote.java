/*
 * Remote calls for receipts: the setters hand in the PO, PO line, line set, MR and work order that
 * the receipt then reuses instead of looking them up, and approve approves the receipt at the
 * given date.
 */
package psdi.app.common.receipt;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.mr.MRRemote;
import psdi.app.po.POLineRemote;
import psdi.app.po.POLineSetRemote;
import psdi.app.po.PORemote;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of the receipt objects (material and service receipts).
 */
public interface ReceiptMboRemote extends MboRemote
{
    public void setPOReference(PORemote po) throws MXException, RemoteException;

    public void setWOReference(MboRemote wo) throws MXException, RemoteException;

    public void setMRMbo(MRRemote mr) throws MXException, RemoteException;

    public void setPOMbo(PORemote po) throws MXException, RemoteException;

    /**
     * A line whose ponum or polinenum differs from the receipt's is ignored by getPOLine.
     */
    public void setPOLineMbo(POLineRemote poLine) throws MXException, RemoteException;

    public void setPOLineSet(POLineSetRemote poLineSet) throws MXException, RemoteException;

    public void approve(Date approveDate) throws MXException, RemoteException;
}
