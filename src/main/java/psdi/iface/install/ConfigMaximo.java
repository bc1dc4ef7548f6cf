/*
 * Propagates a column's new size and type settings through the maxsyscolscfg table, where a row
 * can name another row as its source through sameastable and sameascolumn. init must run first: it
 * stores the connection in static state, prepares every statement once, then initialises MxSql.
 * configForLength, configForALN and configForDecimals each upper-case the table and column names
 * and run one group of statements in a fixed order. That order is the column and its direct
 * dependents, then the column's own source and that source's other dependents, then dependents two
 * levels down. Every update sets changed to 'D'; the ALN group also forces maxtype, scale and
 * ispositive, and the decimals group also sets scale.
 */
package psdi.iface.install;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.iface.util.MxSql;
import psdi.util.MXException;

/**
 * Holds only static state, so one connection and one set of prepared statements serve every
 * caller; the config methods hit a NullPointerException on their first statement until init has
 * assigned these fields.
 */
public class ConfigMaximo {
	
	// Class Variables
	private static Connection conn;
	
	// Prepared Statements
	private static PreparedStatement updStmtMaxCfg_1;
	/**
	 * Updates the row the given column names as its source: tbname must appear among the given
	 * row's sameastable values and name among its sameascolumn values, with length first and then
	 * table and column bound twice.
	 */
	private static PreparedStatement updStmtMaxCfg_2_A;
	/**
	 * Used with the next statement to read the given row's source table and source column as two
	 * separate queries, so the caller can then update every row that shares that source.
	 */
	private static PreparedStatement updStmtMaxCfg_2_B_1;
	private static PreparedStatement updStmtMaxCfg_2_B_2;
	/**
	 * Updates all rows whose source is the pair found by the two lookups, which includes the given
	 * column itself when it points at that source.
	 */
	private static PreparedStatement updStmtMaxCfg_2_B_3;
	private static PreparedStatement updStmtMaxCfg_3;
	/**
	 * Statements 4 to 6 select the same rows as 1 to 3 with the same parameter layout, but also
	 * force maxtype to 'ALN', scale to 0 and ispositive to 'N'.
	 */
	private static PreparedStatement updStmtMaxCfg_4;
	private static PreparedStatement updStmtMaxCfg_5_A;
	private static PreparedStatement updStmtMaxCfg_5_B_1;
	private static PreparedStatement updStmtMaxCfg_5_B_2;
	private static PreparedStatement updStmtMaxCfg_5_B_3;
	private static PreparedStatement updStmtMaxCfg_6;
	/**
	 * Statements 7 to 9 mirror 1 to 3 with scale bound as a second parameter, so every later
	 * parameter index is one higher than in the length-only group.
	 */
	private static PreparedStatement updStmtMaxCfg_7;
	private static PreparedStatement updStmtMaxCfg_8;
	private static PreparedStatement updStmtMaxCfg_8_A;
	private static PreparedStatement updStmtMaxCfg_8_B_1;
	private static PreparedStatement updStmtMaxCfg_8_B_2;
	private static PreparedStatement updStmtMaxCfg_8_B_3;
	private static PreparedStatement updStmtMaxCfg_9;
	
	/**
	 * Reassigned by each lookup query in the config methods and kept between calls as static
	 * state.
	 */
	private static ResultSet rSet = null;
	
