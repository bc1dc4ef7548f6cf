/*
 * Command-line tool that changes every SQL Server money column of the tables listed with app
 * INTERFACE in maxtables to decimal(19,4). main parses the connection arguments and connects
 * through DBConnection, then runs the steps in a fixed order. checkIndexes records which of the
 * known interface indexes exist, dropIndexes drops those, convert alters the columns, and
 * createIndexes rebuilds exactly the recorded indexes. The indexes array and the conn field are
 * the shared state that ties these static steps together.
 */
package psdi.iface.install;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;

public class MoneyToDecimal {

	private static Connection conn = null;
	
	/**
	 * Four parallel rows describe one index at each column position i: row 0 is its name, row 1
	 * its table, row 2 the column list used to recreate it, and row 3 a flag that starts as "0"
	 * and is set to "1" by checkIndexes when the index exists. For i = 1 the entry is
	 * maxinterdata_ndx2 on max_interdata over transid, transorder. All four rows must keep the
	 * same length and order, because every loop reads them with the same i.
	 */
	static String indexes[][] = {
										/* index names */
		{"maxinterdata_ndx1", "maxinterdata_ndx2", 
		"maxidata_bat_ndx1", "maxidata_bat_ndx2", 
		"moutinterdata_ndx", "mxin_itrans_ndx", "max_ap_iface_ndx",
		"max_coa_iface_ndx", "max_com_iface_ndx", "max_isu_iface_ndx",
		"max_itm_iface_ndx",  "max_lc_iface_ndx", "max_lpy_iface_ndx",
		"max_po_iface_ndx", "max_pr_iface_ndx", "max_rcv_iface_ndx", 
		"max_srl_iface_ndx", "max_wo_iface_ndx"},

										/* table names */
		{"max_interdata", "max_interdata", 
	    "max_interdata_bat", "max_interdata_bat",
	    "mout_interdata", "mxin_inter_trans", "max_ap_interface",
	    "max_coa_interface", "max_com_interface", "max_isu_interface",
	    "max_itm_interface",  "max_lc_interface", "max_lpy_interface",
	    "max_po_interface", "max_pr_interface", "max_rcv_interface",
	    "max_srl_interface", "max_wo_interface"},

								/* columns names */
		{"transid", "transid, transorder", 
		"transid", "transid, transorder", 
		"transid, transorder", 
	    "apiseq, transid", "apiseq",
	    "apiseq", "apiseq", "apiseq",
	    "apiseq",  "apiseq", "apiseq",
	    "apiseq", "apiseq", "apiseq",
	    "apiseq", "apiseq"},

					/* Exist in db  true(1)/false(0) */
		{"0", "0", "0", "0", "0", "0", "0", 
	    "0", "0", "0", "0", "0", 
	    "0", "0", "0", "0", "0", "0"}
	};
	
	/**
	 * ixArrayRows is 4. ixArrayColumns is 18, the number of indexes, and it bounds every index
	 * loop.
	 */
	static int ixArrayRows = indexes.length;
	static int ixArrayColumns = indexes[0].length;
	
