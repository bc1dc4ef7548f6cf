/*
 * Subclass of MxInUserExit whose constructor body is empty, so only the implicit no-argument
 * parent constructor runs; both setUserValueIn overloads return without touching their structures.
 */
package psdi.iface.mx.userexit;

import java.rmi.RemoteException;
import java.sql.Connection;

import psdi.iface.mic.StructureData;
import psdi.util.MXException;

public class MaxComUser extends MxInUserExit {
  private String dbName;
  private Connection conn;

  public MaxComUser() throws RemoteException, MXException  {

  }

  public void setUserValueIn(String methodName, StructureData mic_structure) throws java.rmi.RemoteException, psdi.util.MXException  {


  }

  /**
   * Takes the extra p_structure argument but, like the two-argument form, does nothing.
   */
  public void setUserValueIn(String methodName, StructureData mic_structure, StructureData p_structure) throws java.rmi.RemoteException, psdi.util.MXException  {


  }

}
