package psdi.iface.migexits;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import psdi.app.financial.FinancialServiceRemote;
import psdi.iface.b2b.B2BConnector;
import psdi.iface.mic.MicConstants;
import psdi.iface.mic.MicService;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.mic.MicSetUtil;
import psdi.iface.mic.MicValuesClone;
import psdi.iface.mic.StructureData;
import psdi.iface.oag.OAGData;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.server.MaxVarServiceRemote;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

/**
 * Entry from the external system into Maximo
 * Entry from Maximo into the External systems
 */

public class ExternalExit  {
/**
 * These fields hold per-call state that the entry methods overwrite, so calls on one instance
 * replace each other's state.
 */
protected String processSystem;
protected String controlName;
protected FinancialServiceRemote FinancialService;
protected String dbName;
protected MicSetUtil micutil;
  protected MXTransaction mxTrans;
private Class clazz;
/** reference to the object being used to process the data */
private Object extObject;
private Object userExit;
public Values data;
private String extSystem;
private boolean primarySystem;
private Connection conn;
private UserInfo userInfo;
private String errData = null;
private boolean skipProcess = false;
private MboRemote eventMbo = null;

  public ExternalExit() {
  }

 protected MboServerInterface getMboServer() throws MXException, RemoteException
  {
    return (MicService) MXServer.getMXServer().lookup("MIC");
  }


/**
 * Function to return the UserInfo to the Mbo process
 * @return UserInfo
  */
  public UserInfo getUserInfo() throws MXException, RemoteException {
    return userInfo;
  }

   public UserInfo getNewUserInfo() throws MXException, RemoteException
  {
    return ((MicService) MXServer.getMXServer().lookup("MIC")).getNewUserInfo();
  }

