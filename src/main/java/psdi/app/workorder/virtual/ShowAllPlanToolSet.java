/*
 * Reuses ShowPlanMboSet but replaces its fetch: the first fetch gathers the relationship rows of
 * the owner work order and, recursively through CHILDREN, of all work orders below it, sorting
 * them when an order-by is set.
 */
package psdi.app.workorder.virtual;

import java.rmi.RemoteException;

import psdi.app.workorder.WO;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * The planned tools of a work order and of all work orders below it. Unlike the plan set of the work order and its tasks, it covers
 * every work order below this one (child work orders as well as tasks).
 */
public class ShowAllPlanToolSet extends ShowPlanMboSet
{
	public ShowAllPlanToolSet(WO wo) throws RemoteException
	{
		super(wo, "SHOWALLPLANTOOL", "WPTOOL");
	}

	public void fetchMbos(int cnt) throws MXException, RemoteException
	{
		// currentChildPos -1 marks the set as not loaded; it becomes 0 before loading, so later
		// fetches return without reading.
		if (currentChildPos != -1 || isClosed())
			return;
		currentChildPos = 0;
		loadHierarchy(currentWO);
		if (!orderby.isEmpty())
			mboVec = new java.util.Vector(orderby.orderMboList(mboVec));
	}

	private void loadHierarchy(MboRemote wo) throws MXException, RemoteException
	{
		loadMbos(wo.getMboSet(relationship));
		MboSetRemote kids = wo.getMboSet("CHILDREN");
		for (int i = 0; kids.getMbo(i) != null; i++)
			loadHierarchy(kids.getMbo(i));
	}
}