	//----------------------------------------------------------------------------
	// init()
	//----------------------------------------------------------------------------
	public static void init(Connection connection) throws MXException, RemoteException {

		// Stored statically; the statements prepared below belong to this connection, so it must
		// stay open for as long as the config methods are called.
		conn = connection;

		try {

			String stmt1    = "";
			String stmt2_A  = "";
			String stmt2_B_1  = "";
			String stmt2_B_2  = "";
			String stmt2_B_3  = "";
			
			String stmt3    = "";
			String stmt4    = "";
			String stmt5_A    = "";
			String stmt5_B_1  = "";
			String stmt5_B_2  = "";
			String stmt5_B_3  = "";			
			String stmt6    = "";
			String stmt7    = "";
			String stmt8_A  = "";
			String stmt8_B_1  = "";
			String stmt8_B_2  = "";
			String stmt8_B_3  = "";			
			String stmt9    = "";

	        // Matches the column's own row and every row naming it as source; for example, with
	        // T2.C2 pointing to T1.C1, configForLength("t1","c1",50) sets length 50 on both T1.C1
	        // and T2.C2.
	        stmt1 = 
	        	"update maxsyscolscfg" +
	        	" set  length = ?, " +
	        	" changed = 'D' " +
	        	" where (tbname = ? and name = ?) " +
	        	" or (sameastable = ? and sameascolumn = ?) ";
	        IfaceLog.writeLog("ConfigMaximo","stmt1 is:" + stmt1);
	        updStmtMaxCfg_1 = conn.prepareStatement(stmt1);
	        
	        // Stmt 2 - parts A & B
	        stmt2_A = 
	        	"update maxsyscolscfg " +
	        	" set length = ?, " +
	        	" changed = 'D' " +
	        	" where tbname in " +
	        	" (select s.sameastable " +
	        	" from  maxsyscolscfg s " +
	        	" where s.tbname = ? " +
	        	" and   s.name   = ? ) " +
	        	" and name in " +
	        	" (select s.sameascolumn " +
	        	" from  maxsyscolscfg s " +
	        	" where s.tbname = ? " +
	        	" and   s.name   = ? )";
	        	
	        // Returns the sameastable of each row with the given table and name; the caller keeps
	        // only the value from the last row it reads.
	        stmt2_B_1 = 
	        	" select s.sameastable " +
	        	" from  maxsyscolscfg s " +
	        	" where s.tbname = ? " +
	        	" and   s.name   = ? ";
	        	
	        // Same lookup for sameascolumn, run as its own query, so table and column come from
	        // two result sets rather than from one row.
	        stmt2_B_2 = 
	        	" select s.sameascolumn " +
	        	" from  maxsyscolscfg s " +
	        	" where s.tbname = ? " +
	        	" and   s.name   = ? ";
	        	
	        // Continuing the example, if T1.C1 itself points to T0.C0, statement 2_A updates T0.C0
	        // and this statement updates every row pointing to T0.C0, T1.C1 included.
	        stmt2_B_3 = 
	        	"update maxsyscolscfg " +
	        	" set length = ?, " +
	        	" changed = 'D' " +
	        	" where sameastable = ? " +
	        	" and sameascolumn = ? ";
	        	
	        // Each SQL text is logged before it is prepared, so when a preparation fails the
	        // failing text is the last statement written to the log before the error lines.
	        IfaceLog.writeLog("ConfigMaximo","stmt2_A is:" + stmt2_A);
	        updStmtMaxCfg_2_A = conn.prepareStatement(stmt2_A);
	        
	        IfaceLog.writeLog("ConfigMaximo","stmt2_B_1 is:" + stmt2_B_1);
	        updStmtMaxCfg_2_B_1 = conn.prepareStatement(stmt2_B_1);
	        
	        IfaceLog.writeLog("ConfigMaximo","stmt2_B_2 is:" + stmt2_B_2);
	        updStmtMaxCfg_2_B_2 = conn.prepareStatement(stmt2_B_2);
	        
	        IfaceLog.writeLog("ConfigMaximo","stmt2_B_3 is:" + stmt2_B_3);
	        updStmtMaxCfg_2_B_3 = conn.prepareStatement(stmt2_B_3);
	        
	        // Statement 3 updates two levels down: columns whose source is itself a column sourced
	        // from the given one. Table and name are matched together as one pair.
	        stmt3 = 
	        	"update maxsyscolscfg " +
	        	" set length = ?, " +
	        	" changed = 'D' " +
	        	" where tbname in " +
	        	" (select s.tbname " +
	        	" from maxsyscolscfg c, maxsyscolscfg s " +
	        	" where c.tbname = s.sameastable " +
	        	" and c.name   = s.sameascolumn " +
	        	" and c.sameastable = ? " +
	        	" and c.sameascolumn= ? " +
	        	" and s.name = maxsyscolscfg.name )" +
	        	" and name in " +
	        	" (select s.name " +
	        	" from maxsyscolscfg c, maxsyscolscfg s " +
	        	" where c.tbname = s.sameastable " +
	        	" and c.name   = s.sameascolumn " +
	        	" and c.sameastable = ? " +
	        	" and c.sameascolumn= ? )";
	        
	        IfaceLog.writeLog("ConfigMaximo","stmt3 is:" + stmt3);
	        updStmtMaxCfg_3 = conn.prepareStatement(stmt3);
	        
	        // Because maxtype, scale and ispositive are literals here, only length varies; a
	        // numeric column sent through this path ends with scale 0.
	        stmt4 = 
	        	"update maxsyscolscfg" +
	        	" set  length = ?, " +
	        	" maxtype = 'ALN', " +
	        	" scale = 0," +
	        	" ispositive = 'N', " +
	        	" changed = 'D' " +
	        	" where (tbname = ? and name = ?) " +
	        	" or (sameastable = ? and sameascolumn = ?)";
	        
	        IfaceLog.writeLog("ConfigMaximo","stmt4 is:" + stmt4);
	        updStmtMaxCfg_4 = conn.prepareStatement(stmt4);
	        
	        // Stmt 5 - parts A & B
	        stmt5_A = 
	        	"update maxsyscolscfg " +
	        	" set length = ?, " +
	        	" maxtype = 'ALN', " +
	        	" scale = 0, " +
	        	" ispositive = 'N', " +
	        	" changed = 'D' " +
	        	" where tbname in " +
	        	" (select s.sameastable " +
	        	" from  maxsyscolscfg s " +
	        	" where s.tbname = ? " +
	        	" and   s.name   = ? ) " +
	        	" and name in " +
	        	" (select s.sameascolumn " +
	        	" from  maxsyscolscfg s " +
	        	" where s.tbname = ? " +
	        	" and   s.name   = ? )";
	        	
	        stmt5_B_1 = 
	        	" select s.sameastable " +
	        	" from  maxsyscolscfg s " +
	        	" where s.tbname = ? " +
	        	" and   s.name   = ? ";
	        	
	        stmt5_B_2 = 
	        	" select s.sameascolumn " +
	        	" from  maxsyscolscfg s " +
	        	" where s.tbname = ? " +
	        	" and   s.name   = ? ";
	        	
	        stmt5_B_3 = 
	        	"update maxsyscolscfg " +
	        	" set length = ?, " +
	        	" maxtype = 'ALN', " +
	        	" scale = 0, " +
	        	" ispositive = 'N', " +
	        	" changed = 'D' " +
	        	" where sameastable = ? " +
	        	" and sameascolumn = ? ";

	        IfaceLog.writeLog("ConfigMaximo","stmt5_A is:" + stmt5_A);
	        updStmtMaxCfg_5_A = conn.prepareStatement(stmt5_A);
	        
	        IfaceLog.writeLog("ConfigMaximo","stmt5_B_1 is:" + stmt5_B_1);
	        updStmtMaxCfg_5_B_1 = conn.prepareStatement(stmt5_B_1);
	        
	        IfaceLog.writeLog("ConfigMaximo","stmt5_B_2 is:" + stmt5_B_2);
	        updStmtMaxCfg_5_B_2 = conn.prepareStatement(stmt5_B_2);
	        
	        IfaceLog.writeLog("ConfigMaximo","stmt5_B_3 is:" + stmt5_B_3);
	        updStmtMaxCfg_5_B_3 = conn.prepareStatement(stmt5_B_3);	        		
	        	        
	        // Same two-level selection as statement 3, with its four name parameters following the
	        // length in positions 2 to 5.
	        stmt6 = 
	        	"update maxsyscolscfg " +
	        	" set length = ?, " +
	        	" maxtype = 'ALN', " +
	        	" scale = 0, " +
	        	" ispositive = 'N', " +
	        	" changed = 'D' " +
	        	" where tbname in " +
	        	" (select s.tbname " +
	        	" from maxsyscolscfg c, maxsyscolscfg s " +
	        	" where c.tbname = s.sameastable " +
	        	" and c.name   = s.sameascolumn " +
	        	" and c.sameastable = ? " +
	        	" and c.sameascolumn= ? " +
	        	" and s.name = maxsyscolscfg.name )" +
	        	" and name in " +
	        	" (select s.name " +
	        	" from maxsyscolscfg c, maxsyscolscfg s " +
	        	" where c.tbname = s.sameastable " +
	        	" and c.name   = s.sameascolumn " +
	        	" and c.sameastable = ? " +
	        	" and c.sameascolumn= ? )";
	        	
	        IfaceLog.writeLog("ConfigMaximo","stmt6 is:" + stmt6);
	        updStmtMaxCfg_6 = conn.prepareStatement(stmt6);
	        
	        // Scale takes parameter 2 here, pushing table and column to positions 3 to 6;
	        // statements 8_A and 9 use the same layout, and 8_B_3 binds length, scale, then source
	        // table and column.
	        stmt7 = 
	        	"update maxsyscolscfg" +
	        	" set  length = ?, " +
	        	" scale = ?, " +
	        	" changed = 'D' " +
	        	" where (tbname = ? and name = ?) " +
	        	" or (sameastable = ? and sameascolumn = ?) ";
	        
	        IfaceLog.writeLog("ConfigMaximo","stmt7 is:" + stmt7);
	        updStmtMaxCfg_7 = conn.prepareStatement(stmt7);
	        
	        // Stmt 8 - parts A & B
	        stmt8_A = 
	        	"update maxsyscolscfg " +
	        	" set length = ?, " +
	        	" scale = ?, " +
	        	" changed = 'D' " +
	        	" where tbname in " +
	        	" (select s.sameastable " +
	        	" from  maxsyscolscfg s " +
	        	" where s.tbname = ? " +
	        	" and   s.name   = ? ) " +
	        	" and name in " +
	        	" (select s.sameascolumn " +
	        	" from  maxsyscolscfg s " +
	        	" where s.tbname = ? " +
	        	" and   s.name   = ? )";
	        	
	        stmt8_B_1 = 
	        	" select s.sameastable " +
	        	" from  maxsyscolscfg s " +
	        	" where s.tbname = ? " +
	        	" and   s.name   = ? ";
	        	
	        stmt8_B_2 = 
	        	" select s.sameascolumn " +
	        	" from  maxsyscolscfg s " +
	        	" where s.tbname = ? " +
	        	" and   s.name   = ? ";
	        	
	        stmt8_B_3 = 
	        	"update maxsyscolscfg " +
	        	" set length = ?, " +
	        	" scale = ?, " +
	        	" changed = 'D' " +
	        	" where sameastable = ? " +
	        	" and sameascolumn = ? ";
	        	
	        IfaceLog.writeLog("ConfigMaximo","stmt8_A is:" + stmt8_A);
	        updStmtMaxCfg_8_A = conn.prepareStatement(stmt8_A);
	        
	        IfaceLog.writeLog("ConfigMaximo","stmt8_B_1 is:" + stmt8_B_1);
	        updStmtMaxCfg_8_B_1 = conn.prepareStatement(stmt8_B_1);
	        
	        IfaceLog.writeLog("ConfigMaximo","stmt8_B_2 is:" + stmt8_B_2);
	        updStmtMaxCfg_8_B_2 = conn.prepareStatement(stmt8_B_2);	 
	        
	        IfaceLog.writeLog("ConfigMaximo","stmt8_B_3 is:" + stmt8_B_3);
	        updStmtMaxCfg_8_B_3 = conn.prepareStatement(stmt8_B_3);	  
	        	        
	        stmt9 = 
	        	"update maxsyscolscfg " +
	        	" set length = ?, " +
	        	" scale = ?, " +
	        	" changed = 'D' " +
	        	" where tbname in " +
	        	" (select s.tbname " +
	        	" from maxsyscolscfg c, maxsyscolscfg s " +
	        	" where c.tbname = s.sameastable " +
	        	" and c.name   = s.sameascolumn " +
	        	" and c.sameastable = ? " +
	        	" and c.sameascolumn= ? " +
	        	" and s.name = maxsyscolscfg.name )" +
	        	" and name in " +
	        	" (select s.name " +
	        	" from maxsyscolscfg c, maxsyscolscfg s " +
	        	" where c.tbname = s.sameastable " +
	        	" and c.name   = s.sameascolumn " +
	        	" and c.sameastable = ? " +
	        	" and c.sameascolumn= ? )";
	        	
	        IfaceLog.writeLog("ConfigMaximo","stmt9 is:" + stmt9);
	        updStmtMaxCfg_9 = conn.prepareStatement(stmt9);
	        	

		} catch (Exception e) {
			// Any exception from a prepare, not just SQLException, lands here: the shared install
			// status is set to 2, the message is logged and the exception is wrapped in
			// IfaceException, while statements prepared before the failure stay assigned.
			IfaceLog.InstallMIGStatus = 2;
			IfaceLog.writeLog("ConfigMaximo","Error in init()");
			IfaceLog.writeLog("ConfigMaximo",e.getMessage());
			throw new IfaceException("ConfigMaximo",e);
		}
		
		// Reached only when every statement was prepared, because the catch above always throws.
		MxSql.init(conn);		
	}

