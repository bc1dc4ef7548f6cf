/*
 * Pools JDBC connections and lends one shared, reference-counted connection per ConnectionKey.
 * configure reads mxe.db.* properties, then init opens the initial free connections and starts a
 * background pool thread. getConnection reuses the key's entry in used, else takes the first free
 * entry, else opens a new connection. freeConnection commits and returns the connection to free
 * once its count reaches zero, while freeDBConnection rolls it back and closes it. The free Vector
 * and used HashMap are shared with the pool thread, which each minute tests one free connection,
 * refills the list at or below the minimum and trims it above the maximum.
 */
package psdi.server;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import psdi.mbo.SqlFormat;
import psdi.security.ConnectionKey;

public class DBManager {

    /**
     * Prefix for most property names read here, e.g. "mxe.db." + "url" gives "mxe.db.url".
     */
    protected static final String dbPropPrefix = "mxe.db.";

    /**
     * Used when mxe.db.schemaowner is absent.
     */
    protected static final String defaultSchemaOwner = "MAXIMO";

    protected String name;

    protected String urlString;

    /**
     * Set by configure; init, createConnection and setSQLServerRowCount read it directly, so
     * configure must have been given a non-null Properties before any of them runs.
     */
    Properties properties;

    /**
     * Idle ConRef entries with reference count 0, in the order they were added; shared with the
     * pool thread, and several methods lock on it while removing entries.
     */
    protected Vector free;

    /**
     * One ConRef per ConnectionKey, so repeated getConnection calls for the same key share one
     * database connection and raise its reference count.
     */
    protected HashMap used;

    /**
     * Number of connections init opens, from mxe.db.initialConnections (default 15).
     */
    int conCount;

    protected String driverString;

    /**
     * Replaced by a new instance on every createConnection call; the connection itself is obtained
     * through DriverManager.
     */
    protected Driver driver;

    /**
     * Set only after init has filled the pool and started the pool thread; later init calls then
     * return true at once.
     */
    protected boolean initialized = false;

    String userName;

    String password;

    /**
     * Taken from the first successful connection's metadata and reused for every later connection
     * and for error-code checks in validateFreeConnections.
     */
    private String dbProductName = null;

    protected String schemaOwner = defaultSchemaOwner;

    /**
     * Pool limits used by ConnectionPoolThread; configure replaces a default only with a positive
     * value.
     */
    private int maxFreeConnections = 30;

    private int minFreeConnections = 10;

    private int newConnectionCount = 5;

    /**
     * Connection handed out by getSystemConnection; it is kept out of the free list and recreated
     * when missing or not valid.
     */
    private ConRef systemConnection = null;

    private ConnectionPoolThread connectionPoolThread = null;
    
    /**
     * Reference count at which getConnection logs the caller's stack trace; mxe.db.refcount
     * overrides it.
     */
    int refCountInt = 100; //default value

    public DBManager() {
        free = new Vector();
        used = new HashMap();
    }

