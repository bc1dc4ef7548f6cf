/*
 * execute validates the dialog and reads only its first row. It adds a MATUSETRANS row under that
 * row's issue inventory, copies the type, item, storeroom, quantity, cost and any optional fields
 * that are set, and saves it. A refused issue is removed again. The row must have its issue
 * inventory, from add or setIssueInventory, before execute runs.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.app.inventory.InventoryRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMboSet;
import psdi.mbo.NonPersistentMboSetRemote;
import psdi.util.MXException;

/**
 * The "issue current item" dialog under an inventory record: execute turns its row into an issue
 * (MATUSETRANS) of the storeroom chosen, which is then saved.
 */
public class IssueCurrentItemSet extends NonPersistentMboSet implements NonPersistentMboSetRemote
{
  public IssueCurrentItemSet(MboServerInterface ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public String getName()
  {
    return "ISSUECURRENTITEM";
  }

  protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
  {
    return new IssueCurrentItem(ms);
  }

  public void execute() throws MXException, RemoteException
  {
    validate();
    IssueCurrentItem row = (IssueCurrentItem) getMbo(0);
    // An empty dialog does nothing.
    if (row == null)
      return;
    InventoryRemote inv = row.getIssueInventory();
    MboSetRemote issues = inv.getMboSet("MATUSETRANS");
    MboRemote issue = issues.add();
    try
    {
      issue.setValue("issuetype", row.getString("issuetype"), NOACCESSCHECK);
      issue.setValue("itemnum", row.getString("itemnum"), NOACCESSCHECK);
      // The storeroom comes from the issue inventory, not from the row, so the storeroom chosen
      // wins.
      issue.setValue("storeloc", inv.getString("location"), NOACCESSCHECK);
      // Optional fields are copied only when filled, so empty ones leave the new issue's own
      // defaults in place.
      if (!row.isNull("binnum"))
        issue.setValue("binnum", row.getString("binnum"), NOACCESSCHECK);
      if (!row.isNull("lotnum"))
        issue.setValue("lotnum", row.getString("lotnum"), NOACCESSCHECK);
      if (!row.isNull("refwo"))
        issue.setValue("wonum", row.getString("refwo"), NOACCESSCHECK);
      if (!row.isNull("location"))
        issue.setValue("location", row.getString("location"), NOACCESSCHECK);
      if (!row.isNull("eqnum"))
        issue.setValue("eqnum", row.getString("eqnum"), NOACCESSCHECK);
      if (!row.isNull("roteqnum"))
        issue.setValue("roteqnum", row.getString("roteqnum"), NOACCESSCHECK);
      if (!row.isNull("issueto"))
        issue.setValue("issueto", row.getString("issueto"), NOACCESSCHECK);
      // The dialog quantity goes to positivequantity for both issues and returns.
      issue.setValue("positivequantity", row.getDouble("quantity"), NOACCESSCHECK);
      issue.setValue("unitcost", row.getDouble("unitcost"), NOACCESSCHECK);
      if (!row.isNull("gldebitacct"))
        issue.setValue("gldebitacct", row.getString("gldebitacct"), NOACCESSCHECK);
      if (!row.isNull("glcreditacct"))
        issue.setValue("glcreditacct", row.getString("glcreditacct"), NOACCESSCHECK);
      if (!row.isNull("memo"))
        issue.setValue("memo", row.getString("memo"), NOACCESSCHECK);
      // a refused issue is dropped, so it is not saved again with the next issue or the record
      issues.save();
    }
    catch (MXException e)
    {
      // The failed issue is deleted, then the error is passed on to the caller.
      issue.delete();
      throw e;
    }
  }
}
