/*
 * Passes the owner work order, SHOWACTUALMATERIAL and MATUSETRANS to ShowPlanMboSet, which does
 * all the work.
 */
package psdi.app.workorder.virtual;

import java.rmi.RemoteException;

import psdi.app.workorder.WO;

/**
 * The material issued to a work order and to its tasks.
 */
public class ShowActualMaterialSet extends ShowPlanMboSet
{
	public ShowActualMaterialSet(WO wo) throws RemoteException
	{
		super(wo, "SHOWACTUALMATERIAL", "MATUSETRANS");
	}
}
