/*
 * When the bin number of an inventory adjustment row changes, reads the matching inventory balance
 * and copies its current balance, physical count and lot number onto the row. The site comes from
 * the owner when that is an inventory record, otherwise from the user's login site, and is added
 * to the where clause of the field's own list set.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.app.inventory.FldCommonBinNum;
import psdi.app.inventory.InventoryRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.NonPersistentMbo;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

public class FldInvAdjustmentBinNum extends FldCommonBinNum
{
  public FldInvAdjustmentBinNum(MboValue mbv)
    throws MXException
  {
    super(mbv, "location");
  }

  public void action()
    throws MXException, RemoteException
  {
    super.action();
    NonPersistentMbo invAdjMbo = (NonPersistentMbo)getMboValue().getMbo();

    MboRemote invMbo = null;
    String siteId = "";
    MboRemote inventoryOwner = invAdjMbo.getOwner();
    if ((inventoryOwner != null) && ((inventoryOwner instanceof InventoryRemote)))
    {
      siteId = inventoryOwner.getString("siteid");
    } else {
      siteId = invAdjMbo.getUserInfo().getLoginSite();
    }
    SqlFormat sqf = new SqlFormat(invAdjMbo.getUserInfo(), " siteid = :1");

    sqf.setObject(1, "SITE", "SITEID", siteId);

    // If the list set has no where clause, only the site filter is used.
    String where = getMboSet().getCompleteWhere();

    String fullWhere = null;
    if ((where != null) && (!where.equals("")))
      fullWhere = where + " and " + sqf.format();
    else {
      fullWhere = sqf.format();
    }
    // The set name includes the site id, so each site gets its own named set; when no balance
    // matches, the row's values stay as they were.
    MboSetRemote invSet = invAdjMbo.getMboSet("$newInvBalSet" + siteId, "INVBALANCES", fullWhere);

    invMbo = invSet.getMbo(0);

    if (invMbo != null)
    {
      invAdjMbo.setValue("oldcurbal", invMbo.getString("curbal"), 11L);

      invAdjMbo.setValue("oldphyscnt", invMbo.getString("physcnt"), 11L);

      invAdjMbo.setValue("lotnum", invMbo.getString("lotnum"), 11L);
    }

    invSet.reset();
  }
}