    /**
     * Stores p before checking it, so later calls see whatever was passed. A missing url or driver
     * ends reading early, leaving user, password and pool limits at their previous values.
     * Optional numeric settings keep their defaults when absent, blank or not positive.
     */
    public void configure(Properties p) {
		this.properties = p;
		
		// Handle case where props are not passed in
		if (p == null) {
			return;
		}
		
		// Database Schema Owner
		schemaOwner = p.getProperty(dbPropPrefix + "schemaowner");
		if (schemaOwner == null) {
			schemaOwner = defaultSchemaOwner;
		}
		// Trimming happens after defaulting, so a configured value with surrounding spaces is
		// stored without them.
		schemaOwner = schemaOwner.trim();
		
		// Database URL
		urlString = p.getProperty(dbPropPrefix + "url");
		if (urlString == null) {
			MXServer.err.println("DBManager Constructor called with no url property!!!");
			return;
		}
		MXServer.out.println("Connecting to database at: " + urlString);
	
		// Database Driver Class
		driverString = p.getProperty(dbPropPrefix + "driver");
		if (driverString == null) {
			MXServer.err.println("DBManager Constructor called with no driver property!!!");
			return;
		}
		driverString = driverString.trim();
	
		// Database User ID
		userName = p.getProperty(dbPropPrefix + "user");
		if (userName != null) {
			userName = userName.trim();
		}
	
		// Database Password
		password = p.getProperty(dbPropPrefix + "password");
		if (password != null) {
			password = password.trim();
		}
	
		// Maximum Free Connections
		String val = p.getProperty(dbPropPrefix + "maxFreeConnections");
		if (val != null && val.trim().length() > 0) {
			// A non-numeric value throws NumberFormatException out of configure and leaves the
			// remaining settings unread; e.g. " 20 " becomes 20, while "0" or "-5" keeps the
			// default.
			int i = new Integer(val.trim()).intValue();
			if (i > 0) {
				maxFreeConnections = i;
			}
		}
		
		// Minimum Free Connections
		val = p.getProperty(dbPropPrefix + "minFreeConnections");
		if (val != null && val.trim().length() > 0) {
			int i = new Integer(val.trim()).intValue();
			if (i > 0) {
				minFreeConnections = i;
			}
		}
		
		// New Connection Count 
		val = p.getProperty(dbPropPrefix + "newConnectionCount");
		if (val != null && val.trim().length() > 0) {
			int i = new Integer(val.trim()).intValue();
			if (i > 0) {
				newConnectionCount = i;
			}
		}
		
        // Reference count threshold for tracing connection requests
        val = p.getProperty(dbPropPrefix + "refcount");
        if(val != null && val.trim().length() > 0){
        	int i = new Integer(val.trim()).intValue();
        	if(i > 0){
        		refCountInt = i;
        	}
        }
    }

    public String getSchemaOwner() {
        return schemaOwner;
    }

    public Properties getProperties() {
        return properties;
    }

    public String getName() {
        return name;
    }

    /**
     * Unlike createUserConnection, this path does not apply the SQL Server row count setting.
     */
    private synchronized Connection createSystemConnection(String url, String user, String password) {

        return createConnection(url, user, password);
    }

    /**
     * Returns null when connecting fails; an SQLException while setting the row count is ignored
     * and the connection is still returned.
     */
    Connection createUserConnection(String url, String user, String password) {

        Connection con = null;
        try {
            con = createConnection(url, user, password);
            if (con != null) {
                this.setSQLServerRowCount(con);
            }
        } catch (SQLException e) {
        	//No failure on set row count
        }
        return con;
    }

