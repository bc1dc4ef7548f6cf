/*
 * Sums curbal over the item's INVBALANCES rows at this location whose lot has a use-by date
 * earlier than the server's current date.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.mbo.SqlFormat;
import psdi.server.AppService;
import psdi.util.MXException;

/**
 * EXPIREDQTY of an inventory record (not stored): the balance held in lots whose use-by date has
 * passed.
 */
public class FldInventoryExpiredQty extends MboValueAdapter
{
  public FldInventoryExpiredQty(MboValue mbv) throws MXException
  {
    super(mbv);
  }

  public void initValue() throws MXException, RemoteException
  {
    Inventory inv = (Inventory) getMboValue().getMbo();
    // New records have no balances yet, so they, zombies and records without an item get no value.
    if (inv.isZombie() || inv.isNull("itemnum") || inv.toBeAdded())
      return;
    // The :itemnum, :location and :siteid markers are bound from the record and :1 is the server
    // date; a lot whose useby equals that moment does not count.
    SqlFormat sqf = new SqlFormat(inv, "itemnum=:itemnum and location=:location and siteid=:siteid and lotnum in "
        + "(select lotnum from invlot where siteid=:siteid and useby < :1)");
    sqf.setTimestamp(1, ((AppService) inv.getMboServer()).getMXServer().getDate());
    getMboValue().setValue(inv.getMboSet("$EXPIREDBAL", "INVBALANCES", sqf.format()).sum("curbal"), 11L);
  }
}
