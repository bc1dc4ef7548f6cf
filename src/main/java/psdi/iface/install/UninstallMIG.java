/*
 * Removes the integration layer's database objects from a schema as a stand-alone command-line
 * step. main reads connection settings from the properties file named by the configfile system
 * property, opens a connection, and sets up MxSql, IfaceLog and CreateTable on it. It then calls
 * Uninstall and commits. Uninstall deletes the layer's rows from the data-dictionary tables, drops
 * its tables and views, drops its Oracle sequences when asked to, and removes its application,
 * security and domain registrations. All SQL except the final MAXTABLESCFG check goes through
 * MxSql, so MxSql.init must run before Uninstall.
 */
package psdi.iface.install;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.Properties;

import psdi.iface.mic.MicConstants;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.iface.util.MxSql;
import psdi.util.Resolver;

public class UninstallMIG
{
  	/**
  	 * Holds the result of the most recent statement; it is reassigned by every execSql call and
  	 * closed only at the end of Uninstall.
  	 */
  	private static ResultSet RSet = null;
    private static Exception me = null;
    /**
     * Product name reported by the driver's metadata, set in main and passed to both
     * CreateTable.init and Uninstall.
     */
    private static String dbName = null;
    /**
     * Connection opened in main; Uninstall works through its own parameter and through MxSql,
     * which main binds to this same connection.
     */
    private static Connection conn = null;

    public UninstallMIG()
    {
    }

    public static void main(String args[])
        throws Exception
    {
        int Result = 0, StartTable = 0;
        String Driver = null, DBCONNURL = null, Login = null, ConfigFile = null;
        Properties DBPro = null;

        try
        {
            // The path comes from a JVM property such as -Dconfigfile=path, not from the program
            // arguments.
            ConfigFile = System.getProperty("configfile");
            // A missing or empty property prints a localized message and exits with status 0,
            // before any connection is made.
            if(ConfigFile == null || ConfigFile.length() < 1)
            {
                String errArgs[] = { "UninstallMIG", "configfile" };
                System.out.println(Resolver.getResolver().getMessage("iface", "fewInstallParams").getMessage(errArgs));
                System.exit(0);
            }
            DBPro = new Properties();
            // The loaded properties carry everything InstallMIG.getConnection needs to open the
            // connection.
            DBPro.load(new FileInputStream(ConfigFile));

            conn = InstallMIG.getConnection(DBPro);
            // The product name is later upper-cased and compared with ORACLE to decide whether
            // sequences are dropped.
            dbName = conn.getMetaData().getDatabaseProductName();

            //Initialize the class MxSql.
            MxSql.init(conn);

            //Initialize the IfaceLog class and open the
            //log file uninstall.txt.
            IfaceLog.init("uninstall.txt", conn, MicConstants.LOGTOFILE,
                MicConstants.LOGTOFILE, MicConstants.LOGTOFILE, true);

            // IfaceLog.init on the previous lines must come first, because these calls write to
            // the uninstall.txt log it opens.
            IfaceLog.writeLog("InstallExt", "Database Product is: " + dbName);
            IfaceLog.writeLog("InstallExt", "Database Driver is: " + Driver);
            IfaceLog.writeLog("InstallExt", "Database Conection URL is: " + DBCONNURL);
            IfaceLog.writeLog("InstallExt", "Login is: " + Login);

            // Prepares CreateTable with the same connection and product name before any objects
            // are removed.
            CreateTable.init(conn, dbName);

            //Drop all the interface objects.
            Uninstall(conn, dbName, false, true);
            // The commit happens only after Uninstall returns normally, so a failure part way
            // through leaves its work uncommitted here.
            conn.commit();

            System.out.println("\n\n" + new Date().toString() + "\n\n" + "UninstallMIG ends.....");
            System.exit(0);
        }
        catch(Exception e)
        {
            // Status 2 records on IfaceLog that the uninstall failed.
            IfaceLog.InstallMIGStatus = 2;
            e.printStackTrace();
            new IfaceException("UninstallMIG", e);
            // The exception is rethrown after logging so the failure still reaches the JVM.
            throw e;
        }
    }

