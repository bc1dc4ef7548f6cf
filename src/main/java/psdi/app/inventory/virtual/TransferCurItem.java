/*
 * add fills the transfer from the owner inventory. It uses the same site on both sides, the
 * inventory's storeroom and bin as the source, and the default lot when the item is lotted. It
 * sets quantity 1 at the default issue cost and puts the control account on both GL sides.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.app.inventory.Inventory;
import psdi.app.item.ItemRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.NonPersistentMbo;
import psdi.util.MXException;

/**
 * The "transfer current item" dialog row: from the owner inventory's storeroom and default bin to
 * another storeroom and bin; TransferCurItemSet.execute makes the transfer receipt of it.
 */
public class TransferCurItem extends NonPersistentMbo implements TransferCurItemRemote
{
  public TransferCurItem(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public void add() throws MXException, RemoteException
  {
    MboRemote owner = getOwner();
    // Without an inventory owner, every field stays empty.
    if (!(owner instanceof Inventory))
      return;
    Inventory inv = (Inventory) owner;
    setValue("itemnum", inv.getString("itemnum"), 11L);
    setValue("siteid", inv.getString("siteid"), 11L);
    setValue("tositeid", inv.getString("siteid"), 11L);
    setValue("fromstoreloc", inv.getString("location"), 11L);
    setValue("frombin", inv.getString("binnum"), 11L);
    MboRemote item = inv.getMboSet("ITEM").getMbo(0);
    // With no ITEM row, the item counts as not lotted and no from-lot is set.
    boolean lotted = item != null && ((ItemRemote) item).isLotted();
    setValue("islot", lotted, 11L);
    if (lotted)
      setValue("fromlot", inv.getDefaultLotNum(), 11L);
    double cost = inv.getDefaultIssueCost();
    setValue("quantity", 1.0D, 11L);
    setValue("unitcost", cost, 11L);
    // Quantity is 1, so line cost equals unit cost until the quantity is changed.
    setValue("linecost", cost, 11L);
    setValue("glcreditacct", inv.getString("controlacc"), 11L);
    setValue("gldebitacct", inv.getString("controlacc"), 11L);
  }
}
