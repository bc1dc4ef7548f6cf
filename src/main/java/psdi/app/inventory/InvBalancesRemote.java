/*
 * Remote interface of one stock balance row: a bin and lot of an item at a storeroom. Through it,
 * Inventory changes the current balance, adjusts the physical count or current balance, and
 * reconciles. The adjust and reconcile calls return a record that Inventory may then give a memo.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

public interface InvBalancesRemote extends MboRemote
{
  /**
   * Takes a signed change, not a new total; Inventory.updateCurrentBalance passes the transaction
   * quantity here.
   */
  public void updateCurrentBalance(double dQuantity) throws MXException, RemoteException;

  public double getCurrentBalance() throws MXException, RemoteException;

  public double getPhysicalCount() throws MXException, RemoteException;

  public void setAutoCreateInvLot(boolean flag) throws MXException, RemoteException;

  public void setFromReturn(boolean fromReturn) throws MXException, RemoteException;

  public MboRemote adjustPhysicalCount(double dNewCount, Date dtAdjustTime) throws MXException, RemoteException;

  public MboRemote adjustCurrentBalance(double dNewBalance) throws MXException, RemoteException;

  public MboRemote reconcileBalances() throws MXException, RemoteException;
}
