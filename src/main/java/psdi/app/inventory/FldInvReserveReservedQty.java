package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.AppService;
import psdi.util.MXException;

/**
 * doesnt quite make sure the qty aren't going negative - partly this deals with
 * whether the qty's can go negative and if they can't then they need to
 * restrict up to the available balance
 * 
 * 
 */
public class FldInvReserveReservedQty extends MboValueAdapter
{

	public FldInvReserveReservedQty(MboValue mbv) throws MXException
	{
		super(mbv);
	}

	public void validate() throws MXException, RemoteException
	{
		MboValue mboval = getMboValue();
		MboRemote sharedInventory = null;

		// Null, zero and negative quantities skip the balance check entirely.
		if (mboval.isNull() || (mboval.getDouble() <= 0))
			return;

		InvReserve reservation = (InvReserve) mboval.getMbo();
		InventoryService invSvc = (InventoryService) ((psdi.server.AppService) reservation.getMboServer())
				.getMXServer().lookup("INVENTORY");

		sharedInventory = reservation.getSharedInventory();

		// Without a shared inventory record there is no available balance to check against.
		if (sharedInventory == null)
			return;

		if (!reservation.toBeAdded()) // For an existing reservation only the
										// increase over the initial value is checked.
		{
			// For example, raising a reservation from 5 to 8 checks only 3 against the available
			// balance; lowering it checks nothing.
			double diff = ((mboval.getDouble() - mboval.getInitialValue().asDouble()));
			if (diff > 0.0)
				invSvc.canGoNegative(reservation.getUserInfo(), diff, sharedInventory.getDouble("avblbalance"));
		}
		else
		{
			// The mbo is add so must check the reservation in/out qty...
			// If the itemnum or storeloc is not currently set there is still no
			// chance that you are overbooking the amount.
			if (!getMboValue("itemnum").isNull() && !getMboValue("location").isNull())
				if (sharedInventory != null)
					invSvc.canGoNegative(reservation.getUserInfo(), getMboValue().getDouble(), sharedInventory
							.getDouble("avblbalance"));
		}
	}

	public void action() throws MXException, RemoteException
	{
		MboRemote sharedInventory = null;

		InvReserve invres = (InvReserve) getMboValue().getMbo();
		sharedInventory = invres.getSharedInventory();
		// Available balance drops by the change in quantity, e.g. avblbalance 10 with quantity
		// raised from 5 to 8 becomes 7.
		if (sharedInventory != null)
			sharedInventory.setValue("avblBalance", sharedInventory.getDouble("avblbalance")
					- (getMboValue().getDouble() - getMboValue().getPreviousValue().asDouble()), 2L);
	}

}
