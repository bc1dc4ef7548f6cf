/*
 * add marks each row the user adds with A and quantity 1, which sets it apart from the rows loaded
 * for display.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.mbo.MboSet;
import psdi.mbo.NonPersistentMbo;
import psdi.util.MXException;

/**
 * A row of the where-used dialog: an equipment that uses the item. Rows the user adds are marked
 * A and become spare parts in WhereUsedSet.execute; the rows shown are marked N.
 */
public class WhereUsed extends NonPersistentMbo implements WhereUsedRemote
{
  public WhereUsed(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public void add() throws MXException, RemoteException
  {
    setValue("newrow", "A", 11L);
    setValue("quantity", 1, 11L);
  }
}