    /**
     * Runs in a fixed order: the MIC service row, then dictionary rows, index and key rows, tables
     * and views, optional Oracle sequences, registrations, and last the MAXTABLESCFG rows. With
     * keepIfaceControl true, the iface_control table and its dictionary rows stay in place. main
     * calls this with keepIfaceControl false and dropSequences true.
     */
    public static void Uninstall(Connection conn, String dbProduct, boolean keepIfaceControl, boolean dropSequences)
        throws Exception
    {

      	RSet = MxSql.execSql("delete from maxservice where servicename = 'MIC'");

      	// The two branches differ only in whether IFACE_CONTROL is listed. That table name does
      	// not match '%INTERFACE%', so leaving it out of the list is enough to keep its rows. Only
      	// maxtables is further limited to app = 'INTERFACE'.
      	if (!keepIfaceControl) {
		      	RSet = MxSql.execSql("delete from maxtables where app = 'INTERFACE' and (tbname like '%INTERFACE%' or tbname = 'MXOUT_INTER_TRANS' or tbname = 'MXIN_INTER_TRANS' or tbname = 'MXTRANS_PROCESS' or tbname = 'MOUT_INTERDATA' or tbname = 'MAX_INTERDATA' or tbname = 'MAX_INTERDATA_BAT' or tbname = 'IFACE_CONTROL' or tbname = 'IFACE_TABLES' or tbname = 'MIGRELATIONSHIP' or tbname = 'MIGSYSCOLUMNS')");

		      	RSet = MxSql.execSql("delete from maxtables2 where tbname like '%INTERFACE%' or tbname = 'MXOUT_INTER_TRANS' or tbname = 'MXIN_INTER_TRANS' or tbname = 'MXTRANS_PROCESS' or tbname = 'MOUT_INTERDATA' or tbname = 'MAX_INTERDATA' or tbname = 'MAX_INTERDATA_BAT' or tbname = 'IFACE_CONTROL' or tbname = 'IFACE_TABLES' or tbname = 'MIGRELATIONSHIP' or tbname = 'MIGSYSCOLUMNS'");

		      	RSet = MxSql.execSql("delete from maxsyscolumns where tbname like '%INTERFACE%' or tbname = 'MXOUT_INTER_TRANS' or tbname = 'MXIN_INTER_TRANS' or tbname = 'MXTRANS_PROCESS' or tbname = 'MOUT_INTERDATA' or tbname = 'MAX_INTERDATA' or tbname = 'MAX_INTERDATA_BAT' or tbname = 'IFACE_CONTROL' or tbname = 'IFACE_TABLES' or tbname = 'MIGRELATIONSHIP' or tbname = 'MIGSYSCOLUMNS'");

		      	RSet = MxSql.execSql("delete from maxsyscolumns2 where tbname like '%INTERFACE%' or tbname = 'MXOUT_INTER_TRANS' or tbname = 'MXIN_INTER_TRANS' or tbname = 'MXTRANS_PROCESS' or tbname = 'MOUT_INTERDATA' or tbname = 'MAX_INTERDATA' or tbname = 'MAX_INTERDATA_BAT' or tbname = 'IFACE_CONTROL' or tbname = 'IFACE_TABLES' or tbname = 'MIGRELATIONSHIP' or tbname = 'MIGSYSCOLUMNS'");

		      	RSet = MxSql.execSql("delete from maxsyscolscfg where tbname like '%INTERFACE%' or tbname = 'MXOUT_INTER_TRANS' or tbname = 'MXIN_INTER_TRANS' or tbname = 'MXTRANS_PROCESS' or tbname = 'MOUT_INTERDATA' or tbname = 'MAX_INTERDATA' or tbname = 'MAX_INTERDATA_BAT' or tbname = 'IFACE_CONTROL' or tbname = 'IFACE_TABLES' or tbname = 'MIGRELATIONSHIP' or tbname = 'MIGSYSCOLUMNS'");
      	} else {
		      	//Keep the IFACE_CONTROL metadata
		      	RSet = MxSql.execSql("delete from maxtables where app = 'INTERFACE' and (tbname like '%INTERFACE%' or tbname = 'MXOUT_INTER_TRANS' or tbname = 'MXIN_INTER_TRANS' or tbname = 'MXTRANS_PROCESS' or tbname = 'MOUT_INTERDATA' or tbname = 'MAX_INTERDATA' or tbname = 'MAX_INTERDATA_BAT' or tbname = 'IFACE_TABLES' or tbname = 'MIGRELATIONSHIP' or tbname = 'MIGSYSCOLUMNS')");

		      	RSet = MxSql.execSql("delete from maxtables2 where tbname like '%INTERFACE%' or tbname = 'MXOUT_INTER_TRANS' or tbname = 'MXIN_INTER_TRANS' or tbname = 'MXTRANS_PROCESS' or tbname = 'MOUT_INTERDATA' or tbname = 'MAX_INTERDATA' or tbname = 'MAX_INTERDATA_BAT' or tbname = 'IFACE_TABLES' or tbname = 'MIGRELATIONSHIP' or tbname = 'MIGSYSCOLUMNS'");

		      	RSet = MxSql.execSql("delete from maxsyscolumns where tbname like '%INTERFACE%' or tbname = 'MXOUT_INTER_TRANS' or tbname = 'MXIN_INTER_TRANS' or tbname = 'MXTRANS_PROCESS' or tbname = 'MOUT_INTERDATA' or tbname = 'MAX_INTERDATA' or tbname = 'MAX_INTERDATA_BAT' or tbname = 'IFACE_TABLES' or tbname = 'MIGRELATIONSHIP' or tbname = 'MIGSYSCOLUMNS'");

		      	RSet = MxSql.execSql("delete from maxsyscolumns2 where tbname like '%INTERFACE%' or tbname = 'MXOUT_INTER_TRANS' or tbname = 'MXIN_INTER_TRANS' or tbname = 'MXTRANS_PROCESS' or tbname = 'MOUT_INTERDATA' or tbname = 'MAX_INTERDATA' or tbname = 'MAX_INTERDATA_BAT' or tbname = 'IFACE_TABLES' or tbname = 'MIGRELATIONSHIP' or tbname = 'MIGSYSCOLUMNS'");

		      	RSet = MxSql.execSql("delete from maxsyscolscfg where tbname like '%INTERFACE%' or tbname = 'MXOUT_INTER_TRANS' or tbname = 'MXIN_INTER_TRANS' or tbname = 'MXTRANS_PROCESS' or tbname = 'MOUT_INTERDATA' or tbname = 'MAX_INTERDATA' or tbname = 'MAX_INTERDATA_BAT' or tbname = 'IFACE_TABLES' or tbname = 'MIGRELATIONSHIP' or tbname = 'MIGSYSCOLUMNS'");
      	}

      	// In LIKE, '_' matches any one character and '%' matches any run, so 'MAX_INTERDATA%'
      	// covers both MAX_INTERDATA and MAX_INTERDATA_BAT.
      	RSet = MxSql.execSql("delete from maxsysindexes where tbname like 'MAX_INTERDATA%'");

      	RSet = MxSql.execSql("delete from maxsysindexes where tbname = 'MOUT_INTERDATA'");

      	// Matches the per-module tables, for example MAX_WO_INTERFACE and MAX_PO_INTERFACE.
      	RSet = MxSql.execSql("delete from maxsysindexes where tbname like 'MAX_%_INTERFACE'");

      	RSet = MxSql.execSql("delete from maxsysindexes where tbname ='MXIN_INTER_TRANS'");

      	// The index entries are removed by index name, while maxsysindexes above was cleaned by
      	// table name.
      	RSet = MxSql.execSql("delete from maxsyskeys where ixname like 'MAXINTERDATA%'");

      	RSet = MxSql.execSql("delete from maxsyskeys where ixname like 'MAXIDATA_BAT%'");

      	RSet = MxSql.execSql("delete from maxsyskeys where ixname like 'MOUTINTERDATA%'");

      	RSet = MxSql.execSql("delete from maxsyskeys where ixname = 'MXIN_ITRANS_NDX'");

      	// Covers per-module index names, for example MAX_WO_IFACE_NDX.
      	RSet = MxSql.execSql("delete from maxsyskeys where ixname like 'MAX_%_IFACE_NDX'");

      	// iface_control is dropped only in the same case in which its dictionary rows were deleted
      	// above.
      	if (!keepIfaceControl) {
      		RSet = MxSql.execSql("drop table iface_control");
      	}

      	// The remaining tables are dropped one statement at a time, whatever the keepIfaceControl
      	// setting.
      	RSet = MxSql.execSql("drop table iface_tables");

      	RSet = MxSql.execSql("drop table max_interface_log");

      	RSet = MxSql.execSql("drop table max_interface_flow");

      	RSet = MxSql.execSql("drop table max_interface_err");

      	RSet = MxSql.execSql("drop table mxout_inter_trans");

      	RSet = MxSql.execSql("drop table mxin_inter_trans");

      	RSet = MxSql.execSql("drop table mxtrans_process");

      	RSet = MxSql.execSql("drop table mout_interdata");

      	RSet = MxSql.execSql("drop table max_interdata");

      	RSet = MxSql.execSql("drop table max_interdata_bat");

      	RSet = MxSql.execSql("drop table migrelationship");

      	RSet = MxSql.execSql("drop table migsyscolumns");

      	RSet = MxSql.execSql("drop table max_com_interface");

      	RSet = MxSql.execSql("drop table mout_wo_interface");

      	RSet = MxSql.execSql("drop table max_wo_interface");

      	RSet = MxSql.execSql("drop table mout_po_interface");

      	RSet = MxSql.execSql("drop table max_po_interface");

      	RSet = MxSql.execSql("drop table mout_pr_interface");

      	RSet = MxSql.execSql("drop table max_pr_interface");

      	RSet = MxSql.execSql("drop table mout_gl_interface");

      	RSet = MxSql.execSql("drop table mout_rcv_interface");

      	RSet = MxSql.execSql("drop table max_rcv_interface");

      	RSet = MxSql.execSql("drop table mout_isu_interface");

      	RSet = MxSql.execSql("drop table max_isu_interface");

      	RSet = MxSql.execSql("drop table max_itm_interface");

      	RSet = MxSql.execSql("drop table mout_coa_interface");

      	RSet = MxSql.execSql("drop table max_coa_interface");

      	RSet = MxSql.execSql("drop table mout_ap_interface");

      	RSet = MxSql.execSql("drop table max_ap_interface");

      	RSet = MxSql.execSql("drop table mout_rsv_interface");

      	RSet = MxSql.execSql("drop table max_srl_interface");

      	RSet = MxSql.execSql("drop table mout_srl_interface");

      	RSet = MxSql.execSql("drop table max_lc_interface");

      	RSet = MxSql.execSql("drop table max_fc_interface");

      	RSet = MxSql.execSql("drop table max_lpy_interface");

      	RSet = MxSql.execSql("drop table max_ls_interface");

      	RSet = MxSql.execSql("drop table max_icf_interface");

      	// The last three objects are views, so they need drop view instead of drop table.
      	RSet = MxSql.execSql("drop view max_wox_interface");

      	RSet = MxSql.execSql("drop view max_pwox_interface");

      	RSet = MxSql.execSql("drop view max_prx_interface");

        // Both conditions must hold. For example, a product name of "Oracle" upper-cases to ORACLE
        // and matches, but with dropSequences false no sequence is dropped.
        if(dbProduct.toUpperCase().equals("ORACLE") && dropSequences) //If the database product is Oracle
        {
              //Drop the sequence apimxseq from the database
              RSet = MxSql.execSql("drop sequence apimxseq");

              //Drop the sequence apiseq from the database
              RSet = MxSql.execSql("drop sequence apiseq");

              //Drop the sequence apiflow from the database
              RSet = MxSql.execSql("drop sequence apiflow");

              //Drop the sequence apilog from the database
              RSet = MxSql.execSql("drop sequence apilog");

              //Drop the sequence apierr from the database
              RSet = MxSql.execSql("drop sequence apierr");

			  // measeq is dropped under the same Oracle condition as the api sequences above.
			  RSet = MxSql.execSql("drop sequence measeq");
      	}
		//-----MEA-------
      	RSet = MxSql.execSql("delete from maxvars where varname = 'GATEWAY'");

      	// The MEAUPG variable is removed from both maxvars and maxvartype.
      	RSet = MxSql.execSql("delete from maxvars where varname = 'MEAUPG'");

      	RSet = MxSql.execSql("delete from maxvartype where varname = 'MEAUPG'");

      	// The MRCHECK rows in mxcollabref are deleted before the matching mxcollab rows.
      	RSet = MxSql.execSql("delete from mxcollabref where pcid = 'MRCHECK'");

      	RSet = MxSql.execSql("delete from mxcollab where pcid = 'MRCHECK'");

      	// Security and user-authorization rows for the INTERFACE application are deleted before
      	// the maxapps row itself.
      	RSet = MxSql.execSql("delete from sigoption where app='INTERFACE'");

      	RSet = MxSql.execSql("delete from maxuserauth where app='INTERFACE'");

      	RSet = MxSql.execSql("delete from maxapps where app='INTERFACE'");

      	// The EXTSYSTYPE domain is removed from its definition, domain and value-list tables.
      	RSet = MxSql.execSql("delete from maxdomain where domainid='EXTSYSTYPE'");

      	RSet = MxSql.execSql("delete from valuelistdomain where domainid='EXTSYSTYPE'");

      	RSet = MxSql.execSql("delete from valuelist where listname='EXTSYSTYPE'");

      	RSet = MxSql.execSql("delete userrestrictions where app='INTERFACE'");

      	//Only clean up maxtablescfg when that table is defined
      	ResultSet RSet1 = null;
      	// This check uses a plain Statement on the conn parameter rather than MxSql, so it is
      	// closed explicitly below.
      	Statement St = conn.createStatement();
      	// The query returns one row per maxsyscolumns entry for MAXTABLESCFG, which makes it a
      	// test of whether that table is defined.
      	RSet = St.executeQuery("select tbname from maxsyscolumns where tbname = 'MAXTABLESCFG'");
      	// The delete runs once per returned row, and never when there are none. For example, five
      	// column rows issue the same delete five times, and only the first one removes anything.
      	while(RSet.next()){
	      	RSet1 = MxSql.execSql("delete maxtablescfg where app='INTERFACE'");
      	}

	    // Both result sets are checked for null because RSet1 stays null when the loop body never
	    // runs.
	    if(RSet != null)
	        RSet.close();
	    if(RSet1 != null)
	        RSet1.close();
      	St.close();

    }

