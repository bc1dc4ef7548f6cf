/*
 * Runs when the task id of a plan row changes. It resolves the new id to a task among the top work
 * order's CHILDREN, or to the top work order itself when the id is cleared, writes that wonum to
 * the row and then calls the base action. Nothing happens for rows whose owner is not a WO.
 */
package psdi.app.workorder.virtual;

import java.rmi.RemoteException;

import psdi.app.workorder.WO;
import psdi.mbo.FldChangeListener;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Listens to the task id of a plan or actuals row shown in a "show plan" set. A new task id moves
 * the row to that task: the row takes the task's work order number, and the change is reported
 * to the set's listeners (ShowPlanMboSet.modifiedMbo copies it to the task).
 */
public class FldShowWPTaskID extends FldChangeListener
{
	public FldShowWPTaskID(MboValue mbv)
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		MboRemote row = getMboValue().getMbo();
		MboRemote owner = row.getOwner();
		if (owner == null || !(owner instanceof WO))
			return;
		// the work order the plan belongs to: the owner, or the owner's owner for a task's rows
		MboRemote top = owner;
		if (owner.getBoolean("istask") && owner.getOwner() instanceof WO)
			top = owner.getOwner();
		String wonum = top.getString("wonum");
		// A cleared task id sends the row back to the top work order; a set one must equal the
		// taskid of a task in top's CHILDREN.
		if (!getMboValue().isNull())
		{
			wonum = null;
			MboSetRemote kids = top.getMboSet("CHILDREN");
			for (int i = 0; kids.getMbo(i) != null; i++)
			{
				MboRemote kid = kids.getMbo(i);
				if (kid.getBoolean("istask") && kid.getString("taskid").equals(getMboValue().getString()))
				{
					wonum = kid.getString("wonum");
					break;
				}
			}
			if (wonum == null)
				throw new MXApplicationException("workorder", "invalidtaskid", new Object[] {getMboValue().getString()});
		}
		// When the row already has that wonum, neither the row nor the base listener is touched;
		// super.action runs only after the new wonum is set.
		if (wonum.equals(row.getString("wonum")))
			return;
		row.setValue("wonum", wonum, 11L);
		super.action();
	}
}
