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
    if (row == null)
      return;
    InventoryRemote inv = row.getIssueInventory();
    MboSetRemote issues = inv.getMboSet("MATUSETRANS");
    MboRemote issue = issues.add();
    try
    {
      issue.setValue("issuetype", row.getString("issuetype"), 2L);
      issue.setValue("itemnum", row.getString("itemnum"), 2L);
      issue.setValue("storeloc", inv.getString("location"), 2L);
      if (!row.isNull("binnum"))
        issue.setValue("binnum", row.getString("binnum"), 2L);
      if (!row.isNull("lotnum"))
        issue.setValue("lotnum", row.getString("lotnum"), 2L);
      if (!row.isNull("refwo"))
        issue.setValue("wonum", row.getString("refwo"), 2L);
      if (!row.isNull("location"))
        issue.setValue("location", row.getString("location"), 2L);
      if (!row.isNull("eqnum"))
        issue.setValue("eqnum", row.getString("eqnum"), 2L);
      if (!row.isNull("roteqnum"))
        issue.setValue("roteqnum", row.getString("roteqnum"), 2L);
      if (!row.isNull("issueto"))
        issue.setValue("issueto", row.getString("issueto"), 2L);
      issue.setValue("positivequantity", row.getDouble("quantity"), 2L);
      issue.setValue("unitcost", row.getDouble("unitcost"), 2L);
      if (!row.isNull("gldebitacct"))
        issue.setValue("gldebitacct", row.getString("gldebitacct"), 2L);
      if (!row.isNull("glcreditacct"))
        issue.setValue("glcreditacct", row.getString("glcreditacct"), 2L);
      if (!row.isNull("memo"))
        issue.setValue("memo", row.getString("memo"), 2L);
      // a refused issue is dropped, so it is not saved again with the next issue or the record
      issues.save();
    }
    catch (MXException e)
    {
      issue.delete();
      throw e;
    }
  }
}
