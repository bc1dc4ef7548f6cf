/*
 * Builds, on the server, a WHERE clause that selects INVVENDOR rows for one item and one vendor. A
 * manufacturer or model that is missing becomes a "must be null" test rather than being left out.
 * SqlFormat binds each placeholder with the type of the named INVVENDOR attribute, and format()
 * returns the finished text.
 */
package psdi.app.item;

import java.rmi.RemoteException;

import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * The ITEM service.
 */
public class ItemService extends AppService implements ItemServiceRemote
{
  public ItemService() throws RemoteException
  {
    super();
  }

  public ItemService(MXServer mxServer) throws RemoteException
  {
    super(mxServer);
  }

  /**
   * The INVVENDOR rows of an item from a vendor: for the manufacturer and model given, or
   * without one when none is given. The clause is complete (values bound).
   */
  public String getInvVendorSql(UserInfo userInfo, String itemnum, String vendor, String manufacturer, String modelnum)
      throws MXException, RemoteException
  {
    StringBuffer where = new StringBuffer("itemnum=:1 and vendor=:2");
    // Null and the empty string both count as absent. For example, manufacturer "" with model "X1"
    // gives itemnum=:1 and vendor=:2 and manufacturer is null and modelnum=:4, with only :1, :2
    // and :4 bound.
    boolean hasMfr = manufacturer != null && !manufacturer.equals("");
    boolean hasModel = modelnum != null && !modelnum.equals("");
    where.append(hasMfr ? " and manufacturer=:3" : " and manufacturer is null");
    where.append(hasModel ? " and modelnum=:4" : " and modelnum is null");
    SqlFormat sqf = new SqlFormat(userInfo, where.toString());
    sqf.setObject(1, "INVVENDOR", "itemnum", itemnum);
    sqf.setObject(2, "INVVENDOR", "vendor", vendor);
    // Placeholders 3 and 4 are bound only when their clause text was appended, which keeps the SQL
    // and the bindings in step.
    if (hasMfr)
      sqf.setObject(3, "INVVENDOR", "manufacturer", manufacturer);
    if (hasModel)
      sqf.setObject(4, "INVVENDOR", "modelnum", modelnum);
    return sqf.format();
  }
}
