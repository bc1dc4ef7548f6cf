/*
 * Command-line patch that connects with the settings in the file named by the configfile system
 * property. It adds and registers a REFWO column on max_ap_interface, then re-registers
 * INVOICELINEPONUM against INVOICELINE.PONUM and commits. A failed REFWO step is rolled back and
 * skipped, while any later failure rolls back all uncommitted work.
 */
package psdi.iface.install;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

public class RegisterApInterfacePatch
{
  public RegisterApInterfacePatch()
  {
  }

  public static void main( String args[] ) throws Exception
  {  
    Connection conn = null;
    
    
    try
    {
      String configFileName = System.getProperty("configfile");
      Properties props = new Properties();
      props.load(new FileInputStream(configFileName));
        conn = getConnection(props);
        RegisterTable.init( conn );
        
        // A failure here, such as the column already existing, is treated as an earlier install:
        // the rollback discards uncommitted work and the run goes on.
        try
        {
        	Statement stmt = conn.createStatement();
        	
			stmt.executeUpdate("ALTER TABLE max_ap_interface ADD refwo VARCHAR(10) NULL");

	        RegisterTable.addSameAsCol( "MAX_AP_INTERFACE", "REFWO", "INVOICECOST", "REFWO" , "Y" );
        }
        catch(Exception e)
        {
          System.out.println("REFWO patch already installed");
          conn.rollback();
        }
        Statement st=conn.createStatement();
        // Removes any earlier INVOICELINEPONUM-to-INVOICELINE row so the registration below starts
        // from none.
        st.executeUpdate("delete migsyscolumns where tbname='MAX_AP_INTERFACE' and name='INVOICELINEPONUM' and sourcetable='INVOICELINE'");
        System.out.println("registering column INVOICELINEPONUM");
        RegisterTable.addSameAsCol( "MAX_AP_INTERFACE", "INVOICELINEPONUM", "INVOICELINE", "PONUM" , "Y" );
        conn.commit();
        System.out.println(" INVOICELINEPONUM patch installed");
    }
    catch(Exception e)
    {
      e.printStackTrace();
      if (conn != null)
        conn.rollback();
      System.out.println("ERROR in install: INVOICELINEPONUM patch may already be installed");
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
    // With auto-commit off, the patch's changes persist only through the commit in main.
    conn.setAutoCommit(false);
    return conn;
  }
}