    /**
     * Prints the -arg style options along with example driver class names and URL formats for
     * Oracle and SQL Server.
     */
    private static void printUsage ()
    {
        System.out.println ("usage: ");
        System.out.println ("\tUninstallMIG [-arg value]*|-help");
        System.out.println ("\twhere -arg is one of: ");
        System.out.println ("\t-driver \t\tDatabase Driver.");
        System.out.println ("\t-DBCONNURL \t\tDatabase Connection URL.");
        System.out.println ("\t-login \t\t\tLogin to database");
        System.out.println ("\t-password \t\tPassword for the login");

        System.out.println ("\n\n\tFor Personal Oracle, supported Database Driver and URL is:");
        System.out.println ("\t\toracle.jdbc.driver.OracleDriver");
        System.out.println ("\t\tjdbc:oracle:thin:");

        System.out.println ("\n\n\tFor Oracle on network, supported Database Driver and URL is:");
        System.out.println ("\t\toracle.jdbc.driver.OracleDriver");
        System.out.println ("\t\tjdbc:oracle:thin:@HostMachineName:PortNumber:SID");

        System.out.println ("\n\n\tFor Sql-Server 7.0, supported Database Driver and URL is:");
        System.out.println ("\t\tcom.inet.tds.TdsDriver");
        System.out.println ("\t\tjdbc:inetdae7:HostMachineName:PortNumber?database=DatabaseName&language=DatabaseLanguage&nowarnings=true");
    }


}
