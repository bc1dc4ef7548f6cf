/*
 * Remote operations of an inventory set. Paired setters and getters hold the IncludesNS,
 * IncludesSTK and IncludesSP flags, the inventory location and three location-list flags. The
 * other methods are set-wide actions named for building a custom set from key and value arrays,
 * checking reorder for a storeroom, reconciling, zeroing year-to-date quantities and setting the
 * primary vendor. Only signatures are declared here, on top of MboSetRemote.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface InventorySetRemote extends MboSetRemote
{
  public void getCustomInventorySet(String keys[], String vals[]) throws MXException, RemoteException;

  public void setIncludesNS(boolean b) throws MXException, RemoteException;

  public boolean getIncludesNS() throws MXException, RemoteException;

  public void setIncludesSTK(boolean b) throws MXException, RemoteException;

  public boolean getIncludesSTK() throws MXException, RemoteException;

  public void setIncludesSP(boolean b) throws MXException, RemoteException;

  public boolean getIncludesSP() throws MXException, RemoteException;

  public void setInventoryLocation(String s) throws MXException, RemoteException;

  public String getInventoryLocation() throws MXException, RemoteException;

  public void setLocListIncludesStores(boolean b) throws MXException, RemoteException;

  public boolean getLocListIncludesStores() throws MXException, RemoteException;

  public void setLocListIncludesLabor(boolean b) throws MXException, RemoteException;

  public boolean getLocListIncludesLabor() throws MXException, RemoteException;

  public void setLocListIncludesCourier(boolean b) throws MXException, RemoteException;

  public boolean getLocListIncludesCourier() throws MXException, RemoteException;

  public void canReorderForStoreroom() throws MXException, RemoteException;

  public void reconcileSet() throws MXException, RemoteException;

  public void zeroYTDQuantities() throws MXException, RemoteException;

  public void setPrimaryVendor() throws MXException, RemoteException;
}
