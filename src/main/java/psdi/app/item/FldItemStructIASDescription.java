/*
 * A field class that fills a structure line's description from its related ITEM and copies any
 * value set on it to the line's equipment record.
 */
package psdi.app.item;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * Description given to the equipment made from a structure line when the structure is applied;
 * it starts as the item's description and is copied to the equipment once made.
 */
public class FldItemStructIASDescription extends MboValueAdapter
{
  public FldItemStructIASDescription(MboValue mbv) throws MXException
  {
    super(mbv);
  }

  public void initValue() throws MXException, RemoteException
  {
    // With no related item, the field keeps its current value.
    MboRemote item = getMboValue().getMbo().getMboSet("ITEM").getMbo(0);
    if (item != null)
      getMboValue().setValue(item.getString("description"), 11L);
  }

  public void action() throws MXException, RemoteException
  {
    // When there is no equipment record yet, the value stays only on the structure line.
    MboRemote equipment = ((ItemStruct) getMboValue().getMbo()).getMyEquipmentMbo();
    if (equipment != null)
      equipment.setValue("description", getMboValue().getString(), NOACCESSCHECK);
  }
}
