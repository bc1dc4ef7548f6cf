/*
 * Remote contract of the saved-query set: adding and saving one query, and loading the queries a
 * user sees for an app.
 */
package psdi.app.signature;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote view of the saved queries of the navigation tree.
 */
public interface QuerySetRemote extends MboSetRemote
{
	public void addAndSaveQuery(String app, String name, String clause,
			boolean ispublic, boolean def, String description)
			throws MXException, RemoteException;

	public void getQueriesForUser(String app) throws MXException, RemoteException;
}
