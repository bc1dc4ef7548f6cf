/*
 * Declares the remote-callable job plan operations: totals returned as a Vector, and a call that
 * takes a set of spare-part records for the plan's material lines.
 */
package psdi.app.jobplan;

import java.rmi.RemoteException;
import java.util.Vector;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of JobPlan: the public methods that clients call, each of which may cross RMI.
 */
public interface JobPlanRemote extends MboRemote
{
	public Vector getTotals()
		throws MXException, RemoteException;

	public void copySparePartsToJPMatSet(MboSetRemote sparePartSet)
		throws MXException, RemoteException;
}
