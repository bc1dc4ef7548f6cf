/*
 * Limits an issue row's issue type to the ISSUE and RETURN values of the ISSUETYP list, both in
 * validation and in the offered list, and on change sets the unit cost of an issue from the owner
 * inventory's default issue cost.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.app.inventory.Inventory;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.ValueListDomain;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldIssueCurrentItemIssueType extends ValueListDomain
{
  public FldIssueCurrentItemIssueType(MboValue mbv)
    throws MXException
  {
    super(mbv);
    setListName("ISSUETYP");
  }

  public void validate()
    throws MXException, RemoteException
  {
    super.validate();
    String typ = getTranslator().toInternalString("ISSUETYP", getMboValue().getString());
    // an empty type has no internal value: it is neither ISSUE nor RETURN
    if (typ == null) typ = "";
    if ((!typ.equals("ISSUE")) && (!typ.equals("RETURN")))
    {
      throw new MXApplicationException("inventory", "invalidIssueType");
    }
  }

  public MboSetRemote getList()
    throws MXException, RemoteException
  {
    // Begins with and, so it extends the relationship clause of the inherited list rather than
    // replacing it.
    String typeList = " and maxvalue in ('ISSUE','RETURN')";

    MboSetRemote issueTypeList = super.getList();

    String relationship = issueTypeList.getRelationship();
    issueTypeList.setRelationship(relationship + typeList);
    return issueTypeList;
  }

  public void action()
    throws MXException, RemoteException
  {
    MboRemote mbo = getMboValue().getMbo();
    IssueCurrentItem issueCurrentItemMbo = (IssueCurrentItem)mbo;

    if (issueCurrentItemMbo.isIssue())
    {
      // The owner is cast to Inventory, so an owner of another type fails here; a null owner
      // leaves the unit cost unchanged.
      Inventory inventory = (Inventory)issueCurrentItemMbo.getOwner();
      if (inventory != null)
      {
        issueCurrentItemMbo.setValue("unitcost", inventory.getDefaultIssueCost(), NOACCESSCHECK);

        issueCurrentItemMbo.setFieldFlag("unitcost", 7L, true);
      }
    }
    else if (issueCurrentItemMbo.isReturn()) {
      // Returns clear the flag that issues set on unitcost; any other type changes neither.
      issueCurrentItemMbo.setFieldFlag("unitcost", 7L, false);
    }
  }
}
