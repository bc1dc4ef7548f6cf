/*
 * Passes the owner work order, SHOWACTUALLABOR and LABTRANS to ShowPlanMboSet, which does all the
 * work.
 */
package psdi.app.workorder.virtual;

import java.rmi.RemoteException;

import psdi.app.workorder.WO;

/**
 * The labor reported on a work order and on its tasks.
 */
public class ShowActualLaborSet extends ShowPlanMboSet
{
	public ShowActualLaborSet(WO wo) throws RemoteException
	{
		super(wo, "SHOWACTUALLABOR", "LABTRANS");
	}
}
