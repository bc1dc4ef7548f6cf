package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

import psdi.app.workorder.WORemote;
import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The INVENTORY service: stock checks shared by issues, transfers and reservations, the issue and
 * miscellaneous receipt entry points of the integration adapters, and the direct-issue receipts
 * of a work order. Its start registers the listener that posts issue quantities after commit.
 */
public class InventoryService extends AppService implements InventoryServiceRemote
{
  public InventoryService() throws RemoteException
  {
    super();
  }

  public InventoryService(MXServer mxServer) throws RemoteException
  {
    super(mxServer);
  }

  public void init()
  {
    super.init();
    try
    {
      // A listener failure is printed but does not stop the service from starting.
      MatUseTransListener.init();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Taking qty out of a bin that holds curbal and an item whose available balance (current minus
   * reserved) is avbl. The current balance can never go below 0; the available balance only when
   * maxvar NEGATIVEAVAIL is DISALLOW.
   */
  public void canGoNegative(UserInfo userInfo, double qty, double curbal, double avbl) throws MXException, RemoteException
  {
    if (qty > curbal)
    {
      Object params[] = {Double.toString(qty), Double.toString(curbal)};
      throw new MXApplicationException("inventory", "curbalNegative", params);
    }
    canGoNegative(userInfo, qty, avbl);
  }

  /**
   * The available-balance half of the 4-argument form.
   */
  public void canGoNegative(UserInfo userInfo, double qty, double avbl) throws MXException, RemoteException
  {
    if (qty <= avbl)
      return;
    String negAvail = getMaxVar().getString("NEGATIVEAVAIL", userInfo);
    if (negAvail != null && negAvail.equalsIgnoreCase("DISALLOW"))
    {
      Object params[] = {Double.toString(qty), Double.toString(avbl)};
      throw new MXApplicationException("inventory", "avblNegative", params);
    }
  }

  /**
   * As above for an item at a storeroom of the user's site; an item that is not stocked there has
   * nothing to check.
   */
  public void canGoNegative(UserInfo userInfo, double qty, String itemnum, String storeroom) throws MXException, RemoteException
  {
    MboRemote inv = getInventory(userInfo, itemnum, storeroom);
    if (inv == null)
      return;
    double avbl;
    try
    {
      avbl = inv.getDouble("avblbalance");
    }
    finally
    {
      inv.getThisMboSet().close();
    }
    canGoNegative(userInfo, qty, avbl);
  }

  private MboRemote getInventory(UserInfo userInfo, String itemnum, String storeroom) throws MXException, RemoteException
  {
    SqlFormat sqf = new SqlFormat(userInfo, "itemnum=:1 and location=:2 and siteid=:3");
    sqf.setObject(1, "INVENTORY", "itemnum", itemnum);
    sqf.setObject(2, "INVENTORY", "location", storeroom);
    sqf.setObject(3, "INVENTORY", "siteid", userInfo.getSite());
    MboSetRemote invSet = getMboSet("INVENTORY", userInfo);
    invSet.setWhere(sqf.format());
    invSet.reset();
    MboRemote inv = invSet.getMbo(0);
    if (inv == null)
      invSet.close();
    return inv;
  }

  /**
   * Adds an issue of the item from the storeroom to the set given (when it has no owner, to the
   * issues of the item's inventory record there) and returns it; the caller fills in the rest and saves.
   */
  public MboRemote createIssue(UserInfo userInfo, MatUseTransSetRemote matUseTransSet, String itemnum, String storeloc, String ownersysid)
      throws MXException, RemoteException
  {
    MboSetRemote set = matUseTransSet;
    // an issue is added under its owner (MatUseTransSet.canAdd): the inventory record of the item at the storeroom
    MboRemote inv = set == null || set.getOwner() == null ? getInventory(userInfo, itemnum, storeloc) : null;
    if (inv != null)
      set = inv.getMboSet("MATUSETRANS");
    else if (set == null)
    {
      set = getMboSet("MATUSETRANS", userInfo);
      set.setWhere("1=2");
      set.reset();
    }
    MboRemote issue = set.add();
    issue.setValue("issuetype", getMaximoDD().getTranslator().toExternalDefaultValue("ISSUETYP", "ISSUE"), MboConstants.NOACCESSCHECK);
    issue.setValue("itemnum", itemnum, MboConstants.NOACCESSCHECK);
    issue.setValue("storeloc", storeloc, MboConstants.NOACCESSCHECK);
    if (ownersysid != null)
      issue.setValue("ownersysid", ownersysid, 11L);
    return issue;
  }

  /**
   * Adds a miscellaneous receipt of the item into the storeroom to the set given (a new
   * MATRECTRANS set when null) and returns it, in the storeroom's issue unit (conversion 1, which
   * MatRecTrans.add gives only under an owner).
   */
  public MboRemote createMiscReceipt(UserInfo userInfo, MatRecTransSetRemote matRecTransSet, String itemnum, String storeloc, String ownersysid)
      throws MXException, RemoteException
  {
    MboSetRemote set = matRecTransSet;
    if (set == null)
    {
      set = getMboSet("MATRECTRANS", userInfo);
      set.setWhere("1=2");
      set.reset();
    }
    MboRemote receipt = set.add();
    receipt.setValue("issuetype", getMaximoDD().getTranslator().toExternalDefaultValue("ISSUETYP", "MISCLRECEIPT"), MboConstants.NOACCESSCHECK);
    receipt.setValue("itemnum", itemnum, MboConstants.NOACCESSCHECK);
    receipt.setValue("tostoreloc", storeloc, MboConstants.NOACCESSCHECK);
    receipt.setValue("conversion", 1.0D, 11L);
    if (ownersysid != null)
      receipt.setValue("ownersysid", ownersysid, 11L);
    return receipt;
  }

  /**
   * Tells the work order which of its direct requests have been received already: the approved
   * direct-issue receipts for it, summed by item.
   */
  public void reportWoReceipts(UserInfo userInfo, WORemote wo) throws MXException, RemoteException
  {
    SqlFormat sqf = new SqlFormat(userInfo, "refwo=:1 and siteid=:2 and issue=:yes and itemnum is not null"
        + " and (status is null or status in (select value from valuelist where listname=:3 and maxvalue=:4))");
    sqf.setObject(1, "MATRECTRANS", "refwo", wo.getString("wonum"));
    sqf.setObject(2, "MATRECTRANS", "siteid", wo.getString("siteid"));
    sqf.setString(3, "RECEIPTSTATUS");
    sqf.setString(4, "APPR");
    MboSetRemote receipts = getMboSet("MATRECTRANS", userInfo);
    receipts.setWhere(sqf.format());
    receipts.setOrderBy("itemnum");
    receipts.reset();
    Hashtable received = new Hashtable();
    MboRemote rec = null;
    for (int i = 0; (rec = receipts.getMbo(i)) != null; i++)
    {
      String itemnum = rec.getString("itemnum");
      Double qty = (Double) received.get(itemnum);
      received.put(itemnum, Double.valueOf((qty == null ? 0.0D : qty.doubleValue()) + rec.getDouble("quantity")));
    }
    receipts.close();
    Enumeration e = received.keys();
    while (e.hasMoreElements())
    {
      String itemnum = (String) e.nextElement();
      wo.haveReceivedDirectIssue(itemnum, ((Double) received.get(itemnum)).doubleValue());
    }
  }
}
