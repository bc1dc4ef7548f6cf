/*
 * Backs a set of interface control records with static tables that map each control name to the
 * values it may take. initValueLists fills those tables once, from constants and from valuelist
 * queries run through refLookUp on a caller-supplied connection. getValueListForControl and
 * getValueListNameForControl then match a control name, ignoring case, against the name arrays.
 * Other methods look up the service registered as "MIC" to wake or stop its polling, and commit
 * refreshes the owning server after saving. The tables are static and shared by every instance,
 * and stay null until initValueLists has run.
 */
package psdi.iface.app.control;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import psdi.iface.install.InstallMIG;
import psdi.iface.mic.MicConstants;
import psdi.iface.mic.MicServiceRemote;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboValueInfo;
import psdi.server.MXServer;
import psdi.util.MXException;

public class IfaceControlSet extends MboSet implements IfaceControlSetRemote
{
  /**
   * Builds the standard dictionary first, then adds a non-persistent attribute extsystemtype, so
   * every record carries it without a table column. Its attribute property is set from
   * IFACE_CONTROL.LIST_NAME and its field class is FldExtSystemType.
   */
  public void initDataDictionary()
  {
    super.initDataDictionary();
    MboSetInfo msi = getMboSetInfo();
    MboValueInfo mv = new MboValueInfo("extsystemtype");
    mv.setPersistent(false);
    mv.setAttrProperty("IFACE_CONTROL.LIST_NAME",msi);
    mv.setCustomClassName("psdi.iface.app.control.FldExtSystemType");
    msi.addMboValueInfo(mv);
  }

   /**
    * The refresh runs only after super.commit returns; an exception from the save skips it.
    */
   public void commit() throws MXException, RemoteException 
   {
    super.commit();
    ((MicServiceRemote)getMboServer()).refresh();
   }
   
   /**
    * Each value list is null until initValueLists or initStatusLists assigns it.
    */
   private static String[] listYesNo=null;
   private static String[] listYesNoBatch=null;
   private static String[] listWOStatus=null;
   private static String[] listPOStatus=null;
   private static String[] listPRStatus=null;
   private static String[] listAPStatus=null;
   private static String[] listLogs=null;
   /**
    * Set only after every list is built, so an exception from initStatusLists leaves it false and
    * a later call rebuilds everything.
    */
   private static boolean isValueListsInitialized=false;
   /**
    * These name groups decide which value list a control uses. A name absent from every group gets
    * null from both lookup methods.
    */
   private static String[] statusControls={"WOSTART","POSTART","PRSTART","APSTART"};
   private static String[] logControls={"BASICLOG","FLOWLOG","ERRORLOG"};
   private static String[] lYesNo={"APDETAILS","APOUT","ATTACHERR","COA","COMOUT","EJEMATREC","EJESERVREC","EMAILERRORS","ERCVOUT","EXTISSOUT","EXTRCVOUT","EXTRSVOUT","INVENTORYOUT","ISUOUT","ITMBALXFROUT","ITMCATOUT","ITMMFGOUT","ITMNOSTORE","ITMVNDOUT","ITMWITHINVENTORY","JEINVENTORY","JEINVOICE","JELABOR","JEMATREC","JEMATUSE","JESERVREC","JETOOL","LCOUT","LPYOUT","RSVOUT","NONSTOCKITEM","POOUT","PRINT","PROUT","RCVOUT","RCVSVCAPPR","SPITEM","STOCKITEM","SYNCEXTSYSTEMS","UPDPOOUT","WOGLUPDATE","WOOUT","WOUNAPPACTUALS","OAGDATA"};
   private static String[] lYesNoBatch={"APIN","COMIN","INVENTORYIN","ISUIN","ITMBALXFRIN","ITMCATIN","ITMMFGIN","ITMVNDIN","LCIN","LPYIN","MAXISSIN","MAXRCVIN","POIN","PRIN","RCVIN","RSVONLIN","WOIN"};
  
