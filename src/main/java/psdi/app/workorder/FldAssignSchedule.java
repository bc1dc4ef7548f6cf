/*
 * Re-runs Assignment.scheduleChanged whenever an attached field changes; the cast means it may
 * only be attached to Assignment attributes.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * Labor code, schedule date and labor hours of an assignment: a change assigns a waiting
 * assignment and computes its finish date.
 */
public class FldAssignSchedule extends MboValueAdapter
{
	public FldAssignSchedule(MboValue mbv)
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		((Assignment) getMboValue().getMbo()).scheduleChanged();
	}
}
