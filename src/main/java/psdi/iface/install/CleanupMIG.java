package psdi.iface.install;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Properties;

import psdi.util.Resolver;

public class CleanupMIG
{
  private static Exception lastException = null;
  private static String dbName = null;
  private static Connection conn = null;

  public CleanupMIG()
  {
  }

  public static void main(String args[])
      throws Exception
  {
    int currentArg = 0;

    try
    {
      String configFile = System.getProperty("configfile");
      if(configFile == null || configFile.length() < 1)
      {
          String[] params =
          {
              "CleanupMIG", "configfile"};
          System.out.println(Resolver.getResolver().getMessage("iface", "fewInstallParams").getMessage(
                          params));
          System.exit(0);
      }
      String cleanupOption = System.getProperty("cleanup");
      if(cleanupOption == null || cleanupOption.length() < 1)
      {
          String[] params =
          {
              "CleanupMIG", "cleanup"};
          System.out.println(Resolver.getResolver().getMessage("iface", "fewInstallParams").getMessage(
                          params));
          System.exit(0);
      }
      if(!cleanupOption.equals("F") && !cleanupOption.equals("I") && !cleanupOption.equals("L"))
      {
          String[] params =
          {
              "CleanupMIG", "cleanup"}
;
          System.out.println(Resolver.getResolver().getMessage("iface", "invalidInstallParam").getMessage(
                          params));
          System.exit(0);
      }
      Properties prop = new Properties();
      prop.load(new FileInputStream(configFile));
      conn = InstallMIG.getConnection(prop);
      DatabaseMetaData connMeta = conn.getMetaData();
      // The product name is only printed; nothing below branches on it.
      dbName = connMeta.getDatabaseProductName();
      System.out.println("Database-Type is : " + dbName);

      PreparedStatement tableStmt = null;
      PreparedStatement qoutUpdt = null;
      PreparedStatement qinUpdt = null;
      PreparedStatement qinBatchUpdt = null;
      PreparedStatement mxinUpdt = null;
      String qoutSQL = null;
      String qinSQL = null;
      String qinBatchSQL = null;

      // Option F prepares all four counter resets before the delete loop but runs them only after
      // it. Each one sets QOUTSYNC, QINSYNC, MXINSYNC or QINBATCHSYNC to '0' unless its value is
      // '-1', so a counter set to '-1' stays as it is.
      if(cleanupOption.equalsIgnoreCase("F"))
      {
        // Under F the pattern '%INTERFACE%' matches INTERFACE anywhere in the name, and the names
        // are lower-cased before use.
        tableStmt = conn.prepareStatement("select lower(tbname) from maxtables where app = 'INTERFACE' and (tbname like '%INTERFACE%' or tbname = 'MXOUT_INTER_TRANS' or tbname = 'MXIN_INTER_TRANS' or tbname = 'MOUT_INTERDATA' or tbname = 'MAX_INTERDATA' or tbname = 'MAX_INTERDATA_BAT')");
        qoutSQL = "update iface_control set value = '0' where control_name = 'QOUTSYNC' and value != '-1'";
        qoutUpdt = conn.prepareStatement(qoutSQL);
        qinSQL = "update iface_control set value = '0' where control_name = 'QINSYNC' and value != '-1'";
        qinUpdt = conn.prepareStatement(qinSQL);
        mxinUpdt = conn.prepareStatement("update iface_control set value = '0' where control_name = 'MXINSYNC' and value != '-1'");
        qinBatchSQL = "update iface_control set value = '0' where control_name = 'QINBATCHSYNC' and value != '-1'";
        qinBatchUpdt = conn.prepareStatement(qinBatchSQL);

      } else
      if(cleanupOption.equalsIgnoreCase("I"))
          tableStmt = conn.prepareStatement("select tbname from maxtables where app = 'INTERFACE' and (tbname like '%INTERFACE' or tbname = 'MXOUT_INTER_TRANS' or tbname = 'MXIN_INTER_TRANS')");
      else
          tableStmt = conn.prepareStatement("select tbname from maxtables where app = 'INTERFACE' and (tbname = 'MAX_INTERFACE_LOG' or tbname = 'MAX_INTERFACE_ERR' or tbname = 'MAX_INTERFACE_FLOW')");

      ResultSet tableRS = tableStmt.executeQuery();
      while(tableRS.next())
      {
        try
        {
          String tableName = tableRS.getString(1);
          System.out.println("Table being cleaned up is: " + tableName);
          // The table name is concatenated into the statement text because JDBC parameters cannot
          // stand for a table name; every row of the table is removed.
          PreparedStatement st = conn.prepareStatement("DELETE FROM " + tableName);
          st.executeUpdate();
          st.close();
        }
        catch(SQLException exc)
        {
          // A failed delete is printed and the loop moves on to the next table, so one bad table
          // does not stop the rest.
          exc.printStackTrace();
        }
      }
      tableRS.close();
      tableStmt.close();
      if(cleanupOption.equalsIgnoreCase("F"))
      {
        // These run after all deletes and before the commit below.
        qoutUpdt.executeUpdate();
        System.out.println("SQL Statement is:" + qoutSQL);
        qinUpdt.executeUpdate();
        System.out.println("SQL Statement is:" + qinSQL);
        // Unlike the other three resets, the MXINSYNC statement is not echoed.
        mxinUpdt.executeUpdate();
        qinBatchUpdt.executeUpdate();
        System.out.println("SQL Statement is:" + qinBatchSQL);
      }
      if(qoutUpdt != null)
          qoutUpdt.close();
      if(qinUpdt != null)
          qinUpdt.close();
      if(mxinUpdt != null)
          mxinUpdt.close();
      if(qinBatchUpdt != null)
          qinBatchUpdt.close();
      // Reached only if nothing above threw outside the per-table catch; the catch below prints
      // the error and neither commits nor rolls back.
      conn.commit();
      System.out.println("\n\n" + new Date().toString() + "\n\nCleanupMIG ends.....");
    }
    catch(Throwable catchedException)
    {
      catchedException.printStackTrace();
    }
  }

  /**
   * Prints a fixed help text listing connection options, the F/I/L cleanup letters and example
   * Oracle and SQL Server driver classes and URL forms.
   */
  private static void printUsage()
  {
    System.out.println("usage: ");
    System.out.println("\tCleanupMIG [-arg value]*|-help");
    System.out.println("\twhere -arg is one of: ");
    System.out.println("\t-driver \t\tDatabase Driver.");
    System.out.println("\t-DBCONNURL \t\tDatabase Connection URL.");
    System.out.println("\t-login \t\t\tLogin to database");
    System.out.println("\t-password \t\tPassword for the login");
    System.out.println("\t-cleanup \t\tCleanup Option (F/I/L)");
    System.out.println("\n\n\tFor Personal Oracle, supported Database Driver and URL is:");
    System.out.println("\t\toracle.jdbc.driver.OracleDriver");
    System.out.println("\t\tjdbc:oracle:thin:");
    System.out.println("\n\n\tFor Oracle on network, supported Database Driver and URL is:");
    System.out.println("\t\toracle.jdbc.driver.OracleDriver");
    System.out.println("\t\tjdbc:oracle:thin:@HostMachineName:PortNumber:SID");
    System.out.println("\n\n\tFor Sql-Server 7.0, supported Database Driver and URL is:");
    System.out.println("\t\tcom.inet.tds.TdsDriver");
    System.out.println("\t\tjdbc:inetdae7:HostMachineName:PortNumber?database=DatabaseName&language=DatabaseLanguage&nowarnings=true");
  }

}
