/*
 * Declares the remote operations of a MicSet: processing events and external data, looking up and
 * comparing control values, formatting GL accounts, fetching sequences and interface tables, and
 * reading the name, ids, transaction, primary Mbo and helper utility. Every method except
 * getMicUtil may fail with MXException as well as RemoteException.
 */
package psdi.iface.mic;

import com.wm.util.Values;

import java.rmi.Remote;
import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.security.UserInfo;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

/**
 * The skeleton's operation table lists these same signatures, so changing one here needs a
 * matching change there.
 */
public interface MicSetRemote extends Remote {

  String getName() throws MXException, RemoteException;

  /**
   * The skeleton reads these four arguments in this exact order, so parameter order must not
   * change.
   */
  public void processEvent(MboRemote eventMbo, String outID, String props, MXTransaction xTrans)
      throws MXException, RemoteException;

  public void processExternalData(Values values, MXTransaction txn) throws MXException, RemoteException;

  void setInterTrans() throws MXException, RemoteException;

  String getPID() throws MXException, RemoteException;

  String getTID() throws MXException, RemoteException;

  boolean isControlEQ(String listName, String controlName, String value) throws MXException, RemoteException;

  boolean isControlYes(String listName, String controlName) throws MXException, RemoteException;

  boolean isControlNo(String listName, String controlName) throws MXException, RemoteException;

  String getControl(String listName, String controlName) throws MXException, RemoteException;

  /**
   * This is the only method here that cannot throw MXException.
   */
  MicSetUtil getMicUtil() throws RemoteException;

  boolean isValueEQ(String listName, String maxValue, String value) throws MXException, RemoteException;

  /**
   * Returns an array that travels to the caller as a copy.
   */
  String[] getIfaceTable(String table) throws MXException, RemoteException;

  String formatGLAccount(String gl, String extSystem) throws MXException, RemoteException;

  String getSequence(String sequenceName) throws MXException, RemoteException;

  String getDBName() throws MXException, RemoteException;

  MboRemote getPrimaryMbo() throws MXException, RemoteException;

  public void processInterData() throws MXException, RemoteException;

  /**
   * A null UserInfo reaches the implementation unchanged.
   */
  void setUserInfo(UserInfo userinfo) throws MXException, RemoteException;

  String getIfaceControl() throws MXException, RemoteException;

  String getExternalClassName() throws MXException, RemoteException;
  
  MXTransaction getTransaction() throws MXException, RemoteException;
  
  boolean checkAdditionalControls(Values values, String extSystem) throws MXException, RemoteException;

}
