/*
 * Remote interface of one receiving-dialog row, turning the row into a receipt in a given set.
 */
package psdi.app.po.virtual;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMboRemote;
import psdi.util.MXException;

/**
 * Remote interface of ReceiptInput, one row of the receiving dialog.
 */
public interface ReceiptInputRemote extends NonPersistentMboRemote
{
    public MboRemote createReceipt(MboSetRemote receiptSet) throws MXException, RemoteException;
}
