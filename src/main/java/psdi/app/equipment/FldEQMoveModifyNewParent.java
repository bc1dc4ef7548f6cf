/*
 * Checks and applies the new parent for an equipment move. validate rejects the equipment itself
 * and a missing new site. It then requires that the parent exists and exists at the new site,
 * applies the inventory-location rule to both equipments, and, for an equipment without an owner,
 * rules out its own descendants. action copies the new parent's location into newlocation.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldEQMoveModifyNewParent extends FldEqnum
{
	public FldEQMoveModifyNewParent(MboValue ev)
	throws MXException
	{
		super(ev);
	}

	/**
	 * Holds the entered parent for the error parameters and for the descendant search.
	 */
	String newParent = null;
	
	public void validate() throws MXException, RemoteException
	{
		if (getMboValue().isNull())
			return;

		newParent = getMboValue().getString();
		// Compared ignoring case, so the equipment cannot be its own parent in any letter case.
		if (getMboValue("eqnum").getString().equalsIgnoreCase(getMboValue("newparent").getString()))
		{
			Object[] param = { newParent };
			throw new MXApplicationException("equipment", "cantparentself",param);
		}
		Equipment eq = (Equipment) getMboValue().getMbo();
		
		// validate that the new site has been entered
				if(eq.isNull("newsite"))
				{
					throw new MXApplicationException("equipment", "newsiteundefined");
				}
		
		// This query filters only on eqnum. A parent that exists only at another site therefore
		// passes here and fails the NEWPARENT site check below with invalidequipmentsite.
		MboSetRemote eqSet = eq.getMboSet(
			"_FLDNEWPARENT",
			"EQUIPMENT",
			"eqnum = :newparent");
		if ( eqSet.isEmpty() )
		{
			Object[] param = { newParent };
			throw new MXApplicationException("equipment", "NotValidEqmt",param);
		}

		MboSetRemote equipmentSet = eq.getMboSet("NEWPARENT");

		if (equipmentSet.isEmpty())
		{
			Object[] param = {newParent, eq.getString("newsite") };
			throw new MXApplicationException("equipment", "invalidequipmentsite", param);
		}
							
		if(!eq.isNull("itemnum") && eq.isInventoryLocation())
		{
			throw new MXApplicationException("equipment", "cantBelongToInvLoc");
		}
		
		if(eq.getOwner() == null)		// only check the descendants when this equipment has no owner
		newParentIsNotDescendant(eq);
		
		Equipment newparentEQ = (Equipment)equipmentSet.getMbo(0);
		// A parent without a location passes. Only a parent that has a location gets the inventory
		// check.
		if (newparentEQ.isNull("location"))
			return;		 
		else if (!newparentEQ.isNull("itemnum") && newparentEQ.isInventoryLocation())
		{
			throw new MXApplicationException("equipment", "cantBelongToInvLoc");
		}
	}	
	
	public void action() throws MXException, RemoteException
	{
		if (getMboValue().isNull())
			return;

		Mbo eq = getMboValue().getMbo();
		// validate has already shown that NEWPARENT is not empty. A parent with no location leaves
		// newlocation unchanged.
		MboRemote newParentEq = eq.getMboSet("NEWPARENT").getMbo(0);
		if (newParentEq.isNull("location"))
			return; 

		eq.setValue("newlocation", newParentEq.getString("location"), NOACCESSCHECK);
		return;
	}	

	public MboSetRemote getList()
	throws MXException, RemoteException
	{
		if (!getMboValue("newsite").isNull())
			setListCriteria("siteid = :newsite");
		return super.getList();
	}

	/**
	 * Walks down EQCHILDREN depth first. i indexes the current child set, and each child is
	 * searched before moving to the next. The loop stops when getMbo(i) returns null past the last
	 * child. Example: children X and Y, where Y has child Z, and newParent Z. The walk checks X
	 * and X's children, then Y, then finds Z below Y and throws.
	 */
	private void newParentIsNotDescendant(MboRemote mbo)
	throws MXException, RemoteException
	{
		int i = 0;
		MboSetRemote eqSet = mbo.getMboSet("EQCHILDREN");

		while (eqSet != null && !(eqSet.isEmpty())){
			MboRemote eqChild = eqSet.getMbo(i);
			if (eqChild == null)
				break;
			if (eqChild.getString("eqnum").equalsIgnoreCase(newParent)){
				throw new MXApplicationException("financial", "CannotUseAsParent");
			}
			newParentIsNotDescendant(eqChild);
			i++;
		}
	}
}
