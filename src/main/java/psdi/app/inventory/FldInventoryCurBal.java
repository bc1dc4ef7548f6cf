/*
 * Fills the current balance on initialization by asking the Inventory record for the balance at
 * its binnum and default lot.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * CURBAL of an inventory record (not stored): the balance at its default bin and lot. A new record
 * keeps the value entered, which becomes its first balance when saved.
 */
public class FldInventoryCurBal extends MboValueAdapter
{
  public FldInventoryCurBal(MboValue mbv) throws MXException
  {
    super(mbv);
  }

  public void initValue() throws MXException, RemoteException
  {
    Inventory inv = (Inventory) getMboValue().getMbo();
    // Skipping new records keeps the user's entry instead of overwriting it with a balance that
    // does not exist yet; zombies are skipped too.
    if (inv.toBeAdded() || inv.isZombie())
      return;
    getMboValue().setValue(inv.getCurrentBalance(inv.getString("binnum"), inv.getDefaultLotNum()), 11L);
  }
}
