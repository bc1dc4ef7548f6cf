/*
 * Builds an in-memory H2 database in Oracle mode from the shipped scripts and runs the integration
 * command-line tools against it. The class setup opens one shared connection with autocommit off.
 * It also writes a temporary properties file with the same URL and credentials and names it in the
 * configfile system property, so tools started through main reach this database on their own
 * connections. The static interface-control user is set aside for the class and put back
 * afterwards. count reads one integer and commits, and run captures what a tool prints. All tests
 * act on the one database, so rows that one test leaves or removes are what the others see.
 */
package psdi.iface.install;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import psdi.iface.mic.MicConstants;
import psdi.iface.util.IfaceLog;
import psdi.iface.util.MxSql;
import psdi.server.DBScripts;

/**
 * The command-line tools on a database of their own, built from the shipped scripts: cleanup,
 * uninstall, install, a patch and the DDL converter.
 */
public class IntegrationToolsTest
{
    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its connections close, so the
     * tools' own connections and the closed connection opened later all see the same data.
     * NON_KEYWORDS lets the scripts use names such as VALUE as column names, and MODE=Oracle
     * accepts their Oracle syntax.
     */
    static final String URL = "jdbc:h2:mem:ifacetools;MODE=Oracle;NON_KEYWORDS=VALUE,KEY,USER,YEAR,MONTH,DAY,ROW,DEFAULT;DB_CLOSE_DELAY=-1";
    /**
     * Shared by every test and helper; autocommit is off, so each writer commits before another
     * connection can read its changes.
     */
    static Connection conn;
    /** The interface controls' user of a server started by other tests, put aside meanwhile. */
    static Object serverControlUser;

    @BeforeClass
    public static void database() throws Exception
    {
        conn = DriverManager.getConnection(URL, "maxadmin", "maxadmin");
        conn.setAutoCommit(false);
        // The schema and seed rows come from the scripts; everything the tests count starts from
        // here.
        DBScripts.runAll(conn);
        File props = File.createTempFile("tools", ".properties");
        try (FileWriter w = new FileWriter(props))
        {
            w.write("mxe.db.driver=org.h2.Driver\nmxe.db.url=" + URL + "\nmxe.db.user=maxadmin\nmxe.db.password=maxadmin\n");
        }
        // Tools whose main takes no database arguments (CleanupMIG, EmailChangesPatch) find the
        // connection through this property.
        System.setProperty("configfile", props.getPath());
        // The field is static: its value is saved so restore can write back the same object, and
        // it stays null while this class runs.
        java.lang.reflect.Field f = psdi.iface.app.control.IfaceControl.class.getDeclaredField("ifaceUserInfo");
        f.setAccessible(true);
        serverControlUser = f.get(null);
        f.set(null, null);
    }

    @AfterClass
    public static void restore() throws Exception
    {
        java.lang.reflect.Field f = psdi.iface.app.control.IfaceControl.class.getDeclaredField("ifaceUserInfo");
        f.setAccessible(true);
        f.set(null, serverControlUser);
        // The log is pointed back at a file with no connection before the connection it was given
        // during the uninstall step is closed on the next line.
        IfaceLog.init("apilog.txt", null, MicConstants.LOGTOFILE, MicConstants.NOLOG, MicConstants.LOGTOFILE, false);
        conn.close();
    }

    /**
     * Assumes the query returns at least one row, as a count(*) does; the commit afterwards ends
     * the read so later reads on other connections are not held back by it.
     */
    static int count(String sql) throws Exception
    {
        Statement st = conn.createStatement();
        ResultSet rs = st.executeQuery(sql);
        rs.next();
        int n = rs.getInt(1);
        st.close();
        conn.commit();
        return n;
    }

    /**
     * System.out is put back in the finally block even when the tool throws, so a failing tool
     * does not swallow later output; callers wrap checked exceptions in RuntimeException because
     * Runnable cannot throw them.
     */
    static String run(Runnable r)
    {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try
        {
            r.run();
        }
        finally
        {
            System.setOut(old);
        }
        return out.toString();
    }

