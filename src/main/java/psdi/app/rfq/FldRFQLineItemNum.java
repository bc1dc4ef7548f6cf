/*
 * Field class for an RFQ line's item number that refills the line whenever the item number
 * changes. Clearing the number resets the line to a blank, non-item state and unlocks the
 * schargecode and service fields. Entering a number copies the item's details, locks those two
 * fields, and may take the order unit and conversion from the storeroom's inventory record.
 */
package psdi.app.rfq;

import java.rmi.RemoteException;

import psdi.app.item.FldItemnum;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

public class FldRFQLineItemNum extends FldItemnum {
	public FldRFQLineItemNum(MboValue mbv) throws MXException {
		super(mbv);
	}

	public void action() throws MXException, RemoteException {
		MboRemote mbo = getMboValue().getMbo();
		// With no item, every item-derived field is cleared, and orderqty and conversion fall back
		// to 1, so no values from the previous item remain.
		if (getMboValue().isNull()) {
			mbo.setValueNull("description", NOACCESSCHECK);
			mbo.setValue("orderqty", 1, NOACCESSCHECK);
			mbo.setValue("inspectionrequired", false, NOACCESSCHECK);
			mbo.setValue("chargestore", false, NOACCESSCHECK);
			mbo.setValue("issue", false, NOACCESSCHECK);
			mbo.setValue("prorateservice", false, NOACCESSCHECK);
			mbo.setValueNull("storeloc", NOACCESSCHECK);
			mbo.setValueNull("category", NOACCESSCHECK);
			mbo.setValueNull("modelnum", NOACCESSCHECK);
			mbo.setValueNull("manufacturer", NOACCESSCHECK);
			mbo.setValueNull("orderunit", NOACCESSCHECK);
			mbo.setValue("conversion", 1, NOACCESSCHECK);
			// Clears the 7L flag on schargecode and service, which the else branch sets while an
			// item is present.
			mbo.setFieldFlag("schargecode", 7L, false);
			mbo.setFieldFlag("service", 7L, false);
		} else {
			// The item's details are read from the first record of this field's own set;
			// description, long description and inspection flag are copied as they are.
			MboRemote mboItem = getMboSet().getMbo(0);
			mbo.setValue("description", mboItem.getString("description"), NOACCESSCHECK);
			mbo.setValue("description_longdescription", mboItem.getString("description_longdescription"), 11L);
			mbo.setValue("inspectionrequired", mboItem.getBoolean("inspectionrequired"), NOACCESSCHECK);
			// An item line has no service charge code and is not a service, so both fields are
			// emptied or set false and then flagged 7L.
			mbo.setValueNull("schargecode", NOACCESSCHECK);
			mbo.setFieldFlag("schargecode", 7L, true);
			mbo.setValue("service", false, NOACCESSCHECK);
			mbo.setFieldFlag("service", 7L, true);
			// The inventory lookup runs only when no order unit is set yet and a storeroom is
			// given; an order unit already on the line is never overwritten. Example: item X with
			// storeloc CENTRAL queries itemnum = X and location = CENTRAL.
			if (mbo.getString("orderunit").equals("") && !mbo.getString("storeloc").equals("")) {
				SqlFormat sqf = new SqlFormat(mbo, "itemnum = :1 and location = :2");
				sqf.setObject(1, "inventory", "itemnum", getMboValue().getString());
				sqf.setObject(2, "inventory", "location", mbo.getString("storeloc"));
				MboSetRemote mset = ((Mbo) mbo).getMboSet("$inventory", "INVENTORY", sqf.format());
				MboRemote mboInv = mset.getMbo(0);
				// If the item has no inventory record at that storeroom, orderunit and conversion
				// keep their current values.
				if (mboInv != null) {
					mbo.setValue("orderunit", mboInv.getString("orderunit"), NOACCESSCHECK);
					mbo.setValue("conversion", mboInv.getString("conversion"), NOACCESSCHECK);
				}
			}
		}
	}
}
