package psdi.iface.doc.samples.userexit;

import java.rmi.RemoteException;

import psdi.app.financial.FinancialServiceRemote;
import psdi.iface.mic.MicSetUtil;
import psdi.iface.mic.StructureData;
import psdi.iface.migexits.UserExit;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.GLFormat;
import psdi.server.MXServer;
import psdi.util.MXException;

public class MoutWoUser extends UserExit
{
  private MicSetUtil micutil;

  protected FinancialServiceRemote FinancialService;

  /**
   *
   * @exception MXException Base class for Maximo exceptions.
   * @exception RemoteException Thrown when a Remote failure occurs.
   */
  public MoutWoUser() throws MXException, RemoteException
  {
  }

  public void setUserValueOut(String wo, StructureData data) throws MXException, RemoteException
  {
	String format  = null;

    String gl       = data.getCurrentData("GLACCOUNT");
    // The duration is only logged, never changed.
    double duration = data.getCurrentDataAsDouble("ESTDUR");
    
    IfaceLog.writeLog(this, "Formated GL Account " + gl );
    IfaceLog.writeLog(this, "MAXIMO Duration " + duration );

    // setting the financial service
    FinancialService = (FinancialServiceRemote) MXServer.getMXServer().lookup("FINANCIAL");

    // Check the GLAccount
    if ( ! FinancialService.validateFullGLAccount(getUserInfo(), gl) )
    {
      String[] mo = {"GLACCOUNT " + gl};
      throw new IfaceException("iface", "invalidGL", mo);
    }
    // join the non-empty segments with the GLDELIMITER control value
    GLFormat glaccount = new GLFormat(gl,true);
    String [] segments = glaccount.getSegments();
    // Null or empty segments are dropped, and the rest are joined with GLDELIMITER. Segments
    // "6000", "", "200" with "-" give "6000-200".
    for(int i = 0; i< segments.length; i++)
    {
    	if (segments[i]== null || segments[i].equals(""))
    	{
    		continue;
    	}
    	else
    	{
    		if(format==null)
    			format=segments[i];
    		else
    		{
    			// The delimiter is read from the control for this interface on every appended
    			// segment.
    			format = format + getMicUtil().getControl(wo, "GLDELIMITER") + segments[i];
    			
    		}
    	}
    }
    IfaceLog.writeLog(this, "Fromated GL Account " + format );

    // The original GLACCOUNT is replaced by the reformatted string.
    data.setCurrentData("GLACCOUNT",format );
  }

  /**
   * Using this method only IR can be updated overriding the normal default mapping functionality.
   * Additional setAttribute statements can be added here to override anything instrumented from maximo on
   * the Iface Table.
   * @param wo
   * @param data
   * @param irdata
   * @exception MXException Base class for Maximo exceptions.
   * @exception RemoteException Thrown when a Remote failure occurs.
   */
  public void setUserValueOut(String wo, StructureData data, StructureData irdata) throws MXException, RemoteException
  {
  }
}
