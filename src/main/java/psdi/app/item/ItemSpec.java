/*
 * Gives ITEMSPEC records their own Mbo class; it adds no behavior beyond a constructor that passes
 * the owning set to Mbo.
 */
package psdi.app.item;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A specification attribute value of an item (ITEMSPEC); equipment and locations made of the
 * item inherit it.
 */
public class ItemSpec extends Mbo implements ItemSpecRemote
{
  public ItemSpec(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }
}
