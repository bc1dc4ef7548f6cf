/*
 * The lookup is built on whichever attribute the domain is bound to, so one class serves every
 * storeroom field. For example, on an attribute named tostoreloc the relationship reads
 * location=:tostoreloc.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.app.inventory.InventoryRemote;
import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * Base of the storeroom fields of the issue and transfer dialogs: a storeroom that stocks the
 * record's item at its site (INVENTORY).
 */
public class FldCommonStoreloc extends MAXTableDomain
{
  public FldCommonStoreloc(MboValue mbv) throws MXException, RemoteException
  {
    super(mbv);
    String attr = getMboValue().getAttributeName();
    setRelationship("INVENTORY", "itemnum=:itemnum and location=:" + attr + " and siteid=:siteid");
  }

  /**
   * The inventory row of the item at the storeroom entered, null when there is none.
   */
  public InventoryRemote getInventory() throws MXException, RemoteException
  {
    // An empty field returns null without a lookup; a value that matches no inventory row also
    // gives null from getMbo(0).
    if (getMboValue().isNull())
      return null;
    return (InventoryRemote) getMboSet().getMbo(0);
  }
}
