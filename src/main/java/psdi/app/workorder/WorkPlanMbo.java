/*
 * Declares one operation for a work plan row: fill its own fields from the job plan row passed in.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * A work plan line (labor, material or tool) that can be filled from the matching job plan line.
 */
public interface WorkPlanMbo
{
	public void copyPlan(MboRemote jobPlanLine) throws MXException, RemoteException;
}
