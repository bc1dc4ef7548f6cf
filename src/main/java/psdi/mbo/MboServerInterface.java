/*
 * Lists what a set of business objects needs from the service that made it: other sets for a user,
 * pooled database connections, the data dictionary, privileges and variables. MboSet frees each
 * connection it gets under the same key, in a finally block or once per get for its transaction.
 */
package psdi.mbo;

import java.rmi.RemoteException;
import java.sql.Connection;

import psdi.security.ConnectionKey;
import psdi.security.Privilege;
import psdi.security.UserInfo;
import psdi.server.MaxVarServiceRemote;
import psdi.util.MXException;

/**
 * What a business object asks of the service that made it.
 */
public interface MboServerInterface
{
	public MaxVarServiceRemote getMaxVar() throws RemoteException;

	public MboSetRemote getMboSet(String name, UserInfo userInfo) throws MXException, RemoteException;

	public Connection getDBConnection(ConnectionKey key) throws RemoteException;

	public void freeDBConnection(ConnectionKey key);

	public DataDictionary getMaximoDD();

	public Privilege getPrivilege(UserInfo userInfo, String app) throws MXException, RemoteException;

	public void incrementMboCount(String name);

	public void decrementMboCount(String name);
}
