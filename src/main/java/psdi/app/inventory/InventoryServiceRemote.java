/*
 * Remote view of the inventory service, exposing the item-and-storeroom stock check, creation of
 * new issue and miscellaneous-receipt rows, and the work-order receipt report; the bin-balance and
 * plain-number stock checks are reachable only through the class itself.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.app.workorder.WORemote;
import psdi.mbo.MboRemote;
import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

public interface InventoryServiceRemote extends AppServiceRemote
{
  public void canGoNegative(UserInfo userInfo, double qty, String itemnum, String storeroom) throws MXException, RemoteException;

  public MboRemote createIssue(UserInfo userInfo, MatUseTransSetRemote matUseTransSet, String itemnum, String storeloc, String ownersysid) throws MXException, RemoteException;

  public MboRemote createMiscReceipt(UserInfo userInfo, MatRecTransSetRemote matRecTransSet, String itemnum, String storeloc, String ownersysid) throws MXException, RemoteException;

  public void reportWoReceipts(UserInfo userInfo, WORemote wo) throws MXException, RemoteException;
}
