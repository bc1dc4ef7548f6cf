/*
 * Runs SQL text over a static connection stored by init and tolerates a fixed list of database
 * error codes. Warnings and failures are recorded in IfaceLog and in its InstallMIGStatus field. A
 * query returns its open ResultSet to the caller; other statements return null after their
 * statement is closed. InstallMIGStatus is raised to 1 for logged known codes and set to 2 for any
 * other code.
 */
package psdi.iface.util;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

import psdi.iface.install.InstallMIG;

public class MxSql {

	private static Connection conn = null;
	private static boolean connected = false;

	public static void init(Connection connection) {
		// Once a non-null connection has been passed, connected stays true.
		if (connection != null)
			connected = true;
		if (connected)
			conn = connection;
	}

	public static ResultSet execSql(String sql) throws Exception {
		IfaceLog.writeLog("Util.MxSql", "SQL statement is: " + sql);
		Statement statement = conn.createStatement();
		ResultSet resultset = null;
		try {
			// execute returns true when the first result is a result set; that set is handed to
			// the caller with its statement still open.
			if (statement.execute(sql)) {
				resultset = statement.getResultSet();
				return resultset;
			} else {
				// For statements without a result set, the update count and any further results
				// are read, and then the statement is closed.
				statement.getUpdateCount();
				statement.getMoreResults();
				statement.close();
			}
		} catch (SQLException sqlexception) {

			// Known error codes are tolerated and at most logged as warnings
			if (sqlexception.getErrorCode() == 942
				| sqlexception.getErrorCode() == 1418
				| sqlexception.getErrorCode() == 955
				| sqlexception.getErrorCode() == 4080
				| sqlexception.getErrorCode() == 4043
				| sqlexception.getErrorCode() == 2289
				| sqlexception.getErrorCode() == 1418
				| sqlexception.getErrorCode() == 1434
				| sqlexception.getErrorCode() == 1432
				| sqlexception.getErrorCode() == 1749
				| sqlexception.getErrorCode() == 1471
				| sqlexception.getErrorCode() == 2024
				| sqlexception.getErrorCode() == 2443
				| sqlexception.getErrorCode() == 1430
				| sqlexception.getErrorCode() == 2705
				| sqlexception.getErrorCode() == 42121
				| sqlexception.getErrorCode() == 3701) {
				// Known codes are logged only at verbosity 1, and even then 942, 1418 and 3701 are
				// not logged.
				if (InstallMIG.verbosity == 1
					&& sqlexception.getErrorCode() != 942
					&& sqlexception.getErrorCode() != 1418
					&& sqlexception.getErrorCode() != 3701) {
					IfaceLog.writeLog(
						"Util.MxSql",
						"Known Exception...error code is:"
							+ sqlexception.getErrorCode());
					// The status is raised to 1 only when it is lower, so an earlier 2 is kept.
					if (IfaceLog.InstallMIGStatus < 1)
						IfaceLog.InstallMIGStatus = 1;
					IfaceLog.writeLog(
						"xxx",
						"MxSql>>>",
						"Warning! :"
							+ sqlexception.getErrorCode()
							+ ":"
							+ sqlexception.getMessage());
				}
			} else {
				System.out.println(
					"SQLException: "
						+ sqlexception.getMessage()
						+ ":"
						+ sqlexception.getSQLState());
				// Any unlisted code sets the status to 2, and the exception is rethrown to the
				// caller.
				IfaceLog.InstallMIGStatus = 2;
				IfaceLog.writeLog(
					"xxx",
					"MxSql>>>",
					"Error :"
						+ sqlexception.getErrorCode()
						+ ":"
						+ sqlexception.getMessage());
				throw sqlexception;
			}
		} finally {
			// Connection warnings are printed on every exit, including the rethrow.
			for (SQLWarning sqlwarning = conn.getWarnings();
					sqlwarning != null;
					sqlwarning = sqlwarning.getNextWarning()) {
				System.err.println(
					"Warning: "
						+ sqlwarning.getMessage()
						+ ":"
						+ sqlwarning.getSQLState());
			}
			// The statement stays open while the caller still holds its result set.
			if (resultset == null)
				statement.close();
		}
		// Null is returned for statements without a result set and for tolerated error codes.
		return null;
	}

	/**
	 * Prints the first column of each remaining row, each line prefixed by "Rows selected: ".
	 */
	static void printResultsTable(ResultSet resultset) throws SQLException {
		PrintWriter printwriter =
			new PrintWriter(new OutputStreamWriter(System.out), true);
		for (; resultset.next();
			printwriter.println(
				"Rows selected: "
					+ resultset.getString(1)));
	}
}
