/*
 * Task id field on a planned material line whose owner is a work order. initValue shows the task
 * of the line's work order, validate requires the id to name a work order known to the owner, and
 * action moves the line to that work order's number. With any other owner, or no owner, all three
 * do nothing.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The task a planned material line belongs to. It shows the task id of the line's work order;
 * entering another task id moves the line to that task of the owning work order.
 */
public class FldWPTaskID extends MboValueAdapter
{
	public FldWPTaskID(MboValue mbv)
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		MboRemote row = getMboValue().getMbo();
		MboRemote owner = row.getOwner();
		if (owner == null || !(owner instanceof WO))
			return;
		// A line on the owner itself shows the owner's taskid only when the owner is a task. Any
		// other line asks the owner to map its wonum to a task. Example: an owner that is not a
		// task, with a line on the owner's own number, gives null.
		String task = owner.getString("wonum").equals(row.getString("wonum"))
				? (owner.getBoolean("istask") ? owner.getString("taskid") : null)
				: ((WO) owner).getTaskForWonum(row.getString("wonum"));
		// Null or an empty task leaves the initialized value as it is.
		if (task != null && !task.equals(""))
			getMboValue().setValue(task, 11L);
	}

	public void validate() throws MXException, RemoteException
	{
		super.validate();
		MboRemote owner = getMboValue().getMbo().getOwner();
		// An empty value is accepted; only an entered id is checked.
		if (getMboValue().isNull() || owner == null || !(owner instanceof WO))
			return;
		// getWOforTask must find a work order for the entered id, or NotValidTaskID is raised with
		// the column title and the value.
		if (((WO) owner).getWOforTask(getMboValue().getString()) == null)
			throw new MXApplicationException("workorder", "NotValidTaskID",
					new Object[] {getMboValue().getColumnTitle(), getMboValue().getString()});
	}

	public void action() throws MXException, RemoteException
	{
		MboRemote row = getMboValue().getMbo();
		MboRemote owner = row.getOwner();
		if (owner == null || !(owner instanceof WO))
			return;
		MboRemote wo = ((WO) owner).getWOforTask(getMboValue().getString());
		// Only a different work order number is written, so entering the task the line already has
		// leaves wonum untouched.
		if (wo != null && !wo.getString("wonum").equals(row.getString("wonum")))
			row.setValue("wonum", wo.getString("wonum"), 11L);
	}
}
