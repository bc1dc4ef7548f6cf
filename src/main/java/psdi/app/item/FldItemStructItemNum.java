/*
 * Checks and sets the item number of an item-structure row. getList limits the choice for new
 * top-level rows. initValue and validate set field flag 7 on quantity according to whether the
 * item is rotating. validate also keeps a row from naming its parent or the owning row's parent,
 * and forces quantity 1 for rotating children. action assigns an instance to new rows.
 */
package psdi.app.item;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldItemStructItemNum extends FldItemnum
{
  public FldItemStructItemNum(MboValue mv)
    throws MXException
  {
    super(mv);
  }

  public MboSetRemote getList() throws MXException, RemoteException {
    MboRemote thismbo = getMboValue().getMbo();

    if ((thismbo.toBeAdded()) && (thismbo.isNull("parent")))
    {
      // A new top-level row may only pick an item that has no top-level structure row yet, that
      // is, no row whose parent is null and whose itemid equals its itemnum.
      setListCriteria("not exists(select 1 from itemstruct where itemstruct.parent is null and itemstruct.itemid=itemstruct.itemnum and itemstruct.itemnum=item.itemnum)");
    }

    return super.getList();
  }

  public void initValue() throws MXException, RemoteException {
    MboRemote thisMbo = getMboValue().getMbo();

    if (!thisMbo.toBeAdded()) {
      ItemRemote itemMbo = (Item)getMboSet().getMbo(0);
      if ((itemMbo != null) && (itemMbo.isRotating()))
        thisMbo.setFieldFlag("quantity", 7L, true);
    }
  }

  public void validate()
    throws MXException, RemoteException
  {
    super.validate();

    MboValue myMv = getMboValue();

    if (myMv.isNull()) {
      return;
    }

    ItemStruct itemStructMbo = (ItemStruct)getMboValue().getMbo();

    if (!itemStructMbo.isNull("parent"))
    {
      if (myMv.getString().equals(itemStructMbo.getString("parent")))
      {
        throw new MXApplicationException("item", "childSameAsParent");
      }

      MboRemote owner = itemStructMbo.getOwner();

      // Only the owning row's parent is compared here, one level up.
      if ((owner != null) && ((owner instanceof ItemStructRemote)) && 
        (((ItemStruct)owner).hasParents()) && 
        (myMv.getString().equals(owner.getString("parent"))))
      {
        throw new MXApplicationException("item", "childSameAsAnyAncestor");
      }

      // A rotating child needs a rotating owner item and a rotating parent item; its quantity is
      // then fixed at 1.
      if (((ItemRemote)getMboSet().getMbo(0)).isRotating()) {
        if ((owner != null) && ((owner instanceof ItemRemote)) && !((ItemRemote)owner).isRotating())
        {
          throw new MXApplicationException("item", "rotaingChild");
        }

        ItemRemote parentItem = (ItemRemote)itemStructMbo.getMboSet("PARENTITEM").getMbo(0);

        if ((parentItem != null) && (!parentItem.isRotating()))
        {
          throw new MXApplicationException("item", "rotaingChild");
        }

        itemStructMbo.setValue("quantity", 1, NOACCESSCHECK);

        itemStructMbo.setFieldFlag("quantity", 7L, true);
      } else {
        itemStructMbo.setFieldFlag("quantity", 7L, false);
      }

    }
    else
    {
      // A top-level row is its own hierarchy root, so itemid takes the item number; if the
      // ITEMSTRUCT relation then finds rows, a hierarchy for this item already exists.
      itemStructMbo.setValue("itemid", myMv.getString(), NOACCESSCHECK);
      if (!itemStructMbo.getMboSet("ITEMSTRUCT").isEmpty()) {
        throw new MXApplicationException("item", "hierarchyExists");
      }
    }
  }

  public void action() throws MXException, RemoteException { ItemStruct itemStructMbo = (ItemStruct)getMboValue().getMbo();

    if (!itemStructMbo.toBeAdded()) {
      return;
    }

    ItemStructSet itemStructSet = (ItemStructSet)itemStructMbo.getThisMboSet();
    // Only rows not yet saved get an instance from the set.
    itemStructSet.setInstance();
  }
}
