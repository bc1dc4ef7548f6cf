/*
 * Base class for the RMI-exported application services that build business-object sets for their
 * callers. getMboSet hands the request to the service the data dictionary names for the object, or
 * builds the set itself by reflection in makeMboSet and initializes it with the user;
 * getSetForRelationship turns a dictionary relationship into a bound where clause on the child
 * object's set. Database connections, privileges and the MAXVARS and SECURITY services are all
 * reached through the MXServer in mxServer. The state field moves between RUNNING and STOPPED
 * through init, restart and destroy, and the two counters record the sets made.
 */
package psdi.server;

import java.lang.reflect.Constructor;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.util.Hashtable;

import psdi.mbo.DataDictionary;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetRemote;
import psdi.mbo.RelationInfo;
import psdi.mbo.RelationList;
import psdi.mbo.SqlFormat;
import psdi.security.ConnectionKey;
import psdi.security.Privilege;
import psdi.security.SecurityServiceRemote;
import psdi.security.UserInfo;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * Base of the application services. A service makes the MboSets of the objects that name it in
 * maxtables2, adds its relationships in createRelationList and its named where clauses in
 * initCriteriaList, and hands out database connections to its objects.
 */
public class AppService extends UnicastRemoteObject implements AppServiceRemote, MboServerInterface
{
	protected MXServer mxServer;
	private String serviceName;
	private Hashtable criteria = new Hashtable();
	private long mboCount = 0;
	private int liveObjCount = 0;
	private String state = "RUNNING";

	public AppService() throws RemoteException
	{
		// Needs MXServer.start to have set the static server first; MXServer.start sets it before
		// any service is made, so constructing from inside startServer works.
		this(MXServer.getMXServer());
	}

	public AppService(MXServer mxServer) throws RemoteException
	{
		// The UnicastRemoteObject constructor exports this object for RMI, which is why every
		// constructor here declares RemoteException.
		super();
		this.mxServer = mxServer;
	}

	/**
	 * A service of maxservice with no class of its own.
	 */
	public AppService(MXServer mxServer, String serviceName) throws RemoteException
	{
		this(mxServer);
		this.serviceName = serviceName;
	}

	public String getName() throws RemoteException
	{
		return serviceName;
	}

	public MXServer getMXServer()
	{
		return mxServer;
	}

	// ---- lifecycle

	public void init()
	{
		state = "RUNNING";
	}

	public void restart() throws RemoteException
	{
		state = "RUNNING";
	}

	public void destroy()
	{
		state = "STOPPED";
	}

	/**
	 * Adds the service's relationships; the dictionary's are added by the server.
	 */
	public void createRelationList(RelationList relationList)
	{
	}

	public void initCriteriaList(Hashtable criteriaList) throws MXException, RemoteException
	{
	}

	/**
	 * Called once by the server after the service is made.
	 */
	public void setupCriteria() throws MXException, RemoteException
	{
		// Fills the private criteria table through the subclass hook; until this runs getCriteria
		// returns null for every name.
		initCriteriaList(criteria);
	}

	/**
	 * Tries the name as given, then upper-cased: with a stored key "OPENWO", both "OPENWO" and
	 * "openwo" find it, but a key stored in lower case is found only by its exact spelling.
	 */
	public String getCriteria(String name) throws MXException, RemoteException
	{
		if(name == null)
			return null;
		String c = (String)criteria.get(name);
		if(c == null)
			c = (String)criteria.get(name.toUpperCase());
		return c;
	}

	// ---- objects

	/**
	 * A set of the object, made by the object's own service (maxtables2.servicename).
	 */
	public MboSetRemote getMboSet(String name, UserInfo userInfo) throws MXException, RemoteException
	{
		MboSetInfo msi = getMaximoDD().getMboSetInfo(name);
		// Forwards only when a different service owns the object; the own != this test stops a
		// service from calling itself without end, and an unknown service name falls through to
		// building the set here.
		if(msi != null && msi.getServiceName() != null)
		{
			AppService own = mxServer.getService(msi.getServiceName());
			if(own != null && own != this)
				return own.getMboSet(name, userInfo);
		}
		MboSet set = makeMboSet(name, userInfo);
		// The set is initialized with the user before it is handed out; makeMboSet alone returns
		// it uninitialized.
		set.initSet(userInfo);
		return set;
	}

	/**
	 * A new, not yet initialized set of the object (its class from maxtables2).
	 */
	public MboSet makeMboSet(String name, UserInfo userInfo) throws MXException, RemoteException
	{
		// No set is made without a user, and this check comes before the dictionary lookup.
		if(userInfo == null)
			throw new psdi.util.MXAccessException("access", "nouserinfo");
		MboSetInfo msi = getMaximoDD().getMboSetInfo(name);
		if(msi == null)
			throw new MXApplicationException("system", "noobject", new Object[] {name});
		String className = msi.getClassName();
		MboSet set;
		try
		{
			// The dictionary's class must be an MboSet with a public constructor taking
			// MboServerInterface; this service is passed in, so the new set reaches connections
			// and other sets through it.
			Class c = Class.forName(className);
			Constructor ctor = c.getConstructor(new Class[] {MboServerInterface.class});
			set = (MboSet)ctor.newInstance(new Object[] {this});
		}
		catch(java.lang.reflect.InvocationTargetException e)
		{
			// An MXException thrown by the set's constructor is passed on unchanged; any other
			// failure, including a missing class or constructor, becomes noclass with the class
			// name.
			Throwable t = e.getTargetException();
			if(t instanceof MXException)
				throw (MXException)t;
			throw new MXSystemException("system", "noclass", new Object[] {className}, t);
		}
		catch(Exception e)
		{
			throw new MXSystemException("system", "noclass", new Object[] {className}, e);
		}
		// The set info is attached after construction because getSetInfoFor takes the finished set
		// as an argument.
		set.setMboSetInfo(getMaximoDD().getSetInfoFor(msi, set));
		// Both counters rise only after the set was built and its info attached, so a failed build
		// is never counted.
		incrementMboCount(name);
		return set;
	}

