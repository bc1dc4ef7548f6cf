package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.app.location.FldLocation;
import psdi.app.location.LocationRemote;
import psdi.app.location.LocationSetRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.server.AppServiceRemote;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * DOES NOT HANDLE THE FROMSTORELOC = TO STORELOC (i.e. doing a transfer within
 * the same store) IN THAT IT DOES NOT SELECT THE APPROPRIATE BIN.
 * gl/credit/debit accounts and unitcost - if it's a transfer doing this here
 * would seem to me to be the wrong place, it's fine for a labour/courier
 * transfer but not for an intra-store transfer (where it should be the binnum
 * which is the mover)
 * 
 * 
 */
public class FldMatRecTransFromStoreLoc extends FldLocation
{
	/**
	 * These fields carry state between methods. matMbo is set in initValue and read by getList.
	 * toLoc and inv are set in validate and read by action, so action relies on validate having
	 * run for a non-null value.
	 */
	MatRecTrans matMbo = null;
	Inventory inv = null;
	LocationRemote toLoc = null;

	public FldMatRecTransFromStoreLoc(MboValue mbv) throws MXException, RemoteException
	{
		super(mbv, "INVENTORY");
	}

	public void initValue() throws MXException, RemoteException
	{
		matMbo = (MatRecTrans) getMboValue().getMbo();
		if (matMbo.isTransfer()) // if it's a transfer, this field is m/m
			matMbo.setFieldFlag("fromstoreloc", 8L, true);
	}

	/**
	 * will be called when the location ist taken from a labour performing a
	 * receipt and fills in other info wrt matrectrans
	 */
	public void validate() throws MXException, RemoteException
	{
		// this is called here because if the location is null, we can't set the
		// creditacct
		if (getMboValue().isNull())
			return;
		MatRecTrans matrecTrans = (MatRecTrans) getMboValue().getMbo();
		String fromLoc = getMboValue().getString();

		// The from site is required before the location can be looked up.
		if (matrecTrans.isNull("fromsiteid"))
			throw new MXApplicationException("inventory", "siteundefined");

		// call super (not this one) validate...
		super.validate();
		MboSetRemote locSet = null;
		locSet = (LocationSetRemote) matrecTrans.getMboSet("FROMLOCATION");
		// throw an error if we can't find this location.
		if (locSet.isEmpty())
		{
			String[] keys = new String[2];
			keys[0] = fromLoc;
			keys[1] = matrecTrans.getString("fromsiteid");
			throw new MXApplicationException("locations", "invalidlocationsite", keys);
		}

		// Using the same storeroom as source and target is rejected unless both bins are empty or
		// the bins differ.
		if (!matrecTrans.isNull("tostoreloc") && fromLoc.equalsIgnoreCase(matrecTrans.getString("tostoreloc")))
		{
			// should also check the binnum.
			boolean throwException = true;
			if (matrecTrans.isNull("tobin") && matrecTrans.isNull("frombin"))
				throwException = false;
			else if (!matrecTrans.getString("tobin").equals(matrecTrans.getString("frombin")))
				throwException = false;

			if (throwException)
			{
				String[] keys = new String[1];
				keys[0] = fromLoc;
				throw new MXApplicationException("locations", "invalidlocation", keys);
			}
		}

		toLoc = (LocationRemote) locSet.getMbo(0);
		if (toLoc.isStore())
		{
			// check if the current user is authorized to the location that was
			// entered... otherwise throw an exception
			((LocationRemote) toLoc).authorizeUserStore(matrecTrans.getUserInfo().getUserName());
		}

		// Reset so a non-transfer or itemless value doesn't leave an earlier inventory record for
		// action.
		inv = null;
		if (!matrecTrans.isNull("itemnum") && matrecTrans.isTransfer())
		{
			// e.g. for labour/courier, since the bin is picked up from the
			// common bin field, then we want to have the account and price from
			// the
			// default balances rec
			inv = (Inventory) matrecTrans.validateInventory(getMboValue().getString(), matrecTrans
					.getString("fromsiteid"));

			// if it's a transfer associated with a PO, then check that the
			// store still matches the PO vendor, and for courier/labour that the
			// material is still held by this labour and hasn't moved to be held
			// by another person (or moved into a store, etc)
			MboRemote poline = matrecTrans.getPOLine();
			String loc = toLoc.getString("location");
			// For PO-linked transfers the store must still be the PO vendor. For courier or labor,
			// the material must still be held by that holder.
			if (poline != null)
			{
				if (toLoc.isStore() && !loc.equals(poline.getString("PO.VENDOR")))
					throw new MXApplicationException("inventory", "fromstoreChanged");
				if (matrecTrans.isFromCourierOrLabor())
				{
					MatRecTransSet matrecTransSet = (MatRecTransSet) matrecTrans
							.getMboSet("MATRECTRANS_COURIER_LABOR");
					matrecTransSet.getLaborOrCourierHoldingMaterial(matrecTrans);
				}
			}

		}

	}

