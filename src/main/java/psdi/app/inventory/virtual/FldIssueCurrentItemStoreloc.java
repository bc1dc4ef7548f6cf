/*
 * Storeroom field of an issue row: after the inherited action, the inventory record from
 * getInventory is attached to the row and fills its cost, balance, accounts and bin, and the list
 * offers only locations that stock the row's item at the row's site.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.app.equipment.EquipmentRemote;
import psdi.app.inventory.InventoryRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

public class FldIssueCurrentItemStoreloc extends FldCommonStoreloc
{
  public FldIssueCurrentItemStoreloc(MboValue mbv)
    throws MXException, RemoteException
  {
    super(mbv);
    setErrorMessage("inventory", "invbalNotInInventory");
  }

  public void action()
    throws MXException, RemoteException
  {
    super.action();
    InventoryRemote inventory = getInventory();
    // Without an inventory record, no field of the row is changed here.
    if (null == inventory) {
      return;
    }

    MboRemote mbo = getMboValue().getMbo();
    IssueCurrentItem issueItem = (IssueCurrentItem)mbo;

    issueItem.setIssueInventory(inventory);
    double unitcost = 0.0D;
    double linecost = 0.0D;
    // A rotating equipment number prices the issue for that equipment; otherwise the inventory's
    // default issue cost is used.
    if (!getMboValue("roteqnum").isNull())
    {
      MboSetRemote equipmentSet = ((Mbo)issueItem).getMboSet("$IssueCurItem_RotEqNum", "EQUIPMENT", "eqnum=:roteqnum");

      EquipmentRemote rotEq = (EquipmentRemote)equipmentSet.getMbo(0);
      unitcost = inventory.getDefaultIssueCost(rotEq);
    }
    else
    {
      unitcost = inventory.getDefaultIssueCost();
    }

    issueItem.setValue("unitcost", unitcost, NOACCESSCHECK);

    // Example: a unit cost of 4.5 and a quantity of 2 give a line cost of 9.0.
    linecost = unitcost * issueItem.getDouble("quantity");
    issueItem.setValue("linecost", linecost, 11L);

    issueItem.setValue("avblBalance", inventory.getDouble("avblBalance"), 11L);

    issueItem.setValue("glcreditacct", inventory.getString("controlacc"), 11L);

    // The debit account is replaced when it is empty, or when the row names no work order,
    // equipment or location.
    if ((issueItem.isNull("gldebitacct")) || ((issueItem.isNull("refwo")) && (issueItem.isNull("eqnum")) && (issueItem.isNull("location"))))
    {
      issueItem.setValue("gldebitacct", inventory.getString("GLACCOUNT"), 11L);
      
    }

    issueItem.setValue("binnum", inventory.getString("binnum"), NOACCESSCHECK);
  }

  public MboSetRemote getList()
    throws MXException, RemoteException
  {
    Mbo mbv = (Mbo)getMboValue().getMbo();
    MboSetRemote mboSet = mbv.getMboSet("$_issueCurrentItemStoreroom", "LOCATIONS", " location in (select location from inventory where itemnum=:itemnum and siteid=:siteid)");

    return mboSet;
  }
}
