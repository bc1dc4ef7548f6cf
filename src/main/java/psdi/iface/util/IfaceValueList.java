/*
 * Static lookups against the valuelist table, over a connection stored by init, which must run
 * before either query. Each prepared statement is created on first use and then reused, and
 * outValue is static state shared by every call.
 */
package psdi.iface.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class IfaceValueList {

	private static Connection conn;
	private static String outValue = null;
	private static PreparedStatement selStmtValList = null;
	private static PreparedStatement selStmtListValid = null;

	public static void init(Connection connection) {
		conn = connection;
	}

	public static synchronized String getValueList(String listName, String maxValue) {
		// Reset on each call; when several rows match, the loop leaves the last row's value, and
		// when none match the result is the empty string.
		outValue = "";
		try {
			if (selStmtValList == null)
				selStmtValList =
					conn.prepareStatement("select value from valuelist " + "where listname = ? and " + "maxvalue = ?");
			selStmtValList.setString(1, listName);
			selStmtValList.setString(2, maxValue);
			ResultSet resultset = selStmtValList.executeQuery();
			for (; resultset.next(); outValue = resultset.getString(1));
			resultset.close();
		}
		catch (Exception exception) {
			// Errors are printed, and the method returns whatever outValue holds at that point.
			exception.printStackTrace();
		}
		return outValue;
	}

	/**
	 * Returns true as soon as one value of the list equals value exactly, and false when nothing
	 * matches or an error occurs.
	 */
	public static boolean isValueListValid(String listName, String value) {
		try {
			if (selStmtListValid == null)
				selStmtListValid = conn.prepareStatement("select value from valuelist " + "where listname = ?");
			selStmtListValid.setString(1, listName);
			ResultSet resultset = selStmtListValid.executeQuery();
			while (resultset.next())
				if (resultset.getString(1).equals(value)) {
					return true;
				}

			resultset.close();
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		return false;
	}

}
