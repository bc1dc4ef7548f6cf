/*
 * On initialization, copies the task id of the first WORKORDER row related to the assignment, and
 * leaves the field as initialized when there is no work order or no task id.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The task id of the work order an assignment belongs to.
 */
public class FldAssignTaskId extends MboValueAdapter
{
	public FldAssignTaskId(MboValue mbv)
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		MboRemote wo = getMboValue().getMbo().getMboSet("WORKORDER").getMbo(0);
		if (wo != null && !wo.isNull("taskid"))
			getMboValue().setValue(wo.getString("taskid"), 11L);
	}
}
