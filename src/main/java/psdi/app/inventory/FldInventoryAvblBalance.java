/*
 * Computes the available balance when the field is initialized, from the record's total balance
 * and its RESERVEDQTY and EXPIREDQTY values.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * AVBLBALANCE of an inventory record (not stored): the total balance less what is reserved and
 * what lies in expired lots. Example: 20 on hand, 5 reserved, 3 expired gives 12.
 */
public class FldInventoryAvblBalance extends MboValueAdapter
{
  public FldInventoryAvblBalance(MboValue mbv) throws MXException
  {
    super(mbv);
  }

  public void initValue() throws MXException, RemoteException
  {
    Inventory inv = (Inventory) getMboValue().getMbo();
    // Zombie records and records without an item get no value.
    if (inv.isZombie() || inv.isNull("itemnum"))
      return;
    // No lower bound is applied: 4 on hand with 6 reserved gives -2.
    double avbl = inv.calculateCurrentBalance() - inv.getDouble("reservedqty") - inv.getDouble("expiredqty");
    getMboValue().setValue(avbl, 11L);
  }
}
