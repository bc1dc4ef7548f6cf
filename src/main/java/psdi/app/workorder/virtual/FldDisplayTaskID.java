/*
 * Fills a display-only task id when the field is first read, by looking up the row's own work
 * order.
 */
package psdi.app.workorder.virtual;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The task id of the work order a plan or reservation row belongs to (null when that work
 * order is not a task).
 */
public class FldDisplayTaskID extends MboValueAdapter
{
	public FldDisplayTaskID(MboValue mbv)
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		MboRemote row = getMboValue().getMbo();
		if (row.isNull("wonum"))
			return;
		// $displayWO takes wonum and siteid from this row; a missing work order, or one that is
		// not a task, leaves the initial value.
		MboRemote wo = ((psdi.mbo.Mbo) row).getMboSet("$displayWO", "WORKORDER", "wonum = :wonum and siteid = :siteid").getMbo(0);
		if (wo == null)
			return;
		if (wo.getBoolean("istask"))
			getMboValue().setValue(wo.getString("taskid"), 11L);
	}
}
