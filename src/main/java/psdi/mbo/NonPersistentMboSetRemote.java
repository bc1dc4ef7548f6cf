/*
 * Exposes the in-memory set to clients: setup to get the working object, then execute to process
 * every object or a single one.
 */
package psdi.mbo;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * A set with no table: its objects are made and processed in memory.
 */
public interface NonPersistentMboSetRemote extends MboSetRemote
{
	public MboRemote setup() throws MXException, RemoteException;

	public void execute() throws MXException, RemoteException;

	public void execute(MboRemote mbo) throws MXException, RemoteException;
}
