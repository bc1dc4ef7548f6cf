/*
 * Command-line installer. main reads the config file and opens one connection with autocommit off.
 * It then either converts a DDL script or runs install, which does every step on that single
 * connection, so main commits once at the end or rolls back on any exception. The INTERID fill
 * comes last, after the business tables have received their integration columns.
 */
package psdi.iface.install;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.Date;
import java.util.Properties;

import psdi.iface.mic.MicConstants;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.iface.util.MxSql;
import psdi.util.Resolver;

/**
 * Installs the integration into a database: creates its tables (CreateTable), registers them
 * in the dictionary (RegisterTable and the Register* classes), fills IFACE_TABLES, the default
 * interface controls and the external system EXTSYS, adds the integration columns to the
 * business tables and registers the MIC service.
 *
 * java -Dconfigfile=mxe.properties [-Dverbosity=1] psdi.iface.install.InstallMIG
 * java -Dconfigfile=mxe.properties psdi.iface.install.InstallMIG -ddl in.sql out.sql
 *   (converts an Oracle DDL script for the connected database, see DDLFormat)
 *
 * The log goes to install.txt; IfaceLog.InstallMIGStatus ends at 0 (ok), 1 (tolerated
 * warnings) or 2 (errors) and is the exit code.
 */
public class InstallMIG
{
    /** Stored yes/no values of the database (set by setInstallMIGYESNO). */
    public static String sYes = null;
    public static String sNo = null;
    /** 1: tolerated SQL errors are logged as warnings. */
    public static int verbosity = 0;

    public static void main(String[] args) throws Exception
    {
        String configFile = System.getProperty("configfile");
        // Without -Dconfigfile it prints the usage message and exits with 0, not with an error
        // status.
        if (configFile == null || configFile.length() < 1)
        {
            String[] params = { "InstallMIG", "configfile" };
            System.out.println(Resolver.getResolver().getMessage("iface", "fewInstallParams").getMessage(params));
            System.exit(0);
        }
        // A non-numeric verbosity ends the run with a NumberFormatException before any connection
        // is opened.
        if (System.getProperty("verbosity") != null)
            verbosity = Integer.parseInt(System.getProperty("verbosity"));
        Properties props = new Properties();
        props.load(new FileInputStream(configFile));
        Connection conn = getConnection(props);
        String dbName = conn.getMetaData().getDatabaseProductName();
        // The -ddl mode needs input and output file names; it converts and exits with 0 without
        // installing or opening install.txt.
        if (args.length > 0 && args[0].equalsIgnoreCase("-ddl"))
        {
            if (args.length < 3)
            {
                String[] params = { "InstallMIG", "-ddl" };
                System.out.println(Resolver.getResolver().getMessage("iface", "fewInstallParams").getMessage(params));
                System.exit(0);
            }
            DDLFormat.init(conn);
            DDLFormat.convert(args[1], args[2]);
            // a missing input file is reported by DDLFormat ("File is not found")
            if (new java.io.File(args[1]).isFile())
                System.out.println("DDL for " + dbName + " written to " + args[2]);
            conn.close();
            System.exit(0);
        }
        IfaceLog.init("install.txt", conn, MicConstants.LOGTOFILE, MicConstants.NOLOG, MicConstants.LOGTOFILE, true);
        System.out.println("Database-Type is : " + dbName);
        // Any exception from install sets status 2 and rolls back the one transaction. Either way
        // the connection is closed and the status becomes the exit code.
        try
        {
            install(conn, dbName);
            conn.commit();
        }
        catch (Exception e)
        {
            IfaceLog.InstallMIGStatus = 2;
            e.printStackTrace();
            new IfaceException("InstallMIG", e);
            conn.rollback();
        }
        conn.close();
        System.out.println("\n\n" + new Date().toString() + "\n\nInstallMIG ends with status " + IfaceLog.InstallMIGStatus + ".....");
        System.exit(IfaceLog.InstallMIGStatus);
    }

    /** All install steps on an open connection; the caller commits. */
    public static void install(Connection conn, String dbName) throws Exception
    {
        setInstallMIGYESNO(conn);
        MxSql.init(conn);
        // CreateTable.init must come before createTables, which otherwise has no connection to
        // use.
        CreateTable.init(conn, dbName);
        IfaceLog.writeLog("InstallMIG", "Creating the integration tables");
        // The returned count of failed statements is not checked here; failures show only through
        // the status and the log.
        CreateTable.createTables(false);
        RegisterTable.init(conn);
        IfaceLog.writeLog("InstallMIG", "Registering the integration tables");
        RegisterMIGDD.migRelationship();
        RegisterMIGDD.migSysColumns();
        RegisterLogTables.Log();
        RegisterLogTables.Flow();
        RegisterLogTables.Err();
        RegisterIfaceControl.setIfaceControl();
        RegisterIfaceTables.setIfaceTables();
        RegisterMaxInterData.setMaxInterData();
        RegisterMaxInterDataBatch.setMaxInterDataBatch();
        RegisterMoutInterData.setMoutInterData();
        RegisterMxinInterTrans.setMxinInterTrans();
        RegisterMxoutInterTrans.setMxoutInterTrans();
        // The database product name is passed upper-cased.
        RegisterItmInterface.ITMinout(dbName.toUpperCase());
        RegisterFCInterface.fcInInterface();
        RegisterIcfInterface.ICFin();
        RegisterLSInterface.lsInterface();
        RegisterCustomInterfaces.register(conn);
        IfaceLog.writeLog("InstallMIG", "Filling IFACE_TABLES and the interface controls");
        FillIfaceTables.fill();
        InstallDefaultControls.init(conn);
        InstallDefaultControls.setDefaultControls();
        InstallDefaultControls.setExternalControls("EXTSYS");
        IfaceLog.writeLog("InstallMIG", "Adding the integration columns to the business tables");
        AlterMaximoTables.alterTables();
        RegisterTable.addMaxService("MIC", "Integration service", "psdi.iface.mic.MicService");
        RegisterTable.addMaxService("INTEGRATION", "Integration rules", "psdi.app.integration.IntegrationService");
        EXTInstall.install(conn);
        // Placed after all Register calls and EXTInstall, so its tbname and MAXTABLES checks see
        // every registration made before it.
        CreateTable.loadShippedDefinitions();
        // updateInterid runs last, after the column-adding step, and checks each table for INTERID
        // itself.
        updateInterid(conn);
    }

