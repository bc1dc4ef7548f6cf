/*
 * Validates PARENT against PMs of the same site in the database, through the relationship set in
 * the constructor. It also accepts the number of another row in the same set that is being added,
 * is not deleted, and has the same site.
 */
package psdi.app.pm;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * The parent of a PM: an existing PM of the same site, or one added in the same set.
 */
public class FldPMParent extends MAXTableDomain
{
	public FldPMParent(MboValue mbv)
	{
		super(mbv);
		setRelationship("PM", "pmnum = :parent and siteid = :siteid");
	}

	public void validate() throws MXException, RemoteException
	{
		MboValue mv = getMboValue();
		MboSetRemote set = mv.getMbo().getThisMboSet();
		int pos = set.getCurrentPosition();
		boolean added = false;
		// An empty value skips the scan and goes straight to the relationship check. The row being
		// validated never matches itself.
		for (int i = 0; !added && !mv.isNull() && i < set.getSize(); i++)
		{
			MboRemote pm = set.getMbo(i);
			added = pm != mv.getMbo() && pm.toBeAdded() && !pm.toBeDeleted() && pm.getString("pmnum").equals(mv.getString())
					&& pm.getString("siteid").equals(mv.getMbo().getString("siteid"));
		}
		// The position read before the scan is put back before validation continues.
		set.moveTo(pos);
		if (!added)
			super.validate();
	}
}