  /**
   * Function to set the UserInfo for this process
   * @param userInfo <br> This is the user information that should be set and used
   *                  throughout this transaction
   */
  public void setUserInfo(UserInfo userInfo) throws MXException, RemoteException {
    this.userInfo = userInfo;
  }

/**
 * Function which is called for an outbound process to map the values to the
 * external system format and call the external system program/service to to
 * process this data
 * @param	remote MicSetRemote	Calling object to reference information for the end outbound process
 * @return Hashtable
 */

public Hashtable setExtExitsOut(MicSetRemote remote, Values transData, UserInfo userInfo) throws MXException, RemoteException {
 IfaceLog.enterProc(this, "setExtExits");
 Values[] extvals = null;
 Hashtable extHash = new Hashtable();
 errData = transData.toString();
micutil = remote.getMicUtil();
Hashtable extsystems = micutil.getExternalSystems();
IfaceLog.writeLog(this, "Extsystems " + extsystems);
// With no external systems configured, the original data is returned unchanged under the key
// EXTSYS.
if(extsystems == null) {
  Values[] extsysVal = {transData};
  extHash.put("EXTSYS", extsysVal);
  return extHash;
}
try {
  Enumeration e = extsystems.keys();
  while(e.hasMoreElements())
  {
  String extsys = (String) e.nextElement();
  String useExits = (String) extsystems.get(extsys);
  // The map value is either "no", which disables this system, or the package prefix of its exit
  // class.
  if(useExits.equalsIgnoreCase(MicConstants.sNo))
  continue;
  // A per-system "no" control for the interface control skips the system.
  if(remote.getIfaceControl() != null && micutil.isControlNo(extsys, remote.getIfaceControl()))
  continue;
  if(remote.checkAdditionalControls(transData, extsys)) {
    // Each system gets a new instance of <package>.<external class name>, which must be an
    // ExternalExit with a no-argument constructor.
    clazz = Class.forName(useExits + "." + remote.getExternalClassName());
    extObject = clazz.newInstance();
    // Each external exit works on the value returned by MicValuesClone rather than on transData
    // itself.
    Values transDataClone = new MicValuesClone().clone(transData);
    try	{
    extvals = ((ExternalExit) extObject).setExtValueOut(remote, transDataClone, userInfo, extsys);
    } catch(IfaceException e1) {
    // SKIP_TRANSACTION drops only this external system. The loop goes on with the remaining
    // systems, and any other IfaceException aborts the whole outbound call.
    if(e1.getErrorKey().equalsIgnoreCase("SKIP_TRANSACTION")) continue;
    else throw e1;
    }
    // Systems whose exit returns null are left out of the result.
    if(extvals != null)
    extHash.put(extsys, extvals);
  }
  }
} catch(ClassNotFoundException e2) {
throw new IfaceException(this, e2);
} catch(IllegalAccessException e3) {
throw new IfaceException(this, e3);
} catch(InstantiationException e4) {
throw new IfaceException(this, e4);
}

IfaceLog.returnProc(this, "setExtExits");
// errData is cleared only on success. After an exception it still holds the failing data for
// getErrData.
errData = null;
return extHash;
}

/**
 * Function to diagnose the external system data that will be sent out and
 * map to the correct naming values.  Then the corresponding user exits are
 * called to handle the user processing.
 * @param	remote MicSetRemote	Calling object to reference information for the end outbound process
 * @param	transData Values	Data being sent out
 * @param	userInfo UserInfo	User information for this transaction
 * @param	extsys String	External system the data is sent to
 * @return Values[]
 */
public Values[] setExtValueOut(MicSetRemote remote, Values transData, UserInfo userInfo, String extsys) throws MXException, RemoteException {
  IfaceLog.enterProc(this, "setExtValueOut ", transData.toString());
  StructureData structData;
  errData = transData.toString();
  this.userInfo = userInfo;
  try {
  micutil = remote.getMicUtil();
  conn = getMboServer().getDBConnection(getUserInfo().getConnectionKey());
  dbName = conn.getMetaData().getDatabaseProductName();
  // Only the first top-level key is used, and it must hold a CONTROLAREA.
  Values controlArea = transData.getValues((String) transData.keys().nextElement()).getValues("CONTROLAREA");
  // Stamps the target system and OAG record type into the control area before the user exits and
  // the BOD mapping see it.
  controlArea.put("DESTINATION", extsys);
  controlArea.put("RECORDTYPE", "OAG");
  extSystem = extsys;
  mxTrans = remote.getTransaction();
  this.userInfo = userInfo;
  eventMbo = remote.getPrimaryMbo();
  FinancialService =  (FinancialServiceRemote) MXServer.getMXServer().lookup("FINANCIAL");
  structData = new StructureData(transData, true);

  // skipProcess is an instance field that an earlier call may have left true, so it is cleared
  // before the user exit can set it again.
  skipProcess = false; //Reset the skip condition for the process
  setUserExitsOut(structData, null, true);
  if(!skipProcess)
  setDataOut(structData);
 /*
  Map external names to 3rd party names
 */
  Values[] vals = mapExternalData(structData.getData());

  return vals;
  } catch(SQLException se) {
  throw new IfaceException(this, se);
  } finally {
  // The connection is released through the MIC server by its connection key, not by closing conn.
  if(conn != null)
  getMboServer().freeDBConnection(getUserInfo().getConnectionKey());
  }
} //setExtValueOut

public void sendDataOut(Values dataOut) throws MXException, RemoteException {
  IfaceLog.enterProc(this, "sendDataOut");
  // Data is sent only when a B2B connector is configured and dataOut is non-null. Otherwise the
  // call does nothing.
  B2BConnector b2b = ((MicService)(getMboServer())).getB2BConn();
  if(b2b != null && dataOut != null) {
    System.out.println("Sending data to B2B...");
    b2b.processDataOut(extSystem, dataOut, mxTrans);
  }
  IfaceLog.returnProc(this, "sendDataOut");
}

/**
 * Function to find the external exit for the inbound data and pass the
 * data on to it.
 * @param	exitClassName String	Name of the external exit class to load
 * @param	controlArea String	Control area for the recordType information
 * @param	transData Values	Values structure that contains the data to
 *                                    be processed
 * @param	mxTrans MXTransaction	Reference to transaction which processes the inbound data
 * @return void
 */
public void setExtExitsIn(String exitClassName, String controlArea, Values transData, MXTransaction mxTrans) throws MXException, RemoteException {
  IfaceLog.enterProc(this, "setExtExits");

  errData = transData.toString();
// Get the sending system so the correct exit can be called
  String transName = (String) transData.getValues("IR").keys().nextElement();
  Values transControl = transData.getValues("IR").getValues(transName).getValues("CONTROLAREA");
  String processName = transControl.getString("SENDER");
  try {
micutil = new MicSetUtil(getUserInfo());
conn = getMboServer().getDBConnection(getUserInfo().getConnectionKey());
dbName = conn.getMetaData().getDatabaseProductName();

  String ucontrol = null;
  // An empty SENDER falls back to the DEFEXTSYS value of the ADMINCTL control.
  if(processName != null && !processName.equals("")) {
    extSystem = processName;
  } else {
    MaxVarServiceRemote varservice = (MaxVarServiceRemote) MXServer.getMXServer().lookup("MAXVARS");
    ucontrol = "DEFEXTSYS";
    extSystem = micutil.getControl("ADMINCTL", ucontrol);
  }
// A "no" control value for this system and control area skips the whole inbound transaction.
if(micutil.isControlNo(extSystem, controlArea))
  throw new IfaceException("iface", "skip_transaction");
  String className;
  ucontrol = extSystem.toUpperCase();
  className = micutil.getControl(ucontrol, "EXITPATH");
  // A missing EXITPATH means the default package. A "no" value ends inbound processing for this
  // system without error.
  if(className == null) {
    className = "psdi.iface.extsys.extexit"; //Set default value
  } else if(className.equalsIgnoreCase(MicConstants.sNo)) {
    return;
  }
  Values extHeader = transData.getValues("IR").getValues(transName).getValues("DATAAREA");
  if(extHeader == null) extHeader = new Values();
  if(extHeader.getValues("HEADER") == null)
  extHeader.put("HEADER", new Values());
  // The exit gets this caller's user info before setExtValueIn, because setExtValueIn takes its
  // database connection key from getUserInfo.
  clazz = Class.forName(className + "." + exitClassName);
  extObject = clazz.newInstance();
  ((ExternalExit) extObject).setUserInfo(getUserInfo());
  ((ExternalExit) extObject).setExtValueIn(extSystem, controlArea, transData, mxTrans);
  // Cleared only when the exit completes. On an exception getErrData still returns the inbound
  // data.
  errData = null;
} catch(SQLException e) {
throw new IfaceException(this, e);
} catch(ClassNotFoundException e2) {
throw new IfaceException(this, e2);
} catch(IllegalAccessException e3) {
throw new IfaceException(this, e3);
} catch(InstantiationException e4) {
throw new IfaceException(this, e4);
} finally {
// Runs on every exit path, including the early return for a disabled exit path and the
// skip_transaction throw.
getMboServer().freeDBConnection(getUserInfo().getConnectionKey());
}
}

/**
 * Function to diagnose the external system data that is coming in and
 * map to the correct naming values.  Then the corresponding user exits are
 * called to handle any user processing before the data is brought into Maximo
 * @param	extsys String	External system where the data comes from
 * @param	controlArea String	Control area for the recordType information
 * @param	transData Values	Values structure that contains the data to
 *                                    be processed
 * @param	mxTransaction MXTransaction	Reference to transaction which processes the inbound data
 * @return void
 */
public void setExtValueIn(String extsys, String controlArea, Values transData, MXTransaction mxTransaction) throws MXException, RemoteException {
  String tableName = null;
  StructureData extData = null;
  StructureData maxData = null;
  Values maximoData = null;
  errData = transData.toString();

try {
  IfaceLog.enterProc(this, "setExtValueIn");
  conn = getMboServer().getDBConnection(getUserInfo().getConnectionKey());
  micutil = new MicSetUtil(getUserInfo());
  extSystem = extsys;
  data = transData;
  mxTrans = mxTransaction;
  controlName = controlArea;
  dbName = conn.getMetaData().getDatabaseProductName();
// Get the record type to know how the external data is structured
  String transName = (String) transData.getValues("IR").keys().nextElement();
  Values transControl = transData.getValues("IR").getValues(transName).getValues("CONTROLAREA");
  String processName = transControl.getString("RECORDTYPE");

  // For OAG records the first ER key is the table name that later selects the _IN mapping class.
  // Otherwise tableName stays null. Without ER, IR serves as the external data.
  if(processName != null && processName.equals("OAG")) {
    tableName = (String) transData.getValues("ER").keys().nextElement();
    extData = new StructureData(transData.getValues("ER"), tableName);
  } else if(transData.getValues("ER") == null) {
    extData = new StructureData(transData.getValues("IR"), false);
  } else {
    extData = new StructureData(transData.getValues("ER"), false);
  }
  maxData = new StructureData(transData.getValues("IR"), true);

  skipProcess = false; //Reset the skip condition for the process
  // The user exit runs twice: here with both structures before mapping, and at the end with the
  // mapped data only. The second call runs even when skipProcess is set.
  processUserExitsIn(extData, maxData, true);
  if(transData.getValues("ER") == null) {
    maximoData = transData.getValues("IR");
  } else {
    maximoData = mapMaximoData(extSystem, transData.getValues("ER"), transData.getValues("IR"), tableName);
    // IR is replaced by the mapped result, so later readers of transData see mapped values.
    transData.setValue("IR", maximoData);
  }
  // Rebuilt from the mapped data so setDataIn and the second user exit see the result of
  // mapMaximoData.
  maxData = new StructureData(maximoData, true);
  if(!skipProcess)
  setDataIn(extData, maxData);


  processUserExitsIn(extData, maxData, false);
  } catch(SQLException e) {
  throw new IfaceException(this, e);
  } finally {
  if(conn != null)
  getMboServer().freeDBConnection(getUserInfo().getConnectionKey());
  }
}

