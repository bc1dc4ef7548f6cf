package psdi.iface.install;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

public class RegisterRcvInterfacePatch
{
	/**
	 * Reads connection settings from the file named by the configfile system property. If that
	 * property is unset, opening the file fails before any connection is made.
	 */
	public static void main(String args[]) throws Exception
	{
		Connection con = null;

		try
		{
			String inFileName = System.getProperty("configfile");
			FileInputStream inFile = new FileInputStream(inFileName);
			Properties inProp = new Properties();
			inProp.load(inFile);
					
	        con = getConnection(inProp);
	
	        Statement stmt = con.createStatement();
	        // The delete and the registration below share one connection with auto-commit off.
	        // They commit together, or both are rolled back.
	        stmt.executeUpdate("delete migsyscolumns where tbname='MAX_RCV_INTERFACE' and name='QUANTITY' and SOURCETABLE='MATRECTRANS'");

	        RegisterTable.init(con);
			RegisterTable.addSameAsColNoMigSys("MAX_RCV_INTERFACE", "QUANTITY", "MATRECTRANS", "QUANTITY", "Y", "MATRECTRANS");
		
			con.commit();
			System.out.println("patch installed");
		}
		catch(Exception ex)
		{
			// If the failure happened before a connection existed, there is nothing to roll back.
			// The exception itself is not printed.
			if (con != null)
			{
				con.rollback();
			}
			System.out.println("ERROR! couldnt install patch!");
		}

	}

	/**
	 * Gets the the connection to thedatabase using the properties file.  It is important that we are running in non
	 * autocommit mode so that we can do a rollback in case of error.
	 */
	private static Connection getConnection(Properties inProp) throws Exception
	{
		String dbDriver   = inProp.getProperty("mxe.db.driver");
		String dbURL      = inProp.getProperty("mxe.db.url");
		String dbUser     = inProp.getProperty("mxe.db.user");
		String dbPassword = inProp.getProperty("mxe.db.password");
		
		// Loads the driver class named in mxe.db.driver so DriverManager can use it for the URL.
		Class.forName(dbDriver); 
		Connection con = DriverManager.getConnection(dbURL, dbUser, dbPassword);
		con.setAutoCommit(false);
		return con;
	}
}
