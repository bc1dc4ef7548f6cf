package psdi.util;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import psdi.mbo.MboSetRemote;
import psdi.security.Privilege;
import psdi.security.UserInfo;
import psdi.server.MXServerRemote;
import psdi.server.ServiceRemote;

/**
 * The MXSession class maintains information for a user.
 */
public abstract class MXSession {

	private static MXSession session = null;

	protected Locale locale = Locale.getDefault();
	/**
	 * These defaults come from the JVM and are sent to the server at login. Later changes have no
	 * effect there.
	 */
	protected TimeZone timeZone = TimeZone.getDefault();
	protected String baseCurrency = null;
	protected String siteId = null;
	protected String userID = null;
	protected String username = "";
	protected String password = "";
	protected String userGroup = "";
	protected String hostname = "";
	protected String servername = "MXServer";
	protected boolean connected = false;
	protected MXServerRemote remoteServer = null;

	/**
	 * This factory is static, so replacing it changes what every later getSession call returns.
	 */
	static MXSessionImplFactory implFactory = new DefaultMXSessionFactory();
	UserInfo userInfo = null;

	/**
	 * Constructor for a MXSession. This constructor can not be called directly.
	 * Use the <code>getSession() </code> to create an MXSession.
	 * 
	 * @see psdi.util.MXSession#getSession
	 */
	protected MXSession() {
	}

	/**
	 * Gets a session from the session factory.
	 * 
	 * e.g., MXSession session = MXSession.getSession();
	 */
	public static synchronized MXSession getSession() {
		return implFactory.getSession();
	}

	public static synchronized MXSession getSession(Authenticator authenticator) {
		return implFactory.getSession(authenticator);
	}

	public static synchronized MXSession getSession(Object id) {
		return implFactory.getSession(id);
	}

	public static synchronized void setMXSessionImplFactory(MXSessionImplFactory mxSessionFactory) {
		implFactory = mxSessionFactory;
	}

	/**
	 * Gets the User ID.
	 */
	public synchronized String getUserID() {
		return userID;
	}

	/**
	 * Gets the User Name.
	 */
	public synchronized String getUserName() {
		return username;
	}

	/**
	 * Gets the Password.
	 */
	public synchronized String getPassword() {
		return password;
	}

	/**
	 * Gets the User Group.
	 */
	public synchronized String getUserGroup() {
		return userGroup;
	}

	/**
	 * Gets the Base Currency.
	 */
	public synchronized String getBaseCurrency() {
		return baseCurrency;
	}

	/**
	 * Sets the Site.
	 * 
	 * e.g., setSite("MODESTO");
	 */
	public synchronized void setSite(String value) {
		siteId = value;
	}

	/**
	 * Gets the Site.
	 */
	public synchronized String getSite() {
		return siteId;
	}

	/**
	 * Requires Login? ie., not the verification of username/password
	 */
	public synchronized boolean requiresLogin() {
		// && binds tighter than ||. Login is required with no host, or when username or password
		// is empty and no user ID is set. For example, host "h", empty username and user ID "u"
		// gives false.
		return hostname.length() == 0 || (getUserName().length() == 0 || password.length() == 0)
				&& (getUserID() == null || getUserID().length() == 0);
	}

	/**
	 * Sets the User ID.
	 * 
	 * e.g., myuserid
	 */
	public synchronized void setUserID(String newUserID) {
		userID = newUserID;
	}

	/**
	 * Sets the User Name.
	 * 
	 * e.g., power
	 */
	public synchronized void setUserName(String newUserName) {
		username = newUserName;
	}

	/**
	 * Sets the Password.
	 * 
	 * e.g., pass
	 */
	public synchronized void setPassword(String newPassword) {
		password = newPassword;
	}

	/**
	 * Sets the User Group
	 * 
	 * e.g., supervisor
	 */
	protected synchronized void setUserGroup(String value) {
		userGroup = value;
	}

	/**
	 * Gets the user info.
	 */
	public UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * Sets the Host name.
	 * 
	 * e.g., hostname
	 */
	public synchronized void setHost(String value) {
		// A null value throws here. A blank value yields no tokens, so hostname is kept and
		// servername becomes "MXServer".
		value = value.trim();
		// "h/s" gives host "h" and server "s". "h" gives server "MXServer". Tokens after the
		// second are ignored.
		StringTokenizer st = new StringTokenizer(value, "/");
		if (st.hasMoreTokens())
			hostname = st.nextToken();
		if (st.hasMoreTokens())
			servername = st.nextToken();
		else
			servername = "MXServer";
		// a leading slash means only a server name was given
		if (value.startsWith("/")) {
			// StringTokenizer skips the leading slash, so for "/s" the token "s" first lands in
			// hostname and is moved here. The result is server "s" and an empty host.
			servername = hostname;
			hostname = "";
		}
	}

