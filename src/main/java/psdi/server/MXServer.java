/*
 * The one server of the JVM, held in the static mxServer and reached by all code through
 * getMXServer. startServer works in a fixed order: the database, the scripts when the schema is
 * missing, the data dictionary, GL formats, the system user (whose organization comes from the
 * dictionary), the services (which read the dictionary), the cron tasks, and last the RMI binding,
 * so remote clients cannot reach it before its services exist. The static loggers, event topic
 * tree and bulletin board are shared by the whole JVM, and stop takes things down in roughly the
 * reverse order.
 */
package psdi.server;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import psdi.mbo.DataDictionary;
import psdi.mbo.GLFormat;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetRemote;
import psdi.mbo.RelationList;
import psdi.security.UserInfo;
import psdi.server.event.EventTopicTree;
import psdi.txn.MXTransaction;
import psdi.txn.MXTransactionImpl;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * The server: one per JVM, started from a properties file of mxe.* settings. It opens the
 * database through DBManager (creating it from the db/*.sql scripts when empty), loads the data
 * dictionary, makes the services named in maxservice, runs the cron tasks, and is bound in an RMI
 * registry under its name for clients in other JVMs.
 */
public class MXServer extends UnicastRemoteObject implements MXServerRemote
{
	/**
	 * Static so any code can log before a server exists; start sets both to the configured level.
	 */
	public static MXLogger out = new MXLogger(System.out);
	public static MXLogger err = new MXLogger(System.err);

	private static MXServer mxServer = null;
	private static EventTopicTree eventTopicTree = new EventTopicTree();
	private static BulletinBoard bulletinBoard = new BulletinBoard();

	private Properties config;
	private String name = "MXServer";
	private DBManager dbManager;
	private DataDictionary dd;
	private Map services = new LinkedHashMap();
	private UserInfo systemUserInfo;
	private CronTaskManager cronTaskManager;
	private Registry registry;
	private long txnCounter = 0;

	protected MXServer(Properties config) throws RemoteException
	{
		super();
		this.config = config;
		name = config.getProperty("mxe.name", "MXServer");
	}

	public static MXServer getMXServer()
	{
		return mxServer;
	}

	public static EventTopicTree getEventTopicTree()
	{
		return eventTopicTree;
	}

	public static BulletinBoard getBulletinBoard()
	{
		return bulletinBoard;
	}

	/**
	 * Starts the server from the given settings (once per JVM; later calls return the running
	 * server).
	 */
	public static synchronized MXServer start(Properties p) throws MXException, RemoteException
	{
		// A later call ignores its properties and returns the server already running.
		if(mxServer != null)
			return mxServer;
		int level = Integer.parseInt(p.getProperty("mxe.logging.level", "1").trim());
		out.setLevel(level);
		err.setLevel(level);
		MXServer server = new MXServer(p);
		// Set before startServer so code that calls getMXServer during start, such as AppService's
		// no-argument constructor, finds the server; cleared again when startServer throws an
		// MXException or runtime exception, so start can be called again.
		mxServer = server;
		try
		{
			server.startServer();
		}
		catch(MXException e)
		{
			mxServer = null;
			throw e;
		}
		catch(RuntimeException e)
		{
			mxServer = null;
			throw e;
		}
		return server;
	}

	void startServer() throws MXException, RemoteException
	{
		out.println("Starting " + name);
		dbManager = new DBManager();
		dbManager.configure(config);
		if(!dbManager.init())
			throw new MXSystemException("system", "nodatabase", new Object[] {config.getProperty("mxe.db.url")});
		Connection sys = dbManager.getSystemConnection();
		try
		{
			// No MAXTABLES2 table, in either upper or lower case, is taken to mean a new database.
			if(!DBScripts.hasTable(sys, "MAXTABLES2"))
			{
				out.println("Empty database: running the db scripts");
				DBScripts.runAll(sys);
			}
		}
		catch(SQLException e)
		{
			throw new MXSystemException("system", "sql", new Object[] {e.getMessage()}, e);
		}
		dd = new DataDictionary();
		// Must be loaded before makeSystemUserInfo and createServices, which both read dd.
		dd.load(sys);
		GLFormat.init(sys);
		systemUserInfo = makeSystemUserInfo(sys);
		createServices(sys);
		cronTaskManager = new CronTaskManager(config);
		cronTaskManager.start();
		String port = config.getProperty("mxe.registry.port");
		if(port != null && port.trim().length() > 0)
			bind(Integer.parseInt(port.trim()));
		out.println(name + " started");
	}

	private UserInfo makeSystemUserInfo(Connection sys) throws MXException
	{
		String user = config.getProperty("mxe.system.user", "MAXADMIN");
		UserInfo ui = new UserInfo(user);
		try
		{
			// The system user's site comes from its maxuser row and the organization from the
			// dictionary; with no row or an SQL error the user keeps no site or organization and
			// start goes on.
			java.sql.PreparedStatement ps = sys.prepareStatement("select defsite from maxuser where userid = ?");
			ps.setString(1, ui.getUserName());
			ResultSet rs = ps.executeQuery();
			if(rs.next() && rs.getString(1) != null)
			{
				ui.setSite(rs.getString(1));
				ui.setOrganization(dd.getOrgId(rs.getString(1)));
			}
			rs.close();
			ps.close();
			// Commits after reading, as the other reads on the system connection do, which ends
			// the read's transaction.
			sys.commit();
		}
		catch(SQLException e)
		{
			out.println("No system user row: " + e.getMessage());
		}
		return ui;
	}

	private void createServices(Connection sys) throws MXException, RemoteException
	{
		List rows = new ArrayList();
		try
		{
			Statement st = sys.createStatement();
			ResultSet rs = st.executeQuery("select servicename, classname from maxservice order by servicename");
			while(rs.next())
				rows.add(new String[] {rs.getString(1).toUpperCase(), rs.getString(2)});
			rs.close();
			st.close();
			sys.commit();
		}
		catch(SQLException e)
		{
			throw new MXSystemException("system", "sql", new Object[] {e.getMessage()}, e);
		}
		for(Iterator it = rows.iterator(); it.hasNext();)
		{
			String[] row = (String[])it.next();
			AppService service = null;
			if(row[1] != null && row[1].trim().length() > 0)
			{
				try
				{
					Class c = Class.forName(row[1].trim());
					// A service class needs a public constructor taking MXServer; any failure is
					// logged and a plain AppService takes that name, so the server still starts.
					Constructor ctor = c.getConstructor(new Class[] {MXServer.class});
					service = (AppService)ctor.newInstance(new Object[] {this});
				}
				catch(Throwable t)
				{
					err.println("Service " + row[0] + " (" + row[1] + ") could not be made, a plain service is used: " + t);
				}
			}
			if(service == null)
				service = new AppService(this, row[0]);
			services.put(row[0], service);
		}
		// objects whose service is not in maxservice get a plain one
		for(Iterator it = dd.getMboSetInfos().iterator(); it.hasNext();)
		{
			MboSetInfo msi = (MboSetInfo)it.next();
			// Upper-cased the same way, so an object naming "asset" and a maxservice row "ASSET"
			// share one service.
			String sn = msi.getServiceName() == null ? null : msi.getServiceName().toUpperCase();
			if(sn != null && !services.containsKey(sn))
				services.put(sn, new AppService(this, sn));
		}
		// Every service adds to one RelationList, which is given to the dictionary before
		// setupCriteria and init run.
		RelationList rl = new RelationList();
		for(Iterator it = services.values().iterator(); it.hasNext();)
		{
			AppService s = (AppService)it.next();
			s.createRelationList(rl);
		}
		dd.addRelations(rl);
		for(Iterator it = services.values().iterator(); it.hasNext();)
		{
			AppService s = (AppService)it.next();
			try
			{
				// A service whose criteria fail is logged and kept in service.
				s.setupCriteria();
			}
			catch(MXException e)
			{
				err.println("Criteria of " + s.getName() + ": " + e.getMessage());
			}
		}
		// init runs last, after relations and criteria are in place.
		for(Iterator it = services.values().iterator(); it.hasNext();)
			((AppService)it.next()).init();
	}

	/**
	 * Binds this server in the RMI registry on the port (made here when none runs there).
	 */
	public void bind(int port) throws RemoteException
	{
		try
		{
			// createRegistry throws RemoteException when the port is already taken, and then the
			// registry already there is used; rebind replaces an earlier binding under the same
			// name.
			registry = LocateRegistry.createRegistry(port);
		}
		catch(RemoteException e)
		{
			registry = LocateRegistry.getRegistry(port);
		}
		registry.rebind(name, this);
		out.println(name + " bound in the RMI registry on port " + port);
	}

	/**
	 * Stops the cron tasks and services, unbinds the server and closes the database.
	 */
	public static synchronized void stop()
	{
		MXServer s = mxServer;
		if(s == null)
			return;
		// Cron tasks stop first so none is running while services are destroyed; the registry
		// binding goes next and the database is closed last.
		if(s.cronTaskManager != null)
			s.cronTaskManager.stop();
		for(Iterator it = s.services.values().iterator(); it.hasNext();)
		{
			AppService service = (AppService)it.next();
			try
			{
				service.destroy();
			}
			catch(Throwable t)
			{
			}
		}
		try
		{
			if(s.registry != null)
				s.registry.unbind(s.name);
		}
		catch(Exception e)
		{
		}
		s.dbManager.destroy();
		// Cleared so a later start makes a new server instead of returning this stopped one.
		mxServer = null;
	}

	// ---- what the code asks of the server

	public String getName()
	{
		return name;
	}

	public Properties getConfig() throws RemoteException
	{
		return config;
	}

	public DBManager getDBManager() throws RemoteException
	{
		return dbManager;
	}

	DBManager dbManager()
	{
		return dbManager;
	}

	public DataDictionary getMaximoDD()
	{
		return dd;
	}

	public Date getDate()
	{
		return new Date();
	}

	/**
	 * The current time as the client's clock shows it (moved by the difference between the
	 * client's and the server's time zone).
	 */
	public Date getDate(java.util.Locale locale, java.util.TimeZone clientZone)
	{
		long now = System.currentTimeMillis();
		if(clientZone == null)
			return new Date(now);
		// Example: the server in UTC+1 and the client in UTC-5 give a difference of -6 hours, so
		// the returned date is six hours earlier and shows the client's wall clock when formatted
		// in the server's zone. Both offsets are taken at the same instant, so daylight saving
		// then in force is applied.
		return new Date(now + clientZone.getOffset(now) - java.util.TimeZone.getDefault().getOffset(now));
	}

	public UserInfo getSystemUserInfo()
	{
		return systemUserInfo;
	}

	/**
	 * A new UserInfo of the system user (its own database connection key).
	 */
	public UserInfo getNewSystemUserInfo()
	{
		// Copies only the name, site and organization; the copy makes its own ConnectionKey on
		// first use, and its locale and time zone are the JVM defaults.
		UserInfo ui = new UserInfo(systemUserInfo.getUserName());
		ui.setSite(systemUserInfo.getSite());
		ui.setOrganization(systemUserInfo.getOrganization());
		return ui;
	}

	public String getAppServerNameandVersion()
	{
		return "Embedded " + System.getProperty("java.vm.name") + " " + System.getProperty("java.version");
	}

	public synchronized MXTransaction createMXTransaction() throws RemoteException
	{
		// The synchronized counter with the server name and time gives ids such as "MXServer:3:"
		// followed by the milliseconds, distinct within this server's run.
		txnCounter++;
		return new MXTransactionImpl(name + ":" + txnCounter + ":" + System.currentTimeMillis());
	}

	public ServiceRemote lookup(String serviceName) throws MXException, RemoteException
	{
		// Upper-cased to match the keys stored by createServices; an unknown or null name raises
		// noservice rather than returning null.
		ServiceRemote s = serviceName == null ? null : (ServiceRemote)services.get(serviceName.toUpperCase());
		if(s == null)
			throw new MXApplicationException("system", "noservice", new Object[] {serviceName});
		return s;
	}

	public AppService getService(String serviceName)
	{
		// Unlike lookup, an unknown name returns null.
		return (AppService)services.get(serviceName.toUpperCase());
	}

	/**
	 * A set of the object, made by the object's service.
	 */
	public MboSetRemote getMboSet(String objectName, UserInfo userInfo) throws MXException, RemoteException
	{
		MboSetInfo msi = dd.getMboSetInfo(objectName);
		if(msi == null)
			throw new MXApplicationException("system", "noobject", new Object[] {objectName});
		// An object with no service name, or one naming an unknown service, raises noservice.
		AppService s = msi.getServiceName() == null ? null : getService(msi.getServiceName());
		if(s == null)
			throw new MXApplicationException("system", "noservice", new Object[] {msi.getServiceName()});
		return s.getMboSet(objectName, userInfo);
	}

	public CronTaskManager getCronTaskManager()
	{
		return cronTaskManager;
	}

	/**
	 * Starts the server: args[0] is the properties file (default mxe.properties).
	 */
	public static void main(String[] args) throws Exception
	{
		String file = args.length > 0 ? args[0] : "mxe.properties";
		Properties p = new Properties();
		InputStream in = new FileInputStream(file);
		p.load(in);
		in.close();
		// main always binds: without a port setting it uses 1099, the usual RMI registry port,
		// while start called directly binds only when the property is set.
		if(p.getProperty("mxe.registry.port") == null)
			p.setProperty("mxe.registry.port", "1099");
		final MXServer server = start(p);
		// The hook calls stop when the JVM shuts down, for example on Ctrl-C.
		Runtime.getRuntime().addShutdownHook(new Thread()
		{
			public void run()
			{
				MXServer.stop();
			}
		});

		// ---- WEB CLIENT HOST: the web client (embedded Tomcat on mxe.web.port) is started here.
		psdi.servlet.WebClientHost.start(server.getConfig());
		// ---- END WEB CLIENT HOST

		out.println(server.getName() + " is running; stop it with Ctrl-C");
	}
}