    /**
     * Every failure is reported by returning null rather than throwing, so callers test for null.
     * After connecting, it applies isolation and autocommit, logs warnings, caches the product
     * name and, on Oracle, applies a session setting.
     */
    private Connection createConnection(String url, String user, String password) {

        try {
            driver = (Driver) Class.forName(driverString).newInstance();
        } catch (Exception e) {
            MXServer.err.println("Couldn't register JDBC driver: " + driverString);
            e.printStackTrace();
            return null;
        }

        Connection con = null;

        try {
            con = DriverManager.getConnection(url, user, password);

            // Get Isolation Level
            String a = properties.getProperty(dbPropPrefix + "transaction_isolation");
            if (a != null) {
                // Starts from serializable, so an absent property or an unrecognized value such as
                // "READ_COMMITTED" (missing the TRANSACTION_ prefix) ends as serializable;
                // matching ignores case.
                int b = java.sql.Connection.TRANSACTION_SERIALIZABLE;
                if (a.equalsIgnoreCase("TRANSACTION_NONE")) {
                    b = java.sql.Connection.TRANSACTION_NONE;
                } else if (a.equalsIgnoreCase("TRANSACTION_READ_UNCOMMITTED")) {
                    b = java.sql.Connection.TRANSACTION_READ_UNCOMMITTED;
                } else if (a.equalsIgnoreCase("TRANSACTION_READ_COMMITTED")) {
                    b = java.sql.Connection.TRANSACTION_READ_COMMITTED;
                } else if (a.equalsIgnoreCase("TRANSACTION_REPEATABLE_READ")) {
                    b = java.sql.Connection.TRANSACTION_REPEATABLE_READ;
                } else if (a.equalsIgnoreCase("TRANSACTION_SERIALIZABLE")) {
                    b = java.sql.Connection.TRANSACTION_SERIALIZABLE;
                } else {
                    MXServer.err.println("DBManager Error: mxe.db.transaction_isolation has illegal value");
                    MXServer.err
                        .println("\tdefaulting to java.sql.Connection.TRANSACTION_SERIALIZABLE");
                }
                con.setTransactionIsolation(b);
            } else {
                con.setTransactionIsolation(java.sql.Connection.TRANSACTION_SERIALIZABLE);
            }

            // Get autocommit 
            String b = properties.getProperty(dbPropPrefix + "autocommit");
            // Absent or "false" turns autocommit off and "true" turns it on; any other value
            // leaves the driver's setting unchanged.
            if (b == null || b.equalsIgnoreCase("false")) {
                con.setAutoCommit(false);
            } else if (b.equalsIgnoreCase("true")) {
                con.setAutoCommit(true);
            }

            try {
                SQLWarning w = null;
                // Logs each chained warning; if reading them throws, null is returned.
                for (w = con.getWarnings(); w != null; w = w.getNextWarning()) {
                    MXServer.err.println("Warning: " + w);
                }
            } catch (Exception e) {
                MXServer.err.println("Couldn't get to JDBC warnings! ");
                e.printStackTrace();
                return null;
            }

            // Assumes every connection reaches the same database, since the name is read only
            // once.
            if (dbProductName == null) {
                DatabaseMetaData dbm = con.getMetaData();
                dbProductName = dbm.getDatabaseProductName();
            }

            if (dbProductName.equalsIgnoreCase("oracle")) {
                // check if stored outlines might be available.
                DatabaseMetaData meta = con.getMetaData();
                String verString = meta.getDatabaseProductVersion();
                if (verString.startsWith("Oracle7") || verString.startsWith("Oracle8")) {
                    // don't have stored outlines.
                } else {
                    // Any Oracle version string not starting with Oracle7 or Oracle8 gets this
                    // session setting. If it throws, the error is logged below, the connection is
                    // closed and null is returned.
                    setUseStoredOutline(con);
                }
            }
        } catch (Exception e) {
            MXServer.err.println("Couldn't connect to JDBC source: " + urlString);
            e.printStackTrace();
            // A half-configured connection is not handed out: callers treat null as a failed
            // connection.
            if (con != null) {
                try {
                    con.close();
                } catch (Exception ce) {
                }
            }
            return null;
        }
        return con;
    }

    /**
     * The ALTER SESSION applies only to the given connection, so it runs for each new Oracle
     * connection.
     */
    private void setUseStoredOutline(Connection con) throws SQLException {

        Statement s;
        s = con.createStatement();
        s.execute("alter session set use_stored_outlines = true");
        s.close();
    }

    /**
     * Reads mxe.db.rowcount (default "0") and runs it only on Microsoft SQL Server, e.g. a value
     * of 500 issues "set rowcount 500". The product name is read from this connection's metadata,
     * not from the cached field.
     */
    private void setSQLServerRowCount(Connection con) throws SQLException {

        String num = properties.getProperty("mxe.db.rowcount");
        if (num == null) {
            num = "0";
        }
        DatabaseMetaData dbm = con.getMetaData();
        String productName = dbm.getDatabaseProductName();
        if (productName.equalsIgnoreCase("Microsoft SQL Server")) {
            Statement s = con.createStatement();
            s.execute("set rowcount " + num);
            s.close();
        }

    }

    public String getDatabaseProductName() {

        return dbProductName;
    }

