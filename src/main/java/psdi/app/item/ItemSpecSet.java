/*
 * Builds the ITEMSPEC record set: getName reports ITEMSPEC, and getMboInstance creates an ItemSpec
 * for each record, owned by this set.
 */
package psdi.app.item;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The ITEMSPEC set.
 */
public class ItemSpecSet extends MboSet
{
  public ItemSpecSet(MboServerInterface ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public String getName()
  {
    return "ITEMSPEC";
  }

  protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
  {
    return new ItemSpec(ms);
  }
}