	public static void main(String args[]) throws Exception
	{
		String drivers = null;
		String connURL = null;
		String login = null;
		String password = null;
		
		// Holds the error count returned by convert; it stays 0 if any earlier step throws.
		int comparison = 0;
		
		// Flag that indicates whether to print usage information or not
    	boolean printusage=false;
		
		try
		{
			//===============================
		    // Read command line arguments
		    //===============================
		    if (args.length < 1 ) 
		        printusage = true;
		    else if (args[0].equalsIgnoreCase("-help"))
		        printusage=true;

		    // Each option takes two positions, flag then value, so counter advances by two. An
		    // option given as the last argument reads past the end of args, and the resulting
		    // ArrayIndexOutOfBoundsException is caught below and printed.
		    int counter=0;
		    while(counter < args.length)
		    {
		        if (args[counter].equalsIgnoreCase("-driver"))
		        {
		            counter++;
		            drivers = args[counter++];
		        }
		        else if (args[counter].equalsIgnoreCase("-DBCONNURL"))
		        {
		            counter++;
		            connURL = args[counter++];
		        }		            
		        else if (args[counter].equalsIgnoreCase("-login"))
		        {
		            counter++;
		            login = args[counter++];
		        }		            
		        else if (args[counter].equalsIgnoreCase("-password"))
		        {
		            counter++;
		            password = args[counter++];
		        }
		        else
		        {
		        	printusage = true;
		        	System.out.println("\tUnrecognized argument: " +
		        	                   args[counter++]);
		        }
		    }

		    // Missing arguments only set printusage. The connection attempt below still runs, and
		    // the usage exit comes after it.
		    if(drivers==null || connURL==null ||
		       login==null || password==null)
		    {
		        System.out.println("Driver name, Connection URL,"+
		                           " Login and Password are all MANDATORY arguments.");
		        printusage = true;
		    }
		    DBConnection.getDBConnection(drivers, connURL, login, password);
		    conn = DBConnection.conn;
		    
		    if (conn == null)
		    {
		        System.out.println("\tAttempt to connect to the database " +
		                     "FAILED!");
		        printusage = true;
		     }

		    // Usage, whether asked for or caused by bad input or a failed connection, exits with
		    // status 0 before any database change.
		    if (printusage)
			{
				printUsage();
				System.exit(0);
			}

			// The order matters. The flags set by checkIndexes are the only record of which
			// indexes get dropped, and createIndexes reads them to rebuild the same set once the
			// columns are converted.
			checkIndexes();
			dropIndexes();
	        comparison = convert();
	        conn.commit();
	        createIndexes();
			System.out.println("\nExiting MoneyToDecimal program....!!! \n\n");
			
	        // convert counts failed alters without stopping, so a positive count means the other
	        // columns were still converted and committed. A rerun finds only the money columns
	        // that remain.
	        if(comparison > 0){
	        	System.out.println("This program has encountered " +  comparison + " error/s, please fix those issues and rerun this program to fix the datatype " +
	        			"on the errored out table/column");
	        }

		} catch (Throwable t) {
			// Any Throwable from parsing, connecting or a step ends the run here with a stack
			// trace. If it comes after dropIndexes, the dropped indexes are not recreated.
			t.printStackTrace();
		}
	}
	
	 private static void printUsage()
	    {
	        System.out.println("usage: ");
	        System.out.println("\tMoneyToDecimal [-arg value]*|-help");
	        System.out.println("\twhere -arg is one of: ");
	        System.out.println("\t-driver \t\tDatabase Driver.");
	        System.out.println("\t-DBCONNURL \t\tDatabase Connection URL.");
	        System.out.println("\t-login \t\t\tLogin to database");
	        System.out.println("\t-password \t\tPassword for the login");
	        System.out.println("\n\n\tFor Sql-Server 7.0, supported Database Driver " +
	                                   "and URL is:");
	        System.out.println("\t\tcom.inet.tds.TdsDriver");
	        System.out.println("\t\tjdbc:inetdae7:HostMachineName:PortNumber?database="+
	                           "DatabaseName&language=DatabaseLanguage&nowarnings=true");
	    }
	 
	/**
	 * Returns the number of failures. Each alter runs in its own statement and is committed at
	 * once, so a failure on one column is counted and printed while the loop carries on with the
	 * next column and table.
	 */
	public static int convert() throws Throwable {
		Statement stmt = null;
		int errorCount = 0;

		String table = null;
		String column = null;
		Vector tbList = new Vector();
		if (!createTbList(tbList)){
			errorCount++;
			return errorCount;
		}

		// alter each money column of every interface table to decimal
		for (Enumeration e = tbList.elements(); e.hasMoreElements();) {
			table = (String) e.nextElement();

			Vector colList = new Vector();
			if (!CreateColList(table, colList)){
				errorCount++;
				return errorCount;
			}

			for (Enumeration ec = colList.elements(); ec.hasMoreElements();) {
				column = (String) ec.nextElement();
				try {
					stmt = conn.createStatement();
					String update_tab = table.toLowerCase();
					// E.g. table MAX_PO_INTERFACE, column AMOUNT gives "alter table
					// max_po_interface alter column amount decimal(19,4)". decimal(19,4) holds
					// the full range and four decimal places of SQL Server money.
					update_tab = "alter table " + update_tab +" alter column "+
								 column.toLowerCase() +" decimal(19,4)";
					stmt.executeUpdate(update_tab);
					conn.commit();
					stmt.close();
				} catch (Throwable t) {
					t.printStackTrace();
					if(stmt!= null)
					    stmt.close();
					errorCount++;
				}
			}
		}

		 return errorCount;
		}