    /**
     * Returns true at once once initialized. Otherwise opens conCount connections into free; the
     * first failure either ends init with false or, when mxe.db.retrydbconnection is a positive
     * number, waits for a retry thread.
     */
    public boolean init() {

        if (initialized) {
            return true;
        }

        //Create the initial connections to the DB
        conCount = Integer.parseInt(properties.getProperty("mxe.db.initialConnections", "15"));
        
        String s = (String)properties.getProperty("mxe.db.retrydbconnection");
        // When a WebLogic T3 server URL is configured, the Properties object is stored into itself
        // under weblogic.t3.dbprops.
        if (properties.getProperty("weblogic.t3.serverURL") != null) //check for weblogic-t3
        {
            MXServer.out.println(8, "Making T3 Connections");
            properties.put("weblogic.t3.dbprops", properties);
        }
        for (int i = 0; i < conCount; i++) {
            Connection con = createUserConnection(urlString, userName, password);
            
            // Connections already opened before this failure stay in free.
            if (con == null) {
                // retry the connection in a background thread, if configured
                if (s != null) {
                    // Number of one-minute retry attempts; a non-numeric or non-positive setting
                    // leaves 0, so no retry is made and init returns false.
                    int intervals = 0;
                    try {
                        if (Integer.parseInt(s) > 0) {
                            intervals = Integer.parseInt(s);
                        }
                    } catch (Exception e) {
                    }
                    if (intervals > 0) {
                        try {
                            // The current thread is passed so the retry thread can interrupt the
                            // sleep below when it connects or runs out of attempts; e.g. intervals
                            // 3 sleeps at most (3 + 2) * 60 * 1000 = 300000 ms.
                            Thread temp = Thread.currentThread();
                            DBRetryThread dbt = new DBRetryThread(this, intervals, temp);
                            dbt.start();
                            try {
                                //wait up to (intervals + 2) minutes; the retry thread interrupts this sleep
                                Thread.sleep((intervals + 2) * 60 * 1000);
                            } catch (InterruptedException ie) {
                                //ignore exception
                            }
                            con = dbt.getRetryConnection();
                        } catch (Exception e) {
                            con = null; //fail
                        }
                    }
                    // On a successful retry init returns true here, so the steps after the loop
                    // are not reached.
                    if (con != null) {
                        return true;
                    }
                }
                return false;
            }
            
            // Count 0 marks an idle entry.
            ConRef c = new ConRef(con, 0);
            free.addElement(c);
        }

        // initialize DB properties
        SqlFormat.setDBProperties(properties);

        // Started only after the initial connections are in free.
        connectionPoolThread = new ConnectionPoolThread(this);
        connectionPoolThread.start();
        initialized = true;
        return true;
    }

    /**
     * Stops the pool thread by setting its flag only, so the thread may finish its current step or
     * sleep before it checks the flag. Closes every free and every lent connection, then drops
     * both collections, so later calls that use them fail.
     */
    public synchronized void destroy() {

        ConRef c = null;
        int closedCount = 0;
        if (connectionPoolThread != null) {
            connectionPoolThread.finishWork();
        }
        for (Enumeration e = free.elements(); e.hasMoreElements();) {
            c = (ConRef) e.nextElement();
            try {
                c.close();
            } catch (SQLException se) {
                MXServer.err.println("Error closing db connections for DBManager " + se.getMessage());
                se.printStackTrace();
            }
            closedCount++;
        }
        for (Iterator is = used.values().iterator(); is.hasNext();) {
            c = (ConRef) is.next();
            try {
                c.close();
            } catch (SQLException se) {
                MXServer.err.println("Error closing db connections for DBManager " + se.getMessage());
                se.printStackTrace();
            }
            closedCount++;
        }

        used = null;
        free = null;
    }

