/*
 * A command-line patch that adds an EMAILSENT column to three interface data tables and then
 * registers each column through RegisterTable. main loads the database settings from the
 * properties file named by the configfile system property, then opens a connection with
 * auto-commit off. It runs the three ALTER statements and the three registrations, and then
 * commits. On any exception it prints the trace, asks the connection to roll back and reports
 * failure.
 */
package psdi.iface.install;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

import psdi.iface.util.IfaceLog;

public class EmailChangesPatch {


  public static void main(String[] args) throws Exception {
    Connection con = null;
    try {

      String path = System.getProperty("configfile");
      Properties props = new Properties();
      props.load(new FileInputStream(path));

      con = getConnection(props);

      IfaceLog.init();
      Statement s = con.createStatement();
      s.execute("ALTER TABLE max_interdata ADD emailsent VARCHAR(10) NULL");
      s.execute("ALTER TABLE max_interdata_bat ADD emailsent VARCHAR(10) NULL");
      s.execute("ALTER TABLE mout_interdata ADD emailsent VARCHAR(10) NULL");

      // RegisterTable.init has to run before the addNewCol calls, and it gets this same
      // connection.
      RegisterTable.init(con);
      RegisterTable.addNewCol("MAX_INTERDATA","EMAILSENT","ALN",10,0,"Y","N"," ");
      RegisterTable.addNewCol("MAX_INTERDATA_BAT","EMAILSENT","ALN",10,0,"Y","N"," ");
      RegisterTable.addNewCol("MOUT_INTERDATA","EMAILSENT","ALN",10,0,"Y","N"," ");



      con.commit();
      System.out.println("patch installed");
    } catch(Exception e) {
      e.printStackTrace();
      if (con != null) {
        con.rollback();
      }
      System.out.println("ERROR! couldnt install patch!");
    }
  }

  private static Connection getConnection(Properties props) throws Exception {
    String dbDriver = props.getProperty("mxe.db.driver");
    String dbUrl    = props.getProperty("mxe.db.url");
    String dbUser   = props.getProperty("mxe.db.user");
    String dbPass   = props.getProperty("mxe.db.password");

    Class.forName(dbDriver);
    Connection c = DriverManager.getConnection(dbUrl, dbUser, dbPass);
    // With auto-commit off, main alone decides when to call commit or rollback.
    c.setAutoCommit(false);
    return c;
  }
}
