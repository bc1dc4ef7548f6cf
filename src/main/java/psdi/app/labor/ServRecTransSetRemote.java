/*
 * Exposes ServRecTransSet's receipt approval and warning collection over RMI: approveReceipts
 * returns the rows it approved, and clearVector empties what addWarnings has gathered.
 */
package psdi.app.labor;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;
import psdi.app.common.receipt.ReceiptMboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of the ServRecTransSet objects; every method may cross RMI.
 */
public interface ServRecTransSetRemote extends ReceiptMboSetRemote
{
	public Vector approveReceipts(Date approveDate)
		throws MXException, RemoteException;

	public void clearVector()
		throws MXException, RemoteException;

	public void addWarnings(MXException e)
		throws MXException, RemoteException;
}