    /**
     * Returns null for a null key or when a new connection cannot be opened. Three paths in order:
     * reuse this key's entry and raise its count, take the first free entry, or open a new
     * connection with count 1.
     */
    public Connection getConnection(ConnectionKey key) {

        if (key == null) {
            return null;
        }
        synchronized (used) {
            Object o = used.get(key);
            if (o != null) {
                ConRef c = ((ConRef) o);
                c.incrementRefCount();
                MXServer.out.println(5, "Getting existing connection for user: " + key.getLoginUserName()
                        + "  Connection spid = " + ((ConRef) c).getSPID() + " count = " + c.getReferenceCount());
                // trace the caller when the reference count reaches the threshold
                if (c.getReferenceCount() >= refCountInt)
                {
                    MXServer.out.println(5, "-------GetConnection source trace starts------");
                    StringWriter sw = new StringWriter();
                    // The Exception is built only to capture the current call stack as text and is
                    // never thrown.
                    Exception e = new Exception();
                    e.printStackTrace(new PrintWriter(sw));
                    String s = sw.toString();
                    MXServer.out.println(5, s);
                    MXServer.out.println(5, "-------GetConnection source trace ends------");
                }
                return c;
            }
        }

        // The used lock is released before free is searched, so another thread may register the
        // same key in the meantime; putUsed settles that case.
        boolean freeConAvail = false;
        ConRef c = null;
        synchronized (free) {
            if (free.isEmpty() == false) {
                c = (ConRef) free.elementAt(0);
                free.removeElementAt(0);
                freeConAvail = true;
            }
        }
        if (freeConAvail) {
            // Raises the count from 0 to 1 before the entry is registered.
            c.incrementRefCount();
            c = putUsed(key, c);
            MXServer.out.println(5, "Getting connection from free pool for user: " + key.getLoginUserName()
                        + "  Connection spid = " + c.getSPID());
            return c;
        }

        Connection con = null;
        con = createUserConnection(urlString, userName, password);
        if (con == null) {
            return null;
        }

        ConRef newCon = new ConRef(con, 1);
        newCon = putUsed(key, newCon);
        MXServer.out.println(5, "New connection for user: " + key.getLoginUserName()
                + "  Connection spid = " + newCon.getSPID());
        return (Connection) newCon;
    }

    // Stores c for key unless another thread already has an entry; then c's connection goes
    // back to free and the existing entry is shared.
    private ConRef putUsed(ConnectionKey key, ConRef c) {

        synchronized (used) {
            ConRef prev = (ConRef) used.get(key);
            if (prev == null) {
                used.put(key, c);
                return c;
            }
            prev.incrementRefCount();
            // Example: two threads for one key each take a free connection; the first stores its
            // entry with count 1, the second finds it, raises it to 2 and returns its own
            // connection to free with count 0.
            free.addElement(new ConRef(c.getDatabaseConnection(), 0));
            return prev;
        }
    }

    //Puts connections back in free pool
    public void freeConnection(ConnectionKey key) {

        if (key == null) {
            return;
        }
        // An unknown or already freed key is ignored.
        Object o = used.get(key);
        if (o == null) {
            return;
        }
        ConRef c = (ConRef) o;

        Connection con = null;

        synchronized (used) {
            con = c.getDatabaseConnection();
            // Example: count 2 becomes 1, the entry stays and nothing is committed; count 1
            // becomes 0, the key is removed and the connection goes back to free below.
            c.decrementRefCount();
            if (c.getReferenceCount() <= 0) {
                used.remove(key);

            }
            MXServer.out.println(5, "freeConnection for user: " + key.getLoginUserName()
                    + "  Connection spid = " + c.getSPID() + " count = " + c.getReferenceCount());
        }

        if (con == null) {
            return;
        }

        if (c.getReferenceCount() <= 0) {
            try {
                // Committing before reuse means the next borrower does not inherit this user's
                // pending work; if commit fails the connection is closed and not pooled.
                con.commit();
            } catch (SQLException e) {
                try {
                    con.close();
                } catch (Exception e2) {
                }
                MXServer.out.println("freeConnection - discarded lost connection");
                return;
            }

            if (systemConnection != con) {
                ConRef newCon = new ConRef(con, 0);
                free.addElement(newCon);
            }
        }
    }

