/*
 * Models one planned material line and keeps the owning work order's estimated material cost in
 * step with it. The line remembers the cost it has already put into the estimate. On each
 * line-cost change, delete and undelete it passes only the difference to the owner through
 * incrEstMatCost. The unit cost comes from the storeroom's issue cost or, for a direct request,
 * from the vendor's last cost, and each such update also sets the line cost. Saving a line that
 * names an item hands it to WPMaterialSet for the storeroom reservation.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.app.inventory.InventoryRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * A planned material line of a work order (WPMATERIAL): an item from a storeroom, or a direct
 * request bought from a vendor. Its line cost (quantity x unit cost) is part of the work order's
 * estimated material cost.
 */
public class WPMaterial extends Mbo implements WPMaterialRemote, WorkPlanMbo
{
	/** The line cost that the owner's estimate holds (NaN until first needed). */
	private double countedCost = Double.NaN;

	public WPMaterial(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public void init() throws MXException
	{
		super.init();
		try
		{
			MboRemote owner = getOwner();
			// Only new lines are checked for a work order owner; rows loaded from the database
			// skip this check.
			if (toBeAdded() && (owner == null || !owner.getName().equals("WORKORDER")))
				throw new MXApplicationException("workorder", "ownerWoWPMaterial");
			// A direct request takes a vendor, required date, requester and order unit but no
			// storeroom; a stocked line is the reverse.
			boolean direct = getBoolean("directreq");
			setFieldFlag(new String[] {"vendor", "requiredate", "requestby", "orderunit"}, READONLY, !direct);
			setFieldFlag("location", READONLY, direct);
		}
		catch (RemoteException e)
		{
		}
		// This runs even when the owner lookup failed remotely, so the work order number and line
		// cost stay read-only in every case.
		setFieldFlag(new String[] {"wonum", "linecost"}, READONLY, true);
	}

	public void add() throws MXException, RemoteException
	{
		super.add();
		MboRemote wo = getOwner();
		// getOwner is used here without a null check. The values below are set without validation
		// or field actions, so none of them triggers a cost update.
		setValue("wonum", wo.getString("wonum"), NOACCESSCHECK);
		setValue("itemqty", 1.0, NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setValue("unitcost", 0.0, NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setValue("directreq", false, NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		if (!wo.isNull("storeloc"))
			setValue("location", wo.getString("storeloc"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
	}

	private void initCounted() throws MXException, RemoteException
	{
		// NaN means the counted cost has not been taken yet. It is taken once, and lineCostChanged
		// keeps it current after that.
		if (!Double.isNaN(countedCost))
			return;
		// A new line has put nothing into the estimate yet. A loaded line counts its saved cost:
		// for example, an initial quantity of 2 at unit cost 5 gives 10.
		if (toBeAdded())
			countedCost = 0.0;
		else
			countedCost = getMboInitialValue("itemqty").asDouble() * getMboInitialValue("unitcost").asDouble();
	}

	/**
	 * Moves a changed line cost into the owner's estimated material cost; FldWpMatLineCost calls
	 * this when the line cost changes.
	 */
	void lineCostChanged(double cost) throws MXException, RemoteException
	{
		initCounted();
		MboRemote wo = getOwner();
		// With a counted cost of 10 and a new cost of 14, the owner's estimate rises by 4. A line
		// marked for deletion leaves the estimate alone but still records 14, so undelete adds
		// back the latest cost.
		if (wo instanceof WO && !toBeDeleted())
			((WO) wo).incrEstMatCost(cost - countedCost);
		countedCost = cost;
	}

	/**
	 * A line that is not a direct request is taken from a storeroom and must name one.
	 */
	public boolean needsStoreroom() throws MXException, RemoteException
	{
		return !getBoolean("directreq") && isNull("location") && !isNull("itemnum");
	}

	/**
	 * The storeroom that stocks the item (the first one found, the site's default storeroom
	 * first), or null.
	 */
	public String getItemStoreroom() throws MXException, RemoteException
	{
		if (isNull("itemnum"))
			return null;
		MboSetRemote invs = getMboSet("$itemStores", "INVENTORY", "itemnum = :itemnum and siteid = :siteid");
		MboRemote def = getMboSet("$SiteStore", "LOCATIONS", "isdefault = :yes and siteid = :siteid").getMbo(0);
		String first = null;
		// Walks every inventory row of the item at this site. A row at the site's default
		// storeroom is returned at once; otherwise the first row's location is kept. For example,
		// rows B then A give A when A is the default, and give B when the default is C or none
		// exists.
		for (int i = 0; invs.getMbo(i) != null; i++)
		{
			String loc = invs.getMbo(i).getString("location");
			if (def != null && def.getString("location").equals(loc))
				return loc;
			if (first == null)
				first = loc;
		}
		return first;
	}

	/**
	 * The hazard of the item, when the item is hazardous material.
	 */
	public String getMaterialsHazardID() throws MXException, RemoteException
	{
		if (isNull("itemnum"))
			return null;
		MboRemote item = getMboSet("ITEM").getMbo(0);
		if (item == null || item.isNull("hazardid"))
			return null;
		return item.getString("hazardid");
	}

	/**
	 * Re-reads the issue cost from the storeroom (not for direct requests).
	 */
	public void refreshRate() throws MXException, RemoteException
	{
		if (toBeDeleted() || getBoolean("directreq"))
			return;
		getItemCostFromInventory();
	}

	/**
	 * A direct request is bought: its unit cost is the vendor's last cost of the item, when known.
	 */
	public void getRequiredMaterialCost() throws MXException, RemoteException
	{
		if (isNull("itemnum") || isNull("vendor"))
			return;
		// Only vendor rows with a last cost qualify, and the first one returned is used; when
		// there is none, both costs stay as they were.
		MboRemote iv = getMboSet("$vendorCost", "INVVENDOR", "itemnum = :itemnum and vendor = :vendor and lastcost is not null").getMbo(0);
		if (iv != null)
		{
			setValue("unitcost", iv.getDouble("lastcost"), NOACCESSCHECK);
			// The line cost is recomputed from the stored values: for example, quantity 3 at a
			// last cost of 4.5 gives 13.5.
			setValue("linecost", getDouble("itemqty") * getDouble("unitcost"), NOACCESSCHECK);
		}
	}

	/**
	 * The unit cost is the storeroom's default issue cost of the item.
	 */
	public void getItemCostFromInventory() throws MXException, RemoteException
	{
		if (isNull("itemnum") || isNull("location"))
			return;
		InventoryRemote inv = (InventoryRemote) getMboSet("INVENTORY").getMbo(0);
		// When no inventory row is found for the item and storeroom, both costs are left
		// unchanged.
		if (inv != null)
		{
			setValue("unitcost", inv.getDefaultIssueCost(), NOACCESSCHECK);
			setValue("linecost", getDouble("itemqty") * getDouble("unitcost"), NOACCESSCHECK);
		}
	}

	public void copyPlan(MboRemote jobMaterial) throws MXException, RemoteException
	{
		setValue("itemnum", jobMaterial.getString("itemnum"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setValue("itemqty", jobMaterial.getDouble("itemqty"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setValue("unitcost", jobMaterial.getDouble("unitcost"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setValue("directreq", jobMaterial.getBoolean("directreq"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		if (!jobMaterial.isNull("location"))
			setValue("location", jobMaterial.getString("location"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		if (!jobMaterial.isNull("vendor"))
			setValue("vendor", jobMaterial.getString("vendor"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		// The fields above were set without validation, so the line cost is worked out here and
		// set with validation on, which lets its field class run.
		double cost = getDouble("itemqty") * getDouble("unitcost");
		setValue("linecost", cost, NOACCESSCHECK);
	}

	public void delete(long accessModifier) throws MXException, RemoteException
	{
		// The counted cost must be fixed before the delete, because that is the amount taken back
		// out of the estimate.
		initCounted();
		super.delete(accessModifier);
		MboRemote wo = getOwner();
		if (wo instanceof WO)
			((WO) wo).incrEstMatCost(-countedCost);
		// Once the line is deleted, a hazardous item's hazard id is passed to the set's
		// checkToRemoveHazardInfo.
		String hazard = getMaterialsHazardID();
		if (hazard != null)
			((WPMaterialSet) getThisMboSet()).checkToRemoveHazardInfo(hazard);
	}

	public void undelete() throws MXException, RemoteException
	{
		// Adds back the same counted cost that delete subtracted, so a delete followed by an
		// undelete leaves the estimate unchanged.
		initCounted();
		super.undelete();
		MboRemote wo = getOwner();
		if (wo instanceof WO)
			((WO) wo).incrEstMatCost(countedCost);
	}

	/**
	 * Material already issued against the line keeps it.
	 */
	public void canDelete() throws MXException, RemoteException
	{
		if (!getMboSet("MATUSETRANS").isEmpty())
			throw new MXApplicationException("workorder", "deletewpmaterial");
	}

	/**
	 * Keeps the storeroom reservation in step with the saved line.
	 */
	public void save() throws MXException, RemoteException
	{
		super.save();
		if (!isNull("itemnum"))
			((WPMaterialSet) getThisMboSet()).updateInvReserve(this);
	}

	protected boolean skipCopyField(MboValueInfo mvi) throws RemoteException, MXException
	{
		// A copied line leaves its work order number and request number behind; the name match
		// ignores case.
		return mvi.getName().equalsIgnoreCase("WONUM") || mvi.getName().equalsIgnoreCase("REQUESTNUM");
	}
}
