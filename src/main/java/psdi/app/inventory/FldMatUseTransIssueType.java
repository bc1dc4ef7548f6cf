/*
 * Issue-type domain for material use rows over the ISSUETYP list. action records a type change and
 * forces the quantity sign: negative for issues, positive for returns. For issues it also clears
 * the unit cost and either re-sets the item or swaps the GL accounts. validate forbids returning
 * rotating items on a work order, and getList narrows the offered types.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.app.workorder.WORemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.ValueListDomain;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldMatUseTransIssueType extends ValueListDomain
{

	public FldMatUseTransIssueType(MboValue mbv)
		throws MXException
	{
		super(mbv);
		setListName("ISSUETYP");
	}

	public void action()
		throws MXException, RemoteException
	{
		MatUseTrans mbo = (MatUseTrans)getMboValue().getMbo();
		double quantity = mbo.getDouble("quantity");
		if(!getMboValue().isNull())
		{
			// Types are compared as internal values, so differently worded synonyms for the same
			// type do not count as a change.
			String previousType = getTranslator().toInternalString("ISSUETYP", getMboValue().getPreviousValue().asString());
			String newType = getTranslator().toInternalString("ISSUETYP", getMboValue().getString());
			if(!newType.equalsIgnoreCase(previousType))
				mbo.setIssueTypeChange(true);
			if(mbo.isIssue())
			{
				// For example, quantity 5 becomes -5 on an issue. Zero and already negative values
				// stay as they are.
				if(quantity > 0.0D)
					mbo.setValue("quantity", -1D * quantity, NOACCESSCHECK);
				mbo.setValueNull("unitcost", NOACCESSCHECK);
				if(!mbo.isNull("itemnum") && !mbo.isNull("storeloc"))
				{
					// Clearing and re-setting the same item number makes the item field's logic
					// run again under the new type.
					String itemnum = getMboValue("itemnum").getString();
					mbo.setValueNull("itemnum", NOACCESSCHECK);
					mbo.setValue("itemnum", itemnum, NOACCESSCHECK);
				} else
				if(!getMboValue("gldebitacct").isNull() || !getMboValue("glcreditacct").isNull())
				{
					// Without an item and storeroom, the debit and credit accounts are swapped
					// when either one is set.
					String glDebitAcct = getMboValue("gldebitacct").getString();
					mbo.setValue("gldebitacct", getMboValue("glcreditacct").getString(), 11L);
					mbo.setValue("glcreditacct", glDebitAcct, 11L);
				}
			} else
			if(mbo.isReturn())
			{
				// For example, -5 becomes 5 on a return.
				if(quantity < 0.0D)
					mbo.setValue("quantity", -1D * quantity, NOACCESSCHECK);
				// A return not tied to an issue id clears flag 7 on unit cost.
				if(mbo.isNull("issueid"))
					mbo.setFieldFlag("unitcost", 7L, false);
			}
		}
	}

	public void validate()
		throws MXException, RemoteException
	{
		super.validate();
		if(getMboValue().isNull() || getMboValue("itemnum").isNull())
		{
			return;
		} else
		{
			MboRemote mbo = getMboValue().getMbo();
			// The check applies only when the owner is a work order, the item is rotating, and the
			// internal type is RETURN.
			if(mbo.getOwner() instanceof WORemote && mbo.getBoolean("ITEM.rotating") && getTranslator().toInternalString("ISSUETYP", getMboValue().getString()).equals("RETURN"))
				throw new MXApplicationException("inventory", "noReturnRotEq");
			return;
		}
	}

	public MboSetRemote getList()
		throws MXException, RemoteException
	{
		// The restriction is appended to the list set's existing relationship. Rows flagged
		// selectItemForReturn are offered RETURN only.
		String restriction = ((MatUseTrans)getMboValue().getMbo()).selectItemForReturn ? " and maxvalue in ('RETURN')" : " and maxvalue in ('ISSUE','RETURN')";
		MboSetRemote mboSetRemote = super.getList();
		String relationship = mboSetRemote.getRelationship();
		mboSetRemote.setRelationship(new StringBuffer().append(relationship).append(restriction).toString());
		return mboSetRemote;
	}
}