    //Used to free connections to database server
    public void freeDBConnection(ConnectionKey key) {

        MXServer.out.println(2, "DBManager.freeDBConnection");

        if (key == null) {
            return;
        }
        Object o = used.get(key);
        if (o == null) {
            return;
        }
        ConRef c = (ConRef) o;
        Connection con = c.getDatabaseConnection();
        if (con == null) {
            return;
        }

        try {
            synchronized (used) {
                used.remove(key);
            }
            
            MXServer.out.println(5, "freeDBConnection, connection removed for user: " + key.getLoginUserName()
                    + "  Connection spid = " + c.getSPID());
        
            con.rollback();
            con.close();
            
            MXServer.out.println(5, "freeDBConnection, connection closed for user: " + key.getLoginUserName()
                    + "  Connection spid = " + c.getSPID());
            
        } catch (SQLException e) {
        	
            MXServer.out.println(5, "freeDBConnection, got exception for user: " + key.getLoginUserName()
                    + "  Connection spid = " + c.getSPID());
        	
            MXServer.out.println(2, "DBManager.freeDBConnection, " + e.getMessage());
            try {
                con.close();
            } catch (Exception ce) {
                
            }
        }
    }

    /**
     * Tests the first free entry by committing it; on success it is appended at the end, so
     * successive calls rotate through the list one entry per pass. Other SQL errors also put it
     * back.
     */
    private void validateFreeConnections() {

        ConRef c = null;
        synchronized (free) {
            if (free.isEmpty()) {
                return;
            }
            c = (ConRef) free.remove(0);
        }

        try {
            c.commit();
        } catch (SQLException se) {
            int errNum = se.getErrorCode();
            // For the listed Oracle error codes, or error code 0 on SQL Server, the database is
            // treated as unreachable and every pooled connection is dropped so the pool thread and
            // getSystemConnection open fresh ones.
            if (dbProductName.equalsIgnoreCase("oracle") && (errNum == 1012 || errNum == 1041 || errNum == 3114 || errNum == 3113 || errNum == 17002) || dbProductName.equalsIgnoreCase("Microsoft SQL Server") && errNum == 0) {
                // this means the DB connection is gone. we should close them all...
                MXServer.err.println("DBManager.validateFreeConnections() ; re-establishing connections...");
                synchronized (free) {
                    try {
                       // justify: ignore
                        c.getDatabaseConnection().close();
                        if (systemConnection != null) {
                            systemConnection.getDatabaseConnection().close();
                        }
                        // A failing close stops closing the remaining entries, but free is still
                        // emptied and the system connection cleared.
                        for (Enumeration e = free.elements(); e.hasMoreElements();) {
                            c = (ConRef) e.nextElement();
                            c.getDatabaseConnection().close();
                        }
                    } catch (Exception e) {
                       // justify: ignore
                    }

                    free.removeAllElements();
                    systemConnection = null;
                }
                return;
            }
        }
        synchronized (free) {
            if (c != null) {
                free.add(c);
            }
        }
    }

    /**
     * Synchronized so concurrent callers share one system connection. Opens a new one when none
     * exists or its isValid check returns false, and returns null if that fails.
     */
    public synchronized Connection getSystemConnection() {

        if (systemConnection == null || !systemConnection.isValid()) {
            systemConnection = null;
            Connection con = createSystemConnection(urlString, userName, password);
            if (con != null) {
                systemConnection = new ConRef(con);
            }
        }

        if (systemConnection != null) {
            MXServer.out.println(5, "Getting system connection  spid = " + systemConnection.getSPID());
        }
        return systemConnection;
    }

    //returns total number of db connections
    public int getDBConnTotal() {

        return getDBConnUsed() + getDBConnFree();
    }

    //returns total number of db connections currently in use
    public int getDBConnUsed() {

        return used.size();
    }

    //returns total number of free dbconnections
    public int getDBConnFree() {

        return free.size();
    }

    // Retries the database connection once a minute and wakes the waiting thread on success or when out of attempts
    static class DBRetryThread extends Thread {

        /**
         * Maximum number of retry attempts, taken from mxe.db.retrydbconnection.
         */
        int count = 0;
        Thread orgThread = null;
        Connection con = null;
        int attempts = 0;
        private final DBManager dbManager;
        
