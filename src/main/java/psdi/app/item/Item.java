/*
 * Implements item record behavior: defaults for new items, guards against deletion and against
 * changing the rotating flag, flag queries, and helpers that create related SPAREPART, ITEMSTRUCT
 * and INVENTORY rows through the item's named relationships. Each helper copies ITEMNUM, and for
 * spare parts DESCRIPTION, from this record into the new row, so the item number must be set
 * before they run. The guarded operations query related sets first and throw
 * MXApplicationException before anything is changed. changeCapitalizedStatus sets the flag here
 * and then passes it to every INVENTORY row through InventoryRemote.
 */
package psdi.app.item;

import java.rmi.RemoteException;

import psdi.app.inventory.InventoryRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * An item of the organization's catalog. A rotating item is tracked unit by unit as equipment, a
 * lotted one (LOTTYPE LOT) by lot. An item with SPAREPARTAUTOADD becomes a spare part of the
 * equipment it is issued or received to.
 */
public class Item extends Mbo implements ItemRemote
{
  public Item(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public void init() throws MXException
  {
    super.init();
    try
    {
      // Records that are already stored get field flags 7L on ITEMNUM, ROTATING and CAPITALIZED; a
      // record still being added (toBeAdded true) is left without them.
      if (!toBeAdded())
        setFieldFlag(new String[] {"ITEMNUM", "ROTATING", "CAPITALIZED"}, 7L, true);
    }
    catch (Exception e)
    {
      if (e instanceof MXException)
        throw (MXException) e;
    }
  }

  /**
   * Defaults a new item: the five flags are false and LOTTYPE is the external value that the
   * translator maps from the internal NOLOT, so isLotted returns false for a new item.
   */
  public void add() throws MXException, RemoteException
  {
    setValue("rotating", false, 11L);
    setValue("capitalized", false, 11L);
    setValue("sparepartautoadd", false, 11L);
    setValue("inspectionrequired", false, 11L);
    setValue("outside", false, 11L);
    setValue("lottype", getTranslator().toExternalDefaultValue("LOTTYPE", "NOLOT"), 11L);
  }

  /**
   * An item stocked somewhere or with an assembly structure cannot be deleted.
   */
  public void canDelete() throws MXException, RemoteException
  {
    // INVENTORY is checked before TOPITEMSTRUCT, so an item with both stock rows and a structure
    // reports cannotDeleteInInventory.
    if (!getMboSet("INVENTORY").isEmpty())
      throw new MXApplicationException("item", "cannotDeleteInInventory");
    if (!getMboSet("TOPITEMSTRUCT").isEmpty())
      throw new MXApplicationException("item", "cannotDeleteHasStructure");
  }

  public boolean isRotating() throws MXException, RemoteException
  {
    return getBoolean("rotating");
  }

  public boolean isLotted() throws MXException, RemoteException
  {
    // A null LOTTYPE counts as not lotted. Otherwise the stored external value is mapped back to
    // its internal value, so any external value whose internal value is LOT, in any letter case,
    // counts as lotted.
    if (isNull("lottype"))
      return false;
    return getTranslator().toInternalString("LOTTYPE", getString("lottype")).equalsIgnoreCase("LOT");
  }

  public boolean canSparePartAutoAdd() throws MXException, RemoteException
  {
    return getBoolean("sparepartautoadd");
  }

  public boolean sparePartExists(String eqnum) throws MXException, RemoteException
  {
    return getSparePart(eqnum) != null;
  }

  private MboRemote getSparePart(String eqnum) throws MXException, RemoteException
  {
    // ITEMNUM is bound from this record, and the equipment number is bound as parameter 1 with the
    // type of SPAREPART.EQNUM; the first match is returned, or null when there is none, which is
    // what sparePartExists tests.
    SqlFormat sqf = new SqlFormat(this, "itemnum=:itemnum and eqnum=:1");
    sqf.setObject(1, "SPAREPART", "eqnum", eqnum);
    return getMboSet("$SPAREPARTOF", "SPAREPART", sqf.format()).getMbo(0);
  }

  /**
   * One of this item becomes a spare part of the equipment.
   */
  public MboRemote addSparePart(String eqnum) throws MXException, RemoteException
  {
    MboSetRemote spareParts = getMboSet("SPAREPART");
    // The row is added to the SPAREPART relationship set with quantity 1 and this item's
    // description. Existing rows are not checked, so a caller that wants one row per equipment
    // must call sparePartExists first.
    MboRemote sparePart = spareParts.add(2L);
    sparePart.setValue("itemnum", getString("itemnum"), 11L);
    sparePart.setValue("eqnum", eqnum, 11L);
    sparePart.setValue("quantity", 1, 11L);
    sparePart.setValue("description", getString("description"), 11L);
    return sparePart;
  }

  /**
   * Switches the rotating flag; not while the item has stock or equipment.
   */
  public void toggleRotating() throws MXException, RemoteException
  {
    // Rotating may change only while no INVBALANCES row of this item has a nonzero current balance
    // and no EQUIPMENT row uses the item. For example, a single balance of 5 or of -1 blocks the
    // switch. Both checks run before the flag flips, so a refused toggle leaves ROTATING as it
    // was.
    MboSetRemote balances = getMboSet("$ROTBALANCES", "INVBALANCES", "itemnum=:itemnum and curbal <> 0");
    if (!balances.isEmpty() || !getMboSet("$ROTEQUIPMENT", "EQUIPMENT", "itemnum=:itemnum").isEmpty())
      throw new MXApplicationException("item", "cannotToggleRotating");
    setValue("rotating", !getBoolean("rotating"), 11L);
  }

  /**
   * Capitalized items carry no stock value; the change is carried to the item's inventory rows.
   */
  public void changeCapitalizedStatus(boolean capitalized) throws MXException, RemoteException
  {
    // The item's flag is set first; the loop then hands the same value to each INVENTORY row and
    // stops when getMbo returns null, so an item with no inventory rows changes only itself.
    setValue("capitalized", capitalized, 11L);
    MboSetRemote inventories = getMboSet("INVENTORY");
    MboRemote inv = null;
    for (int i = 0; (inv = inventories.getMbo(i)) != null; i++)
      ((InventoryRemote) inv).changeCapitalizedStatus(capitalized);
  }

  /**
   * The top row of the item's assembly structure (the item itself, instance 0).
   */
  public MboRemote createTopItemStruct() throws MXException, RemoteException
  {
    // Adds to TOPITEMSTRUCT a row in which ITEMNUM and ITEMID are both this item, PARENT is null
    // (so ItemStruct.isTop is true), INSTANCE and PARINST are 0 and QUANTITY is 1. The values set
    // here overwrite the PARENT that ItemStruct.add gives the row. This method adds a row every
    // time it is called; ItemStruct.add calls it only when TOPITEMSTRUCT is empty.
    MboSetRemote top = getMboSet("TOPITEMSTRUCT");
    MboRemote row = top.add(2L);
    row.setValue("itemnum", getString("itemnum"), 11L);
    row.setValue("itemid", getString("itemnum"), 11L);
    row.setValueNull("parent", 11L);
    row.setValue("instance", 0, 11L);
    row.setValue("parinst", 0, 11L);
    row.setValue("quantity", 1, 11L);
    return row;
  }

  /**
   * Stocks the item at a storeroom of the user's site: a new INVENTORY row (not saved) with the
   * storeroom's accounts, the category given and the reorder flag.
   */
  public MboRemote addToStore(String storeLoc, String category, boolean reorder) throws MXException, RemoteException
  {
    // The site used for the storeroom lookup is the SITEID that the new INVENTORY row holds after
    // add, not a parameter of this method.
    MboRemote inv = getMboSet("INVENTORY").add();
    inv.setValue("itemnum", getString("itemnum"), 11L);
    inv.setValue("location", storeLoc, NOACCESSCHECK);
    inv.setValue("category", category, NOACCESSCHECK);
    inv.setValue("reorder", reorder, NOACCESSCHECK);
    SqlFormat sqf = new SqlFormat(this, "location=:1 and siteid=:2");
    sqf.setObject(1, "LOCATIONS", "location", storeLoc);
    sqf.setObject(2, "LOCATIONS", "siteid", inv.getString("siteid"));
    // The storeroom must exist in LOCATIONS at that site; if it does not, invalidlocationsite is
    // thrown with the storeroom and the site as parameters.
    MboRemote loc = getMboSet("$STORELOC", "LOCATIONS", sqf.format()).getMbo(0);
    if (loc == null)
    {
      Object params[] = {storeLoc, inv.getString("siteid")};
      throw new MXApplicationException("locations", "invalidlocationsite", params);
    }
    // The three accounts are copied only after the storeroom is found, so a row that this method
    // returns always carries its storeroom's CONTROLACC, SHRINKAGEACC and INVCOSTADJACC.
    inv.setValue("controlacc", loc.getString("controlacc"), 11L);
    inv.setValue("shrinkageacc", loc.getString("shrinkageacc"), 11L);
    inv.setValue("invcostadjacc", loc.getString("invcostadjacc"), 11L);
    return inv;
  }
}
