/*
 * Pushes a sequence row's jpnum up to the owning PM whenever the set has only one row, or only one
 * row not marked for deletion.
 */
package psdi.app.pm;

import java.rmi.RemoteException;

import psdi.app.jobplan.FldJpnum;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

public class FldPMSeqJpnum extends FldJpnum
{
	public FldPMSeqJpnum(MboValue mb) throws MXException
	{
		super(mb);
	}

	public void action() throws MXException, RemoteException
	{
		MboRemote owner = null;
		String jobnum = null;
		owner = getMboValue().getMbo().getOwner();
		MboSetRemote ownerSet = getMboValue().getMbo().getThisMboSet();
		int toBeDeletedCounter = 0;
		jobnum = "";
		// Counts the rows marked for deletion and keeps the jpnum of the last live row seen.
		for(int i = 0; i < ownerSet.count(); i++)
			if(ownerSet.getMbo(i).toBeDeleted())
				toBeDeletedCounter++;
			else
				jobnum = ownerSet.getMbo(i).getString("jpnum");

		// For example, 3 rows with 2 marked for deletion leave one live row, and the owner takes
		// that row's jpnum.
		if(ownerSet.count() - toBeDeletedCounter == 1)
			owner.setValue("jpnum", jobnum, NOACCESSCHECK);
		// With at most one row in the set, the owner takes this field's new value, overriding the
		// step above.
		if(ownerSet.count() <= 1)
			owner.setValue("jpnum", getMboValue().getString(), NOACCESSCHECK);
	}
}
