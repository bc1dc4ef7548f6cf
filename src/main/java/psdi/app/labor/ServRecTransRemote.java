/*
 * Exposes over RMI the two-argument approve of ServRecTrans, which takes the approval date and a
 * boolean fromInvoice flag.
 */
package psdi.app.labor;

import java.rmi.RemoteException;
import java.util.Date;
import psdi.app.common.receipt.ReceiptMboRemote;
import psdi.util.MXException;

/**
 * Remote interface of the ServRecTrans objects; every method may cross RMI.
 */
public interface ServRecTransRemote extends ReceiptMboRemote
{
	public void approve(Date approveDate, boolean fromInvoice)
		throws MXException, RemoteException;
}
