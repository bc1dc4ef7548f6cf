/*
 * Exposes LaborService's two client calls over RMI: updateHours adds regular and overtime hours to
 * a labor record, and getServReceiptSet returns a PO's unapproved service receipts.
 */
package psdi.app.labor;

import java.rmi.RemoteException;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

/**
 * Remote interface of the LaborService objects; every method may cross RMI.
 */
public interface LaborServiceRemote extends AppServiceRemote
{
	public void updateHours(UserInfo ui, String laborCode, double regularHrs, double otHrs)
		throws MXException, RemoteException;

	public MboSetRemote getServReceiptSet(UserInfo ui, String ponum)
		throws MXException, RemoteException;
}
