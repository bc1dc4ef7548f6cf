/*
 * Runs the integration schema script from the class path against one static connection, so init
 * must come first. createTables runs the DDL, and optionally the data rows, while passing over
 * objects that already exist. loadShippedDefinitions later replays only selected insert and merge
 * rows and skips those whose table already has entries. Each method re-reads and re-splits the
 * whole script.
 */
package psdi.iface.install;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import psdi.iface.util.IfaceLog;
import psdi.server.DBScripts;

/**
 * Physical DDL of the integration objects: the tables, views, sequences and functions of the
 * schema script db/40-integration.sql (the same script that builds a new database), run
 * statement by statement. Objects that already exist are left as they are.
 */
public class CreateTable
{
    public static final String SCRIPT = "db/40-integration.sql";

    /**
     * Set only by init; both public methods fail with a NullPointerException if init was not
     * called. dbName only labels error messages.
     */
    private static Connection conn;
    private static String dbName;

    public static void init(Connection connection, String databaseName)
    {
        conn = connection;
        dbName = databaseName;
    }

    /**
     * After the registrations: the shipped maps of the interfaces the Register classes do not
     * define (MIGRELATIONSHIP/MIGSYSCOLUMNS rows of the script for a tbname without rows), the
     * MAXTABLES rows of the script for tables not registered (CleanupMIG empties those), the
     * field classes of the interface controls (MERGE rows of MAXSYSCOLUMNS2) and the attributes of
     * columns not registered (db/99-dictionary.sql).
     */
    public static void loadShippedDefinitions() throws Exception
    {
        // Both sets are read before any statement runs and are not updated as rows go in, so every
        // script row of an unregistered tbname is inserted. Names are upper-cased to match the
        // upper-cased statement text.
        java.util.HashSet registered = new java.util.HashSet();
        Statement st = conn.createStatement();
        java.sql.ResultSet rs = st.executeQuery("select distinct tbname from migrelationship");
        while (rs.next())
            registered.add(rs.getString(1).toUpperCase());
        rs.close();
        java.util.HashSet tables = new java.util.HashSet();
        rs = st.executeQuery("select tbname from maxtables");
        while (rs.next())
            tables.add(rs.getString(1).toUpperCase());
        rs.close();
        List statements = DBScripts.split(readScript());
        try
        {
            for (int i = 0; i < statements.size(); i++)
            {
                String sql = (String) statements.get(i);
                String head = sql.trim().toUpperCase();
                boolean map = head.startsWith("INSERT INTO MIGRELATIONSHIP") || head.startsWith("INSERT INTO MIGSYSCOLUMNS");
                if (map)
                {
                    // The tbname is the first quoted value: v+9 skips the nine characters of
                    // VALUES (' so for VALUES ('LABTRANS', ...) the substring runs to the next
                    // quote and gives LABTRANS.
                    int v = head.indexOf("VALUES ('");
                    String tbname = head.substring(v + 9, head.indexOf('\'', v + 9));
                    if (registered.contains(tbname))
                        continue;
                }
                else if (head.startsWith("INSERT INTO MAXTABLES("))
                {
                    // For MAXTABLES the name is the second quoted value, found after the first
                    // quote, comma, space, quote separator.
                    int v = head.indexOf("', '");
                    if (tables.contains(head.substring(v + 4, head.indexOf('\'', v + 4))))
                        continue;
                }
                else if (!head.startsWith("MERGE INTO MAXSYSCOLUMNS2"))
                    continue;
                // No catch here: a failing insert or merge ends the loop and propagates once the
                // statement is closed.
                st.execute(sql);
            }
        }
        finally
        {
            st.close();
        }
        DBScripts.run(conn, "db/99-dictionary.sql");
    }

    private static String readScript() throws Exception
    {
        InputStream in = CreateTable.class.getClassLoader().getResourceAsStream(SCRIPT);
        if (in == null)
            throw new SQLException("Cannot find " + SCRIPT + " on the class path");
        try
        {
            // The script is decoded as UTF-8 whatever the platform default is.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        finally
        {
            in.close();
        }
    }

    /**
     * Runs the script's CREATE and ALTER statements (withData: also its rows). Returns the number
     * of statements that failed for another reason than an existing object.
     */
    public static int createTables(boolean withData) throws Exception
    {
        List statements = DBScripts.split(readScript());
        int errors = 0;
        Statement st = conn.createStatement();
        try
        {
            for (int i = 0; i < statements.size(); i++)
            {
                String sql = (String) statements.get(i);
                String head = sql.trim().toUpperCase();
                boolean ddl = head.startsWith("CREATE") || head.startsWith("ALTER");
                // Without withData only statements starting with CREATE or ALTER run.
                if (!ddl && !withData)
                    continue;
                try
                {
                    st.execute(sql);
                }
                catch (SQLException e)
                {
                    // String.valueOf guards against a null message. Messages that mention an
                    // existing object, a unique or primary key violation or a duplicate are
                    // skipped silently, so this test depends on the driver's wording.
                    String m = String.valueOf(e.getMessage()).toUpperCase();
                    if (m.contains("ALREADY EXISTS") || m.contains("UNIQUE INDEX OR PRIMARY KEY VIOLATION") || m.contains("DUPLICATE"))
                        continue;
                    errors++;
                    // The status only rises, so a 2 set earlier is never lowered.
                    if (IfaceLog.InstallMIGStatus < 2)
                        IfaceLog.InstallMIGStatus = 2;
                    IfaceLog.writeLog("CreateTable", "Error on " + dbName + ": " + e.getMessage());
                }
            }
        }
        finally
        {
            st.close();
        }
        return errors;
    }
}
