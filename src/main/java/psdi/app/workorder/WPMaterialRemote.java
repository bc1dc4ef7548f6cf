/*
 * Declares the remote view of a planned material line: cost refresh, the storeroom check and
 * lookup, and the item's hazard.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of the WPMaterial objects; every method may cross RMI.
 */
public interface WPMaterialRemote extends MboRemote
{
	public void refreshRate()
		throws MXException, RemoteException;

	public boolean needsStoreroom()
		throws MXException, RemoteException;

	public String getItemStoreroom()
		throws MXException, RemoteException;

	public String getMaterialsHazardID()
		throws MXException, RemoteException;
}
