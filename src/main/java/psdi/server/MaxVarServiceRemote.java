/*
 * Remote interface of the system-variable service: callers get a variable as text, boolean or int,
 * resolved for the given user's site and organization, and an unknown name fails with MXException.
 */
package psdi.server;

import java.rmi.RemoteException;

import psdi.security.UserInfo;
import psdi.util.MXException;

/**
 * The MAXVARS service: system variables, resolved for the user's organization and site.
 */
public interface MaxVarServiceRemote extends AppServiceRemote
{
	public String getString(String varName, UserInfo userInfo) throws MXException, RemoteException;

	public boolean getBoolean(String varName, UserInfo userInfo) throws MXException, RemoteException;

	public int getInt(String varName, UserInfo userInfo) throws MXException, RemoteException;
}
