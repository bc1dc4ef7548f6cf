/*
 * Remote contract of the location service. addItemsToStoreroom and warningsFromAddItemsToStore
 * form a pair: the second reports the items the first skipped, so it belongs on the same service
 * object right after it.
 */
package psdi.app.location;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

/**
 * Remote interface of the LocationService objects; every method may cross RMI.
 */
public interface LocationServiceRemote extends AppServiceRemote
{
	public String getPrimarySystem(UserInfo ui)
		throws MXException, RemoteException;

	public String getPrimarySystem(UserInfo ui, String siteid)
		throws MXException, RemoteException;

	public MboRemote getTopLevelinPrimarySystem(UserInfo ui)
		throws MXException, RemoteException;

	public MboRemote getTopLevelInSystem(UserInfo ui, String systemid)
		throws MXException, RemoteException;

	public MboSetRemote addItemsToStoreroom(UserInfo ui, MboSetRemote itemSet, String storeLoc)
		throws MXException, RemoteException;

	public void warningsFromAddItemsToStore()
		throws MXException, RemoteException;
}
