package psdi.server;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Map;

/**
 * <b>Wrapper for java.sql.Connection</b>
 * <p>
 * Wraps a physical database connection, keeps a reference count for it and passes calls through to it. It provides
 * methods to create Statements for performing SQL operations on the database. It also provides method for managing
 * transactions.
 * <p>
 * Used in the following context: <i>Database Access Modules</i>
 *
 */
public class ConRef implements Connection {
	/**
	 * Thrown by every pass-through once con is null, whether the reference count released it or
	 * invalidateConnection dropped it after a fatal error.
	 */
	private final static String errorMsg = "Cannot use connection after freeing."; //$NON-NLS-1$
	/**
	 * Reaching zero or below in decrementRefCount drops the physical connection. A system
	 * connection starts at 0 and never relies on this count.
	 */
	private int refCount = 0; // the number of places this connection object is referrenced
	private Connection con = null;
	private boolean systemConnection = false;
	private String dbProductName = ""; //$NON-NLS-1$
	/**
	 * Stays 0 when the product is neither Oracle nor SQL Server, or when the metadata lookup
	 * fails. Then statements use driver defaults and invalidateConnection never drops the
	 * connection.
	 */
	private int database = 0;
	private static final int DATABASE_ORACLE = 1;
	private static final int DATABASE_SQLSERVER = 2;
	private String spidStr = null;
	/**
	 * Static, so the counter is shared by every ConRef in the JVM. Cursor names are therefore
	 * unique across connections, not just within one.
	 */
	private static int cursorCount = 0;
	/**
	 * Only read for SQL Server. Any value other than "N" (case-insensitive) turns off cursor
	 * naming.
	 */
	String disableServerCursor = "N"; //$NON-NLS-1$
	public int TRANSACTION_NONE = 0;
	public int TRANSACTION_READ_UNCOMMITTED = 1;
	public int TRANSACTION_READ_COMMITTED = 2;
	public int TRANSACTION_REPEATABLE_READ = 4;
	public int TRANSACTION_SERIALIZABLE = 8;

	/**
	 * Constructor
	 *
	 * @param con
	 */
	ConRef(Connection con, int refCount) {
		this.con = con;
		this.refCount = refCount;

		// Look up the db product name once so the database type can be checked cheaply later
		try {
			// Any failure here is swallowed. The wrapper is still built, but with database left at
			// 0 and no vendor-specific behaviour.
			dbProductName = con.getMetaData().getDatabaseProductName();
			if (dbProductName.equalsIgnoreCase("oracle")) //$NON-NLS-1$
			{
				database = DATABASE_ORACLE;
			}
			else if (dbProductName.equalsIgnoreCase("Microsoft SQL Server")) //$NON-NLS-1$
			{
				database = DATABASE_SQLSERVER;

				try {
					// A missing server or config falls back to the "N" default already in the
					// field, so cursor naming stays on.
					disableServerCursor = MXServer.getMXServer().getConfig().getProperty("mxe.db.disableservercursor", //$NON-NLS-1$
							"N"); //$NON-NLS-1$
				} catch (Exception ignore) {
				}
			}
		} catch (Exception ignore) {
		}
	}

	/**
	 * Constructor for system connections
	 *
	 * @param con
	 */
	ConRef(Connection con) {
		// Starting at 0 means a single decrementRefCount would null the connection. System handles
		// are meant to be released through invalidateConnection or close instead.
		this(con, 0); // reference count is bypassed for system connections
		systemConnection = true;
	}

	/**
	 * Increment the reference count
	 *
	 */
	void incrementRefCount() {
		refCount++;
	}

	/**
	 * Decrement the reference count
	 *
	 */
	void decrementRefCount() {
		refCount--;

		// Uses <= rather than == so an extra decrement also frees. Once con is null,
		// incrementRefCount does not bring it back; the wrapper stays unusable.
		if (refCount <= 0) {
			con = null;
		}
	}

	/**
	 * Returns number of places this connection is currently being used
	 *
	 * @return int
	 */
	int getReferenceCount() {
		return refCount;
	}

	/**
	 * get the physical connection from this conref
	 *
	 * @return Connection
	 */
	Connection getDatabaseConnection() {
		return con;
	}

	/**
	 * Check whether this conref is valid.
	 *
	 */
	public boolean isValid() {
		// Becomes false after refcount release or invalidation. close() leaves con set, so a
		// closed connection still reports valid here.
		return (con != null);
	}

