/*
 * The remote methods of the SECURITY service: login with an optional password check and site, the
 * user id of a UserInfo, site and group restriction text for where clauses, and a user's
 * privileges in one application.
 */
package psdi.security;

import java.rmi.RemoteException;

import psdi.server.AppServiceRemote;
import psdi.util.MXException;

/**
 * The SECURITY service: logs users in and gives their restrictions.
 */
public interface SecurityServiceRemote extends AppServiceRemote
{
	/**
	 * Checks the password and uses the user's default site.
	 */
	public UserInfo authenticateUser(String user, String password) throws MXException, RemoteException;

	/**
	 * With checkPassword false a user is logged in by name alone, still at the default site.
	 */
	public UserInfo authenticateUser(String user, String password, boolean checkPassword) throws MXException, RemoteException;

	public UserInfo authenticateUser(String user, String password, boolean checkPassword, String site) throws MXException, RemoteException;

	/**
	 * Returns the user name held by the given UserInfo.
	 */
	public String getUserID(UserInfo userInfo) throws MXException, RemoteException;

	public String getSiteRestriction(UserInfo userInfo, String objectName) throws MXException, RemoteException;

	public String getGroupRestriction(UserInfo userInfo, String objectName) throws MXException, RemoteException;

	/**
	 * A null or empty app yields a privilege that allows every option.
	 */
	public Privilege getPrivilege(UserInfo userInfo, String app) throws MXException, RemoteException;
}
