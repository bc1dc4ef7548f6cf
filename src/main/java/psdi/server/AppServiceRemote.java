/*
 * Declares what clients, possibly in other JVMs, may call on an application service through RMI:
 * its state and counters, named criteria, building object and relationship sets, and checking a
 * user's password again. AppService implements every method, and each declares RemoteException
 * because a call may cross the network.
 */
package psdi.server;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.util.MXException;

/**
 * The remote operations every application service has.
 */
public interface AppServiceRemote extends ServiceRemote
{
	public String getCriteria(String name) throws MXException, RemoteException;

	public String getCurrentState() throws RemoteException;

	public int getLiveObjCount() throws RemoteException;

	public long getMboCount() throws RemoteException;

	public MboSetRemote getMboSet(String name, UserInfo userInfo) throws MXException, RemoteException;

	public String getName() throws RemoteException;

	public MboSetRemote getSetForRelationship(String parentObject, String relationName, String[] attributes, String[] values, UserInfo userInfo) throws MXException, RemoteException;

	public String[] getStateCmdList() throws RemoteException;

	public String[] getStateList() throws RemoteException;

	public String getURL() throws RemoteException;

	public boolean isAppService() throws RemoteException;

	public boolean isSingletonService() throws RemoteException;

	public void restart() throws MXException, RemoteException;

	public void verifyUser(String user, String password, UserInfo userInfo) throws MXException, RemoteException;

	/**
	 * Returns true when app or option is null, otherwise whether the user holds that option's
	 * privilege in the application; a failed password check throws before either.
	 */
	public boolean verifyUser(String user, String password, UserInfo userInfo, String app, String option, String object, String[] values) throws MXException, RemoteException;
}
