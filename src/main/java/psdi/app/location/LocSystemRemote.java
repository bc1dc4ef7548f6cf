/*
 * Remote view of LocSystem: the flag queries and the one-way switch to a network that RMI clients
 * can call on a system row.
 */
package psdi.app.location;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of the LocSystem objects; every method may cross RMI.
 */
public interface LocSystemRemote extends MboRemote
{
	public boolean isNetwork()
		throws MXException, RemoteException;

	public boolean isPrimarySystem()
		throws MXException, RemoteException;

	public void makeHierarchyANetwork()
		throws MXException, RemoteException;
}
