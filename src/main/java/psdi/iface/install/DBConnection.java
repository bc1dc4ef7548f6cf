/*
 * Holds one static connection with autocommit off for command-line tools. getDBConnection clears
 * conn first, so a failed call never leaves an earlier connection in place. Any failure, including
 * an unknown driver class, is printed instead of thrown.
 */
package psdi.iface.install;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * The connection of a command-line tool that takes driver, URL, login and password as
 * arguments. conn stays null when the connection cannot be made.
 */
public class DBConnection
{
    public static Connection conn = null;

    public static void getDBConnection(String driver, String url, String login, String password)
    {
        conn = null;
        try
        {
            Class.forName(driver);
            Connection c = DriverManager.getConnection(url, login, password);
            c.setAutoCommit(false);
            conn = c;
        }
        catch (Throwable t)
        {
            System.out.println("\tCannot connect: " + t);
        }
    }
}
