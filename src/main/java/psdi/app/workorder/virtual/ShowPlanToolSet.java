package psdi.app.workorder.virtual;

import java.rmi.RemoteException;

import psdi.app.workorder.WO;

/**
 * The planned tools of a work order and of its tasks.
 */
public class ShowPlanToolSet extends ShowPlanMboSet
{
	public ShowPlanToolSet(WO wo) throws RemoteException
	{
		super(wo, "SHOWPLANTOOL", "WPTOOL");
	}
}
