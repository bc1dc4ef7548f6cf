/*
 * Callbacks for a watched set: additions and removals carry the object and its index, while a
 * change carries only the object.
 */
package psdi.mbo;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * Told when objects are added to, removed from or changed in a set it listens to.
 */
public interface MboSetListener
{
	public void addedMbo(MboRemote mbo, int index) throws MXException, RemoteException;

	public void removedMbo(MboRemote mbo, int index) throws MXException, RemoteException;

	public void modifiedMbo(MboRemote mbo) throws MXException, RemoteException;
}
