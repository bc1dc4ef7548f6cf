/*
 * Declares the client-callable SIGNATURE service calls: a user's group name, the queries saved for
 * an application, and the current user's labor record, each taking the caller's UserInfo and able
 * to fail remotely.
 */
package psdi.app.signature;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

/**
 * Remote view of the SIGNATURE service: a user's security group, saved queries and labor record.
 */
public interface SignatureServiceRemote extends AppServiceRemote
{
	public String getGroupNameOfUser(String userName, UserInfo userInfo) throws MXException, RemoteException;

	public MboSetRemote getQueriesForUser(String app, UserInfo userInfo) throws MXException, RemoteException;

	public MboRemote getLaborForCurrentUser(UserInfo userInfo) throws MXException, RemoteException;
}
