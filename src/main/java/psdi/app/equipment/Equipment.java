/*
 * Models one equipment record and the ways it changes place. The newlocation, newparent and
 * newsite fields stage a move: init and add seed them from the current values, and MoveDetails
 * later applies them. Each move method finds and checks the destination with getDestination,
 * builds a MoveDetails, sets its options, then calls setupMove and doMove. A row added to an
 * equipment's CHILDREN set links an existing equipment rather than creating one, and save resolves
 * it. The applyIAS methods build child equipment, PMs and spare parts from the item structure.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.item.ItemStructRemote;
import psdi.app.location.LocationRemote;
import psdi.app.pm.PMServiceRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.server.MXServer;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * A piece of equipment (EQUIPMENT). It sits at a location (operating or inventory) and may be a
 * sub-assembly of a parent equipment. Moving it (new location, parent, site) goes through
 * MoveDetails, which writes one EQTRANS row per moved record.
 */
public class Equipment extends Mbo implements EquipmentRemote
{
	/**
	 * When true (the default) a child added under an equipment must name an existing equipment;
	 * receipts of new rotating items switch it off.
	 */
	public boolean ifNewChild_ThisEqMustAlreadyExist = true;

	/**
	 * Inventory balances and inventory records touched by equipment moves of the transaction in
	 * progress; the transaction clears them once every equipment set is saved.
	 */
	public static java.util.Vector invBalVector = new java.util.Vector();
	/**
	 * Static, so both vectors are shared by every Equipment object in the server process rather
	 * than held per record.
	 */
	public static java.util.Vector inventoryVector = new java.util.Vector();