	/**
	 * If this is a system connection handle then invalicate the connection if the cause was a fatal database error (as
	 * oposed to an SQLException).
	 */
	private void invalidateConnection(SQLException e) {
		// Only system connections are dropped on fatal errors. Reference-counted handles keep con
		// and leave cleanup to whoever owns the count.
		if (systemConnection) {
			int errorCode = e.getErrorCode();
			// Only these vendor codes count as a lost connection. Any other SQLException is
			// rethrown with the connection kept, and on SQL Server code 0 is treated as a dead
			// connection.
			if ((database == DATABASE_ORACLE) && ((errorCode == 1012) || // not logged on
					(errorCode == 1041) || // internal error - hostdef extension doesn't exist
					(errorCode == 3114) || // not connected to ORACLE
					(errorCode == 3113) || // end of file on communication channel
					(errorCode == 17002)) // Network is down
					|| ((database == DATABASE_SQLSERVER) && (errorCode == 0))) // seems to be bombed out connection
			{
				// try to close it just in case but ignore any exceptions if can't
				try {
					// Closing a broken connection may itself throw. That is ignored so that con is
					// still cleared below.
					con.close();
				} catch (Exception ignore) {
				}
				// From here on every call fails fast with errorMsg instead of reaching a dead
				// driver connection.
				con = null;
			}
		}
	}