   public IfaceControlSet(MboServerInterface ms) throws MXException, RemoteException 
   {
    super(ms);
   }
   // Function to return the status controls
   public String[] getStatusControls()
   {
     return statusControls;
   }
   // Function to return the log controls
   public String[] getLogControls()
   {
     return logControls;
   }
   // Function to return the yes/no/batch controls
   public String[] getYesNoBatchControls()
   {
     return lYesNoBatch;
   }
   // Function to return the list of log types
   public String[] getLogList()
   {
     return listLogs;
   }
   // funcion to initialize the value lists for yes/no, yes/no/batch, logs and the status controls
   public static void initValueLists(Connection con) throws MXException
   {
     // Once the lists are built, later calls return at once without querying again.
     if(isValueListsInitialized)
       return;
     listYesNo=new String[]{MicConstants.sYes,MicConstants.sNo};
     listYesNoBatch=new String[]{MicConstants.sYes,MicConstants.sNo,MicConstants.CONTINUOUSQUEUE};
    listLogs=new String[]{MicConstants.LOGTOFILE,MicConstants.LOGTOTABLE,MicConstants.LOGTOFILEANDTABLE,MicConstants.NOLOG};
    initStatusLists(con);
    isValueListsInitialized=true;
   }
   // funcion to initialize the value lists for wo status, po status, pr status and invoice status
   public static void initStatusLists(Connection con) throws MXException
   {
     // Each of the four names matches exactly one branch, so one pass runs four queries and fills
     // four arrays. For example, "POSTART" reads the distinct POSTATUS values in sorted order into
     // listPOStatus, sized to the row count. A failed query leaves that array empty or partial
     // instead of throwing.
     for(int i=0;i<statusControls.length;i++)
     { 
        Vector vf=null;
       if(statusControls[i].equalsIgnoreCase("WOSTART"))
       {
        vf=refLookUp(con,"select distinct(value) from valuelist where listname='WOSTATUS' order by value");
        listWOStatus=new String[vf.size()];
       	vf.copyInto(listWOStatus);
       }
       if(statusControls[i].equalsIgnoreCase("POSTART"))
       {
        vf=refLookUp(con,"select distinct(value) from valuelist where listname='POSTATUS' order by value");
        listPOStatus=new String[vf.size()];
       	vf.copyInto(listPOStatus);
       }
       if(statusControls[i].equalsIgnoreCase("PRSTART"))
       {
        vf=refLookUp(con,"select distinct(value) from valuelist where listname='PRSTATUS' order by value");
        listPRStatus=new String[vf.size()];
       	vf.copyInto(listPRStatus);
       }
       if(statusControls[i].equalsIgnoreCase("APSTART"))
       {
        vf=refLookUp(con,"select distinct(value) from valuelist where listname='IVSTATUS' order by value");
        listAPStatus=new String[vf.size()];
       	vf.copyInto(listAPStatus);
       }
     }
   }
    /**
     * Runs the SQL and collects the first column of each row as a string, in result order. Any
     * Throwable is printed and the rows read so far are returned, so callers get an empty or short
     * Vector instead of an exception. The finally block closes the result set and statement on
     * both paths. Being static synchronized, all calls share one class-wide lock.
     */
    public synchronized static Vector refLookUp(java.sql.Connection con,String sqlStr)
   {
    Vector vData=new Vector();
    PreparedStatement statement=null;
    ResultSet resultSet=null;
    // now, we will process the records
    try {
     statement=con.prepareStatement(sqlStr);
     resultSet=statement.executeQuery();
    while (resultSet.next())
     vData.addElement(resultSet.getString(1));
    }
    catch(Throwable t)
    {
     t.printStackTrace();
     return vData;
    }
    finally
    {
     try
     {
      if(resultSet!=null)
       resultSet.close();
      if(statement!=null)
       statement.close();
     }
     catch(SQLException sqlE){sqlE.printStackTrace();}
    }
    return vData;
   }
   /**
    * Uses the same query, error handling and cleanup as the two-argument form; the Vector it
    * returns holds the first-column values.
    */
   public synchronized static Vector refLookUp(java.sql.Connection con,String[] sa,String sqlStr)
   {
    Vector vData=new Vector();
    PreparedStatement statement=null;
    ResultSet resultSet=null;
    // now, we will process the records
    try {
     statement=con.prepareStatement(sqlStr);
     resultSet=statement.executeQuery();
    while (resultSet.next())
     vData.addElement(resultSet.getString(1));
     String[] values=new String[vData.size()];
     vData.copyInto(values);
}
    catch(Throwable t)
    {
     t.printStackTrace();
     return vData;
    }
    finally
    {
     try
     {
      if(resultSet!=null)
       resultSet.close();
      if(statement!=null)
       statement.close();
     }
     catch(SQLException sqlE){sqlE.printStackTrace();}
    }
    return vData;
   }

  public String getName() { return "IFACE_CONTROL"; }
  /**
   * Each record in this set is created as an IfaceControl.
   */
  protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException { return new IfaceControl(ms); }


  /**
   * Uses the current user's database connection to run InstallMIG.updateInterid, then commits. Any
   * exception becomes an IfaceException with group "iface" and key "interidupdateerr". The finally
   * block frees the connection whether the update succeeds or fails.
   */
  public void updateInterIDs() throws MXException, RemoteException 
  {   
    IfaceLog.enterProc(this,"updateInterIDs");
    try
    {
      Connection con = getMboServer().getDBConnection(getUserInfo().getConnectionKey());
      InstallMIG.updateInterid(con);
      con.commit();
    }
    catch(Exception e)
    {
      throw new IfaceException("iface", "interidupdateerr", e);
    }
    finally
    {
       getMboServer().freeDBConnection(getUserInfo().getConnectionKey());
    }
    IfaceLog.returnProc(this,"updateInterIDs");
  }

  /**
   * Looks up the MIC service on every call and returns the result of its outbound wake-up.
   */
  public boolean wakeupMXOutInterdata() throws MXException, RemoteException {
    IfaceLog.enterProc(this,"wakeupMXOutInterdata()");
    MicServiceRemote svcRemote = (MicServiceRemote)MXServer.getMXServer().lookup("MIC");
    boolean result =svcRemote.wakeUpMoutInterData();
    IfaceLog.returnProc(this,"wakeupMXOutInterdata");
    return result;
  }
 
