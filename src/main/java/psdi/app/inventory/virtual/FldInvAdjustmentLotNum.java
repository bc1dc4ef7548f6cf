/*
 * When the lot number of an inventory adjustment row changes, copies the current balance and
 * physical count from the first row of the field's list set, and fills the bin number only when
 * the row has none and the balance has one; with no balance row nothing is copied.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.app.inventory.FldCommonLotNum;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.NonPersistentMbo;
import psdi.util.MXException;

public class FldInvAdjustmentLotNum extends FldCommonLotNum
{
  public FldInvAdjustmentLotNum(MboValue mbv)
    throws MXException
  {
    super(mbv, "location", "binnum");
  }

  public void action()
    throws MXException, RemoteException
  {
    super.action();
    MboRemote invMbo = getMboSet().getMbo(0);
    NonPersistentMbo invAdjMbo = (NonPersistentMbo)getMboValue().getMbo();
    if (invMbo == null)
      return;

    invAdjMbo.setValue("oldcurbal", invMbo.getString("curbal"), 11L);

    invAdjMbo.setValue("oldphyscnt", invMbo.getString("physcnt"), 11L);

    if ((invAdjMbo.isNull("binnum")) && (!invMbo.isNull("binnum")))
    {
      invAdjMbo.setValue("binnum", invMbo.getString("binnum"), 11L);
    }
  }
}