	public Equipment(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public void init() throws MXException
	{
		super.init();
		try
		{
			if (!toBeAdded())
			{
				// the key and the item are fixed once saved; moves go through newlocation, newparent and
				// newsite (MoveDetails then sets siteid, location, parent and binnum itself)
				setFieldFlag(new String[] {"eqnum", "itemnum"}, MboConstants.READONLY, true);
				// Seeding the staged move fields with the current values means an unchanged record
				// has no pending move; setEqLocationNull, for one, changes site only when newsite
				// differs from siteid.
				setValue("newlocation", getString("location"), 11L);
				setValue("newparent", getString("parent"), 11L);
				setValue("newsite", getString("siteid"), 11L);
			}
		}
		catch (RemoteException e)
		{
		}
	}

	public void add() throws MXException, RemoteException
	{
		super.add();
		// A new equipment starts with zero cost and downtime, no children, and the creating user
		// and server date as its change stamp.
		setValue("invcost", 0.0, 11L);
		setValue("totdowntime", 0.0, 11L);
		setValue("children", false, 11L);
		setValue("changeby", getUserName(), 11L);
		setValue("changedate", MXServer.getMXServer().getDate(), 11L);
		MboRemote owner = getOwner();
		// The identity test counts only rows added through the owner's own CHILDREN relationship;
		// a row added to another set of an equipment takes neither parent nor location here.
		if (owner != null && owner instanceof EquipmentRemote && getThisMboSet() == owner.getMboSet("CHILDREN"))
		{
			// a row added under an equipment's children names an existing equipment (a
			// sub-assembly, FldEQChild), which the save moves under the owner
			if (ifNewChild_ThisEqMustAlreadyExist)
				setHierarchyLink(true);
			setValue("parent", owner.getString("eqnum"), 11L);
			// When the row is not a hierarchy link, as when ifNewChild_ThisEqMustAlreadyExist is
			// false, the new child takes its parent's location.
			if (!hasHierarchyLink())
				setValue("location", owner.getString("location"), 11L);
		}
		else if (owner != null && owner instanceof LocationRemote)
		{
			setValue("location", owner.getString("location"), 11L);
		}
		// Mirrored after the owner's values are applied, so a new record also starts with no
		// pending move.
		setValue("newlocation", getString("location"), 11L);
		setValue("newparent", getString("parent"), 11L);
		setValue("newsite", getString("siteid"), 11L);
	}

	/**
	 * A sub-assembly link row (see add) is not a new record: the existing equipment it names takes
	 * the parent, location and bin the move gave it.
	 */
	protected void save() throws MXException, RemoteException
	{
		if (toBeAdded() && hasHierarchyLink())
		{
			// a sub-assembly link: the existing equipment takes the parent, location and bin the
			// move gave this row; the row itself is not a new record
			MboRemote real = getMboSet("$subAssembly" + getString("eqnum"), "EQUIPMENT", "eqnum = :eqnum").getMbo(0);
			// If the named equipment doesn't exist nothing is written, and the link row is still
			// never inserted because super.save is skipped.
			if (real != null)
			{
				real.setValue("parent", getString("parent"), 11L);
				real.setValue("location", getString("location"), 11L);
				real.setValue("binnum", getString("binnum"), 11L);
			}
			return;
		}
		super.save();
	}

	public void modify() throws MXException, RemoteException
	{
		// Values the caller already changed in this edit are kept; otherwise the stamp becomes the
		// server date and current user.
		if (!getMboValue("changedate").isModified())
			setValue("changedate", MXServer.getMXServer().getDate(), 11L);
		if (!getMboValue("changeby").isModified())
			setValue("changeby", getUserName(), 11L);
	}

	public void generateAutoKey() throws MXException, RemoteException
	{
		// Only a new record may draw a key; for an existing one the exception names the object.
		if (!toBeAdded())
			throw new MXAccessException("access", "CantGenAutoKey", new Object[] {getName()});
		getMboValue("eqnum").autoKey();
	}

	/**
	 * Equipment with work orders, PM or moves cannot be deleted, nor can a parent.
	 */
	public void canDelete() throws MXException, RemoteException
	{
		// Both the stored children flag and the live child set are checked; either one marks the
		// equipment as a parent.
		if (getBoolean("children") || !getMboSet("CHILDREN").isEmpty())
			throw new MXApplicationException("equipment", "cannotdeleteparent", new Object[] {getString("eqnum")});
		if (!getMboSet("WORKORDER").isEmpty() || !getMboSet("PM").isEmpty())
			throw new MXApplicationException("equipment", "eqexistintables", new Object[] {getString("eqnum")});
	}

	/** The sub-assemblies of this equipment. */
	public MboSetRemote getChildren() throws MXException, RemoteException
	{
		return getMboSet("CHILDREN");
	}

	/** The parent equipment, as a set of zero or one row. */
	public MboSetRemote getParents() throws MXException, RemoteException
	{
		return getMboSet("PARENT");
	}

	public MboSetRemote getTop() throws MXException, RemoteException
	{
		MboRemote top = this;
		MboRemote p;
		// Climbs PARENT links to the topmost equipment, and also stops if a parent turns out to be
		// this equipment again. For C under B under A it returns a set holding A, limited to this
		// record's site.
		while ((p = top.getMboSet("PARENT").getMbo(0)) != null && !p.getString("eqnum").equals(getString("eqnum")))
			top = p;
		psdi.mbo.SqlFormat sf = new psdi.mbo.SqlFormat(this, "eqnum = :1 and siteid = :siteid");
		sf.setObject(1, "EQUIPMENT", "eqnum", top.getString("eqnum"));
		return getMboSet("$eqTop", "EQUIPMENT", sf.format());
	}

	public String[] getHierarchies() throws MXException, RemoteException
	{
		return new String[] {"EQUIPMENT"};
	}

	public boolean hasChildren() throws MXException, RemoteException
	{
		return getBoolean("children");
	}

	public boolean hasParents() throws MXException, RemoteException
	{
		return !isNull("parent");
	}

	public boolean isTop() throws MXException, RemoteException
	{
		return isNull("parent");
	}

	public boolean isRotating() throws MXException, RemoteException
	{
		if (isNull("itemnum"))
			return false;
		// Rotating is a property of the item, so equipment without an item, or whose item isn't
		// found, is never rotating.
		MboRemote item = getMboSet("ITEM").getMbo(0);
		return item != null && item.getBoolean("rotating");
	}

	/**
	 * Adds cost to the equipment's inventory cost (charge-to-store work orders).
	 */
	public void incrInvCost(double cost) throws MXException, RemoteException
	{
		// For invcost 100 and a cost of 25 the new value is 125; a negative cost lowers it.
		setValue("invcost", getDouble("invcost") + cost, 11L);
	}

	/**
	 * Records a completed or closed work order in the equipment history.
	 */
	public void createHistoryForWorkOrder(String wonum) throws MXException, RemoteException
	{
		MboSetRemote hist = getMboSet("EQHISTORY");
		MboRemote row = hist.add(2L);
		row.setValue("eqnum", getString("eqnum"), 11L);
		row.setValue("siteid", getString("siteid"), 11L);
		row.setValue("wonum", wonum, 11L);
		// The history row records the location the equipment is at when the call is made.
		row.setValue("location", getString("location"), 11L);
		row.setValue("transdate", MXServer.getMXServer().getDate(), 11L);
	}

	/**
	 * An equipment number must not exist yet in the site it moves to.
	 */
	public void checkForEquipmentSite(String siteid) throws MXException, RemoteException
	{
		// :eqnum binds this record's number; any row already using it in the target site refuses
		// the move.
		psdi.mbo.SqlFormat sf = new psdi.mbo.SqlFormat(this, "eqnum = :eqnum and siteid = :1");
		sf.setObject(1, "EQUIPMENT", "siteid", siteid);
		if (!getMboSet("$eqInSite", "EQUIPMENT", sf.format()).isEmpty())
			throw new MXApplicationException("equipment", "invalidequipmentsite", new Object[] {getString("eqnum"), siteid});
	}

	/**
	 * Equipment that moves to another site must have no open work orders, purchase orders or
	 * requisitions.
	 */
	public void checkWOPOPRStatus() throws MXException, RemoteException
	{
		if (!getMboSet("OPENWOFOREQ").isEmpty())
			throw new MXApplicationException("equipment", "openwoforeq", new Object[] {getString("eqnum")});
	}

	/**
	 * The current location is a storeroom, courier or labor location.
	 */
	public boolean isInventoryTypeLocation() throws MXException, RemoteException
	{
		if (isNull("location"))
			return false;
		// Whether a location counts as inventory is left to the location's isInventory; a null
		// location is never inventory.
		LocationRemote loc = (LocationRemote) getMboSet("LOCATION").getMbo(0);
		return loc != null && loc.isInventory();
	}

	public boolean isInventoryLocation() throws MXException, RemoteException
	{
		return isInventoryTypeLocation();
	}

	/**
	 * The new location is a storeroom, courier or labor location.
	 */
	public boolean isInventoryTypeDestinationLocation() throws MXException, RemoteException
	{
		if (isNull("newlocation"))
			return false;
		LocationRemote loc = (LocationRemote) getMboSet("NEWLOCATION").getMbo(0);
		// An unknown new location is not treated as non-inventory but rejected, naming the new
		// location and new site.
		if (loc == null)
			throw new MXApplicationException("locations", "invalidlocationsite", new Object[] {getString("newlocation"), getString("newsite")});
		return loc.isInventory();
	}

	/**
	 * The move details of this equipment to its new location, with the GL accounts worked out.
	 */
	public MoveDetails initMove() throws MXException, RemoteException
	{
		MoveDetails md = new MoveDetails(this);
		md.setCommonParameters(getString("movememo"), getDate("movedate"), getString("movedby"));
		// The move details always get the memo, date and mover; the location details only when a
		// new location is set and found.
		if (!isNull("newlocation"))
		{
			MboRemote loc = getMboSet("NEWLOCATION").getMbo(0);
			if (loc != null)
				md.setMoveDetails(loc);
		}
		return md;
	}

	/**
	 * Takes the storeroom's bin of this item as the bin of the move.
	 */
	public void getBinnumForDestinationLocation() throws MXException, RemoteException
	{
		// The bin is cleared unless the equipment has an item and is headed for an inventory
		// location; when the storeroom's inventory row has no bin, movemodifybinnum is left as it
		// was.
		if (isNull("itemnum") || isNull("newlocation") || !isInventoryTypeDestinationLocation())
		{
			setValueNull("movemodifybinnum", 11L);
			return;
		}
		MboRemote inv = getMboSet("MOVETOINVENTORY").getMbo(0);
		if (inv != null && !inv.isNull("binnum"))
			setValue("movemodifybinnum", inv.getString("binnum"), 11L);
	}

	/**
	 * The equipment leaves every location: location and bin become null and the move is recorded.
	 */
	public void setEqLocationNull() throws MXException, RemoteException
	{
		MoveDetails md = new MoveDetails(this);
		EquipmentSet set = (EquipmentSet) getThisMboSet();
		// Work order and purchase order numbers held by the owning EquipmentSet are passed to the
		// move; empty numbers are skipped.
		if (set.getWoNum() != null && !set.getWoNum().equals(""))
			md.setWonum(set.getWoNum());
		if (set.getPoNum() != null && !set.getPoNum().equals(""))
			md.setPonum(set.getPoNum());
		// The transaction is created before location and bin are cleared, while they still hold
		// the values being left.
		md.createEqTransactionForNullLocation();
		setValueNull("location", MboConstants.NOACCESSCHECK);
		setValueNull("binnum", MboConstants.NOACCESSCHECK);
		// The site changes only when newsite is set and differs from the current site.
		if (!getString("newsite").equals(getString("siteid")) && !isNull("newsite"))
			setValue("siteid", getString("newsite"), MboConstants.NOVALIDATION_AND_NOACTION);
	}

	/**
	 * Equipment without an item may only go into a storeroom as a sub-assembly of a parent that
	 * goes there too.
	 */
	public void moveToInventorySubAssembly() throws MXException, RemoteException
	{
		if (isNull("newparent"))
			throw new MXApplicationException("equipment", "cantBelongToInvLoc");
		// Delegates with no item-mismatch or occupancy check but with open work orders updated,
		// moving to newlocation under newparent.
		moveEqWithinNonInventory(getString("newlocation"), getString("movememo"), getDate("movedate"), getString("movedby"),
				getString("newparent"), null, false, false, true);
	}

	/**
	 * Moves the equipment (and its children) to a location that is not in inventory.
	 */
	public void moveEqWithinNonInventory(String toLocation, String memo, Date moveDate, String enterBy, String toParent,
			String wonum, boolean checkItemMismatch, boolean checkOccupied, boolean updateOpenWOs)
		throws MXException, RemoteException
	{
		// getDestination checks the target before any move details are built, so a bad location
		// throws before this record is changed.
		MboRemote loc = getDestination(toLocation);
		MoveDetails md = new MoveDetails(this);
		if (wonum != null)
			md.setWonum(wonum);
		md.setCommonParameters(memo, moveDate, enterBy);
		if (toParent != null && !toParent.equals(""))
			md.setToParent(toParent);
		md.checkForItemMismatch(checkItemMismatch);
		md.checkForLocationOccupied(checkOccupied);
		md.updateOpenWorkorders(updateOpenWOs);
		// All options are set before setupMove and doMove run, in that order.
		md.setupMove(loc);
		md.doMove();
	}

	/**
	 * Moves rotating equipment into a storeroom (a return or a move into inventory).
	 */
	public void returnEquipmentForEq(String toLocation, String memo, Date moveDate, String enterBy, String binnum,
			String matUseTransId, String glCredit, String glDebit, boolean updateOpenWOs)
		throws MXException, RemoteException
	{
		MboRemote loc = getDestination(toLocation);
		MoveDetails md = new MoveDetails(this);
		md.setCommonParameters(memo, moveDate, matUseTransId, null);
		md.setCommonParameters(memo, moveDate, enterBy);
		md.setToInvLocParameters(binnum, glCredit, glDebit);
		md.updateOpenWorkorders(updateOpenWOs);
		md.setupMove(loc);
		md.doMove();
	}

	/**
	 * Moves rotating equipment between storerooms (transfer receipts).
	 */
	public void moveEqWithinInventory(String toLocation, String memo, Date moveDate, String binnum, String ponum,
			String glCredit, String glDebit, String matRecTransId)
		throws MXException, RemoteException
	{
		MboRemote loc = getDestination(toLocation);
		MoveDetails md = new MoveDetails(this);
		if (ponum != null && !ponum.equals(""))
			md.setPonum(ponum);
		md.setCommonParameters(memo, moveDate, null, matRecTransId);
		md.setToInvLocParameters(binnum, glCredit, glDebit);
		md.setupMove(loc);
		md.doMove();
	}

	private MboRemote getDestination(String toLocation) throws MXException, RemoteException
	{
		// The destination is looked up in newsite when set, else in the current site. With newsite
		// empty, siteid S1 and location L, the query is location L in S1, the set is named
		// $moveToLS1, and newsite becomes S1 for the later steps.
		String site = isNull("newsite") ? getString("siteid") : getString("newsite");
		psdi.mbo.SqlFormat sf = new psdi.mbo.SqlFormat(this, "location = :1 and siteid = :2");
		sf.setObject(1, "LOCATIONS", "location", toLocation);
		sf.setObject(2, "LOCATIONS", "siteid", site);
		MboRemote loc = getMboSet("$moveTo" + toLocation + site, "LOCATIONS", sf.format()).getMbo(0);
		if (loc == null)
			throw new MXApplicationException("locations", "invalidlocationsite", new Object[] {toLocation, site});
		if (isNull("newsite"))
			setValue("newsite", site, 11L);
		return loc;
	}

	/**
	 * After a site change the specification rows follow the equipment to its new site.
	 */
	public void updateEquipmentSpecForNewSite(MboRemote eq, MboSetRemote eqSpecSet) throws MXException, RemoteException
	{
		// A null set is ignored; each spec row whose site differs from the equipment's is given
		// the equipment's site without validation or action.
		if (eqSpecSet == null)
			return;
		for (int i = 0; eqSpecSet.getMbo(i) != null; i++)
		{
			MboRemote spec = eqSpecSet.getMbo(i);
			if (!spec.getString("siteid").equals(eq.getString("siteid")))
				spec.setValue("siteid", eq.getString("siteid"), MboConstants.NOVALIDATION_AND_NOACTION);
		}
	}

	public void appendDescription(String addDesc) throws MXException, RemoteException
	{
		if (addDesc == null || addDesc.equals(""))
			return;
		String desc = getString("description");
		// For description Pump and addDesc rebuilt the result is Pump rebuilt; an empty
		// description just takes addDesc, and an empty addDesc changes nothing.
		setValue("description", desc.equals("") ? addDesc : desc + " " + addDesc, 11L);
	}

	public void setIfNewChild_ThisEqMustAlreadyExist(boolean mustExist) throws MXException, RemoteException
	{
		ifNewChild_ThisEqMustAlreadyExist = mustExist;
	}

	public boolean canApplyIAS() throws MXException, RemoteException
	{
		// The item structure applies only when the equipment has an item and a top structure entry
		// exists.
		return !isNull("itemnum") && !getMboSet("TOPITEMSTRUCT").isEmpty();
	}

	/**
	 * Gives every rotating entry of the item structure an automatic key.
	 */
	public void applyIASAutoNumAll() throws MXException, RemoteException
	{
		ItemStructRemote is = (ItemStructRemote) getMboSet("TOPITEMSTRUCT").getMbo(0);
		if (is == null)
			return;
		// Keys the top entry, then recurses depth first through the rotating children, finishing
		// each subtree before the next sibling.
		is.setAutoKey();
		autoKeyChildren(is.getMboSet("CHILDREN_ROTATING_EQUIPMENT"));
	}

	private void autoKeyChildren(MboSetRemote set) throws MXException, RemoteException
	{
		for (int i = 0; set.getMbo(i) != null; i++)
		{
			ItemStructRemote is = (ItemStructRemote) set.getMbo(i);
			is.setAutoKey();
			is.setValue("eqnum", "0", NOACCESSCHECK);
			autoKeyChildren(is.getMboSet("CHILDREN_ROTATING_EQUIPMENT"));
		}
	}

	/**
	 * Creates (once per structure entry) the child equipment for a rotating entry of the item
	 * structure.
	 */
	public MboRemote applyIASCreateChild(MboRemote itemStructMbo, boolean isAutoKey) throws MXException, RemoteException
	{
		// The set name is built from the entry's item, parent and instance, so each structure
		// entry has its own set. If that set already holds a row, the row is reused and only its
		// key and description are set again.
		String name = "$_newEq_" + itemStructMbo.getString("itemnum") + itemStructMbo.getString("parent") + itemStructMbo.getString("instance");
		MboSetRemote eqSet = getMboSet(name, "EQUIPMENT", "eqnum is null");
		Equipment eq = (Equipment) eqSet.getMbo(0);
		if (eq == null)
		{
			eq = (Equipment) eqSet.add();
			eq.setIfNewChild_ThisEqMustAlreadyExist(false);
			eq.setValue("itemnum", itemStructMbo.getString("itemnum"), NOACCESSCHECK);
			eq.setValue("location", getString("location"), 11L);
			eq.setValue("parent", getString("eqnum"), 11L);
			eq.setValue("glaccount", itemStructMbo.getString("glaccount"), NOACCESSCHECK);
		}
		// Either an automatic key or the equipment number the structure entry carries.
		if (isAutoKey)
		{
			MboValue v = eq.getMboValue("eqnum");
			v.autoKey();
		}
		else
			eq.setValue("eqnum", itemStructMbo.getString("eqnum"), NOACCESSCHECK);
		eq.setValue("description", itemStructMbo.getString("IASdescription"), NOACCESSCHECK);
		return eq;
	}

	/**
	 * New PMs from the master PMs of this equipment's item (not saved).
	 */
	public MboSetRemote applyIASGenPMs(boolean autoKey) throws MXException, RemoteException
	{
		PMServiceRemote pms = (PMServiceRemote) MXServer.getMXServer().lookup("PM");
		MboSetRemote pmSet = pms.genPMsFromMasterEQ(this);
		// Only PMs the service added get automatic keys; existing ones keep their numbers.
		if (autoKey)
			for (int i = 0; pmSet.getMbo(i) != null; i++)
				if (pmSet.getMbo(i).toBeAdded())
					((Mbo) pmSet.getMbo(i)).getMboValue("pmnum").autoKey();
		return pmSet;
	}

	/**
	 * The non-rotating entries of the item structure become spare parts of this equipment.
	 */
	public MboSetRemote applyIASGenSpareParts(MboSetRemote nonRotating) throws MXException, RemoteException
	{
		MboSetRemote spares = getMboSet("SPAREPART");
		// One spare part per non-rotating entry, with its item and quantity. A null set adds
		// nothing, and existing spare parts are not checked for duplicates.
		for (int i = 0; nonRotating != null && nonRotating.getMbo(i) != null; i++)
		{
			MboRemote is = nonRotating.getMbo(i);
			MboRemote sp = spares.add();
			sp.setValue("eqnum", getString("eqnum"), 11L);
			sp.setValue("itemnum", is.getString("itemnum"), NOACCESSCHECK);
			sp.setValue("quantity", is.getDouble("quantity"), NOACCESSCHECK);
		}
		return spares;
	}
}
