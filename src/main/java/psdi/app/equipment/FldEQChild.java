/*
 * Checks and applies an equipment number entered on an equipment row listed as a child of another
 * equipment. validate requires that the entered equipment exists, is not the owner, is not caught
 * by the inventory-location rule, and is not already an ancestor of the owner. action then records
 * where the equipment is now and moves it under the owner through EquipmentSet.moveEquipment.
 * hasList and getList offer every equipment at the user's site while the move-page flag is on, and
 * otherwise every equipment except the owner. getCheckSet builds and caches the "not the owner"
 * filter that validate, action and getList all use.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;
import java.util.Vector;

import psdi.mbo.FldMboKey;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.SqlFormat;
import psdi.server.AppService;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldEQChild extends FldMboKey
{	
	
	/**
	 * Keeps the entered eqnum while checkEntireHierarchyForNewChildEq walks the ancestors, and
	 * supplies it to the error parameters.
	 */
	private String newEqSubAssemblyChild;

	public FldEQChild(MboValue mbv) throws MXException
	{
		super(mbv);
		newEqSubAssemblyChild = "";
	}

	public void validate() throws MXException, RemoteException
	{
		MboValue parentEqValue = getMboValue();
		
		Equipment eqMbo = (Equipment) parentEqValue.getMbo();

		MboRemote eqparentOwner = parentEqValue.getMbo().getOwner();
		// The existence query runs only under an equipment owner whose
		// ifNewChild_ThisEqMustAlreadyExist is set. It filters on this row's eqnum and siteid, so
		// an eqnum that exists only at another site is rejected. Clearing the hierarchy link first
		// makes hasHierarchyLink false for this row.
		if (eqparentOwner != null && eqparentOwner instanceof EquipmentRemote)
		{
			if ( eqMbo.ifNewChild_ThisEqMustAlreadyExist )
			{
				MboSetRemote msRemoteTempSet = parentEqValue.getMbo().getMboSet("$doesSubAssExist", "EQUIPMENT", "eqnum = :eqnum and siteid = :siteid");
				if ( msRemoteTempSet.isEmpty() ){
					parentEqValue.getMbo().setHierarchyLink(false);
					Object params[] = { parentEqValue.getColumnTitle(), parentEqValue.getCurrentValue().toString() };
					throw new MXApplicationException("equipment", "NotValidEq", params);
				}
			}
		}
		
		super.validate();
		

		// All of the remaining checks apply only while the row is linked into a hierarchy.
		if (eqMbo.hasHierarchyLink())
		{
			// Compared ignoring case. With owner PUMP-1, an entered value of pump-1 is rejected as
			// the equipment parenting itself.
			if (getMboValue("eqnum").getString().equalsIgnoreCase(getMboValue().getMbo().getOwner().getString("eqnum")))
			{
				Object[] param = { getMboValue().getString() };
				throw new MXApplicationException("equipment", "cantparentself",param);
			}
		
			// Adds eqnum=:eqnum to the not-owner filter. The set therefore holds the entered
			// equipment, or nothing if it does not exist.
			MboSetRemote checkMbs = getCheckSet("eqnum=:eqnum");
			EquipmentRemote checkEq = (EquipmentRemote) checkMbs.getMbo(0);
			// checkEq is null when nothing matched. That case is reported by the isEmpty check
			// further down, not here.
			if (checkEq != null && !checkEq.isNull("itemnum") && checkEq.isInventoryTypeLocation())
			{
			throw new MXApplicationException("equipment", "cantAddChildOrParent");
			}
			// Applies the same inventory rule to the owning equipment. Here the owner is cast to
			// Equipment.
			Equipment eq=(Equipment)eqMbo.getOwner();
			if (!eq.isNull("itemnum") && eq.isInventoryLocation())
			{
			throw new MXApplicationException("equipment", "cantAddChildOrParent");
			}
			if (checkMbs.isEmpty())
			{
				getMboValue().getMbo().setHierarchyLink(false);
				Object[] param = { parentEqValue.getColumnTitle(), parentEqValue.getCurrentValue().toString() };
				throw new MXApplicationException("equipment", "NotValidEq", param);
			}

			//walk up through each ancestor of the owning equipment to make sure that the
			//new sub assembly is not already part of this hierarchy
			checkEntireHierarchyForNewChildEq();
		}
	}

	private static String whereClause = null;

	/**
	 * After the standard key handling, and only for a linked row, this fills the move's source and
	 * destination and then performs the move.
	 */
	public void action()
	throws MXException, RemoteException
	{
		super.action();
		
		Equipment eqOwner = (Equipment)getMboValue().getMbo();
		if (eqOwner.hasHierarchyLink())
		{
			Equipment eq = (Equipment)eqOwner.getOwner();
			// the move starts where the existing equipment is now
			MboRemote existing = getCheckSet("eqnum=:eqnum").getMbo(0);
			// When the entered equipment is not found, location and parent keep their present
			// values as the move source.
			if (existing != null)
			{
				getMboValue("location").setValue(existing.getString("location"), 11L);
				getMboValue("parent").setValue(existing.getString("parent"), 11L);
			}
			// The destination is the owner's location and eqnum. The bin is the owner's binnum,
			// and the move date comes from the server.
			getMboValue("newlocation").setValue(eq.getString("location"), 11L);
			getMboValue("newparent").setValue(eq.getString("eqnum"), 11L);
			getMboValue("movemodifybinnum").setValue(eq.getString("binnum"), 11L);
			getMboValue("movedate").setValue(((AppService)eqOwner.getMboServer()).getMXServer().getDate(), 11L);
			//move this equipment under the owner
			eq.setValue("children", true, NOACCESSCHECK);
			EquipmentSet eqset = (EquipmentSet)eqOwner.getThisMboSet();
			// The flag is on only around moveEquipment. hasList and getList read it, and while it
			// is set the lookup lists all equipment at the site.
			eqset.setMoveEquipmentPageFlag(true);
			eqset.moveEquipment(eqOwner.getString("eqnum"));
			eqset.setMoveEquipmentPageFlag(false);
			if (eq.isNull("location")) // owner has no location, set the parent directly
			getMboValue("parent").setValue(eq.getString("eqnum"));
		}
	}	
	
	public boolean hasList()
	{
		// Any exception while reading the flag, such as a set that is not an EquipmentSetRemote,
		// is swallowed and the owner check decides. Without the flag, a list is offered only under
		// an equipment owner.
		MboRemote thisMbo = getMboValue().getMbo();
		try
		{
		if ( ((EquipmentSetRemote)thisMbo.getThisMboSet()).getMoveEquipmentPageFlag() )
			return true;
		}
		catch (Exception ex)
		{
		}
	
		MboRemote thisEqMbo = getMboValue().getMbo().getOwner();
		if (thisEqMbo == null)
			return false;
		
		if (thisEqMbo instanceof EquipmentRemote)
			return true;
		
		return false;
	}
	
	public MboSetRemote getList()
	throws MXException, RemoteException
	{		
		MboRemote thisEqMbo = getMboValue().getMbo();

		// The move page lists all equipment at the user's default site. Otherwise the list is the
		// not-owner set with no extra filter, or null when hasList is false.
		if ( ((EquipmentSetRemote)thisEqMbo.getThisMboSet()).getMoveEquipmentPageFlag() )
		{		  	
			String siteid = thisEqMbo.getUserInfo().getSite();
			SqlFormat sqf = new SqlFormat(thisEqMbo.getUserInfo(), "siteid = :1");
			sqf.setObject(1, "EQUIPMENT", "SITEID", siteid);
			return getMboValue().getMbo().getMboSet("$EQMOVE", "EQUIPMENT", sqf.format() );
		}
		else if (hasList())
		return getCheckSet(null);
		else
		return null;		
	}	
	
	/**
	 * Cached for this field instance from the owner's eqnum at the first call, and reused
	 * afterwards even if the owner's eqnum changes.
	 */
	private String childWhere = null;
	
	private MboSetRemote getCheckSet (String addWhere)
	throws MXException, RemoteException
   {	
	  // Every call uses the same relationship name, $CheckChild, with a different where clause.
	  // With owner P1 and addWhere eqnum=:eqnum, the clause reads eqnum != (formatted P1) and
	  // (eqnum=:eqnum).
	  if (childWhere == null )
	{
	  SqlFormat sqf;
	  sqf = new SqlFormat(getMboValue().getMbo().getUserInfo(), "eqnum != :1");
	  sqf.setObject(1, "EQUIPMENT", "EQNUM", getMboValue().getMbo().getOwner().getString("eqnum"));
	  childWhere = sqf.format();
	 }

		if (addWhere == null){
			return getMboValue().getMbo().getMboSet("$CheckChild", "EQUIPMENT", childWhere);
		}else{
			return getMboValue().getMbo().getMboSet("$CheckChild", "EQUIPMENT", childWhere + " and ("+ addWhere + ")");
		}
	}
	
	/**
	 * Rejects an entered eqnum that is already an ancestor of the owner. The owner's parent field
	 * is checked first, then the walk climbs through PARENT until a set comes back empty. Each
	 * visited eqnum is recorded so the error can name the ancestor just below the match. Example:
	 * owner A, parent B, B's parent C, entered C. The check at 377 compares B. The loop records B,
	 * then matches C and reports B.
	 */
	private void checkEntireHierarchyForNewChildEq()
	throws MXException, RemoteException
	{
		MboValue parentEqValue = getMboValue();
		newEqSubAssemblyChild = parentEqValue.getString();

		if (getMboValue().getMbo().getOwner().getString("parent").equalsIgnoreCase(newEqSubAssemblyChild))
		{
			getMboValue().getMbo().setHierarchyLink(false);
			Object[] parms = { newEqSubAssemblyChild, parentEqValue.getMbo().getOwner().getString("eqnum") };
			throw new MXApplicationException("equipment","alreadyinthishierarchy", parms);
		}

		Vector newVector = new Vector();
		int i = 0;
		MboSetRemote checkParentSet = getMboValue().getMbo().getOwner().getMboSet("PARENT");

		while	( (checkParentSet != null) && !(checkParentSet.isEmpty()) )
		{
			MboRemote tempEQ = checkParentSet.getMbo(0);
			if (tempEQ.getString("eqnum").equalsIgnoreCase(newEqSubAssemblyChild))
			{
				getMboValue().getMbo().setHierarchyLink(false);
				String parentEqnum = (String)newVector.elementAt(i-1);
				Object[] parms = { newEqSubAssemblyChild, parentEqnum};
				throw new MXApplicationException("equipment","alreadyinthishierarchy", parms);
			}
			checkParentSet = tempEQ.getMboSet("PARENT");
			newVector.addElement(tempEQ.getString("eqnum"));
			i++;
		}
	}

	
	
}
