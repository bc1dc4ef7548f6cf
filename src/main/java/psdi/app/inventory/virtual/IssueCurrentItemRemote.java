/*
 * Remote interface of the issue dialog row: whether it is an issue or a return, and which
 * inventory the issue is taken from.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.app.inventory.InventoryRemote;
import psdi.mbo.NonPersistentMboRemote;
import psdi.util.MXException;

public interface IssueCurrentItemRemote extends NonPersistentMboRemote
{
  public boolean isIssue() throws MXException, RemoteException;

  public boolean isReturn() throws MXException, RemoteException;

  public void setIssueInventory(InventoryRemote inventory) throws MXException, RemoteException;
}
