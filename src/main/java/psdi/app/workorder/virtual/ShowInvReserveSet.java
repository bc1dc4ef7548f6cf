package psdi.app.workorder.virtual;

import java.rmi.RemoteException;

import psdi.app.workorder.WO;

/**
 * The reservations of a work order and of its tasks.
 */
public class ShowInvReserveSet extends ShowPlanMboSet
{
	public ShowInvReserveSet(WO wo) throws RemoteException
	{
		super(wo, "SHOWINVRESERVE", "INVRESERVE");
	}
}
