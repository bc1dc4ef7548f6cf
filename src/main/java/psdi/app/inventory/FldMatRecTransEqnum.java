package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.app.common.FldCommonEqnum;
import psdi.app.equipment.EquipmentRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Field class for the equipment field on the matrectrans MBO.
 * 
 * 
 */
public class FldMatRecTransEqnum extends FldCommonEqnum
{

	public FldMatRecTransEqnum(MboValue mbv) throws MXException, RemoteException
	{
		super(mbv, null);
	}

	/**
	 * Validate Eqnum Value. Checks which validate method is needed
	 * 
	 * @exception psdi.util.MXException
	 *                When no match found
	 * @exception java.rmi.RemoteException
	 *                When RMI problems
	 * 
	 */
	public void validate() throws MXException, RemoteException
	{

		// Base validation runs first, even for an empty value; the checks below apply only to
		// non-null transfers.
		super.validate();
		// get the necessary Mbos
		MboValue mbv = getMboValue();
		if (mbv.isNull())
			return;
		MatRecTrans mt = (MatRecTrans) mbv.getMbo();
		if (!mt.isTransfer())
			return;
		EquipmentRemote eq = (EquipmentRemote) getMboSet().getMbo(0);
		String itemnum = getMboValue("itemnum").getString();
		// The equipment must belong to the entered item. An empty item number accepts any
		// equipment.
		if (eq != null && itemnum != null && itemnum.length() > 0 && !itemnum.equalsIgnoreCase(eq.getString("itemnum")))
		{
			String[] objs = new String[1];
			objs[0] = eq.getString("eqnum");
			throw new MXApplicationException("equipment", "NotValidEqmt", objs);
		}

		// last once we have picked a rotating item check a consistency of
		// things
		if (eq != null && eq.isRotating())
		{
			if (!getMboValue("fromstoreloc").isNull())
			{
				String eqloc = eq.getString("location");
				// Rotating equipment that has a location must sit in the from storeroom; equipment
				// without a location passes.
				if (eqloc != null && !eqloc.equals("")
						&& eqloc.equalsIgnoreCase(getMboValue("fromstoreloc").getString()) == false)
				{
					throw new MXApplicationException("inventory", "invalidRotEqLocation");
				}
			}

			// once we're here, then check that there's not already an eqnum (at
			// the same site)
			MatRecTransSet matrecTransset = (MatRecTransSet) mt.getThisMboSet();
			if (matrecTransset != null)
			{
				String equip = mt.getString("eqnum");
				MatRecTrans trans = null;
				int x = 0;
				// Scans the whole set so one eqnum cannot appear on two live transactions. This
				// row and rows marked for deletion are ignored.
				while ((trans = (MatRecTrans) matrecTransset.getMbo(x++)) != null)
				{
					if (trans == mt || trans.toBeDeleted())
						continue;
					if (equip.equals(trans.getString("eqnum")))
					{
						String[] keys = new String[3];
						keys[0] = "";
						keys[1] = equip;
						keys[2] = mt.getString("siteid");
						throw new MXApplicationException("equipment", "equipmentsiteexists", keys);
					}
				}
			}

			// check that the site of this eq assignment is the same site of the
			// equipment
			String siteid = mt.getString("siteid");
			// A site mismatch is left to the equipment to accept or reject.
			if (!siteid.equals(eq.getString("siteid")))
			{
				eq.checkForEquipmentSite(siteid);
			}
		}
		else
		{
			// Also reached when no equipment was found, not only when it is non-rotating.
			throw new MXApplicationException("inventory", "invalidRotEqItem");
		}
	}

	/**
	 * Set up location information for transfers
	 */
	public void action() throws MXException, RemoteException
	{
		// check for transfers
		MatRecTrans mt = (MatRecTrans) getMboValue().getMbo();
		if (mt.isTransfer())
		{
			EquipmentRemote eq = (EquipmentRemote) getMboSet().getMbo(0);
			if (eq != null && eq.isRotating())
			{

				// For transfers the item and from bin follow the equipment. The from storeroom is
				// taken from it only when the owner has incoming transactions.
				mt.setValue("itemnum", eq.getString("itemnum"), NOACCESSCHECK);
				mt.setValue("frombin", eq.getString("binnum"), NOACCESSCHECK);
				if (!mt.getOwner().getMboSet("MATRECTRANSIN").isEmpty())
					mt.setValue("fromstoreloc", eq.getString("location"), NOACCESSCHECK);

			}
		}
		// The field defaulting below applies only to miscellaneous receipts.
		if (!mt.isMisclReceipt())
			return;

		// This could be used for lots and serial numbers
		// but not for rotating items (since one can't have two eqnum on one
		// matrectrans)
		// that defaulting of a lot and serial number should have been done in a
		// default value
		// similarly warrantyenddate, powerused, returneddate,
		// powerunitofmeasure, returnedtoloc
		// category would be handled by field so that it only picks up from any
		// associated PO line

		setWonumField("wonum");
		setLocationField("location");
		setGLDebitAcctField("glcreditacct");
		setItemnumField("itemnum");

		// only have one set of the following
		setStoreLocField("tostoreloc", false);

		// The field names must be registered before super.action so the base class can fill them.
		super.action();
	}

	public MboSetRemote getList() throws MXException, RemoteException
	{
		MatRecTrans matrectrans = (MatRecTrans) getMboValue().getMbo();
		StringBuffer wc = new StringBuffer("");

		if (matrectrans.isTransfer())
		{
			// Transfers list only equipment with an item, narrowed to the entered item when set.
			if (!getMboValue("itemnum").isNull())
				wc.append(" itemnum=:itemnum and ");
			else
				wc.append(" itemnum is not null and");
		}

		MboRemote theMbo = matrectrans.getOwner();

		if (!theMbo.getMboSet("MATRECTRANSOUT").isEmpty())
		{
			// Outgoing transactions limit the list to the user's site and the from storeroom.
			// Incoming ones limit it to enabled storeroom, courier or labor locations at the from
			// site.
			wc.append(" ( siteid = '" + matrectrans.getUserInfo().getSite() + "') and location=:fromstoreloc ");
		}
		else
		{
			if (!theMbo.getMboSet("MATRECTRANSIN").isEmpty())
			{
				// the from site is bound from the mbo rather than written into the query
				wc.append(" ( siteid = :fromsiteid) and location in "
						+ "(select location from locations where ( disabled is null or disabled = :no) and type in"
						+ "( 'STOREROOM', 'COURIER', 'LABOR' ) ) ");

			}
		}

		String criteria = wc.toString().trim();
		if (criteria.endsWith(" and") || criteria.equals("and"))
			criteria = criteria.substring(0, criteria.length() - 3).trim();
		setListCriteria(criteria);
		return super.getList();
	}
}
