/*
 * Validates and applies the receiving storeroom of a material receipt or transfer within the row's
 * new site. validate resolves the location into toLoc and, when there is an item, the matching
 * inventory record into inv. action reads both, so it depends on validate having run first. action
 * sets the site, bin, lot, balance, average cost and debit account from the inventory record, or
 * falls back to the location's control account. getList limits the lookup to inventory-type
 * locations in the new site.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.app.item.ItemRemote;
import psdi.app.location.FldLocation;
import psdi.app.location.LocationRemote;
import psdi.app.location.LocationSetRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.SqlFormat;
import psdi.server.AppServiceRemote;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldMatRecTransToStoreLoc extends FldLocation
{

	/**
	 * Set in initValue and validate. getList reads it, so it is null if getList runs before
	 * either.
	 */
	MatRecTrans matMbo;
	/**
	 * Left null by validate when there is no item or the inventory lookup fails. action then takes
	 * the location-only branch.
	 */
	Inventory inv;
	/**
	 * The first row of the LOCATIONS set found by validate, read later by action.
	 */
	LocationRemote toLoc;

	public FldMatRecTransToStoreLoc(MboValue mbv)
			throws MXException, RemoteException
	{
		super(mbv, "INVENTORY");
		matMbo = null;
		inv = null;
		toLoc = null;
	}

	public void initValue()
		throws MXException, RemoteException
	{
		matMbo = (MatRecTrans)getMboValue().getMbo();
	}

	public void validate()
		throws MXException, RemoteException
	{
		if(getMboValue().isNull())
			return;
		inv = null;
		matMbo = (MatRecTrans)getMboValue().getMbo();
		String toStoreLoc = getMboValue().getString();
		// A new site is required because both the location set and the inventory lookup are scoped
		// to it.
		if(matMbo.isNull("newsite"))
			throw new MXApplicationException("inventory", "siteundefined");
		super.validate();
		MboSetRemote mboSetRemote = (LocationSetRemote)matMbo.getMboSet("LOCATIONS");
		if(mboSetRemote.isEmpty())
		{
			String params[] = {
				toStoreLoc, matMbo.getString("newsite")
			};
			throw new MXApplicationException("locations", "invalidlocationsite", params);
		}
		// The same storeroom as the source is rejected only when both bins are set and equal. If
		// both bins are null, the move passes.
		if(!matMbo.isNull("fromstoreloc") && toStoreLoc.equalsIgnoreCase(matMbo.getString("fromstoreloc")))
		{
			boolean sameBin = true;
			if(matMbo.isNull("frombin") && matMbo.isNull("tobin"))
				sameBin = false;
			else
			if(!matMbo.getString("frombin").equals(matMbo.getString("tobin")))
				sameBin = false;
			if(sameBin)
			{
				String params[] = {
					toStoreLoc
				};
				throw new MXApplicationException("locations", "invalidlocation", params);
			}
		}
		toLoc = (LocationRemote)mboSetRemote.getMbo(0);
		// Storeroom locations also require the current user to be authorized for that store.
		if(toLoc.isStore())
			toLoc.authorizeUserStore(matMbo.getUserInfo().getUserName());
		MboRemote poLine = matMbo.getPOLine();
		// When the PO line names a different storeroom and a different site, only courier or labor
		// rows may proceed. Their status, bin and lot are cleared and the inventory lookup is
		// skipped.
		if(poLine != null && !toStoreLoc.equals(poLine.getString("STORELOC")) && !toLoc.getString("siteid").equals(poLine.getString("siteid")))
		{
			if(!matMbo.isCourierOrLabor())
				throw new MXApplicationException("inventory", "tostoreChanged");
			matMbo.setValueNull("status", 11L);
			matMbo.setValueNull("tobin", NOACCESSCHECK);
			matMbo.setValueNull("tolot", NOACCESSCHECK);
			return;
		}
		try
		{
			// Any failure here is swallowed and leaves inv null.
			if(!matMbo.isNull("itemnum"))
				inv = (Inventory)matMbo.validateInventory(getMboValue().getString(), matMbo.getString("newsite"));
		}
		catch(Exception exception) { }
	}

	public void action()
		throws MXException, RemoteException
	{
		matMbo = (MatRecTrans)getMboValue().getMbo();
		// Clearing the storeroom also clears the account, bin and lot and resets flag 8 on the
		// debit account.
		if(getMboValue().isNull())
		{
			matMbo.setValueNull("gldebitacct", NOACCESSCHECK);
			matMbo.setValueNull("tobin", NOACCESSCHECK);
			matMbo.setValueNull("tolot", NOACCESSCHECK);
			matMbo.setFieldFlag("gldebitacct", 8L, false);
			return;
		}
		MboRemote location = toLoc;
		// Key propagation is turned off only while the site is copied from newsite.
		matMbo.setPropagateKeyFlag(false);
		matMbo.setValue("SiteId", matMbo.getString("newsite"), NOACCESSCHECK);
		matMbo.setPropagateKeyFlag(true);
		if(inv == null)
		{
			matMbo.setValue("gldebitacct", location.getString("controlacc"), NOACCESSCHECK);
			matMbo.setValueNull("tobin", NOACCESSCHECK);
			return;
		}
		// Non-courier rows default an empty bin to the inventory's bin. Courier or labor rows have
		// any bin cleared.
		if(matMbo.isNull("tobin"))
		{
			if(!matMbo.isCourierOrLabor())
				matMbo.setValue("tobin", inv.getString("binnum"), 11L);
		} else
		if(matMbo.isCourierOrLabor())
			matMbo.setValueNull("tobin", 11L);
		if(matMbo.isReceipt())
		{
			ItemRemote item = (ItemRemote)getMboValue().getMbo().getMboSet("ITEM").getMbo(0);
			// Lot generation applies only to lotted items on receipts with a nonzero quantity, no
			// lot yet, and no inspection required.
			if(item != null && getMboValue("tolot").isNull() && getMboValue("quantity").getDouble() != 0.0D && item.isLotted() && !matMbo.isInspectionRequired())
			{
				// a temporary lot record is used only to generate the next lot number
				Mbo invLot = (InvLot)getMboValue().getMbo().getMboSet("INVLOTTOLOT").add();
				invLot.getMboValue("lotnum").autoKey();
				getMboValue("tolot").setValue(invLot.getString("lotnum"), NOACCESSCHECK);
				invLot.delete();
			}
		}
		// The balance is read with null bin and lot.
		double currentBalance = inv.getCurrentBalance(null, null);
		matMbo.setValue("totalcurbal", currentBalance, NOACCESSCHECK);
		matMbo.setValue("oldavgcost", inv.getDouble("avgcost"), NOACCESSCHECK);
		matMbo.setValue("gldebitacct", inv.getString("controlacc"), NOACCESSCHECK);
		// Miscellaneous receipts also price at the inventory's default issue cost, in both
		// currency unit cost and actual cost.
		if(matMbo.isMisclReceipt())
		{
			matMbo.setValue("gldebitacct", inv.getString("controlacc"), NOACCESSCHECK);
			double defaultIssueCost = inv.getDefaultIssueCost();
			matMbo.setValue("currencyunitcost", defaultIssueCost, NOACCESSCHECK);
			matMbo.setValue("actualcost", defaultIssueCost, NOACCESSCHECK);
		}
		// With no PO number or line and still no debit account after the inventory's control
		// account, the location's control account is used.
		if(matMbo.getString("ponum").equals("") && matMbo.getString("polinenum").equals("") && matMbo.isNull("gldebitacct"))
			matMbo.setValue("gldebitacct", location.getString("controlacc"), NOACCESSCHECK);
	}

	public MboSetRemote getList()
		throws MXException, RemoteException
	{
		// The site filter is appended with "and" to the base criteria only when a new site is set.
		// Otherwise the unfiltered criteria stay in place.
		String criteria = ((AppServiceRemote)MXServer.getMXServer().lookup("LOCATION")).getCriteria("INVENTORY".toUpperCase());
		if(!matMbo.isNull("newsite"))
		{
			SqlFormat sqlformat = new SqlFormat(matMbo.getUserInfo(), "siteid=:1");
			sqlformat.setObject(1, "SITE", "SITEID", matMbo.getString("newsite"));
			setListCriteria(criteria.concat(new StringBuffer().append(" and ").append(sqlformat.format()).toString()));
		}
		return super.getList();
	}
}
