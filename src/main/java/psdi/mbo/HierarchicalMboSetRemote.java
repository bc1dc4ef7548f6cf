/*
 * Remote view of a hierarchical set that can be moved to one object by its key.
 */
package psdi.mbo;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * A set of hierarchical objects.
 */
public interface HierarchicalMboSetRemote extends MboSetRemote
{
	public void findKey(Object key) throws MXException, RemoteException;
}
