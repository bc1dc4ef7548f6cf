/*
 * Sets up the issue dialog row and tells issues from returns. add sets issue type ISSUE and
 * quantity 1. When the owner is an inventory record, it also copies that record's defaults and
 * keeps it as the issue inventory, which setIssueInventory can later replace.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.app.inventory.Inventory;
import psdi.app.inventory.InventoryRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.NonPersistentMbo;
import psdi.util.MXException;

/**
 * The "issue current item" dialog row: an issue (or return) of the owner inventory's item, turned
 * into a MATUSETRANS row by IssueCurrentItemSet.execute.
 */
public class IssueCurrentItem extends NonPersistentMbo implements IssueCurrentItemRemote
{
  private InventoryRemote issueInventory = null;

  public IssueCurrentItem(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public void add() throws MXException, RemoteException
  {
    // Stores the external value of the internal ISSUE, so the row shows the site's own synonym.
    setValue("issuetype", getTranslator().toExternalDefaultValue("ISSUETYP", "ISSUE"), 11L);
    setValue("quantity", 1.0D, 11L);
    MboRemote owner = getOwner();
    // Without an inventory owner, the row keeps only its type and quantity, and getIssueInventory
    // stays null until setIssueInventory is called.
    if (!(owner instanceof Inventory))
      return;
    Inventory inv = (Inventory) owner;
    issueInventory = inv;
    setValue("itemnum", inv.getString("itemnum"), 11L);
    setValue("siteid", inv.getString("siteid"), 11L);
    setValue("storeloc", inv.getString("location"), 11L);
    setValue("binnum", inv.getString("binnum"), 11L);
    double cost = inv.getDefaultIssueCost();
    setValue("unitcost", cost, 11L);
    // Line cost equals unit cost because the quantity is 1: a default cost of 4.80 gives a line
    // cost of 4.80.
    setValue("linecost", cost, 11L);
    setValue("avblbalance", inv.getDouble("avblbalance"), 11L);
    setValue("glcreditacct", inv.getString("controlacc"), 11L);
  }

  public boolean isIssue() throws MXException, RemoteException
  {
    // The typed value is mapped to its internal value, so any synonym of ISSUE counts; an empty
    // type is neither an issue nor a return.
    return !isNull("issuetype") && getTranslator().toInternalString("ISSUETYP", getString("issuetype")).equals("ISSUE");
  }

  public boolean isReturn() throws MXException, RemoteException
  {
    return !isNull("issuetype") && getTranslator().toInternalString("ISSUETYP", getString("issuetype")).equals("RETURN");
  }

  public void setIssueInventory(InventoryRemote inventory) throws MXException, RemoteException
  {
    issueInventory = inventory;
  }

  /** The inventory the issue is taken from: the storeroom chosen, else the owner. */
  InventoryRemote getIssueInventory()
  {
    return issueInventory;
  }
}