  /**
 * Function to load the user exit that matches this external exit and
 * pass the outbound data to it
 * @param	extData StructureData	Contains the data being sent out from Maximo
 * @param	maxData StructureData	Contains the converted data, used when singleArray is false
 * @param	singleArray boolean	Whether only extData is passed to the user exit
 * @return void
 */
public void setUserExitsOut(StructureData extData, StructureData maxData, boolean singleArray) throws MXException, RemoteException {
  // Precondition: the runtime class name must contain "extexit", and "Ext" must appear after it,
  // or substring throws StringIndexOutOfBoundsException. The 7 skipped is the length of "extexit".
  // For example, a.b.extexit.FooExt becomes a.b.userexit.FooExt, and the next step turns it into
  // a.b.userexit.FooUser.
  String userName = this.getClass().getName().substring(0, getClass().getName().indexOf("extexit")).concat("userexit");
  userName = userName.concat(getClass().getName().substring(getClass().getName().indexOf("extexit")+7));
  //derive the user exit class name from this class name
  String exitName = userName.substring(0, userName.lastIndexOf("Ext")).concat("User");
  try {
    clazz = Class.forName(exitName);
    userExit = clazz.newInstance();
    ((UserExit) userExit).setUserInfo(getUserInfo());
  ((UserExit) userExit).setEventMbo(getEventMbo());
    if(singleArray)
  ((UserExit) userExit).setUserValueOut(extSystem, extData);
  else
  ((UserExit) userExit).setUserValueOut(extSystem, extData, maxData);
  } catch(IfaceException e6) {
      // A user exit throwing SKIP_EXT_PROCESS only sets skipProcess, which suppresses setDataOut
      // or setDataIn. Mapping and the remaining steps still run. Any other IfaceException
      // propagates.
      if(e6.getErrorKey().equalsIgnoreCase("SKIP_EXT_PROCESS"))
        skipProcess = true;
      else
      throw e6;
  } catch(ClassNotFoundException e2) {
  throw new IfaceException(this, e2);
  } catch(IllegalAccessException e3) {
  throw new IfaceException(this, e3);
  } catch(InstantiationException e4) {
  throw new IfaceException(this, e4);
  }
}