	/**
	 * Fills tbList with table names in tbname order and returns true once the query completes. A
	 * query error is thrown to the caller rather than reported through the result.
	 */
	private static boolean createTbList(Vector tbList) throws Throwable {
		ResultSet rs = null;
		boolean retValue;

		String table = "select tbname " +
		               "from maxtables where app = 'INTERFACE' order by tbname";
		PreparedStatement pstmtx = conn.prepareStatement(table);

		rs = pstmtx.executeQuery();
		while (rs.next()) {
			tbList.addElement(rs.getString(1));
		}
		if (rs != null) {
		    rs.close();
		}
		retValue = true;
		return retValue;
	}

	/**
	 * Appends the names of tbname's money columns to colList, matching the table name in lower
	 * case against sysobjects.
	 */
	private static boolean CreateColList(String tbname, Vector colList)
			throws Throwable {
		ResultSet rs = null;
		boolean retValue;

		String table = null;


		// xtype 60 is the SQL Server money type
		table = "select c.name " + 
		        "from sysobjects o, syscolumns c where " +
		         "o.name = ? and o.id = c.id and c.xtype = 60";
		

		PreparedStatement pstmtx = conn.prepareStatement(table);
		pstmtx.setString(1, tbname.toLowerCase());

		rs = pstmtx.executeQuery();
		while (rs.next()) {
			colList.addElement(rs.getString(1));
		}
		if (rs != null) {
		    rs.close();
		}
		retValue = true;
		return retValue;
	}

	/**
	 * Reuses one prepared statement for all 18 names. A name found in maxsysindexes gets its row 3
	 * flag set to "1"; names not found keep "0" and are skipped by the drop and create steps.
	 */
	private static void checkIndexes() throws Throwable {
		ResultSet rs =null;
		PreparedStatement pstmt = null;
		String sql = null;

		// check if exist
		sql = "select name from maxsysindexes where name = ?";
		pstmt = conn.prepareStatement(sql);
		for (int i = 0; i < ixArrayColumns; i++) {
			pstmt.setString(1, indexes[0][i]);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				indexes[3][i] = "1";
			}
			
		}
		if(rs!=null)
		  rs.close();
		if(pstmt!=null)
		  pstmt.close();
	}

	private static void dropIndexes() throws Throwable {
		Statement stmt = null;
		String sql = null;
		for (int i = 0; i < ixArrayColumns; i++) {
			if (indexes[3][i].equals("1")) {
				stmt = conn.createStatement();
				// Builds SQL Server's table.index form, for example "drop index
				// max_po_interface.max_po_iface_ndx".
				sql = "drop index " + indexes[1][i] + "." + indexes[0][i];
				stmt.executeUpdate(sql);
				stmt.close();
			}
			// Commits on every pass, including passes that dropped nothing.
			conn.commit();
		}
	}

	private static void createIndexes() throws Throwable {
		Statement stmt = null;
		String sql = null;
		for (int i = 0; i < ixArrayColumns; i++) {
			if (indexes[3][i].equals("1")) {
				stmt = conn.createStatement();
				// For i = 5 this gives "create index mxin_itrans_ndx on mxin_inter_trans(apiseq,
				// transid)". A failing create throws out of the loop, so the recorded indexes
				// after it are not rebuilt.
				sql = "create index " + indexes[0][i] + " on " + indexes[1][i]
						+ "(" + indexes[2][i] + ")";
				stmt.executeUpdate(sql);
				stmt.close();
			}
			conn.commit();
		}

	}
}
