/*
 * Reacts to a change of a job plan material line's item, storeroom or quantity by recomputing
 * costs on the owning JobMaterial. Any field other than ITEMQTY first refreshes the unit cost: it
 * becomes 0 when the INVENTORY relationship is empty, and otherwise comes from setUnitCost. A
 * change of ITEMQTY keeps the current unit cost.
 */
package psdi.app.jobplan;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The item, storeroom or quantity of a job plan material line. An item or storeroom brings the
 * storeroom's issue cost of the item as unit cost, and the line cost (quantity x unit cost) is
 * computed again.
 */
public class FldJobMaterialCost extends MboValueAdapter
{
	public FldJobMaterialCost(MboValue mbv)
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		JobMaterial line = (JobMaterial) getMboValue().getMbo();
		if (!getMboValue().getName().equalsIgnoreCase("itemqty"))
		{
			// an item its storeroom does not stock has no issue cost there
			if (line.getMboSet("INVENTORY").isEmpty())
				line.setValue("unitcost", 0.0D, NOACCESSCHECK);
			else
				line.setUnitCost();
		}
		// Runs after the unit cost step, so the line cost always uses the refreshed unit cost.
		line.setLineCost();
	}
}
