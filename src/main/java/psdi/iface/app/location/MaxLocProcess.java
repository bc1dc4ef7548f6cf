/*
 * Receives inbound location data: the superclass handles the incoming values first, then the rows
 * are written to Maximo tables through the STLOCIN group. Every record passes the rule check. Any
 * LOCATIONS row gets its TYPE set to the translator's external default for STOREROOM in the
 * LOCTYPE domain.
 */
package psdi.iface.app.location;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.iface.mic.MicSetIn;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceLog;
import psdi.server.MXServer;
import psdi.util.MXException;

public class MaxLocProcess extends MicSetIn
    implements MicSetRemote
{
    public MaxLocProcess()
        throws MXException, RemoteException
    {
    }

    //returns the name of the Maximo External System object.
    public String getName()
    {
        return "MAX_SRL_INTERFACE";
    }
    
    public void processExternalData(Values inValues, boolean needTransaction)
      throws MXException, RemoteException
    {   
      IfaceLog.enterProc(this, "processExternalData");
        
      super.processExternalData(inValues, needTransaction);
      // Runs only after super.processExternalData returns, so an exception there skips the table
      // fill.
      fillMaximoTables(inValues, "STLOCIN");
    }

    public int checkMaximoBusinessRules(String tableName, String tableDatagroup)
        throws MXException, RemoteException
    {
      /*Every record passes the business rule check.*/
        return 1;
    }

    public void setAdditionalMaximoData(String tableName)
        throws MXException, RemoteException
    {
        // Rows for any other table are left unchanged here.
        if(tableName.equals("LOCATIONS"))
        {
            mbo.setValue("TYPE", MXServer.getMXServer().getMaximoDD().getTranslator().toExternalDefaultValue("LOCTYPE", "STOREROOM"), 11L);
        }
    }
}
