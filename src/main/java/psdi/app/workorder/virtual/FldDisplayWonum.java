/*
 * Fills a display-only work order number when the field is first read, by looking up the row's own
 * work order through $displayWO.
 */
package psdi.app.workorder.virtual;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The work order a plan or reservation row is shown under: the parent work order when the row
 * belongs to a task, otherwise its own work order.
 */
public class FldDisplayWonum extends MboValueAdapter
{
	public FldDisplayWonum(MboValue mbv)
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		MboRemote row = getMboValue().getMbo();
		// Without a wonum there is nothing to look up and the field keeps its initial value.
		if (row.isNull("wonum"))
			return;
		MboRemote wo = ((psdi.mbo.Mbo) row).getMboSet("$displayWO", "WORKORDER", "wonum = :wonum and siteid = :siteid").getMbo(0);
		if (wo == null)
			return;
		// A task with no parent falls back to its own wonum, so the field is filled whenever the
		// work order is found.
		if (wo.getBoolean("istask") && !wo.isNull("parent"))
			getMboValue().setValue(wo.getString("parent"), 11L);
		else
			getMboValue().setValue(wo.getString("wonum"), 11L);
	}
}
