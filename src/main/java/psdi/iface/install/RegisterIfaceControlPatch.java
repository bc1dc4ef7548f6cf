/*
 * Command-line patch for installs where IFACE_CONTROL is already registered. It reads connection
 * settings from the file named by the configfile system property and counts IFACE_CONTROL rows in
 * maxsyscolumns. If any rows exist, it sets mustbe to MicConstants.sYes for all of that table's
 * rows in both maxsyscolumns and maxsyscolscfg. Both updates are then committed together.
 */
package psdi.iface.install;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import psdi.iface.mic.MicConstants;

public class RegisterIfaceControlPatch
{
      public static void main( String args[] ) throws Exception
      {
          
          Connection conn = null;
          
          try
          {
                String configFileName = System.getProperty("configfile");
                Properties props = new Properties();
                props.load(new FileInputStream(configFileName));
              // getConnection turns auto-commit off, so the two updates are committed or rolled
              // back as one unit.
              conn = getConnection(props);
              
              Statement st,stcfg,sttabledef;
              st=conn.createStatement();
              stcfg=conn.createStatement();
              sttabledef=conn.createStatement();
              ResultSet rsTest1 = st.executeQuery("select count(*) from maxsyscolumns where tbname='IFACE_CONTROL'");
              
              
              if(rsTest1.next())
              {
                  
                 // A count of zero means IFACE_CONTROL has no registered columns, so the method
                 // returns before any update or commit.
                 if(rsTest1.getInt(1)<=0)
                 {
                     System.out.println("MEA is not installed yet. Pls install MEA. No need to run this patch for new installs.");
                     System.out.println("This patch is meant for existing installs.");
                     return;
                 }
                 // mustbe is set for every IFACE_CONTROL column at once, first in maxsyscolumns
                 // and then in maxsyscolscfg.
                 sttabledef.executeUpdate("update maxsyscolumns set mustbe='"+ MicConstants.sYes + "' where tbname='IFACE_CONTROL'");
                 stcfg.executeUpdate("update maxsyscolscfg set mustbe='"+ MicConstants.sYes + "' where tbname='IFACE_CONTROL'");
                  
              }
              
              conn.commit();
              System.out.println("Successfully updated the Iface_Control registration.");
          }
          catch(Exception e)
          {
                  e.printStackTrace();
                  // conn is null only when loading the config or connecting failed, and in that
                  // case the rollback is skipped.
                  if (conn != null)
                      conn.rollback();
                  System.out.println("Error while updating the Iface_Control registration.Changes rolled back.");
          }
      }
      
      private static Connection getConnection(Properties props ) throws Exception
      {
        String driver = props.getProperty("mxe.db.driver");
        String url = props.getProperty("mxe.db.url");
        String user = props.getProperty("mxe.db.user");
        String passwd = props.getProperty("mxe.db.password");
        Class.forName(driver);
        Connection conn = DriverManager.getConnection(url, user, passwd);
        conn.setAutoCommit(false);
        return conn;
      }
}