    /**
     * Opens the connection of the mxe.db.* properties (driver, url, user, password) with
     * autocommit off.
     */
    public static Connection getConnection(Properties props) throws Exception
    {
        String driver = props.getProperty("mxe.db.driver");
        String url = props.getProperty("mxe.db.url");
        // A blank driver is skipped, which leaves driver loading to DriverManager; a missing user
        // or password becomes an empty string.
        if (driver != null && driver.trim().length() > 0)
            Class.forName(driver.trim());
        Connection c = DriverManager.getConnection(url, props.getProperty("mxe.db.user", ""), props.getProperty("mxe.db.password", ""));
        c.setAutoCommit(false);
        return c;
    }

    /**
     * The stored yes/no text of the database: the values of the YORN value list when it has
     * them, else Y and N.
     */
    public static void setInstallMIGYESNO(Connection conn)
    {
        // Defaults come first. Rows whose maxvalue is neither Y nor N are ignored, and when
        // several rows match, the last one read wins.
        sYes = MicConstants.sYes;
        sNo = MicConstants.sNo;
        try
        {
            PreparedStatement ps = conn.prepareStatement("select value, maxvalue from valuelist where listname = ?");
            ps.setString(1, "YORN");
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                if ("Y".equalsIgnoreCase(rs.getString(2)))
                    sYes = rs.getString(1);
                else if ("N".equalsIgnoreCase(rs.getString(2)))
                    sNo = rs.getString(1);
            }
            rs.close();
            ps.close();
        }
        catch (Exception e)
        {
            // no YORN list: Y and N
            try
            {
                // The rollback resets the shared connection's transaction after the failed query;
                // a failing rollback is ignored.
                conn.rollback();
            }
            catch (Exception e2)
            {
            }
        }
    }

    /**
     * Fills the empty INTERID columns of the business tables that have one with a unique
     * identifier of the row: table name and the next number of the sequence apimxseq, so that a
     * second run does not give numbers used before.
     */
    public static void updateInterid(Connection conn) throws Exception
    {
        String[] tables = { "INVOICETRANS", "INVTRANS", "LABTRANS", "MATRECTRANS", "MATUSETRANS", "SERVRECTRANS", "TOOLTRANS", "INVOICE", "CHARTOFACCOUNTS", "GLCOMPONENTS", "COMPANIES", "ITEM", "INVENTORY", "INVBALANCES", "INVVENDOR", "LOCATIONS", "PO", "PR", "WORKORDER", "INVRESERVE" };
        for (int i = 0; i < tables.length; i++)
        {
            if (!hasColumn(conn, tables[i], "INTERID"))
                continue;
            // For LABTRANS, each empty INTERID becomes LABTRANS- joined in SQL with the next
            // apimxseq value, for example LABTRANS-42. Only the prefix is bound; the table name
            // comes from the fixed list.
            PreparedStatement st = conn.prepareStatement("update " + tables[i] + " set interid = ? || apimxseq.nextval where interid is null");
            // The savepoint lets a failed update be undone without losing the rest of the install,
            // which is still uncommitted on this connection.
            Savepoint sp = conn.setSavepoint();
            try
            {
                st.setString(1, tables[i] + "-");
                st.executeUpdate();
            }
            catch (Exception e)
            {
                // databases without sequences: numbered one by one
                conn.rollback(sp);
                fillOneByOne(conn, tables[i]);
            }
            finally
            {
                st.close();
            }
        }
    }

    private static void fillOneByOne(Connection conn, String table) throws Exception
    {
        Statement sel = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
        ResultSet rs = sel.executeQuery("select interid from " + table + " where interid is null");
        // Numbers start at the current time in milliseconds and rise by one per row: a start of
        // 5000 gives INVTRANS-5000, then INVTRANS-5001. The driver must support updatable result
        // sets for updateRow.
        long n = System.currentTimeMillis();
        while (rs.next())
        {
            rs.updateString(1, table + "-" + (n++));
            rs.updateRow();
        }
        rs.close();
        sel.close();
    }

    private static boolean hasColumn(Connection conn, String table, String column) throws Exception
    {
        // Metadata lookup matches names as the database stores them, so the upper-case names are
        // tried first and the lower-case ones only when nothing is found.
        ResultSet rs = conn.getMetaData().getColumns(null, null, table, column);
        boolean found = rs.next();
        rs.close();
        if (!found)
        {
            rs = conn.getMetaData().getColumns(null, null, table.toLowerCase(), column.toLowerCase());
            found = rs.next();
            rs.close();
        }
        return found;
    }
}
