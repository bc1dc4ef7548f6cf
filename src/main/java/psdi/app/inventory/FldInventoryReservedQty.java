/*
 * Totals reservedqty over the record's INVRESERVE relationship when the field is initialized.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * RESERVEDQTY of an inventory record (not stored): the quantity reserved (INVRESERVE) for the
 * item at the storeroom.
 */
public class FldInventoryReservedQty extends MboValueAdapter
{
  public FldInventoryReservedQty(MboValue mbv) throws MXException
  {
    super(mbv);
  }

  public void initValue() throws MXException, RemoteException
  {
    Inventory inv = (Inventory) getMboValue().getMbo();
    // Zombie records and records without an item are left without a value; FldInventoryAvblBalance
    // reads this field.
    if (inv.isZombie() || inv.isNull("itemnum"))
      return;
    getMboValue().setValue(inv.getMboSet("INVRESERVE").sum("reservedqty"), 11L);
  }
}
