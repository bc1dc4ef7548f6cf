/*
 * Shows the default lot of an existing inventory record on initialization, keeping the inherited
 * behaviour that accepts any lot number.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * LOTNUM of an inventory record (not stored): the lot of its default bin; on a new record the lot
 * its first balance is created in.
 */
public class FldInventoryLotNum extends FldLotnum
{
  public FldInventoryLotNum(MboValue mbv) throws MXException
  {
    super(mbv);
  }

  public void initValue() throws MXException, RemoteException
  {
    Inventory inv = (Inventory) getMboValue().getMbo();
    // New records keep what was typed, which is the lot their first balance goes into.
    if (inv.toBeAdded() || inv.isZombie())
      return;
    getMboValue().setValue(inv.getDefaultLotNum(), 11L);
  }
}
