/*
 * Remote interface through which a client in another JVM reads the server's clock and name, finds
 * a service by name and opens a record set for a user; every call can fail with RemoteException.
 */
package psdi.server;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.util.MXException;

/**
 * What clients in other JVMs call on the server.
 */
public interface MXServerRemote extends Remote
{
	public Date getDate() throws RemoteException;

	public ServiceRemote lookup(String serviceName) throws MXException, RemoteException;

	public MboSetRemote getMboSet(String objectName, UserInfo userInfo) throws MXException, RemoteException;

	public String getName() throws RemoteException;
}
