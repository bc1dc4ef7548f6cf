package psdi.util;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import psdi.mbo.MboSetRemote;
import psdi.security.Privilege;
import psdi.security.SecurityServiceRemote;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.server.MXServerRemote;
import psdi.server.ServiceRemote;

/**
 * The client session: finds the server (the one running in this JVM when its name matches,
 * else through the RMI registry at host[:port], default port 1099), logs the user in through
 * the SECURITY service and hands out sets and services for that user.
 */
public class MXSessionImpl extends MXSession
{
	Object id;

	public MXSessionImpl()
	{
	}

	public MXSessionImpl(Object id)
	{
		this.id = id;
	}

	public MXSessionImpl(Authenticator authenticator)
	{
		if(authenticator != null)
		{
			setUserName(authenticator.getUserName());
			setPassword(authenticator.getPassword());
		}
	}

	public void connect() throws MXException, RemoteException
	{
		connect(false);
	}

	/**
	 * With disableSecurity the password is not checked (the user must still exist) when the
	 * server runs in this JVM; a server reached over RMI always checks it.
	 */
	public synchronized void connect(boolean disableSecurity) throws MXException, RemoteException
	{
		try
		{
			remoteServer = findServer();
			SecurityServiceRemote security = (SecurityServiceRemote)remoteServer.lookup("SECURITY");
			UserInfo ui = security.authenticateUser(getUserName(), getPassword(), !disableSecurity, getSite());
			ui.setLocale(getLocale());
			ui.setTimeZone(getTimeZone());
			userInfo = ui;
			siteId = ui.getSite();
			userID = ui.getUserName();
			if(ui.getUserGroup() != null)
				setUserGroup(ui.getUserGroup());
			connected = true;
			processServerConnected();
		}
		catch(MXException e)
		{
			connected = false;
			processServerConnectionError();
			throw e;
		}
		catch(RemoteException e)
		{
			connected = false;
			processServerConnectionError();
			throw e;
		}
	}

	MXServerRemote findServer() throws MXException, RemoteException
	{
		MXServer local = MXServer.getMXServer();
		if(local != null && (getServer() == null || getServer().equalsIgnoreCase(local.getName())))
			return local;
		String host = getHost() == null || getHost().length() == 0 ? "localhost" : getHost();
		int port = 1099;
		int colon = host.indexOf(':');
		if(colon >= 0)
		{
			port = Integer.parseInt(host.substring(colon + 1));
			host = host.substring(0, colon);
		}
		try
		{
			Registry registry = LocateRegistry.getRegistry(host, port);
			return (MXServerRemote)registry.lookup(getServer());
		}
		catch(NotBoundException e)
		{
			throw new MXSystemException("system", "noserver", new Object[] {getURLAsString()}, e);
		}
	}

	public void disconnect()
	{
		boolean was = connected;
		super.disconnect();
		userInfo = null;
		if(was)
			processServerDisconnected();
	}

	void checkConnected() throws MXException
	{
		if(!connected || remoteServer == null)
			throw new MXApplicationException("system", "notconnected");
	}

	public MboSetRemote getMboSet(String setName) throws MXException
	{
		checkConnected();
		try
		{
			return remoteServer.getMboSet(setName, userInfo);
		}
		catch(RemoteException e)
		{
			throw new MXSystemException("system", "remoteexception", e);
		}
	}

	public MXServerRemote getMXServerRemote() throws MXException
	{
		checkConnected();
		return remoteServer;
	}

	public Privilege getPrivilege(String app) throws MXException, RemoteException
	{
		checkConnected();
		return ((SecurityServiceRemote)remoteServer.lookup("SECURITY")).getPrivilege(userInfo, app);
	}

	public ServiceRemote lookup(String service) throws RemoteException, MXException
	{
		checkConnected();
		return remoteServer.lookup(service);
	}
}
