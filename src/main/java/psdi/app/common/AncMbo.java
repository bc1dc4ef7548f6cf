/*
 * Contract for records kept in ancestor tables. It gives two ways to obtain related sets: by
 * relation name, or as a named set of an object under a where clause.
 */
package psdi.app.common;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Marks an object kept in an ancestor table (work orders and PMs) for AncestorManager, which
 * walks its CHILDREN and PARENT relations and fetches ancestor rows through it.
 */
public interface AncMbo extends MboRemote
{
	public MboSetRemote getInstanciatedMboSet(String relationName) throws RemoteException;

	public MboSetRemote getMboSet(String name, String objectName, String relationship) throws MXException, RemoteException;
}