    // Empty the queues, uninstall, install again
    @Test
    public void cleanupUninstallInstall() throws Throwable
    {
        Statement st = conn.createStatement();
        st.executeUpdate("insert into max_interdata(intername, transorder, errorcount) values ('MAX_ITM_INTERFACE', 0, 0)");
        st.executeUpdate("insert into max_po_interface(ponum) values ('1001')");
        st.executeUpdate("update iface_control set value = '2026.01.01 00:00:00 000' where control_name = 'QINSYNC'");
        // Committed before CleanupMIG runs, because the tool works on its own connection and would
        // not see uncommitted rows.
        conn.commit();
        System.setProperty("cleanup", "F");
        String out = run(() -> {
            try
            {
                CleanupMIG.main(new String[0]);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });
        assertTrue(out, out.contains("CleanupMIG ends"));
        assertEquals(0, count("select count(*) from max_interdata"));
        assertEquals(0, count("select count(*) from max_po_interface"));
        // Cleanup empties both queue tables and resets the QINSYNC control from the timestamp set
        // above to '0'.
        assertEquals(1, count("select count(*) from iface_control where control_name = 'QINSYNC' and value = '0'"));

        // MxSql and IfaceLog are bound to this connection first, since the uninstall works through
        // them.
        MxSql.init(conn);
        IfaceLog.init("uninstall.txt", conn, MicConstants.LOGTOFILE, MicConstants.NOLOG, MicConstants.LOGTOFILE, false);
        UninstallMIG.Uninstall(conn, "H2", false, true);
        conn.commit();
        assertFalse(DBScripts.hasTable(conn, "IFACE_CONTROL"));
        assertFalse(DBScripts.hasTable(conn, "MAX_LS_INTERFACE"));
        assertEquals(0, count("select count(*) from maxservice where servicename = 'MIC'"));

        // InstallMIGStatus is static, so it is reset here; a nonzero value after install can then
        // come only from this run.
        IfaceLog.InstallMIGStatus = 0;
        InstallMIG.install(conn, "H2");
        conn.commit();
        assertEquals("install status", 0, IfaceLog.InstallMIGStatus);
        assertEquals(1, count("select count(*) from iface_control where list_name = 'GLOBALCTL' and control_name = 'POSTART' and value = 'APPR'"));
        assertTrue(DBScripts.hasTable(conn, "IFACE_CONTROL"));
        assertEquals(56, count("select count(*) from iface_tables"));
        assertEquals(1, count("select count(*) from iface_control where list_name = 'EXTCTL' and control_name = 'EXTSYS'"));
        assertEquals(1, count("select count(*) from maxservice where servicename = 'MIC'"));
        assertEquals(1, count("select count(*) from maxtables2 where tbname = 'MAX_INTERFACE_ERR' and siteorgtype = 'SYSTEM'"));
        assertEquals(1, count("select count(*) from maxtables where tbname = 'MAX_PO_INTERFACE' and app = 'INTERFACE'"));
        assertTrue(count("select count(*) from migsyscolumns where tbname = 'MAX_ITM_INTERFACE'") > 50);
        // an item taken in keeps its APISEQ, so it is not sent back out
        assertEquals(1, count("select count(*) from migsyscolumns where tbname = 'MAX_ITM_INTERFACE' and sourcetable = 'ITEM' and name = 'APISEQ'"));
        assertEquals(3, count("select count(*) from migrelationship where tbname = 'MOUT_PO_INTERFACE' and mapname = 'MAIN'"));
        // On H2 (Oracle mode) the INVENTORY map takes the item's vendors
        assertEquals(1, count("select count(*) from migrelationship where tbname = 'MAX_ITM_INTERFACE' and mapname = 'INVENTORY' and relationship = 'INVVENDOR_ORA'"));
        assertEquals(1, count("select count(*) from maxsyscolumns where tbname = 'IFACE_CONTROL' and name = 'EXTSYSTEMTYPE'"));

        // A length change of ITEM.ITEMNUM reaches the column itself, the business columns
        // same as it and the interface columns (one and two levels down)
        ConfigMaximo.init(conn);
        // Widening ITEM.ITEMNUM to 40 gives one row for the interface column
        // MAX_ITM_INTERFACE.ITEMNUM, and four rows flagged changed = 'D' for the business columns
        // and the second-level interface column.
        ConfigMaximo.configForLength("ITEM", "ITEMNUM", 40);
        conn.commit();
        assertEquals(1, count("select count(*) from maxsyscolscfg where tbname = 'MAX_ITM_INTERFACE' and name = 'ITEMNUM' and length = 40"));
        assertEquals(4, count("select count(*) from maxsyscolscfg where tbname in ('ITEM', 'INVENTORY', 'INVRESERVE', 'MAX_ICF_INTERFACE') and name = 'ITEMNUM' and length = 40 and changed = 'D'"));
    }

    // A length change of PO.PONUM or WORKORDER.WONUM reaches every column that carries it, business and
    // interface, under the key's name or another (AGREEMENTPONUM, ORIGINALPONUM, REFWO, FOLLOWUPFROMWONUM)
    @Test
    public void keyLengthReachesEveryColumnThatCarriesIt() throws Throwable
    {
        ConfigMaximo.init(conn);
        ConfigMaximo.configForLength("PO", "PONUM", 20);
        ConfigMaximo.configForLength("WORKORDER", "WONUM", 20);
        conn.commit();
        // Counts violations: any configured row under one of these six names whose length is not
        // 20 or whose flag is not 'D'. Zero is also what an empty result would give, so the next
        // two asserts check that interface rows were written at all.
        assertEquals(0, count("select count(*) from maxsyscolscfg where name in ('PONUM', 'AGREEMENTPONUM', 'ORIGINALPONUM', 'WONUM', 'REFWO', 'FOLLOWUPFROMWONUM') and (length <> 20 or changed <> 'D')"));
        assertEquals(1, count("select count(*) from maxsyscolscfg where tbname = 'MAX_PO_INTERFACE' and name = 'PONUM'"));
        assertEquals(2, count("select count(*) from maxsyscolscfg where tbname in ('MAX_PO_INTERFACE', 'MOUT_GL_INTERFACE') and name in ('ORIGINALPONUM', 'REFWO')"));
    }

    // A connection the statements cannot be prepared on is refused at init
    @Test
    public void configOnAClosedConnectionIsRefused() throws Exception
    {
        // Closing this second connection does not drop the database, because of DB_CLOSE_DELAY=-1.
        Connection closed = DriverManager.getConnection(URL, "maxadmin", "maxadmin");
        closed.close();
        try
        {
            ConfigMaximo.init(closed);
            fail();
        }
        catch (psdi.iface.util.IfaceException e)
        {
        }
    }

    // A patch whose column is already there rolls back and says so
    @Test
    public void patchOnAnExistingInstallIsRefused() throws Exception
    {
        String out = run(() -> {
            try
            {
                // Runs with no arguments and reaches the installed database through configfile;
                // the column it adds is already present, so the run reports the failure instead of
                // throwing.
                EmailChangesPatch.main(new String[0]);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });
        assertTrue(out, out.contains("ERROR! couldnt install patch!"));
    }

    // No money columns on this database: the run checks, converts nothing and ends normally
    @Test
    public void moneyToDecimalFindsNothingToConvert() throws Exception
    {
        String out = run(() -> {
            try
            {
                // This tool takes its connection from the arguments, not from configfile.
                MoneyToDecimal.main(new String[] { "-driver", "org.h2.Driver", "-DBCONNURL", URL, "-login", "maxadmin", "-password", "maxadmin" });
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });
        assertTrue(out, out.contains("Exiting MoneyToDecimal program") && !out.contains("error/s"));
    }

    // Oracle DDL converted for the connected (non-Oracle) database; a missing file is reported
    @Test
    public void ddlIsConverted() throws Exception
    {
        File in = File.createTempFile("ddl", ".sql");
        File out = File.createTempFile("ddl", ".out");
        // One Oracle statement that uses varchar2, number(p,s) and date; the asserts check each of
        // these in its converted form.
        Files.write(in.toPath(), "create table t (a varchar2(10), b number(10,2), c date);\n".getBytes());
        DDLFormat.init(conn);
        DDLFormat.convert(in.getPath(), out.getPath());
        String text = new String(Files.readAllBytes(out.toPath()));
        assertTrue(text, text.contains("varchar(10)") && text.contains("decimal(10,2)") && text.contains("datetime"));
        String msg = run(() -> {
            try
            {
                // A missing input is reported on standard output and does not throw, which is why
                // the message is captured with run.
                DDLFormat.convert(in.getPath() + ".missing", out.getPath());
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });
        assertTrue(msg.contains("File is not found"));
    }

    // An alter line without a null constraint ends at its semicolon
    @Test
    public void alterWithoutNullIsConverted() throws Exception
    {
        DDLFormat.init(conn);
        // The trailing semicolon is replaced by a CRLF and a GO line.
        assertEquals("alter table t add primary key (a, b)\r\nGO", DDLFormat.convertToSqlServer("alter table t add primary key (a, b);"));
    }
}
