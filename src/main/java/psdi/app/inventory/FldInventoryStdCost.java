package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * This class encapsulates the Standard Cost field (i.e. creating the
 * AVGCOST/LASTCOST value on the Inventory MBO).
 * 
 * 
 */
public class FldInventoryStdCost extends MboValueAdapter
{

	/**
	 * @param mbo
	 */
	public FldInventoryStdCost(MboValue mbo)
	{
		super(mbo);
	}

	/**
	 * @see MboValueAdapter#action()
	 */
	public void action() throws MXException, RemoteException
	{
		if (getMboValue().isNull())
		{
			return;
		}
		// only set the avgCost for new mbos
		Mbo inv = (Mbo) getMboValue().getMbo();
		// Existing inventory keeps its costs; only new records are seeded from the standard cost.
		if (inv.toBeAdded())
		{
			boolean capitalized = false;
			if (inv instanceof Inventory && !inv.isNull("itemnum"))
			{
				capitalized = inv.getBoolean("item.capitalized");
			}

			// Capitalized items start with average cost 0, while last cost still takes the
			// standard cost. Without an item number the item counts as not capitalized.
			if (capitalized)
				inv.setValue("avgcost", 0.0, NOACCESSCHECK);
			else
				inv.setValue("avgcost", getMboValue().getDouble(), NOACCESSCHECK);
			inv.setValue("lastcost", getMboValue().getDouble(), NOACCESSCHECK);
		}
	}

}
