package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.app.item.ItemRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * field for binnum on matrectrans, if we are doing a transfer w/o PO,
 * then the bins are those from fromstoreloc/fromsiteid and we'll populate
 * the lotnum via action
 * 
 * 
 */
public class FldMatRecTransFromBin extends FldTransferCommonBinNum
{
	/**
	 * Standard Constructor
	 * 
	 * @param mbv
	 *            The MboValue to which the field belongs
	 * @exception MXException
	 */
	public FldMatRecTransFromBin(MboValue mbv) throws MXException
	{
		super(mbv, "fromstoreloc", "fromsiteid");
	}

	/**
	 * make sure we skip validate if it's not a transfer without a PO, or if the
	 * lotnum is null and it's a lotted item
	 */
	public void validate() throws MXException, RemoteException
	{
		Mbo mbo = getMboValue().getMbo();
		// Nothing is checked until the value, from storeroom, from site and item are all set.
		if (getMboValue().isNull() || mbo.isNull("fromstoreloc") || mbo.isNull("fromsiteid")
				|| mbo.isNull("itemnum"))
			return;
		ItemRemote item = null;
		MatRecTrans matrecTrans = (MatRecTrans) mbo;
		// Only transfers without a PO are validated here.
		if (!matrecTrans.isTransferNoPO())
			return;
		else
		{
			MboSetRemote itmset = matrecTrans.getMboSet("ITEM");
			if (!itmset.isEmpty())
				item = (ItemRemote) itmset.getMbo(0);
			// For a lotted item with no from lot yet, validation is skipped; action fills the lot
			// from the chosen balance.
			if (item != null && item.isLotted())
			{
				if (getMboValue("fromlot").isNull())
					return;
			}
		}
		super.validate();
	}

	/**
	 * specify the lotnum, we've spec'd the bin in the query
	 */
	public void action() throws MXException, RemoteException
	{
		// The first matching balance record's lot becomes the from lot. No match leaves it
		// unchanged.
		MboRemote invbalances = getMboSet().getMbo(0);
		if (invbalances != null)
			getMboValue("fromlot").setValue(invbalances.getString("lotnum"), 11L);
	}
}
