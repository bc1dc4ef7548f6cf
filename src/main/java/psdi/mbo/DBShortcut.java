package psdi.mbo;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import psdi.security.ConnectionKey;
import psdi.server.ConRef;
import psdi.server.MXServer;

/**
 * Holds one pooled connection and runs SQL on it, logging every statement or only the slow ones.
 */
public class DBShortcut
{

	Connection connection;
	/**
	 * Statement kinds for execute: UPDATE 1, QUERY 2, ANY 0, set in the constructor.
	 */
	public int UPDATE;
	public int QUERY;
	public int ANY;
	ConnectionKey conKey;
	Statement queryStatement;
	String userName;
	/**
	 * Read from configuration once per server and shared by all instances.
	 */
	private static long sqlTimeLimit = 0L;
	private static boolean readSQLTimeLimit = false;

	public DBShortcut()
	{
		connection = null;
		UPDATE = 1;
		QUERY = 2;
		ANY = 0;
		queryStatement = null;
		userName = "";
	}

	public void connect(ConnectionKey ckey)
		throws RemoteException
	{
		conKey = ckey;
		
		//set the login user
		userName = ckey.getLoginUserName();

		connection = MXServer.getMXServer().getDBManager().getConnection(ckey);
	}

	/**
	 * SQL errors are printed, not thrown, and query results are dropped; with no connection
	 * nothing runs.
	 */
	public void execute(int statementType, SqlFormat sqf)
		throws RemoteException
	{
		if(connection != null)
		{
			Statement statement = null;
			String sql = sqf.format();
			try
			{
				statement = connection.createStatement();
				if(statementType == UPDATE)
				{
					// With a time limit set, only statements slower than it are logged, at
					// priority 2 and after they run; otherwise every statement is logged at
					// priority 5 beforehand.
					if(needToLogSQLOnTimeLimit())
					{
						long startTime = System.currentTimeMillis();
						int rowCount = statement.executeUpdate(sql);
						long takenTime = System.currentTimeMillis() - startTime;
						if(takenTime > getSQLTimeLimit())
						{
							logSQLStatementForSelect(connection, sql, true);
							MXServer.out.println(2, "     executeUpdate took " + takenTime + " milliseconds for " + rowCount + " rows.");
						}
					} else
					{
						logSQLStatementForSelect(connection, sql, false);
						statement.executeUpdate(sql);
					}
				} else
				if(statementType == QUERY)
				{
					if(needToLogSQLOnTimeLimit())
					{
						long startTime = System.currentTimeMillis();
						statement.executeQuery(sql);
						long takenTime = System.currentTimeMillis() - startTime;
						if(takenTime > getSQLTimeLimit())
						{
							logSQLStatementForSelect(connection, sql, true);
							MXServer.out.println(2, "     executeQuery took " + takenTime + " milliseconds");
						}
					} else
					{
						logSQLStatementForSelect(connection, sql, false);
						statement.executeQuery(sql);
					}
				} else
				{
					// ANY is never timed.
					logSQLStatementForSelect(connection, sql, false);
					statement.execute(sql);
				}
			}
			catch(SQLException exc)
			{
				exc.printStackTrace();
			}
			finally
			{
				try
				{
					if(statement != null)
						statement.close();
				}
				catch(SQLException exc2) { }
			}
		} else
		{
			System.out.println("Connection is null!!");
		}
	}

	public void execute(SqlFormat sqf)
		throws RemoteException
	{
		execute(ANY, sqf);
	}

	public void commit()
		throws SQLException
	{
		if(connection != null)
			connection.commit();
	}

	/**
	 * Closing the open query statement also closes its result set; errors are ignored, and
	 * clearing the connection makes a second close do nothing.
	 */
	public void close()
		throws RemoteException
	{
		if(connection == null)
			return;
		try
		{
			if(queryStatement != null)
				queryStatement.close();
			MXServer.getMXServer().getDBManager().freeConnection(conKey);
		}
		catch(Exception exc) { }
		connection = null;
	}

	public void rollBack()
		throws SQLException, RemoteException
	{
		if(connection == null)
			return;
		else
			connection.rollback();
	}

	/**
	 * Only one result set is open at a time: each call closes the statement behind the previous
	 * one. Returns null on SQL error or with no connection.
	 */
	public ResultSet executeQuery(String sql)
		throws RemoteException
	{
		if(connection != null)
		{
			ResultSet resultset = null;
			try
			{
				if(queryStatement != null)
					queryStatement.close();
				queryStatement = connection.createStatement();
				logSQLStatementForSelect(connection, sql, false);
				resultset = queryStatement.executeQuery(sql);
			}
			catch(SQLException exc)
			{
				exc.printStackTrace();
			}
			return resultset;
		} else
		{
			System.out.println("Connection is null!!");
			return null;
		}
	}

	/**
	 * Method that reads the record time limit.
	 *
	 * @return   the time limit above which SQL statements are logged.
	 */
	long getSQLTimeLimit()
	{
		readSQLTimeLimit();
		return sqlTimeLimit;
	}
	/**
	 * Method that indicates whether we need to log only the SQL statements
	 * that take up more time or all of the SQL statements.
	 *
	 * @return   flag indicating whether we need to log only the time-limit
	 * entries or all.
	 */
	boolean needToLogSQLOnTimeLimit()
	{
		readSQLTimeLimit();
		// Zero or negative means every statement is logged.
		if(sqlTimeLimit > 0L)
			return true;
		else
			return false;
	}
	/**
	 * read the record time limit from the server configuration.
	 *
	 */
	void readSQLTimeLimit()
	{
		if(readSQLTimeLimit)
			return;
		try
		{
			MXServer mxserver = MXServer.getMXServer();
			String sqlTime = mxserver.getConfig().getProperty("mxe.db.logSQLTimeLimit");
			if(sqlTime == null || sqlTime.trim().length() == 0)
				sqlTimeLimit = 0L;
			else
			{
				sqlTime = sqlTime.trim();
				// Milliseconds, compared against the elapsed currentTimeMillis difference.
				sqlTimeLimit = (new Long(sqlTime)).longValue();
			}
		}
		catch(RemoteException e)
		{
			e.printStackTrace();
			sqlTimeLimit = 0L;
		}
		readSQLTimeLimit = true;
	}

	/**
	 * Method that logs the given SQL statement with the user info to the
	 * server log.
	 *
	 * @param select   SQL statement that was executed.
	 * @param conn     connection from where the statement was executed.
	 * @param highPriority boolean flag that indicates if the message priority is high.
	 */
	private void logSQLStatementForSelect(Connection conn, String select, boolean highPriority)
		throws SQLException, RemoteException
	{
		StringBuffer logStmt = new StringBuffer("");
		if(conn instanceof ConRef)
		{
			logStmt.append(" SPID = (" + ((ConRef)conn).getSPID() + ") ");
		}
		logStmt.append(" USER = (" + userName + ")");
		logStmt.append(select);
		if(highPriority)
			MXServer.out.println(2, logStmt.toString());
		else
			MXServer.out.println(5, logStmt.toString());
	}

}
