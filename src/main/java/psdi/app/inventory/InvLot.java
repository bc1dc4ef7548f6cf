/*
 * Lot record that, when added under an owner, copies the owner's site and item onto itself, so the
 * new lot belongs to that item at that site.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A lot of lotted items at a site: shelf life, use-by date and manufacturer's lot. A lot added
 * without a number takes the next LOTNUM auto key (InvBalances.save).
 */
public class InvLot extends Mbo implements InvLotRemote
{
  public InvLot(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public void add() throws MXException, RemoteException
  {
    // With no owner, or where the owner's value is empty, the field stays unset for the caller to
    // fill.
    MboRemote owner = getOwner();
    if (owner != null && !owner.isNull("siteid"))
      setValue("siteid", owner.getString("siteid"), 11L);
    if (owner != null && !owner.isNull("itemnum"))
      setValue("itemnum", owner.getString("itemnum"), 11L);
  }
}
