package psdi.app.workorder.virtual;

import java.rmi.RemoteException;

import psdi.app.workorder.WO;

/**
 * The planned materials of a work order and of its tasks.
 */
public class ShowPlanMaterialSet extends ShowPlanMboSet
{
	public ShowPlanMaterialSet(WO wo) throws RemoteException
	{
		super(wo, "SHOWPLANMATERIAL", "WPMATERIAL");
	}
}
