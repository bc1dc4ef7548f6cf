/*
 * Remote view of an object that exposes the sets of its parents and of its children in a
 * hierarchy.
 */
package psdi.mbo;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * A business object in a parent/child hierarchy.
 */
public interface HierarchicalMboRemote extends MboRemote
{
	public MboSetRemote getParents() throws MXException, RemoteException;

	public MboSetRemote getChildren() throws MXException, RemoteException;
}