  public MboRemote getEventMbo() throws MXException, RemoteException{
 return eventMbo;
}
/**
 * Function to allow any direct mapping of data that needs to be stored
 * in the transaction before the end outbound user exit is called
 * @param	structData StructureData	Contains the data being sent out from Maximo
 * @return void
 */
public void setDataOut(StructureData structData) throws MXException, RemoteException {
}

/**
 * Function to allow any direct mapping of data before it is processed at a user exit level
 * @param	extData StructureData	Contains the data being sent in from the external system
 * @param	maxData StructureData	Contains the data being sent into Maximo at the end of the exit
 * @return void
 */
public void setDataIn(StructureData extData, StructureData maxData) throws MXException, RemoteException {

}

  /**
 * Function to call the processes that are able to handle any internal processing
 * for the data before it goes into the Maximo objects.
 * @param	extData StructureData	Contains the data being sent in from the external system
 * @param	maxData StructureData	Contains the data being sent into Maximo at the end of the exit
 * @return void
 */
public void processUserExitsIn(StructureData extData, StructureData maxData, boolean bothArrays) throws MXException, RemoteException {
  // Derives the user exit name the same way as setUserExitsOut, for example a.b.extexit.FooExt
  // becomes a.b.userexit.FooUser, so both directions reach the same user exit class.
  String userName = this.getClass().getName().substring(0, getClass().getName().indexOf("extexit")).concat("userexit");
  userName = userName.concat(getClass().getName().substring(getClass().getName().indexOf("extexit")+7));
  //derive the user exit class name from this class name
  String exitName = userName.substring(0, userName.lastIndexOf("Ext")).concat("User");
  // Set before the user exit runs so getErrData reports both structures if it fails.
  errData = maxData.toString() + "\n" + extData.toString();
  try {
    clazz = Class.forName(exitName);
    userExit = clazz.newInstance();
    ((UserExit) userExit).setUserInfo(getUserInfo());
    if(bothArrays)
    ((UserExit) userExit).setUserValueIn(extSystem, extData, maxData);
    else
    ((UserExit) userExit).setUserValueIn(extSystem, maxData);
  } catch(IfaceException e6) {
    if(e6.getErrorKey().equalsIgnoreCase("SKIP_EXT_PROCESS"))
    skipProcess = true;
    else
    throw e6;
  } catch(ClassNotFoundException e2) {
  throw new IfaceException(this, e2);
  } catch(IllegalAccessException e3) {
  throw new IfaceException(this, e3);
  } catch(InstantiationException e4) {
  throw new IfaceException(this, e4);
  }
}

public void getDBConnection() throws MXException, RemoteException {
  IfaceLog.enterProc(this, "getDBConnection");
  Properties variables = MXServer.getMXServer().getConfig();
  try {

    // Properties are read as <extSystem>.db.url, .db.driver, .db.user and .db.password, so
    // extSystem must be set first. A missing property makes new String or Class.forName throw
    // NullPointerException, which is not wrapped.
    String dbURL = new String(variables.getProperty(extSystem + ".db.url"));
    clazz = Class.forName(variables.getProperty(extSystem + ".db.driver"));
    Driver driver = (Driver)clazz.newInstance();
    String dbUID = new String(variables.getProperty(extSystem + ".db.user"));
    String dbPWD = new String(variables.getProperty(extSystem + ".db.password"));
    DriverManager.registerDriver(driver);

    // The new connection replaces the conn field used by the rest of this instance.
    conn = (DriverManager.getConnection(dbURL, dbUID, dbPWD));
    IfaceLog.writeLog(this, "DB NAME " + conn.getMetaData().getDatabaseProductName());
  } catch(ClassNotFoundException e2) {
  throw new IfaceException(this, e2);
  } catch(IllegalAccessException e3) {
  throw new IfaceException(this, e3);
  } catch(InstantiationException e4) {
  throw new IfaceException(this, e4);
  } catch(SQLException e5) {
  throw new IfaceException(this, e5);
  }

  IfaceLog.returnProc(this, "getDBConnection");
}

public String getExtSystem() {
return this.extSystem;
}

public Connection getConnection() {
return conn;
}
  /**
 * Function to convert external data into OAG format
 * @param	extsys String	External system the data is sent to
 * @param	idocs Values	Values structure that contains the external data to
 *                                    be processed
 * @param	controlArea String	Control area for the recordType information
 * @return Values[]
 */
public Values[] mapOAGData(String extsys, Values idocs, String controlArea) throws MXException, RemoteException {
Values mapVals;
 Values maxVals ;
Values control = null;
Values header = null;
   String obj= (String) idocs.keys().nextElement();
   control = idocs.getValues(obj).getValues("CONTROLAREA");
   Vector ebuscatalog = null;
   header = idocs.getValues(obj).getValues("DATAAREA").getValues("HEADER");
   System.out.println("Interface = " + control.getString("INTERFACE"));
   ebuscatalog = ((MicService) getMboServer()).getBODName(extsys, control.getString("INTERFACE"), header.getString("UTRANSTYPE"));
   // Falls back to the DEFAULT_OAG mapping when the system has none, and returns null when both
   // are empty.
   if(ebuscatalog == null || ebuscatalog.size() == 0) {
     ebuscatalog = ((MicService) getMboServer()).getBODName("DEFAULT_OAG", control.getString("INTERFACE"), header.getString("UTRANSTYPE"));
     if(ebuscatalog == null || ebuscatalog.size() == 0) {
       System.out.println("No BOD defined for interface " + control.getString("INTERFACE") + ". Please check oagbodmap.xml file for correct BOD mapping");
       IfaceLog.writeLog(this, "No BOD defined for interface " + control.getString("INTERFACE"));
       return null;
     }
   }
   Values[] ereturnvec = new Values[ebuscatalog.size()];

   try {
      for(int y = 0; y < ebuscatalog.size(); ++y) {
        String temptype = (String)ebuscatalog.elementAt(y);
        System.out.println("Name " + temptype);

        // One result slot per BOD name, loaded as psdi.iface.oag.<name>_OUT. When convert returns
        // null the slot stays null, so callers must allow null entries.
        clazz = Class.forName("psdi.iface.oag." + temptype + "_OUT");
        extObject = clazz.newInstance();
        maxVals = ((OAGData) extObject).convert(idocs, getUserInfo(), controlArea, getEventMbo());
        if(maxVals == null) continue;
        StructureData extData = new StructureData(idocs, true);
        StructureData maxData = new StructureData(maxVals, temptype);
        mapVals = processData(extData, maxData, "OAG");
        ereturnvec[y] = mapVals;
      }
       return ereturnvec;
   } catch(ClassNotFoundException e3) {
           throw new IfaceException(this, e3);
   } catch(IllegalAccessException e4) {
           throw new IfaceException(this, e4);
   } catch(InstantiationException e5) {
           throw new IfaceException(this, e5);
   } catch(ServiceException se) {
   throw new IfaceException(this, se);
   } catch(IfaceException ie) {
   throw ie;
   } catch(Exception e) {
   throw new IfaceException(this, e);
   }
  }

/**
 * Function to convert external data into OAG format for the current external system
 * @param	idocs Values	Values structure that contains the external data to
 *                                    be processed
 * @return Values[]
 */
public Values[] mapExternalData(Values idocs) throws MXException, RemoteException {
 // "no" is passed as the control area for outbound mapping.
 return mapOAGData(extSystem, idocs, MicConstants.sNo);
}

