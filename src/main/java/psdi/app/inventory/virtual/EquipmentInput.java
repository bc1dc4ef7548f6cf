/*
 * Holds one unit's equipment number and an assembly-structure flag. setAutoKey draws the next
 * EQUIPMENT.EQNUM value over a database connection that it frees in a finally. applyIASCreateChild
 * then builds child equipment rows that point back at that number, so the unit must be numbered
 * first.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;
import java.sql.Connection;

import psdi.mbo.AutoKey;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMbo;
import psdi.security.ConnectionKey;
import psdi.server.AppService;
import psdi.util.MXException;

/**
 * One rotating unit of an inspected receipt waiting for its equipment number (EquipmentInputSet).
 * When the item has an assembly structure applied, its rotating children are created under the
 * new equipment through applyIASCreateChild.
 */
public class EquipmentInput extends NonPersistentMbo implements EquipmentInputRemote
{
  /**
   * Set once by setIASApplied; nothing shown clears it.
   */
  private boolean iasApplied = false;

  public EquipmentInput(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public boolean getIASApplied() throws MXException, RemoteException
  {
    return iasApplied;
  }

  public void setIASApplied() throws MXException, RemoteException
  {
    iasApplied = true;
  }

  /**
   * Gives the unit the next equipment number (the EQUIPMENT.EQNUM autokey, unique among the
   * equipment) unless one is entered.
   */
  public void setAutoKey() throws MXException, RemoteException
  {
    // A number already entered is kept and no key is drawn.
    if (!isNull("eqnum"))
      return;
    MboSetInfo eqInfo = ((AppService) getMboServer()).getMXServer().getMaximoDD().getMboSetInfo("EQUIPMENT");
    ConnectionKey key = getUserInfo().getConnectionKey();
    Connection con = getMboServer().getDBConnection(key);
    try
    {
      String eqnum = new AutoKey(con, eqInfo.getMboValueInfo("EQNUM"), getUserInfo(), eqInfo).nextValue();
      setValue("eqnum", eqnum, 11L);
    }
    finally
    {
      // The connection is freed whether or not drawing the key succeeds.
      getMboServer().freeDBConnection(key);
    }
  }

  /**
   * A child equipment of the unit for a rotating line of the item structure: the structure's item
   * under this unit's equipment number, numbered automatically or with the number entered on the
   * structure line.
   */
  public MboRemote applyIASCreateChild(MboRemote itemStruct, boolean autoKey) throws MXException, RemoteException
  {
    // The where clause 1=2 loads no existing equipment, so the set carries only the new children.
    MboSetRemote eqSet = getMboSet("$IASCHILDEQUIPMENT", "EQUIPMENT", "1=2");
    Mbo child = (Mbo) eqSet.add(2L);
    // The structure line's number is used only when autoKey is false and the line has a number;
    // otherwise the child's eqnum autokey is drawn.
    if (autoKey || itemStruct.isNull("eqnum"))
      child.getMboValue("eqnum").autoKey();
    else
      child.setValue("eqnum", itemStruct.getString("eqnum"), NOACCESSCHECK);
    child.setValue("itemnum", itemStruct.getString("itemnum"), NOACCESSCHECK);
    child.setValue("description", itemStruct.getString("description"), NOACCESSCHECK);
    // The parent is this unit's number as it stands at the call, so it is empty if the unit has
    // not been numbered yet.
    child.setValue("parent", getString("eqnum"), NOACCESSCHECK);
    return child;
  }
}
