/*
 * Passes the owner work order, SHOWASSIGNMENT and ASSIGNMENT to ShowPlanMboSet, which does all the
 * work.
 */
package psdi.app.workorder.virtual;

import java.rmi.RemoteException;

import psdi.app.workorder.WO;

/**
 * The labor assignments of a work order and of its tasks.
 */
public class ShowAssignmentSet extends ShowPlanMboSet
{
	public ShowAssignmentSet(WO wo) throws RemoteException
	{
		super(wo, "SHOWASSIGNMENT", "ASSIGNMENT");
	}
}