        DBRetryThread(DBManager dbManager, int count, Thread thread) {
            this.dbManager = dbManager;
            this.count = count;
            this.orgThread = thread;
        }

        /**
         * Sleeps before each attempt, so the first try comes one minute after start. With count 3,
         * attempts 1 to 3 try to connect and the fourth wake, after 4 minutes, interrupts the
         * waiting thread, before its 5-minute sleep ends. A Throwable ends the loop without
         * interrupting.
         */
        @Override
		public void run() {
            while (true) {
                try {
                    Thread.sleep(60 * 1000);
                } catch (Exception ie) {
                   // justify: ignore
                }
                try {
                    attempts++;
                    if (attempts > count) {
                        orgThread.interrupt();
                        break;
                    } else {
                        con = dbManager.createUserConnection(dbManager.urlString, dbManager.userName, dbManager.password);
                        if (con != null) {
                            orgThread.interrupt();
                            break;
                        }
                        //otherwise sleep again.
                    }
                } catch (Throwable e) {
                    MXServer.err.println("Error running database connection retry thread " + e.getMessage());
                    break;
                }

            }
        }

        /**
         * Null unless an attempt succeeded; init reads it after its sleep ends.
         */
        public Connection getRetryConnection() {
            return con;
        }
    }
	
    /**
     * Maintenance loop for one DBManager that repeats about once a minute until finishWork is set.
     */
    static class ConnectionPoolThread extends Thread {

        /**
         * Set from another thread by finishWork and checked between steps, so stopping takes
         * effect at the next check.
         */
        boolean finishWork;
        private final DBManager dbManager;
        
        ConnectionPoolThread(DBManager dbManager) {
            this.dbManager = dbManager;
            finishWork = false;
        }

        @Override
		public void run() {

            while (!finishWork) {
                dbManager.validateFreeConnections();
                // Refills when free is at or below the minimum, opening up to newConnectionCount
                // connections and stopping early on a failed connect, a stop request or reaching
                // the maximum; e.g. with defaults, 10 free becomes 15.
                if (dbManager.free.size() <= dbManager.minFreeConnections) {
                    int newCount = 0;
                    while (newCount < dbManager.newConnectionCount) {
                        newCount++;

                        Connection con = null;
                        con = dbManager.createUserConnection(dbManager.urlString, dbManager.userName, dbManager.password);
                        if (con == null) {
                            break;
                        }
                        
                        ConRef c = new ConRef(con, 0);
                        if (finishWork == true) {
                            break;
                        }
                        
                        dbManager.free.addElement(c);
                        if (finishWork == true || dbManager.free.size() >= dbManager.maxFreeConnections) {
                            break;
                        }
                    }
                    MXServer.out.println(5, "Total number of connections: " + dbManager.getDBConnTotal() + "  Number of free connections = " + dbManager.getDBConnFree() + "  Number of used connections = " + dbManager.getDBConnUsed());
                }

                if (finishWork == true) {
                    break;
                }

                synchronized (dbManager.free) {
                    // Closes the first entries until free is back at the maximum, e.g. 34 free
                    // with a maximum of 30 closes 4.
                    if (dbManager.free.size() > dbManager.maxFreeConnections) {
                        // free size greater than max count so free some excessive connections now
                        int excessCount = dbManager.free.size() - dbManager.maxFreeConnections;
                        while (excessCount > 0) {
                            ConRef c = (ConRef) dbManager.free.elementAt(0);
                            dbManager.free.removeElementAt(0);
                            excessCount--;
                            try {
                                c.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                // An interrupted sleep resumes the loop instead of ending it.
                try {
                    if (finishWork == false) {
                        // sleep for a minute
                        Thread.sleep(60 * 1000);
                        if (finishWork == false) {
                            continue;
                        }
                    }
                } catch (Exception e) {
                    continue;
                }
                break;
            }
        }

        /**
         * Only sets the flag and does not interrupt the thread, so it may sleep for up to a minute
         * before it exits.
         */
        public void finishWork() {

            finishWork = true;
        }
    }

}
