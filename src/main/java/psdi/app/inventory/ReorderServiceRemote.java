/*
 * Declares the remote calls of a reorder service: overloads that build a ReorderSetRemote for a
 * user from an inventory set and site, one inventory record, direct orders only or a material
 * request; two changeState overloads keyed by storeroom, item and PO number that return a Date;
 * and calls that monitor and release locks for a user. Every method can throw MXException or
 * RemoteException, so callers handle both the application and the remote failure.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import psdi.app.mr.MRRemote;
import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

public interface ReorderServiceRemote
  extends AppServiceRemote
{
  /**
   * First of three distinct int constants, 0, 1 and 2; several getReorderSet overloads take an int
   * mode parameter.
   */
  public static final int VIEWONLY = 0;

  public static final int REORDER = 1;

  public static final int REORDEREXIT = 2;

  /**
   * Built with new String, so it is a separate object from any string literal; equals compares
   * content, whereas == matches only this instance.
   */
  public static final String DIRECTORDERONLY = new String("");

  /**
   * These overloads come in pairs: reorder codes as an int array, as a Vector or omitted, each
   * with and without a trailing showAllItems flag.
   */
  public abstract ReorderSetRemote getReorderSet(UserInfo userinfo, boolean updatelock, InventorySetRemote invSet, String siteId, int[] reorderCodes, int mode, boolean createlock)
    throws MXException, RemoteException;

  public abstract ReorderSetRemote getReorderSet(UserInfo userinfo, boolean updatelock, InventorySetRemote invSet, String siteId, Vector reorderCodes, int mode, boolean createlock)
    throws MXException, RemoteException;

  public abstract ReorderSetRemote getReorderSet(UserInfo userinfo, boolean updatelock, InventorySetRemote invSet, String siteId, int mode, boolean createlock)
    throws MXException, RemoteException;

  public abstract ReorderSetRemote getReorderSet(UserInfo userinfo, boolean updatelock, InventorySetRemote invSet, String siteId, int[] reorderCodes, int mode, boolean createlock, boolean showAllItems)
    throws MXException, RemoteException;

  public abstract ReorderSetRemote getReorderSet(UserInfo userinfo, boolean updatelock, InventorySetRemote invSet, String siteId, Vector reorderCodes, int mode, boolean createlock, boolean showAllItems)
    throws MXException, RemoteException;

  public abstract ReorderSetRemote getReorderSet(UserInfo userinfo, boolean updatelock, InventorySetRemote invSet, String siteId, int mode, boolean createlock, boolean showAllItems)
    throws MXException, RemoteException;

  /**
   * The second overload adds a site id; this one takes none.
   */
  public abstract Date changeState(UserInfo userinfo, int currentState, String storeRm, String itemnum, String poNum)
    throws MXException, RemoteException;

  public abstract Date changeState(UserInfo userinfo, int currentState, String storeRm, String itemnum, String poNum, String siteId)
    throws MXException, RemoteException;

  public abstract int releaseLocks(UserInfo userinfo)
    throws MXException, RemoteException;

  public abstract void monitorThisLock(UserInfo userinfo, String poNum, String storeRm, Date expDate, String itemnum, String modPendReq)
    throws MXException, RemoteException;

  /**
   * Works from one inventory record instead of a set and a site; the next overload adds the
   * createlock flag.
   */
  public abstract ReorderSetRemote getReorderSet(UserInfo userinfo, boolean updatelock, InventoryRemote inventory)
    throws MXException, RemoteException;

  public abstract ReorderSetRemote getReorderSet(UserInfo userinfo, boolean updatelock, InventoryRemote inventory, boolean createlock)
    throws MXException, RemoteException;

  public abstract ReorderSetRemote getReorderSetForDirectOrderOnly(UserInfo userinfo, boolean updatelock)
    throws MXException, RemoteException;

  public abstract ReorderSetRemote getReorderSetForMR(boolean updatelock, MRRemote toop)
    throws MXException, RemoteException;
}
