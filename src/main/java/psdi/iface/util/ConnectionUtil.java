/*
 * Reports whether a JDBC connection is open and answering. It asks the driver's isValid with a
 * five-second timeout, and when that or isClosed throws, it runs a trivial query instead; null or
 * any failure gives false.
 */
package psdi.iface.util;

import java.sql.Connection;
import java.sql.Statement;

/**
 * Checks that a pooled connection still reaches the database.
 */
public class ConnectionUtil
{
    public static boolean isValidConnection(Connection con)
    {
        if (con == null)
            return false;
        try
        {
            if (con.isClosed())
                return false;
            return con.isValid(5);
        }
        catch (Throwable t)
        {
            try (Statement s = con.createStatement())
            {
                s.executeQuery("select 1 from dual").close();
                return true;
            }
            catch (Throwable t2)
            {
                return false;
            }
        }
    }
}
