/*
 * Remote view of LocationSet: its storeroom test, owner system id, drill-down flag and
 * non-storeroom filter.
 */
package psdi.app.location;

import java.rmi.RemoteException;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of the LocationSet objects; every method may cross RMI.
 */
public interface LocationSetRemote extends MboSetRemote
{
	public boolean isStoreroom()
		throws MXException, RemoteException;

	public String getSystemId()
		throws MXException, RemoteException;

	public void setDrilldownFlag()
		throws MXException, RemoteException;

	public void setNonStoreroom()
		throws MXException, RemoteException;
}
