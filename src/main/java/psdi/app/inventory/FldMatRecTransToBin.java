/*
 * Receiving bin field tied to the to-storeroom and site. Its own validation is empty, and choosing
 * a bin fills the receiving lot from the first matching bin row.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

public class FldMatRecTransToBin extends FldTransferCommonBinNum
{

	public FldMatRecTransToBin(MboValue mbv)
			throws MXException
	{
		super(mbv, "tostoreloc", "siteid");
	}

	/**
	 * Overridden as a no-op, so the parent's bin validation is not run for this field.
	 */
	public void validate()
		throws MXException, RemoteException
	{
	}

	public void action()
		throws MXException, RemoteException
	{
		// The bin-number flag is cleared while tolot is written and restored right after. When the
		// lookup set has no rows, nothing changes.
		MboRemote binMbo = getMboSet().getMbo(0);
		if(binMbo != null)
		{
			((MatRecTrans)getMboValue().getMbo()).setBinNumFlag(false);
			getMboValue("tolot").setValue(binMbo.getString("lotnum"), 11L);
			((MatRecTrans)getMboValue().getMbo()).setBinNumFlag(true);
		}
	}
}