	/**
	 * Gets the Host name
	 */
	public String getHost() {
		return hostname;
	}

	public String getServer() {
		return servername;
	}

	/**
	 * Gets set Locale.
	 * 
	 */
	public synchronized Locale getLocale() {
		return locale;
	}

	/**
	 * Sets the Locale. Note this will have no effect after the locale has been
	 * sent to the server (ie. any time after login).
	 */
	public synchronized void setLocale(Locale l) {
		locale = l;
	}

	/**
	 * Sets the TimeZone.
	 */
	public synchronized void setTimeZone(TimeZone tz) {
		timeZone = tz;
	}

	/**
	 * Gets set TimeZone.
	 */
	public synchronized TimeZone getTimeZone() {
		return timeZone;
	}

	/**
	 * Gets the URL as a String in the form <hostname>/<servername>
	 */
	public synchronized String getURLAsString() {
		// With hostname "h" and the default server, this gives "h/MXServer".
		return hostname + "/" + servername;
	}

	// listeners for SessionEvents
	private Vector listeners = new java.util.Vector();

	/**
	 * Add a Session Listener.
	 */
	public synchronized void addMXSessionListener(MXSessionListener l) {
		listeners.addElement(l);
	}

	/**
	 * Remove a Session Listener.
	 */
	public synchronized void removeMXSessionListener(MXSessionListener l) {
		listeners.removeElement(l);
	}

	/**
	 * Server Connected.
	 */
	synchronized void processServerConnected() {
		// Listeners are notified in registration order while the session lock is held, each with
		// its own new MXEvent.
		Enumeration e = listeners.elements();
		while (e.hasMoreElements())
			((MXSessionListener) e.nextElement()).serverConnected(new MXEvent(this));
	}

	/**
	 * Server Disconnected.
	 */
	synchronized void processServerDisconnected() {
		Enumeration e = listeners.elements();
		while (e.hasMoreElements())
			((MXSessionListener) e.nextElement()).serverDisconnected(new MXEvent(this));
	}

	/**
	 * Connection Error.
	 */
	synchronized void processServerConnectionError() {
		Enumeration e = listeners.elements();
		while (e.hasMoreElements())
			((MXSessionListener) e.nextElement()).serverConnectionError(new MXEvent(this));
	}

	/**
	 * Gets the Date, at the remote server.
	 * 
	 * @return the current date of the remote server, or the local date if it
	 *         cannot be reached
	 */
	public java.util.Date getDate() {
		Date dateNow = null;
		try {
			dateNow = remoteServer.getDate();
		} catch (Throwable t) {
			// Any failure, including a null remoteServer before connect, falls back to the local
			// clock.
			dateNow = new Date();
		}
		return dateNow;
	}

	/**
	 * Is Connected.
	 * 
	 * @return boolean a boolean indicating whether or not we are actually
	 *         connected to a server
	 */
	public synchronized boolean isConnected() {
		return connected;
	}

	/**
	 * Connect.
	 * 
	 * @exception RemoteException
	 * @exception MXException
	 */
	public abstract void connect() throws MXException, RemoteException;

	public abstract void connect(boolean disableSecurity) throws MXException, RemoteException;

	/**
	 * Disconnect
	 */
	public void disconnect() {
		// host, server and user settings are kept
		remoteServer = null;
		// Host, server and user settings are kept, so connect can be called again with them.
		connected = false;
	}

	/**
	 * Gets a MboSet for a MboSet. The MboSet is created on the server.
	 * 
	 * @param setName
	 *            the Mbo name
	 * @exception MXException
	 */
	public abstract MboSetRemote getMboSet(String setName) throws MXException;

	/**
	 * Gets MXServer object
	 */
	public abstract MXServerRemote getMXServerRemote() throws MXException;

	/**
	 * Gets a instance of a privilege mbo.
	 * 
	 * @param privilege
	 *            the privilege
	 */
	public abstract Privilege getPrivilege(String privilege) throws MXException, RemoteException;

	/**
	 * Lookup an MXServerRemote (RMI) object.
	 * 
	 * @param service
	 *            the service to lookup
	 */
	public abstract ServiceRemote lookup(String service) throws RemoteException, MXException;

}
