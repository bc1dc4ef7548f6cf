package psdi.app.item;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface ItemStructSetRemote extends MboSetRemote
{
  /**
   * Name of the object this set holds.
   */
  public final static String ITEMSTRUCT = "ITEMSTRUCT";
  /**
   * The parent item
   */
  public final static String PARENT = "PARENT";
  public final static String PARENTITEM = "PARENTITEM";
  /**
   * The child directly under this item
   */
  public final static String CHILDREN = "CHILDREN";
  /**
   * All children ROTATING anywhere below this item
   */
  public final static String CHILDREN_ROTATING = "CHILDREN_ROTATING";
  /**
   * All children ROTATING anywhere below this item which have equipment
   */
  public final static String CHILDREN_ROTATING_EQUIPMENT =
      "CHILDREN_ROTATING_EQUIPMENT";
  /**
   * All children ROTATING anywhere below this item which have locations
   */
  public final static String CHILDREN_ROTATING_LOCATION =
      "CHILDREN_ROTATING_LOCATION";
  /**
   * All children NON-ROTATING anywhere below this item
   */
  public final static String CHILDREN_NONROTATING = "CHILDREN_NONROTATING";
  /**
   * item properties
   */
  public final static String ITEM = "ITEM";
  /**
   * The itemnum of the object to which this structure belongs
   */
  public final static String ITEMID = "ITEMID";
  /**
   * Subassembly of this item
   */
  public final static String SUBASSEMBLY = "SUBASSEMBLY";
  /**
   * iteminstance - needed to generate unique instances
   */
  public final static String ITEMINSTANCE = "ITEMINSTANCE";
  /**
   * The equipment at this node
   */
  public final static String EQUIPMENT = "EQUIPMENT";
  /**
   * The location at this node
   */
  public final static String LOCATION = "LOCATION";

  /**
   * Limits the set to root rows.
   */
  public void findTopLevelItems() throws MXException, RemoteException;

  /**
   * Copies the selected structures under the owner. It throws when the owner is not an item or
   * structure.
   */
  public void copyIAS() throws MXException, RemoteException;

  /**
   * Clears the static vector that every set shares.
   */
  public void clearItemStructsVector() throws MXException, RemoteException;

}