  public boolean wakeupMXINInterdata() throws MXException, RemoteException {
    IfaceLog.enterProc(this,"wakeupMXInInterdata()");
    MicServiceRemote svcRemote = (MicServiceRemote)MXServer.getMXServer().lookup("MIC");
    boolean result=svcRemote.wakeUpMaxInterData();
    IfaceLog.returnProc(this,"wakeupMXInInterdata");
    return result;
  }
  /**
   * Same as the inbound wake-up, but calls the service's batch variant.
   */
  public boolean wakeupMXINInterdataCont() throws MXException, RemoteException {
    IfaceLog.enterProc(this,"wakeupMXInInterdataCont()");
    MicServiceRemote svcRemote = (MicServiceRemote)MXServer.getMXServer().lookup("MIC");
    boolean result=svcRemote.wakeUpMaxInterDataBatch();
    IfaceLog.returnProc(this,"wakeupMXInInterdataCont");
    return result;
  }

  /**
   * Each stop method looks up the MIC service again and halts one of its three polls.
   */
  public void stopMXOutInterdata() throws MXException, RemoteException {
    IfaceLog.enterProc(this,"stopMXOutInterdata()");
    MicServiceRemote svcRemote = (MicServiceRemote)MXServer.getMXServer().lookup("MIC");
    svcRemote.stopMoutPoll();
    IfaceLog.returnProc(this,"stopMXOutInterdata");
  }
  public void stopMXINInterdata() throws MXException, RemoteException {
    IfaceLog.enterProc(this,"stopMXInInterdata()");
    MicServiceRemote svcRemote = (MicServiceRemote)MXServer.getMXServer().lookup("MIC");
    svcRemote.stopMaxPoll();
    IfaceLog.returnProc(this,"stopMXInInterdata");
  }
  public void stopMXINInterdataCont() throws MXException, RemoteException {
    IfaceLog.enterProc(this,"stopMXInInterdataCont()");
    MicServiceRemote svcRemote = (MicServiceRemote)MXServer.getMXServer().lookup("MIC");
    svcRemote.stopMaxBatchPoll();
    IfaceLog.returnProc(this,"stopMXInInterdataCont");
  }
  
  /**
   * The four status names map to their queried arrays. Any other name is checked against lYesNo,
   * then lYesNoBatch, then logControls, and the first match wins. For example, "apin" is not a
   * status name and not in lYesNo, but it matches "APIN" in lYesNoBatch, so it gets listYesNoBatch
   * (yes, no and the continuous-queue constant). An unknown name returns null.
   */
  public String[] getValueListForControl(String controlName) throws RemoteException, MXException {
    IfaceLog.enterProc(this,"getValueListForControl()");
    String[] value_list = null;
    if(controlName.equalsIgnoreCase("WOSTART")) {        
       value_list = listWOStatus;
    } else if(controlName.equalsIgnoreCase("POSTART")) {
       value_list = listPOStatus;
    } else if(controlName.equalsIgnoreCase("PRSTART")) {
       value_list = listPRStatus;
    } else if(controlName.equalsIgnoreCase("APSTART")) {
       value_list = listAPStatus;
    } else {
      for(int i=0;i<lYesNo.length;i++) {
    	  if(controlName.equalsIgnoreCase(lYesNo[i])) {
    	    return listYesNo;
      	  }
        }
    	for(int i=0;i<lYesNoBatch.length;i++) {
    	  if(controlName.equalsIgnoreCase(lYesNoBatch[i])) {
    	    return listYesNoBatch;
      	  }
       	}
    	for(int i=0;i<logControls.length;i++) {
    	  if(controlName.equalsIgnoreCase(logControls[i])) {
    		return   listLogs;
    	  }
    	}
    }
    return value_list;
  }
  
  /**
   * Returns a list name and needs no initialization: "YesNo", "YesNoBatch", "LogMessagesTo", or,
   * for a status control, the name exactly as passed. For example, "wostart" returns "wostart".
   * Names in no group return null.
   */
  public String getValueListNameForControl(String controlName) throws RemoteException, MXException {
	Object valListName  = null;
    for(int i=0;i<lYesNo.length;i++) {
    	if(controlName.equalsIgnoreCase(lYesNo[i])) {
    	  return "YesNo";
      	}
    }
    for(int i=0;i<lYesNoBatch.length;i++) {
      	if(controlName.equalsIgnoreCase(lYesNoBatch[i])) {
      	  return "YesNoBatch";
      	}
    }
    for(int i=0;i<statusControls.length;i++) {
    	if(controlName.equalsIgnoreCase(statusControls[i])) {
    	  return controlName;
    	}
    }
    for(int i=0;i<logControls.length;i++) {
    	if(controlName.equalsIgnoreCase(logControls[i])) {
    	  return "LogMessagesTo";
    	}
    }
	return (String)valListName;
  }

}