 public Values[] cloneExternalData(Values idocs) throws MXException, RemoteException {
StructureData extData1 = new StructureData(idocs, true);
// The second structure is built from a clone, so processData receives two separate structures for
// the MAXIMO process.
StructureData extData2 = new StructureData(new MicValuesClone().clone(idocs, true), true);
//Run the process data part to combine the 2 structures
Values[] extProc = new Values[1];
extProc[0] = processData(extData1, extData2, "MAXIMO");
return extProc;
}

public Values processData(StructureData extData1, StructureData extData2, String process

) throws MXException, RemoteException {

//run the data through any defined user exits first
  setUserExitsOut(extData1, extData2, false);
Values finalVal = new Values();
// IR is always stored as a clone. ER is cloned only for the MAXIMO process; for OAG the converted
// structure's data is stored as it is.
finalVal.setValue("IR", new MicValuesClone().clone(extData1.getData(), true));
if(process.equals("MAXIMO"))
  finalVal.setValue("ER", new MicValuesClone().clone(extData2.getData(), true));
else
finalVal.setValue("ER", extData2.getData());
return finalVal;
}

public Values mapMaximoData(String extsys, Values maxVal, Values eVal, String eName) throws MXException, RemoteException {

  Values finalVal;
  try {
    // Mapping lookup order is the system-specific psdi.iface.<extsys>.<eName>_IN first, then
    // psdi.iface.oag.<eName>_IN. If neither exists, the transaction is skipped. The caller passes
    // ER as maxVal and IR as eVal.
    clazz = Class.forName("psdi.iface." + extsys + "." + eName +  "_IN");
    extObject = clazz.newInstance();
    finalVal = ((OAGData) extObject).convert(maxVal, eVal, getUserInfo());
  } catch(ClassNotFoundException se) {
    try {
      clazz = Class.forName("psdi.iface.oag." + eName +  "_IN");
    extObject = clazz.newInstance();
    finalVal = ((OAGData) extObject).convert(maxVal, eVal, getUserInfo());
    } catch(ClassNotFoundException e1) {
      System.out.println("No Mapping defined for " + eName);
      throw new IfaceException("iface", "skip_transaction");
    } catch(IllegalAccessException e2) {
   throw new IfaceException(this, e2);
    } catch(InstantiationException e3) {
   throw new IfaceException(this, e3);
    } catch(ServiceException e4) {
   throw new IfaceException(this, e4);
    }
  } catch(IllegalAccessException e2) {
   throw new IfaceException(this, e2);
  } catch(InstantiationException e3) {
   throw new IfaceException(this, e3);
  } catch(ServiceException se) {
   throw new IfaceException(this, se);
  }
return finalVal;
}

public String getErrData() throws MXException, RemoteException {
return errData;
}

}