	//----------------------------------------------------------------------------
	// configForLength(table, column, length)
	//----------------------------------------------------------------------------
	public static void configForLength(String table, String column, int length) throws Throwable, RemoteException {

		// Names are upper-cased before binding; the sTable and sColumn values read back by the
		// lookups are bound as read, without this step.
		String uTable  = table.toUpperCase();
		String uColumn = column.toUpperCase();
		
		String sTable = null;
		String sColumn = null;
		
		IfaceLog.writeLog("configForLength","*********table:" + table + "*********column:" + column);
		
		try {		
				// Step 1: the column's own row and its direct dependents.
				updStmtMaxCfg_1.setInt(1, length);
				updStmtMaxCfg_1.setString(2, uTable);
				updStmtMaxCfg_1.setString(3, uColumn);
				updStmtMaxCfg_1.setString(4, uTable);
				updStmtMaxCfg_1.setString(5, uColumn);
				updStmtMaxCfg_1.executeUpdate();
				
			      // Step 2A: the column's own source row; when the column names no source, the
			      // subqueries yield no usable table or name and nothing is updated.
			      updStmtMaxCfg_2_A.setInt(1, length);
		          updStmtMaxCfg_2_A.setString(2, uTable);
		          updStmtMaxCfg_2_A.setString(3, uColumn);
		          updStmtMaxCfg_2_A.setString(4, uTable);
		          updStmtMaxCfg_2_A.setString(5, uColumn);
		          updStmtMaxCfg_2_A.executeUpdate();
		          updStmtMaxCfg_2_B_1.setString(1, uTable);
		          updStmtMaxCfg_2_B_1.setString(2, uColumn);
		          // If several rows match, the loop leaves sTable holding the last value, and with
		          // no match it stays null; a SQLException from getString is printed and the loop
		          // carries on instead of failing the method.
		          rSet = updStmtMaxCfg_2_B_1.executeQuery();
	
		          while (rSet.next()) {             
	               try {
	                  sTable = rSet.getString(1);
	               } catch (SQLException e)
	               {e.printStackTrace();}
		          } 
		          // The source column comes from its own query, so sColumn is set independently of
		          // sTable.
		          updStmtMaxCfg_2_B_2.setString(1, uTable);
		          updStmtMaxCfg_2_B_2.setString(2, uColumn);
		          rSet = updStmtMaxCfg_2_B_2.executeQuery();
	
		          while (rSet.next()) {             
	                try {
	                  sColumn = rSet.getString(1);
	               } catch (SQLException e)
		           {e.printStackTrace();}
		          }
		          
		          IfaceLog.writeLog("configForLength","*********sTable:" + sTable + "*********sColumn:" + sColumn);
			      // Only sTable is checked: a null or empty source table skips the sibling update,
			      // while sColumn is bound without any check.
			      if(sTable != null && !sTable.equals("")) {
					  updStmtMaxCfg_2_B_3.setInt(1, length);
					  updStmtMaxCfg_2_B_3.setString(2, sTable);
					  updStmtMaxCfg_2_B_3.setString(3, sColumn);
					  updStmtMaxCfg_2_B_3.executeUpdate();	    	 				  
				  }
		          
		          // Closes the result set of the second lookup, which is the one rSet holds at
		          // this point.
		          rSet.close();
				  
		          // Step 3 runs last and binds the original names, not the source found above.
		          updStmtMaxCfg_3.setInt(1, length);
				  updStmtMaxCfg_3.setString(2, uTable);
				  updStmtMaxCfg_3.setString(3, uColumn);
				  updStmtMaxCfg_3.setString(4, uTable);
				  updStmtMaxCfg_3.setString(5, uColumn);
				  updStmtMaxCfg_3.executeUpdate();
					
		    
		} catch (SQLException e) {
			// No rollback is issued here, so updates made by earlier steps stay as far as this
			// method is concerned when a later step fails.
			IfaceLog.InstallMIGStatus = 2;
			IfaceLog.writeLog("ConfigMaximo","Error in configForLength for table " + uTable);
			IfaceLog.writeLog("ConfigMaximo",e.getMessage());
			throw new IfaceException("ConfigMaximo",e);
		}
		
	}
	