	/**
	 * Creates a Statement object for sending SQL statements to the database.
	 *
	 * @return a statement object for sending SQL statements to the database.
	 * @exception java.sql.SQLException
	 */
	@Override
	public Statement createStatement() throws SQLException {
		if (con != null) {
			try {
				if (database == DATABASE_SQLSERVER) {
					// On SQL Server the no-arg factory methods return scroll-sensitive, read-only
					// statements, not the forward-only default the other databases get.
					Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
					// Skip naming the server cursor if mxe.db.disableservercursor is set to Y
					if (disableServerCursor.equalsIgnoreCase("N")) //$NON-NLS-1$
					{
						// Incremented before use, so the first name handed out is "cursor1", then
						// "cursor2", and so on.
						cursorCount++;
						// give each statement a unique server cursor name to avoid cursor name clashes
						stmt.setCursorName("cursor" + cursorCount); //$NON-NLS-1$
					}
					return stmt;
				} else {
					return con.createStatement();
				}
			} catch (SQLException e) {
				// Runs before the rethrow so that a fatal error also retires a system connection.
				// The caller still sees the original exception.
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * Creates a PreparedStatement object for sending parameterized SQL statements to the database.
	 *
	 * @return a PreparedStatement object for sending SQL statements to the database.
	 * @exception java.sql.SQLException
	 */
	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		if (con != null) {
			try {
				if (database == DATABASE_SQLSERVER) {
					PreparedStatement pstmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_SENSITIVE,
							ResultSet.CONCUR_READ_ONLY);
					// Skip naming the server cursor if mxe.db.disableservercursor is set to Y
					if (disableServerCursor.equalsIgnoreCase("N")) //$NON-NLS-1$
					{
						cursorCount++;
						// give each statement a unique server cursor name to avoid cursor name clashes
						pstmt.setCursorName("cursor" + cursorCount); //$NON-NLS-1$

					}
					return pstmt;
				} else {
					return con.prepareStatement(sql);
				}

			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * Creates a CallableStatement object for sending parameterized SQL statements to the database.
	 *
	 * @return a CallableStatement object for sending SQL statements to the database.
	 * @exception java.sql.SQLException
	 */
	@Override
	public CallableStatement prepareCall(String sql) throws SQLException {
		if (con != null) {
			try {
				if (database == DATABASE_SQLSERVER) {
					CallableStatement cstmt = con.prepareCall(sql, ResultSet.TYPE_SCROLL_SENSITIVE,
							ResultSet.CONCUR_READ_ONLY);
					// Skip naming the server cursor if mxe.db.disableservercursor is set to Y
					if (disableServerCursor.equalsIgnoreCase("N")) //$NON-NLS-1$
					{
						cursorCount++;
						// give each statement a unique server cursor name to avoid cursor name clashes
						cstmt.setCursorName("cursor" + cursorCount); //$NON-NLS-1$
					}
					return cstmt;
				} else {
					return con.prepareCall(sql);
				}
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * Converts the given SQL statement into the system's native SQL grammar. A driver may convert the JDBC sql grammar
	 * into its system's native SQL grammar prior to sending it. This method returns the native form of the statement
	 * that the driver would have sent.
	 *
	 * @return the native SQL
	 * @exception java.sql.SQLException
	 */
	@Override
	public String nativeSQL(String sql) throws SQLException {
		if (con != null) {
			try {
				return con.nativeSQL(sql);
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * Set the auto commit state of the underlying database connection. If true, then every individual SQL operation is
	 * committed separately. Otherwise a commit needs to be issued for a set of related operations.
	 *
	 * @param state
	 *            if true then autocommit is enabled
	 * @exception java.sql.SQLException
	 */
	@Override
	public void setAutoCommit(boolean state) throws SQLException {
		if (con != null) {
			try {
				con.setAutoCommit(state);
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * Returns the current autocommit state.
	 *
	 * @return true if autocommit has been enabled
	 * @exception java.sql.SQLException
	 */
	@Override
	public boolean getAutoCommit() throws SQLException {
		if (con != null) {
			try {
				return con.getAutoCommit();
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * Commits all changes made to the database since the previous commit.
	 *
	 * @exception java.sql.SQLException
	 */
	@Override
	public void commit() throws SQLException {
		if (con != null) {
			try {
				con.commit();
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * Undo all changes made since the last commit.
	 *
	 * @exception java.sql.SQLException
	 */
	@Override
	public void rollback() throws SQLException {
		if (con != null) {
			try {
				con.rollback();
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * Closes the underlying database connection.
	 *
	 * @exception java.sql.SQLException
	 */
	@Override
	public void close() throws SQLException {
		if (con != null) {
			try {
				// con is not cleared after closing. Later calls reach the closed driver connection
				// rather than failing with errorMsg.
				con.close();
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * Returns true if the underlying database connection has been closed already.
	 *
	 * @return the close status of this connection
	 * @exception java.sql.SQLException
	 */
	@Override
	public boolean isClosed() throws SQLException {
		if (con != null) {
			try {
				return con.isClosed();
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * Returns a DatabaseMetaData object for this connection. The DatabaseMetaData object describes the behaviour of the
	 * underlying database.
	 *
	 * @return DatabaseMetaData for this connection
	 * @exception java.sql.SQLException
	 */
	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		if (con != null) {
			try {
				return con.getMetaData();
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * This is a pass through to underlying database connection. Refer to javadocs in java.sql.Connection and associated
	 * driver implementation.
	 *
	 * @param state
	 *            sets read only state of connection (default false)
	 * @exception java.sql.SQLException
	 */
	@Override
	public void setReadOnly(boolean state) throws SQLException {
		if (con != null) {
			try {
				con.setReadOnly(state);
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * This is a pass through to underlying database connection. Refer to javadocs in java.sql.Connection and associated
	 * driver implementation.
	 *
	 * @return the read only state of this connection
	 * @exception java.sql.SQLException
	 */
	@Override
	public boolean isReadOnly() throws SQLException {
		if (con != null) {
			try {
				return con.isReadOnly();
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * This is a pass through to underlying database connection. Refer to javadocs in java.sql.Connection and associated
	 * driver implementation. Sets a catalog name in order to select a subspace of this Connection's database in which
	 * to work. If the driver does not support catalogs it will silently ignore this request.
	 *
	 * @param catalog
	 *            of the database to connect to
	 * @exception java.sql.SQLException
	 */
	@Override
	public void setCatalog(String catalog) throws SQLException {
		if (con != null) {
			try {
				con.setCatalog(catalog);
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * This is a pass through to underlying database connection. Refer to javadocs in java.sql.Connection and associated
	 * driver implementation. Returns the Connection's current catalog name
	 *
	 * @return the connections catalog name
	 * @exception java.sql.SQLException
	 */
	@Override
	public String getCatalog() throws SQLException {
		if (con != null) {
			try {
				return con.getCatalog();
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * This is a pass through to underlying database connection. Refer to javadocs in java.sql.Connection and associated
	 * driver implementation. Attempts to change the transaction isolation level The constants defined in the interface
	 * Connection are the possible transaction isolation levels
	 *
	 * @param level
	 *            new transaction isolation level
	 * @exception java.sql.SQLException
	 */
	@Override
	public void setTransactionIsolation(int level) throws SQLException {
		if (con != null) {
			try {
				con.setTransactionIsolation(level);
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * This is a pass through to underlying database connection. Refer to javadocs in java.sql.Connection and associated
	 * driver implementation. Gets this Connection's current transaction isolation level
	 *
	 * @return the current TRANSACTION_* mode value
	 * @exception java.sql.SQLException
	 */
	@Override
	public int getTransactionIsolation() throws SQLException {
		if (con != null) {
			try {
				return con.getTransactionIsolation();
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * This is a pass through to underlying database connection. Refer to javadocs in java.sql.Connection and associated
	 * driver implementation.
	 *
	 * @return the first SQLWarning or null
	 */
	@Override
	public SQLWarning getWarnings() throws SQLException {
		if (con != null) {
			try {
				return con.getWarnings();
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * This is a pass through to underlying database connection. Refer to javadocs in java.sql.Connection and associated
	 * driver implementation. Clears all warnings reported for this Connection object. After a call to this method,
	 * getWarnings will return null until a new warning is reported for this Connection
	 *
	 * @exception java.sql.SQLException
	 */
	@Override
	public void clearWarnings() throws SQLException {
		if (con != null) {
			try {
				con.clearWarnings();
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * This is a pass through to underlying database connection. Refer to javadocs in java.sql.Connection and associated
	 * driver implementation. Gets the type map object associated with this connection
	 *
	 * @exception java.sql.SQLException
	 */
	@Override
	public Map getTypeMap() throws SQLException {
		if (con != null) {
			try {
				return con.getTypeMap();
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * This is a pass through to underlying database connection. Refer to javadocs in java.sql.Connection and associated
	 * driver implementation. Installs the type map object as the type map for this connection
	 *
	 * @exception java.sql.SQLException
	 */
	@Override
	public void setTypeMap(Map map) throws SQLException {
		if (con != null) {
			try {
				con.setTypeMap(map);
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * Creates a Statement object for sending SQL statements to the database. The difference relative to the no-arg
	 * version is that this method allows for \"scrollable result sets\": you get result sets that can be scrolled
	 * forwards and backwards.
	 *
	 * @exception java.sql.SQLException
	 */
	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		if (con != null) {
			try {
				// The overloads with an explicit result set type pass straight through. They get
				// neither SQL Server cursor naming nor the scroll-sensitive default.
				Statement st = con.createStatement(resultSetType, resultSetConcurrency);
				return st;
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * Creates a PreparedStatement object for sending parameterized SQL statements to the database. The difference
	 * relative to the no-arg version is that this method allows for \"scrollable result sets\": you get result sets that
	 * can be scrolled forwards and backwards.
	 *
	 * @exception java.sql.SQLException
	 */
	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
			throws SQLException {
		if (con != null) {
			try {
				return con.prepareStatement(sql, resultSetType, resultSetConcurrency);
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * Creates a CallableStatement object for calling database stored procedures. The difference relative to the no-arg
	 * version is that this method allows for \"scrollable result sets\": you get result sets that can be scrolled
	 * forwards and backwards.
	 *
	 * @exception java.sql.SQLException
	 */
	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		if (con != null) {
			try {
				return con.prepareCall(sql, resultSetType, resultSetConcurrency);
			} catch (SQLException e) {
				invalidateConnection(e);
				throw e;
			}
		} else {
			throw new SQLException(errorMsg);
		}
	}

	/**
	 * Retrieves the SPID for this connection.
	 *
	 * @param connection
	 *            connection for which SPID is required
	 *
	 * @throws Exception
	 *
	 */
	public void loadSPIDForConnection(Connection connection) throws Exception {
		Statement stmt = null;
		try {
			stmt = connection.createStatement();

			String sql = null;
			// Reads the product name from the connection passed in, not from the cached database
			// field, so any connection can be queried. The result is still stored on this wrapper.
			if (connection.getMetaData().getDatabaseProductName().equalsIgnoreCase("Microsoft SQL Server")) {
				sql = "select @@spid, rowstamp from dummy_table"; //$NON-NLS-1$
			}
			// for oracle get session id
			else if (connection.getMetaData().getDatabaseProductName().equalsIgnoreCase("oracle")) {
				sql = "select sid from v$session where audsid  = userenv('SESSIONID') "; //$NON-NLS-1$

			}
			else if (connection.getMetaData().getDatabaseProductName().equalsIgnoreCase("H2"))
				sql = "select session_id()"; //$NON-NLS-1$

			// For any product other than SQL Server or Oracle, sql is still null when it reaches
			// the driver.
			ResultSet rs = stmt.executeQuery(sql);
			// Only the first row is read. No row leaves spidStr unchanged, so getSPID will try
			// again on its next call.
			if (rs.next()) {
				spidStr = rs.getString(1);
			}
		} catch (Exception e) {
			// The message is stored as the SPID. Because spidStr is then non-null, getSPID returns
			// it from now on and never retries.
			spidStr = "Unable to get spid"; //$NON-NLS-1$
		} finally {
			if (stmt != null) {
				// A failure in close escapes this method even after the catch above. getSPID turns
				// that into an empty string.
				stmt.close();
			}
		}
	}

	/**
	 * returns the SPID for the connection
	 *
	 * @return String spidStr
	 */
	public String getSPID() {
		try {
			// Loaded lazily and at most once per wrapper. If con has already been freed, the load
			// fails and the stored failure message is returned.
			if (spidStr == null) {
				loadSPIDForConnection(con);

			}
			return spidStr;
		} catch (Throwable t) {
			// Swallows anything, including errors from closing the statement, so callers such as
			// logging never fail because of the SPID lookup.
			return ""; //$NON-NLS-1$
		}
	}

	// ---- the later JDBC members of Connection, passed to the wrapped connection

	public int getHoldability() throws SQLException { return con.getHoldability(); }
	public void setHoldability(int h) throws SQLException { con.setHoldability(h); }
	public java.sql.Savepoint setSavepoint() throws SQLException { return con.setSavepoint(); }
	public java.sql.Savepoint setSavepoint(String name) throws SQLException { return con.setSavepoint(name); }
	public void rollback(java.sql.Savepoint sp) throws SQLException { con.rollback(sp); }
	public void releaseSavepoint(java.sql.Savepoint sp) throws SQLException { con.releaseSavepoint(sp); }
	public Statement createStatement(int t, int c, int h) throws SQLException { return con.createStatement(t, c, h); }
	public PreparedStatement prepareStatement(String sql, int t, int c, int h) throws SQLException { return con.prepareStatement(sql, t, c, h); }
	public CallableStatement prepareCall(String sql, int t, int c, int h) throws SQLException { return con.prepareCall(sql, t, c, h); }
	public PreparedStatement prepareStatement(String sql, int keys) throws SQLException { return con.prepareStatement(sql, keys); }
	public PreparedStatement prepareStatement(String sql, int[] cols) throws SQLException { return con.prepareStatement(sql, cols); }
	public PreparedStatement prepareStatement(String sql, String[] cols) throws SQLException { return con.prepareStatement(sql, cols); }
	public java.sql.Clob createClob() throws SQLException { return con.createClob(); }
	public java.sql.Blob createBlob() throws SQLException { return con.createBlob(); }
	public java.sql.NClob createNClob() throws SQLException { return con.createNClob(); }
	public java.sql.SQLXML createSQLXML() throws SQLException { return con.createSQLXML(); }
	public boolean isValid(int timeout) throws SQLException { return con.isValid(timeout); }
	public void setClientInfo(String name, String value) throws java.sql.SQLClientInfoException { con.setClientInfo(name, value); }
	public void setClientInfo(java.util.Properties p) throws java.sql.SQLClientInfoException { con.setClientInfo(p); }
	public String getClientInfo(String name) throws SQLException { return con.getClientInfo(name); }
	public java.util.Properties getClientInfo() throws SQLException { return con.getClientInfo(); }
	public java.sql.Array createArrayOf(String type, Object[] elements) throws SQLException { return con.createArrayOf(type, elements); }
	public java.sql.Struct createStruct(String type, Object[] attributes) throws SQLException { return con.createStruct(type, attributes); }
	public void setSchema(String schema) throws SQLException { con.setSchema(schema); }
	public String getSchema() throws SQLException { return con.getSchema(); }
	public void abort(java.util.concurrent.Executor e) throws SQLException { con.abort(e); }
	public void setNetworkTimeout(java.util.concurrent.Executor e, int ms) throws SQLException { con.setNetworkTimeout(e, ms); }
	public int getNetworkTimeout() throws SQLException { return con.getNetworkTimeout(); }
	public <T> T unwrap(Class<T> iface) throws SQLException { return iface.isInstance(this) ? iface.cast(this) : con.unwrap(iface); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this) || con.isWrapperFor(iface); }
}
