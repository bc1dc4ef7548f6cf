package psdi.app.workorder.virtual;

import java.rmi.RemoteException;

import psdi.app.workorder.WO;

/**
 * The planned labor of a work order and of its tasks.
 */
public class ShowPlanLaborSet extends ShowPlanMboSet
{
	public ShowPlanLaborSet(WO wo) throws RemoteException
	{
		super(wo, "SHOWPLANLABOR", "WPLABOR");
	}
}
