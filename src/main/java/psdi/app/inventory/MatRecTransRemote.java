/*
 * Declares the remote operations of a MatRecTrans record: approval by date or with an
 * equipment-input set, adding rotating equipment by number, a transfer test, and fetching an
 * inventory record for a location and site.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface MatRecTransRemote extends MboRemote
{
  public void approve(Date date) throws MXException, RemoteException;

  public void addRotatingEquipment(String eqnum)
      throws MXException, RemoteException;

  public void approve(MboSetRemote equipmentInputs)
      throws MXException, RemoteException;

  public boolean isTransfer()
      throws MXException, RemoteException;

  public MboRemote getSharedInventory(String location, String siteId) throws MXException, RemoteException;
}