	public void action() throws MXException, RemoteException
	{
		MatRecTrans matrecTrans = (MatRecTrans) getMboValue().getMbo();

		// Clearing the storeroom clears cost, credit account, bin and lot, and releases the flag
		// on glcreditacct.
		if (getMboValue().isNull())
		{
			// we should blank out any of the fields on this object
			matrecTrans.setValueNull("currencyunitcost", NOACCESSCHECK);
			matrecTrans.setValueNull("glcreditacct", NOACCESSCHECK);
			matrecTrans.setValueNull("frombin", NOACCESSCHECK);
			matrecTrans.setValueNull("fromlot", NOACCESSCHECK);
			matrecTrans.setFieldFlag("glcreditacct", 8L, false);
			return;
		}
		else
		{
			MboRemote storeLocMbo = toLoc;
			// Without an inventory record the credit account comes from the location's control
			// account.
			if (inv == null)
			{
				// this is the opposite of tostoreloc, now we're looking at
				// fromstore
				// (this value wrt matrecTrans.type = 'TRANSFER', type =
				// POCONT/POM takes
				// it from inventory)
				matrecTrans.setValue("glcreditacct", storeLocMbo.getString("controlacc"), NOACCESSCHECK);
			}
			else
			{
				// and bin
				matrecTrans.setValue("glcreditacct", inv.getString("controlacc"), 11L);
				matrecTrans.setValue("frombin", inv.getString("binnum"), NOACCESSCHECK);

				// Transfers tied to a PO stop here with cost fields untouched. Without a PO, the
				// default issue cost is used at exchange rate 1.
				if (!matrecTrans.isTransferNoPO())
					return;
				// set all prices
				double cost = inv.getDefaultIssueCost();
				matrecTrans.setValue("currencyunitcost", cost, NOACCESSCHECK);
				matrecTrans.setValue("actualcost", cost, NOACCESSCHECK);
				matrecTrans.setValue("exchangerate", 1, NOACCESSCHECK);
				matrecTrans.setFieldFlag("exchangerate", 7L, true);

				matrecTrans.setValue("glcreditacct", inv.getString("controlacc"), NOACCESSCHECK);

				// in the event that we don't have a control account, then use
				// the one recorded on the location
				if (matrecTrans.isNull("glcreditacct"))
					matrecTrans.setValue("glcreditacct", storeLocMbo.getString("controlacc"), NOACCESSCHECK);
			}
		}
	}

	/**
	 * sets up the list of locations that the user can choose, limited to the
	 * from site when one is set
	 */
	public MboSetRemote getList() throws MXException, RemoteException
	{
		StringBuffer wc = new StringBuffer();
		AppServiceRemote appserv = (AppServiceRemote) MXServer.getMXServer().lookup("LOCATION");
		wc.append(appserv.getCriteria("INVENTORY".toUpperCase()));

		// Without a from site the list uses the location criteria alone.
		if (!matMbo.isNull("fromsiteid"))
			setListCriteria(wc.append(" and ( siteid = :fromsiteid )").toString());

		return super.getList();

	}
}
