/*
 * Lets MboSetListener objects join and leave a set, and lets callers report an object of the set
 * as modified; every call may fail remotely.
 */
package psdi.mbo;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * A set that reports its changes to MboSetListeners.
 */
public interface MboSetListenable
{
	public void addListener(MboSetListener listener) throws MXException, RemoteException;

	public void removeListener(MboSetListener listener) throws MXException, RemoteException;

	public void reportModifiedMbo(MboRemote mbo) throws MXException, RemoteException;
}
