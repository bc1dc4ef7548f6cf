/*
 * Records an MEA database build version in the maxvars and maxvartype tables over a JDBC
 * connection built from the driver, dburl, userid and password system properties. main calls
 * getConnection first, because it fills the shared static con. It then replaces both rows and
 * commits them as one transaction, rolling back on any failure.
 */
package psdi.iface.install;

import java.sql.Connection;
import java.sql.DriverManager;

public class AddMEAUPG
{
  private static Connection con = null;

  public AddMEAUPG()
  {
  }

  public static void main(String[] args) throws Exception
  {
    try
    {
      getConnection();
      // Deleting before inserting lets the patch be rerun without leaving duplicate MEAUPG rows.
      con.createStatement().executeUpdate( "delete maxvars where varname='MEAUPG'"
                                         );
      con.createStatement().executeUpdate( "delete maxvartype where varname='MEAUPG'"
                                         );
      con.createStatement().executeUpdate( "insert into maxvars(varname, varvalue, rowstamp) values ('MEAUPG', 'V510MEA-9', null)"
                                         );
      con.createStatement().executeUpdate( "insert into maxvartype(varname, vartype, description) values ('MEAUPG', 'SYSTEM', 'MEA database build version')"
                                         );
      con.commit();
      System.out.println("Patch applied!");
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      System.out.println("Error! Failed to install patch");
      // no connection to roll back if opening it failed
      if(con != null)
        con.rollback();
    }
  }

  private static void getConnection() throws Exception
  {
    String driver = System.getProperty("driver");
    System.out.println("-driver====" + driver);
    String dbUrl = System.getProperty("dburl");
    String u = System.getProperty("userid");
    String p = System.getProperty("password");
    Class.forName(driver);
    con = DriverManager.getConnection(dbUrl, u, p);
    // With auto-commit off, the four updates only take effect at the commit in main.
    con.setAutoCommit(false);
  }
}
