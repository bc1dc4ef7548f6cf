/*
 * Job plan field of a work order that adds one step after the inherited job plan handling: the
 * work order copies the plan into its work plan.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.app.jobplan.FldJpnum;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * The job plan of a work order: entering one copies the plan (tasks, labor, materials, tools and
 * estimates) into the work order's work plan; clearing it clears the work plan.
 */
public class FldWOJpnum extends FldJpnum
{
	public FldWOJpnum(MboValue mbv) throws MXException
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		// The inherited handling runs first, so the copy below reads the job plan value already in
		// place.
		super.action();
		((WO) getMboValue().getMbo()).copyJobPlanToWorkPlan();
	}
}
