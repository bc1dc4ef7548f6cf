/*
 * Models lines of an item assembly structure and fills each new line from its owner. add copies
 * ITEMID, PARENT, PARINST and ORGID either from an owning Item, which makes the line a direct
 * child with PARINST 0, or from an owning structure line, which places the line below that line's
 * instance. The autoKey flag and the three remembered records are held only in memory, not as
 * attributes; they start out false or null and are read and written through public accessors while
 * the structure is applied.
 */
package psdi.app.item;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * A line of an item assembly structure: ITEMNUM (instance INSTANCE) under PARENT (instance
 * PARINST) in the structure of ITEMID. Applying the structure to an equipment, an equipment input
 * or a location remembers the record made for each line (see FldItemStructEqNum and
 * FldItemStructLocation).
 */
public class ItemStruct extends Mbo implements ItemStructRemote
{
  /**
   * Turned on only by setAutoKey; nothing in this class clears it.
   */
  private boolean autoKey = false;
  /**
   * Each remembered record stays null until its setter is called.
   */
  private MboRemote myEquipmentMbo = null;
  private MboRemote myEquipmentInputMbo = null;
  private MboRemote myLocationMbo = null;

  public ItemStruct(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }

  /**
   * A new line goes under its owner: the owner item's structure (made with its top row when it has
   * none), or under the owner line.
   */
  public void add() throws MXException, RemoteException
  {
    // Any owner other than an item or a structure line leaves every field except QUANTITY unset.
    setValue("quantity", 1, 11L);
    MboRemote owner = getOwner();
    if (owner instanceof ItemRemote)
    {
      setValue("itemid", owner.getString("itemnum"), 11L);
      setValue("parent", owner.getString("itemnum"), 11L);
      setValue("parinst", 0, 11L);
      setValue("orgid", owner.getString("orgid"), 11L);
      // The first line under an item also makes the structure's top row (the item, instance 0).
      MboSetRemote top = owner.getMboSet("TOPITEMSTRUCT");
      // The identity test skips this step when the line is being added to the owner's own
      // TOPITEMSTRUCT set, as createTopItemStruct does, which would otherwise call back into
      // itself. The isEmpty test keeps a second top row from being made.
      if (top != getThisMboSet() && top.isEmpty())
        ((Item) owner).createTopItemStruct();
    }
    else if (owner instanceof ItemStructRemote)
    {
      setValue("itemid", owner.getString("itemid"), 11L);
      // The new line goes below the owner line. For example, an owner line with ITEMNUM PUMP and
      // INSTANCE 2 gives PARENT PUMP and PARINST 2, and the ITEMID and ORGID of the whole
      // structure are kept.
      setValue("parent", owner.getString("itemnum"), 11L);
      setValue("parinst", owner.getInt("instance"), 11L);
      setValue("orgid", owner.getString("orgid"), 11L);
    }
  }

  public boolean isTop() throws MXException, RemoteException
  {
    // isTop and hasParents are exact opposites, and both depend only on whether PARENT is null.
    return isNull("parent");
  }

  public boolean hasParents() throws MXException, RemoteException
  {
    return !isNull("parent");
  }

  public boolean isRotating() throws MXException, RemoteException
  {
    // Reads ROTATING from the first row of the ITEM relationship; if no item is found, the result
    // is false.
    MboRemote item = getMboSet("ITEM").getMbo(0);
    return item != null && item.getBoolean("rotating");
  }

  public void setAutoKey() throws MXException, RemoteException
  {
    autoKey = true;
  }

  public boolean getAutoKey() throws MXException, RemoteException
  {
    return autoKey;
  }

  public MboRemote getMyEquipmentMbo()
  {
    return myEquipmentMbo;
  }

  public void setMyEquipmentMbo(MboRemote equipment)
  {
    myEquipmentMbo = equipment;
  }

  public MboRemote getMyEquipmentInputMbo()
  {
    return myEquipmentInputMbo;
  }

  public void setMyEquipmentInputMbo(MboRemote equipmentInput)
  {
    myEquipmentInputMbo = equipmentInput;
  }

  public MboRemote getMyLocationMbo()
  {
    return myLocationMbo;
  }

  public void setMyLocationMbo(MboRemote location)
  {
    myLocationMbo = location;
  }
}
