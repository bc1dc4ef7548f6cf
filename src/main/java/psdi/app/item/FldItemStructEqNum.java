/*
 * Links rows of an item structure to equipment records while the structure is applied to
 * equipment. On load, initValue works out from the row's owner (an equipment record, an equipment
 * input, or a parent structure row) which equipment and equipment input belong to the row, and
 * copies their equipment number. When a value is entered, action creates the child equipment
 * through the parent equipment or equipment input, then generates PMs and spare parts. State
 * passes between calls through parentEq, parentEqInput and eqnumsUsed, and through a vector shared
 * by all rows of one ItemStructSet, which getOwnerItemStruct searches for an already registered
 * row with the same key.
 */
package psdi.app.item;

import java.rmi.RemoteException;
import java.util.Vector;

import psdi.app.equipment.EquipmentRemote;
import psdi.app.equipment.FldEqnum;
import psdi.app.inventory.virtual.EquipmentInputRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldItemStructEqNum extends FldEqnum
{
  /**
   * Equipment that new child equipment is created under; initValue sets it, and if it is still
   * null, action takes it from the owning structure row.
   */
  private MboRemote parentEq = null;

  private MboRemote parentEqInput = null;

  private Vector itemStructsVector = new Vector();

  /**
   * Comma-prefixed list such as ",P1,P2" of the equipment numbers already in the equipment-input
   * set; validate uses it to refuse a number that is in use.
   */
  private String eqnumsUsed = null;

  public FldItemStructEqNum(MboValue mv) throws MXException, RemoteException
  {
    super(mv);
  }

  public void validate() throws MXException, RemoteException {
    if (getMboValue().isNull()) {
      return;
    }

    if (((ItemStruct)getMboValue().getMbo()).getAutoKey()) {
      return;
    }

    // Any row the field's related set returns for the entered value is treated as a duplicate key.
    MboRemote tmpMbo = getMboSet().getMbo(0);
    if (tmpMbo != null) {
      Object[] params = { getMboValue().getAttributeName(), getMboValue().getString() };

      throw new MXApplicationException("system", "duplicatekey", params);
    }

    // A trailing comma is added so each entry is bounded on both sides: with ",P1,P2" and the
    // value P2, the search for ",P2," in ",P1,P2," succeeds, while the value P matches nothing.
    if ((this.eqnumsUsed != null) && ((this.eqnumsUsed + ",").indexOf("," + getMboValue().getString() + ",") != -1)) {
      Object[] params = { getMboValue().getString() };
      throw new MXApplicationException("item", "eqnumUsed", params);
    }
  }

  public void initValue() throws MXException, RemoteException {
    ItemStruct itemStructMbo = (ItemStruct)getMboValue().getMbo();
    MboRemote ownerMbo = itemStructMbo.getOwner();

    if (ownerMbo == null) {
      return;
    }

    // The vector comes from the row's set, so every row of that set reads and extends the same
    // list.
    this.itemStructsVector = ((ItemStructSet)itemStructMbo.getThisMboSet()).getItemStructsVector();

    // A top row directly under an equipment record takes that record as its equipment and number,
    // is registered, and triggers PM and spare-part generation; the non-rotating children set is
    // then reset so it is read again.
    if ((itemStructMbo.isTop()) && ((ownerMbo instanceof EquipmentRemote))) {
      itemStructMbo.setMyEquipmentMbo(ownerMbo);
      this.itemStructsVector.addElement(itemStructMbo);
      getMboValue().setValue(ownerMbo.getString("eqnum"), 11L);
      this.parentEq = ownerMbo;
      ((EquipmentRemote)this.parentEq).applyIASGenPMs(true);
      ((EquipmentRemote)this.parentEq).applyIASGenSpareParts(

        itemStructMbo.getMboSet("CHILDREN_NONROTATING"));
      itemStructMbo.getMboSet("CHILDREN_NONROTATING").reset();
    } else if ((itemStructMbo.isTop()) && ((ownerMbo instanceof EquipmentInputRemote))) {
      itemStructMbo.setMyEquipmentInputMbo(ownerMbo);
      this.itemStructsVector.addElement(itemStructMbo);
      getMboValue().setValue(ownerMbo.getString("eqnum"), 11L);
      this.parentEq = null;
      ((EquipmentInputRemote)ownerMbo).setIASApplied();
    }
    else if (((ownerMbo instanceof ItemStructRemote)) && (itemStructMbo.getThisMboSet() == ownerMbo
      .getMboSet("CHILDREN_ROTATING_EQUIPMENT")))
    {
      // The equipment input is looked for on this row, then on the owning row, then on the owner's
      // owner, which may be the input itself or another structure row.
      MboRemote equipmentInputMbo = itemStructMbo.getMyEquipmentInputMbo();

      if (equipmentInputMbo == null) {
        equipmentInputMbo = ((ItemStruct)ownerMbo).getMyEquipmentInputMbo();

        if (equipmentInputMbo == null) {
          MboRemote mainMbo = ownerMbo.getOwner();
          if (mainMbo != null) {
            if ((mainMbo instanceof EquipmentInputRemote)) {
              equipmentInputMbo = mainMbo;
            } else if ((mainMbo instanceof ItemStructRemote)) {
              equipmentInputMbo = ((ItemStruct)mainMbo)
                .getMyEquipmentInputMbo();
            }
          }
        }

        if (equipmentInputMbo != null) {
          itemStructMbo.setMyEquipmentInputMbo(equipmentInputMbo);
          getEqNumsFromEquipmentInputSet(equipmentInputMbo.getThisMboSet());
        }
      }
      else {
        getEqNumsFromEquipmentInputSet(equipmentInputMbo.getThisMboSet());
      }

      // If a row with the same key is already registered, this row reuses that row's equipment and
      // number instead of taking them from the owner.
      MboRemote ownerItemStructMbo = getOwnerItemStruct(itemStructMbo);

      if (ownerItemStructMbo != null) {
        MboRemote equipmentMbo = ((ItemStruct)ownerItemStructMbo).getMyEquipmentMbo();
        itemStructMbo.setMyEquipmentMbo(equipmentMbo);
        itemStructMbo.setValue("eqnum", equipmentMbo.getString("eqnum"), 11L);

        equipmentInputMbo = ((ItemStruct)ownerItemStructMbo).getMyEquipmentInputMbo();
        if (equipmentInputMbo != null) {
          itemStructMbo.setMyEquipmentInputMbo(equipmentInputMbo);
          getEqNumsFromEquipmentInputSet(equipmentInputMbo.getThisMboSet());
        }
      }
      else
      {
        this.parentEq = ((ItemStruct)ownerMbo).getMyEquipmentMbo();
        this.parentEqInput = ((ItemStruct)ownerMbo).getMyEquipmentInputMbo();
        if (this.parentEqInput != null) {
          getEqNumsFromEquipmentInputSet(this.parentEqInput
            .getThisMboSet());
        }
        // If the owning row has no equipment yet, it borrows the equipment of a registered row
        // that matches the owner's own key, so that later children have a parent to be created
        // under.
        if (this.parentEq == null) {
          MboRemote ownerOfOwnerItemStructMbo = getOwnerItemStruct(
            (ItemStruct)ownerMbo);

          if (ownerOfOwnerItemStructMbo != null) {
            MboRemote equipmentMbo = ((ItemStruct)ownerOfOwnerItemStructMbo).getMyEquipmentMbo();
            ((ItemStruct)ownerMbo).setMyEquipmentMbo(equipmentMbo);
            ownerMbo.setValue("eqnum", equipmentMbo.getString("eqnum"), 11L);

            this.parentEq = equipmentMbo;
          }

        }

        if (this.parentEq == null) {
          ownerMbo.getString("eqnum");
        }
      }
    }
    else if (((ownerMbo instanceof ItemStructRemote)) && (itemStructMbo.getThisMboSet() == ownerMbo
      .getMboSet("PARENT")))
    {
      // Rows in the owner's PARENT set copy their equipment from a matching registered row, and
      // fall back to the equipment input's number when that row has no equipment.
      MboRemote equipmentInputMbo = itemStructMbo.getMyEquipmentInputMbo();
      if (equipmentInputMbo == null) {
        equipmentInputMbo = ((ItemStruct)ownerMbo).getMyEquipmentInputMbo();
        if (equipmentInputMbo != null) {
          itemStructMbo.setMyEquipmentInputMbo(equipmentInputMbo);
        }
      }

      ItemStruct ownerItemStructMbo = (ItemStruct)getOwnerItemStruct(itemStructMbo);

      if (ownerItemStructMbo != null) {
        MboRemote equipmentMbo = ownerItemStructMbo.getMyEquipmentMbo();

        itemStructMbo.setMyEquipmentMbo(equipmentMbo);
        if (equipmentMbo != null)
          itemStructMbo.setValue("eqnum", equipmentMbo.getString("eqnum"), 11L);
        else if (equipmentInputMbo != null)
          itemStructMbo.setValue("eqnum", equipmentInputMbo.getString("eqnum"), 11L);
      }
    }
  }

  public void action()
    throws MXException, RemoteException
  {
    if (getMboValue().isNull()) {
      return;
    }

    ItemStruct itemStructMbo = (ItemStruct)getMboValue().getMbo();
    this.itemStructsVector = ((ItemStructSet)itemStructMbo.getThisMboSet()).getItemStructsVector();

    MboRemote ownerMbo = itemStructMbo.getOwner();
    MboRemote mainMbo = ownerMbo == null ? null : ownerMbo.getOwner();
    MboRemote equipmentMbo = null;

    // When the owner is the top structure row of an equipment input, the input itself creates the
    // equipment, and is told whether the number is auto-keyed.
    if ((ownerMbo != null) && ((ownerMbo instanceof ItemStructRemote)) && 
      (((ItemStructRemote)ownerMbo).isTop()) && (mainMbo != null) && 
      ((mainMbo instanceof EquipmentInputRemote)))
    {
      equipmentMbo = ((EquipmentInputRemote)mainMbo).applyIASCreateChild(
        itemStructMbo, itemStructMbo.getAutoKey());
      itemStructMbo.setMyEquipmentMbo(equipmentMbo);
      itemStructMbo.setMyEquipmentInputMbo(mainMbo);

      itemStructMbo.setValue("eqnum", equipmentMbo.getString("eqnum"), 11L);

      MboRemote ownerItemStructMbo = getOwnerItemStruct(itemStructMbo);

      // A matching registered row is updated with the new equipment instead of this row being
      // added, so the vector keeps one row per key on this path.
      if (ownerItemStructMbo != null) {
        ownerItemStructMbo.setValue("eqnum", equipmentMbo.getString("eqnum"), 11L);
        ((ItemStruct)ownerItemStructMbo).setMyEquipmentMbo(equipmentMbo);
      } else {
        this.itemStructsVector.addElement(itemStructMbo);
      }

      ((EquipmentRemote)equipmentMbo).applyIASGenPMs(true);
      ((EquipmentRemote)equipmentMbo).applyIASGenSpareParts(itemStructMbo
        .getMboSet("CHILDREN_NONROTATING"));
      itemStructMbo.getMboSet("CHILDREN_NONROTATING").reset();
    } else {
      // parentEq can still be null when no initValue branch set it, so the owning row's equipment
      // is used instead.
      if ((this.parentEq == null) && (ownerMbo instanceof ItemStructRemote)) {
        this.parentEq = ((ItemStruct)ownerMbo).getMyEquipmentMbo();
      }

      // Without a parent equipment nothing is created, and the entered value stays as it is.
      if (this.parentEq != null) {
        equipmentMbo = ((EquipmentRemote)this.parentEq).applyIASCreateChild(itemStructMbo, itemStructMbo
          .getAutoKey());
        itemStructMbo.setMyEquipmentMbo(equipmentMbo);
        itemStructMbo.setMyEquipmentInputMbo(this.parentEqInput);

        itemStructMbo.setValue("eqnum", equipmentMbo.getString("eqnum"), 11L);

        MboRemote ownerItemStructMbo = getOwnerItemStruct(itemStructMbo);

        if (ownerItemStructMbo != null) {
          ownerItemStructMbo.setValue("eqnum", equipmentMbo.getString("eqnum"), 11L);
          ((ItemStruct)ownerItemStructMbo).setMyEquipmentMbo(equipmentMbo);
        } else {
          this.itemStructsVector.addElement(itemStructMbo);
        }
        ((EquipmentRemote)equipmentMbo).applyIASGenPMs(true);
        ((EquipmentRemote)equipmentMbo).applyIASGenSpareParts(itemStructMbo
          .getMboSet("CHILDREN_NONROTATING"));
        itemStructMbo.getMboSet("CHILDREN_NONROTATING").reset();
      }
    }
  }

  /**
   * Returns the first registered row that has the same equipment-input object (compared by
   * identity) and equal itemnum, parent, instance, orgid and itemid; returns null if there is
   * none.
   */
  private MboRemote getOwnerItemStruct(MboRemote childItemStructMbo) throws MXException, RemoteException
  {
    for (int i = 0; i < this.itemStructsVector.size(); i++) {
      MboRemote ownerItemStructMbo = (MboRemote)this.itemStructsVector
        .elementAt(i);
      if ((((ItemStruct)ownerItemStructMbo).getMyEquipmentInputMbo() == ((ItemStruct)childItemStructMbo)
        .getMyEquipmentInputMbo()) && 
        (ownerItemStructMbo.getString("itemnum").equals(childItemStructMbo
        .getString("itemnum"))) && 
        (ownerItemStructMbo.getString("parent").equals(childItemStructMbo
        .getString("parent"))) && 
        (ownerItemStructMbo.getString("instance").equals(childItemStructMbo
        .getString("instance"))) && 
        (ownerItemStructMbo.getString("orgid").equals(childItemStructMbo
        .getString("orgid"))) && 
        (ownerItemStructMbo.getString("itemid").equals(childItemStructMbo
        .getString("itemid"))))
      {
        return ownerItemStructMbo;
      }
    }
    return null;
  }

  /**
   * Rebuilds eqnumsUsed from every row of the set, each number preceded by a comma; an empty set
   * gives an empty string, so validate then rejects nothing.
   */
  private void getEqNumsFromEquipmentInputSet(MboSetRemote equipmentInputSet) throws MXException, RemoteException
  {
    MboRemote equipmentMbo = null;
    StringBuffer eqnumsStr = new StringBuffer("");
    for (int i = 0; (equipmentMbo = equipmentInputSet.getMbo(i)) != null; i++) {
      eqnumsStr.append(new StringBuffer().append(",").append(equipmentMbo.getString("eqnum"))
        .toString());
    }
    this.eqnumsUsed = eqnumsStr.toString();
  }
}