	//----------------------------------------------------------------------------
	// configForALN(table, column, length)
	//----------------------------------------------------------------------------
	public static void configForALN(String table, String column, int length) throws Throwable, RemoteException {
	
	// Runs the ALN group in the same order as configForLength: statement 4, then 5_A with the 5_B
	// lookups and sibling update, then 6.
	String uTable   = table.toUpperCase();
	String uColumn  = column.toUpperCase();
	
	String sTable = null;
	String sColumn = null;
	
	try {				
			updStmtMaxCfg_4.setInt(1, length);
	        updStmtMaxCfg_4.setString(2, uTable);
	        updStmtMaxCfg_4.setString(3, uColumn);
	        updStmtMaxCfg_4.setString(4, uTable);
	        updStmtMaxCfg_4.setString(5, uColumn);
	        updStmtMaxCfg_4.executeUpdate();

	      updStmtMaxCfg_5_A.setInt(1, length);
          updStmtMaxCfg_5_A.setString(2, uTable);
          updStmtMaxCfg_5_A.setString(3, uColumn);
          updStmtMaxCfg_5_A.setString(4, uTable);
          updStmtMaxCfg_5_A.setString(5, uColumn);
          updStmtMaxCfg_5_A.executeUpdate();
          
          updStmtMaxCfg_5_B_1.setString(1, uTable);
          updStmtMaxCfg_5_B_1.setString(2, uColumn);
          // As in configForLength, sTable keeps the last row's value and a getString failure is
          // only printed.
          rSet = updStmtMaxCfg_5_B_1.executeQuery();

          while (rSet.next()) {             
           try {
              sTable = rSet.getString(1);
           } catch (SQLException e)
           {e.printStackTrace();}
          } 
          
          updStmtMaxCfg_5_B_2.setString(1, uTable);
          updStmtMaxCfg_5_B_2.setString(2, uColumn);
          rSet = updStmtMaxCfg_5_B_2.executeQuery();

          while (rSet.next()) {             
              try {
                sColumn = rSet.getString(1);
              } catch (SQLException e)
              {e.printStackTrace();}
          }
          
          // This method logs under the configForLength tag, so its lookup results appear in the
          // log under that name.
          IfaceLog.writeLog("configForLength","*********sTable:" + sTable + "*********sColumn:" + sColumn);
	      // Skips the sibling update when no source table was found.
	      if(sTable != null && !sTable.equals("")) {
			  updStmtMaxCfg_5_B_3.setInt(1, length);
			  updStmtMaxCfg_5_B_3.setString(2, sTable);
			  updStmtMaxCfg_5_B_3.setString(3, sColumn);
			  updStmtMaxCfg_5_B_3.executeUpdate();	    	 				  
		  }
	      
	      rSet.close();
          
	      // Last step of this group: rows two levels below the given column, with length in
	      // position 1 and the names twice after it.
	      updStmtMaxCfg_6.setInt(1, length);
	      updStmtMaxCfg_6.setString(2, uTable);
	      updStmtMaxCfg_6.setString(3, uColumn);
	      updStmtMaxCfg_6.setString(4, uTable);
	      updStmtMaxCfg_6.setString(5, uColumn);
	      updStmtMaxCfg_6.executeUpdate();
			    
	} catch (SQLException e) {
		// Wraps the SQLException in IfaceException, as configForLength does, after setting the
		// same status value.
		IfaceLog.InstallMIGStatus = 2;
		IfaceLog.writeLog("ConfigMaximo","Error in configForALN for table " + uTable);
		IfaceLog.writeLog("ConfigMaximo",e.getMessage());
		throw new IfaceException("ConfigMaximo",e);
	}
	
	}
	
