/*
 * Validation of a work order's parent number. It rejects the work order's own number and accepts a
 * work order that is added but not yet saved in the same set. Every other value goes to the
 * inherited work order check.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.app.common.FldCommonWonum;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The parent of a work order: an existing work order, or one added in the same set, other than
 * the work order itself.
 */
public class FldWOParent extends FldCommonWonum
{
	public FldWOParent(MboValue mbv)
	{
		super(mbv);
	}

	public void validate() throws MXException, RemoteException
	{
		MboValue mv = getMboValue();
		// The comparison is case-sensitive and is made against this row's wonum, so a work order
		// cannot be its own parent.
		if (!mv.isNull() && mv.getString().equals(mv.getMbo().getString("wonum")))
			throw new MXApplicationException("workorder", "NotValidWo", new Object[] {mv.getColumnTitle(), mv.getString()});
		MboSetRemote set = mv.getMbo().getThisMboSet();
		int pos = set.getCurrentPosition();
		boolean added = false;
		// Stops at the first row that is to be added, is not to be deleted and has the entered
		// number. A null value skips the scan, so it goes to super.validate.
		for (int i = 0; !added && !mv.isNull() && i < set.getSize(); i++)
		{
			MboRemote wo = set.getMbo(i);
			added = wo.toBeAdded() && !wo.toBeDeleted() && wo.getString("wonum").equals(mv.getString());
		}
		// The position saved before the scan is restored, so the caller's current row is the same
		// as before.
		set.moveTo(pos);
		// A match from the set bypasses super.validate, because that row is not saved yet.
		if (!added)
			super.validate();
	}
}
