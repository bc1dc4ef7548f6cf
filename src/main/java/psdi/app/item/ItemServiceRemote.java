/*
 * Declares the remote form of the item service call that returns a bound INVVENDOR WHERE clause
 * for an item, vendor, manufacturer and model.
 */
package psdi.app.item;

import java.rmi.RemoteException;

import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

public interface ItemServiceRemote extends AppServiceRemote
{
  public String getInvVendorSql(UserInfo userInfo, String itemnum, String vendor, String manufacturer, String modelnum) throws MXException, RemoteException;
}