	//----------------------------------------------------------------------------
	// configForDecimals(table, column, length, decimals)
	//----------------------------------------------------------------------------
	public static void configForDecimals(String table, String column, int length, int decimals) throws Throwable, RemoteException {

		// Runs the same three steps using statements 7 to 9, binding decimals into scale alongside
		// length.
		String uTable  = table.toUpperCase();
		String uColumn = column.toUpperCase();
	
		String sTable = null;
		String sColumn = null;
		
		IfaceLog.writeLog("configForLength","*********table:" + table + "*********column:" + column);
		
		try {		
				// Scale takes index 2, ahead of the four name parameters.
				updStmtMaxCfg_7.setInt(1, length);
				updStmtMaxCfg_7.setInt(2, decimals);
		        updStmtMaxCfg_7.setString(3, uTable);
		        updStmtMaxCfg_7.setString(4, uColumn);
		        updStmtMaxCfg_7.setString(5, uTable);
		        updStmtMaxCfg_7.setString(6, uColumn);
		        updStmtMaxCfg_7.executeUpdate();
		        
		      updStmtMaxCfg_8_A.setInt(1, length);
			  updStmtMaxCfg_8_A.setInt(2, decimals);
	          updStmtMaxCfg_8_A.setString(3, uTable);
	          updStmtMaxCfg_8_A.setString(4, uColumn);
	          updStmtMaxCfg_8_A.setString(5, uTable);
	          updStmtMaxCfg_8_A.setString(6, uColumn);
	          updStmtMaxCfg_8_A.executeUpdate();
			          
	          updStmtMaxCfg_8_B_1.setString(1, uTable);
	          updStmtMaxCfg_8_B_1.setString(2, uColumn);
	          // As in the other methods, the loop keeps the last matching value and only prints
	          // getString failures.
	          rSet = updStmtMaxCfg_8_B_1.executeQuery();

	          while (rSet.next()) {             
	           try {
	              sTable = rSet.getString(1);
	           } catch (SQLException e)
	           {e.printStackTrace();}
	          } 
	          
	          updStmtMaxCfg_8_B_2.setString(1, uTable);
	          updStmtMaxCfg_8_B_2.setString(2, uColumn);
	          rSet = updStmtMaxCfg_8_B_2.executeQuery();

	          while (rSet.next()) {             
	              try {
	                sColumn = rSet.getString(1);
	              } catch (SQLException e)
	              {e.printStackTrace();}
	          }
	          
	          IfaceLog.writeLog("configForLength","*********sTable:" + sTable + "*********sColumn:" + sColumn);
		      // Binds four parameters, length and scale before the source pair, and runs only when
		      // a source table was found.
		      if(sTable != null && !sTable.equals("")) {
				  updStmtMaxCfg_8_B_3.setInt(1, length);
				  updStmtMaxCfg_8_B_3.setInt(2, decimals);
				  updStmtMaxCfg_8_B_3.setString(3, sTable);
				  updStmtMaxCfg_8_B_3.setString(4, sColumn);
				  updStmtMaxCfg_8_B_3.executeUpdate();	    	 				  
			  }
		      
		      rSet.close();
	          
		      // Last step: rows two levels below the given column, with length and scale bound
		      // first.
		      updStmtMaxCfg_9.setInt(1, length);
		      updStmtMaxCfg_9.setInt(2, decimals);
		      updStmtMaxCfg_9.setString(3, uTable);
		      updStmtMaxCfg_9.setString(4, uColumn);
		      updStmtMaxCfg_9.setString(5, uTable);
		      updStmtMaxCfg_9.setString(6, uColumn);

		      updStmtMaxCfg_9.executeUpdate();
			    
		} catch (SQLException e) {
			IfaceLog.InstallMIGStatus = 2;
			IfaceLog.writeLog("ConfigMaximo","Error in configForDecimal for table " + uTable);
			IfaceLog.writeLog("ConfigMaximo",e.getMessage());
			// Unlike the other two methods, the SQLException itself is rethrown rather than
			// wrapped, so callers receive that type directly.
			throw e;
		}
		
	}
}
