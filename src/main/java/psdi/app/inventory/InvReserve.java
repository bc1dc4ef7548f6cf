/*
 * Reservation record that, on add, takes an auto-keyed request number and starts with zero
 * quantities. As issues or transfers satisfy it, quantity moves from reserved to actual.
 * getSharedInventory gives all rows of the set the same INVENTORY record for an item, storeroom
 * and site. incrActualQty deletes the reservation once nothing is left to issue.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.SqlFormat;
import psdi.server.AppService;
import psdi.util.MXException;

/**
 * A reservation of an item at a storeroom for a work order, MR or PO line. RESERVEDQTY is what is
 * still to be issued, ACTUALQTY what has been issued or received against it.
 */
public class InvReserve extends Mbo implements InvReserveRemote
{
  public InvReserve(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public void add() throws MXException, RemoteException
  {
    // The request number is drawn from the REQUESTNUM auto key before the other defaults are set.
    getMboValue("requestnum").autoKey();
    setValue("requestedby", getUserInfo().getUserName(), 11L);
    setValue("requesteddate", ((AppService) getMboServer()).getMXServer().getDate(), 11L);
    setValue("reservedqty", 0.0D, 11L);
    setValue("actualqty", 0.0D, 11L);
    setValue("directreq", false, 11L);
    setValue("initflag", false, 11L);
  }

  /**
   * The INVENTORY row of the reserved item at its storeroom, shared with the set's other rows so
   * that the available balance they change is one.
   */
  public MboRemote getSharedInventory() throws MXException, RemoteException
  {
    // Without an item or a storeroom there is nothing to look up, so callers must handle null.
    if (isNull("itemnum") || isNull("location"))
      return null;
    SqlFormat sqf = new SqlFormat(this, "itemnum=:itemnum and location=:location and siteid=:siteid");
    // The set comes from getSharedMboSet on the reservation set, so rows with the same item,
    // storeroom and site get the same INVENTORY record. getMbo(0) is null when no inventory record
    // exists.
    return ((MboSet) getThisMboSet()).getSharedMboSet("INVENTORY", sqf.format()).getMbo(0);
  }

  /**
   * Quantity issued or received against the reservation: it moves from RESERVEDQTY to ACTUALQTY.
   * A reservation fully satisfied is deleted.
   */
  public void incrActualQty(double qty) throws MXException, RemoteException
  {
    setValue("actualqty", getDouble("actualqty") + qty, 11L);
    // Example: RESERVEDQTY 10 and an issue of 4 leave 6. Issuing 12 leaves -2, so the reserved
    // quantity is set to 0 and the row is deleted.
    double left = getDouble("reservedqty") - qty;
    if (left <= 0.0D)
    {
      setValue("reservedqty", 0.0D, 11L);
      // ACTUALQTY has already grown by the whole amount, so an issue beyond the reservation is
      // still recorded in full.
      delete(11L);
    }
    else
      setValue("reservedqty", left, 11L);
  }

  /**
   * As incrActualQty(qty), for a transfer from the storeroom given. A transfer from another
   * storeroom into the reserved one only counts as received; the reservation stays to be issued.
   */
  public void incrActualQty(double qty, String fromStoreloc) throws MXException, RemoteException
  {
    // A null source counts as the reserved storeroom, so the plain form runs. Example: for a
    // reservation at CENTRAL, a transfer from CENTRAL lowers RESERVEDQTY, while a transfer from
    // any other storeroom only raises ACTUALQTY.
    if (fromStoreloc == null || fromStoreloc.equals(getString("location")))
      incrActualQty(qty);
    else
      setValue("actualqty", getDouble("actualqty") + qty, 11L);
  }
}
