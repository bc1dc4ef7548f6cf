/*
 * Bin field for material use rows, keyed on storeloc. It skips validation for returns or
 * incomplete rows and, for lotted items, copies the lot from the first matching bin row into
 * lotnum.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.app.item.ItemRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

public class FldMatUseTransBinnum extends FldCommonBinNum
{

	public FldMatUseTransBinnum(MboValue mbv)
		throws MXException
	{
		super(mbv, "storeloc");
	}

	public void validate()
		throws MXException, RemoteException
	{
		// Without a bin, item or storeroom there is nothing to check against, so validation ends.
		if(getMboValue().isNull() || getMboValue("itemnum").isNull() || getMboValue("storeloc").isNull())
			return;
		// Returns bypass the parent's bin validation entirely.
		if(((MatUseTrans)getMboValue().getMbo()).isReturn())
		{
			return;
		} else
		{
			super.validate();
			return;
		}
	}

	public void action()
		throws MXException, RemoteException
	{
		if(getMboValue("itemnum").isNull())
		{
			return;
		} else
		{
			MboRemote mbo = getMboValue().getMbo();
			ItemRemote item = (ItemRemote)mbo.getMboSet("ITEM").getMbo(0);
			// The lot is set only for lotted items and only when the bin lookup returns at least
			// one row.
			if(item != null && item.isLotted())
			{
				MboRemote binMbo = getMboSet().getMbo(0);
				if(binMbo != null)
					mbo.setValue("lotnum", binMbo.getString("lotnum"), 11L);
			}
			return;
		}
	}
}