	/**
	 * The set of relationship relationName of parentObject, bound to the given attribute values
	 * (by name, or by position :1, :2, ...).
	 */
	public MboSetRemote getSetForRelationship(String parentObject, String relationName, String[] attributes, String[] values, UserInfo userInfo) throws MXException, RemoteException
	{
		RelationInfo ri = getMaximoDD().getRelationInfo(parentObject, relationName);
		if(ri == null)
			throw new MXApplicationException("system", "norelationship", new Object[] {relationName, parentObject});
		String where = ri.getWhereClause();
		// Example: attributes {"SITEID"} and values {"O'B"} give the literal 'O''B', which
		// replaces both :SITEID and :1 in the relationship's where clause. Doubling quotes keeps a
		// quote inside a value from ending the literal, and a null value binds the empty literal
		// ''.
		for(int i = 0; attributes != null && i < attributes.length; i++)
		{
			// the i-th attribute binds :name and :i+1
			String value = "'" + (values[i] == null ? "" : values[i].replace("'", "''")) + "'";
			where = SqlFormat.replaceBind(SqlFormat.replaceBind(where, attributes[i], value), String.valueOf(i + 1), value);
		}
		// getMboSet may hand the child object to its own service; the bound where clause is set on
		// that set and then reset is called, in that order.
		MboSetRemote set = getMboSet(ri.getChild(), userInfo);
		set.setWhere(where);
		set.reset();
		return set;
	}

	/**
	 * A new UserInfo of the system user, for work the service does on its own.
	 */
	public UserInfo getNewUserInfo() throws RemoteException
	{
		return mxServer.getNewSystemUserInfo();
	}

	public DataDictionary getMaximoDD()
	{
		return mxServer.getMaximoDD();
	}

	public MaxVarServiceRemote getMaxVar() throws RemoteException
	{
		try
		{
			return (MaxVarServiceRemote)mxServer.lookup("MAXVARS");
		}
		catch(MXException e)
		{
			throw new RemoteException("MAXVARS", e);
		}
	}

	public Privilege getPrivilege(UserInfo userInfo, String app) throws MXException, RemoteException
	{
		return ((SecurityServiceRemote)mxServer.lookup("SECURITY")).getPrivilege(userInfo, app);
	}

	public Connection getDBConnection(ConnectionKey key) throws RemoteException
	{
		return mxServer.dbManager().getConnection(key);
	}

	public void freeDBConnection(ConnectionKey key)
	{
		mxServer.dbManager().freeConnection(key);
	}

	public String getSchemaOwner()
	{
		return mxServer.dbManager().getSchemaOwner();
	}

	public synchronized void incrementMboCount(String name)
	{
		// Synchronized so concurrent builds lose no increments; mboCount is a running total that
		// is never lowered, while liveObjCount also drops in decrementMboCount.
		mboCount++;
		liveObjCount++;
	}

	public synchronized void decrementMboCount(String name)
	{
		// liveObjCount never goes below zero even when decrements outnumber increments.
		if(liveObjCount > 0)
			liveObjCount--;
	}

	// ---- state and users

	public String getCurrentState() throws RemoteException
	{
		return state;
	}

	public int getLiveObjCount() throws RemoteException
	{
		return liveObjCount;
	}

	public long getMboCount() throws RemoteException
	{
		return mboCount;
	}

	public String[] getStateCmdList() throws RemoteException
	{
		return new String[] {"RESTART"};
	}

	public String[] getStateList() throws RemoteException
	{
		return new String[] {"RUNNING", "STOPPED"};
	}

	public String getURL() throws RemoteException
	{
		return mxServer.getName() + "/" + getName();
	}

	public boolean isAppService() throws RemoteException
	{
		return true;
	}

	public boolean isSingletonService() throws RemoteException
	{
		return true;
	}

	/**
	 * Checks a user's password again (for example before a signature-protected action).
	 */
	public void verifyUser(String user, String password, UserInfo userInfo) throws MXException, RemoteException
	{
		SecurityServiceRemote security = (SecurityServiceRemote)mxServer.lookup("SECURITY");
		UserInfo verified = security.authenticateUser(user, password);
		// The user the credentials belong to must be the session's user, compared ignoring case;
		// with no session user, any credentials that authenticate are accepted.
		if(userInfo != null && !verified.getUserName().equalsIgnoreCase(userInfo.getUserName()))
			throw new psdi.util.MXAccessException("access", "invalidsignature");
	}

	public boolean verifyUser(String user, String password, UserInfo userInfo, String app, String option, String object, String[] values) throws MXException, RemoteException
	{
		verifyUser(user, password, userInfo);
		// With no application or option, only the password check is made and the result is true;
		// otherwise it is the option's privilege for the session user in that application.
		if(app == null || option == null)
			return true;
		return getPrivilege(userInfo, app).asBoolean(option);
	}

	public String toString()
	{
		// getName is declared to throw RemoteException, so the plain label covers that case.
		try
		{
			return "AppService " + getName();
		}
		catch(RemoteException e)
		{
			return "AppService";
		}
	}
}
