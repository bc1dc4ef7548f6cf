/*
 * Flattens all work orders below the owner into one view. setOwner records the owner and clears
 * the loaded flag; the first fetch walks CHILDREN recursively and adds every descendant depth
 * first, each parent before its own children. reset clears the flag so the next fetch walks again.
 */
package psdi.app.workorder.virtual;

import java.rmi.RemoteException;

import psdi.app.workorder.WO;
import psdi.app.workorder.WOSet;
import psdi.mbo.FauxMboSet;
import psdi.mbo.FauxMboSetRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Every work order below a work order (children, tasks and their descendants), depth first.
 */
public class ShowWOHierarchy extends FauxMboSet implements FauxMboSetRemote
{
	private WO currentWO = null;
	/**
	 * True once the walk has run; it keeps later fetches from reloading.
	 */
	private boolean loaded = false;

	public ShowWOHierarchy(WO wo) throws RemoteException
	{
		super(wo);
	}

	public String getName() throws RemoteException
	{
		return "ShowWOHierarchy";
	}

	public void setOwner(MboRemote owner) throws MXException, RemoteException
	{
		super.setOwner(owner);
		currentWO = (WO) owner;
		// Borrows CHILDREN's set info, so rows are described as work orders.
		setMboSetInfo(((WOSet) owner.getMboSet("CHILDREN")).getMboSetInfo());
		loaded = false;
	}

	public void fetchMbos(int cnt) throws MXException, RemoteException
	{
		if (loaded || isClosed() || currentWO == null)
			return;
		loaded = true;
		load(currentWO);
	}

	private void load(MboRemote wo) throws MXException, RemoteException
	{
		MboSetRemote kids = wo.getMboSet("CHILDREN");
		for (int i = 0; kids.getMbo(i) != null; i++)
		{
			MboRemote kid = kids.getMbo(i);
			// Rows marked for deletion or failing the filter are left out, but their descendants
			// are still walked; contains keeps a row from appearing twice.
			if (!kid.toBeDeleted() && filter.satisfy(kid) && !mboVec.contains(kid))
				mboVec.addElement(kid);
			load(kid);
		}
	}

	public void reset() throws MXException, RemoteException
	{
		super.reset();
		loaded = false;
	}
}
