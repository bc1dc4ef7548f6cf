/*
 * Lists the calls a planned material set offers remotely: storeroom filling, inventory
 * reservations, listener registration and change reports, the data dictionary and its price
 * object.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import java.util.Date;
import psdi.app.common.DefaultOrderPrice;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetListener;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of WPMaterialSet: the public methods that clients call, each of which may cross RMI.
 */
public interface WPMaterialSetRemote extends MboSetRemote
{
	public void supplyStoreroom(String fromStore)
		throws MXException, RemoteException;

	public void fillInMissingStoreroom()
		throws MXException, RemoteException;

	public void initDataDictionary()
		throws MXException, RemoteException;

	public void createInvReserves(Date today, boolean automaticReservation)
		throws MXException, RemoteException;

	public void deleteInvReserves()
		throws MXException, RemoteException;

	public MboRemote findReservation(WPMaterial wpByProxy)
		throws MXException, RemoteException;

	/**
	 * WPMaterial.save calls this after it saves each line that names an item.
	 */
	public void updateInvReserve(WPMaterial wpByProxy)
		throws MXException, RemoteException;

	public void remove(MboRemote mr)
		throws MXException, RemoteException;

	/**
	 * These are the same listener calls the labor and tool sets make, through which other sets
	 * learn of added, removed and changed lines.
	 */
	public void addListener(MboSetListener msl)
		throws MXException, RemoteException;

	public void removeListener(MboSetListener msl)
		throws MXException, RemoteException;

	public void reportModifiedMbo(MboRemote mb)
		throws MXException, RemoteException;

	public DefaultOrderPrice getPriceObject()
		throws MXException, RemoteException;
}
