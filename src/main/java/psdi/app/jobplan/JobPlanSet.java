/*
 * Builds the JOBPLAN record set: getName reports JOBPLAN, and getMboInstance creates a JobPlan for
 * each record, owned by this set.
 */
package psdi.app.jobplan;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The set of job plans (JOBPLAN).
 */
public class JobPlanSet extends MboSet
{
	public JobPlanSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public String getName()
	{
		return "JOBPLAN";
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new JobPlan(ms);
	}
}
