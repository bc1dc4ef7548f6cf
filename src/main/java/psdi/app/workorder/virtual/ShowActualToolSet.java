/*
 * Passes the owner work order, SHOWACTUALTOOL and TOOLTRANS to ShowPlanMboSet, which does all the
 * work.
 */
package psdi.app.workorder.virtual;

import java.rmi.RemoteException;

import psdi.app.workorder.WO;

/**
 * The tool use reported on a work order and on its tasks.
 */
public class ShowActualToolSet extends ShowPlanMboSet
{
	public ShowActualToolSet(WO wo) throws RemoteException
	{
		super(wo, "SHOWACTUALTOOL", "TOOLTRANS");
	}
}
