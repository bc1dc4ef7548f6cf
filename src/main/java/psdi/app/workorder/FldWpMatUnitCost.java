/*
 * Unit cost field of a planned material line whose action writes the line cost from the quantity
 * and the new unit cost.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The unit cost of a planned material line: a change computes the line cost (quantity x unit
 * cost) again, as a change of the quantity does.
 */
public class FldWpMatUnitCost extends MboValueAdapter
{
	public FldWpMatUnitCost(MboValue mbv)
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		MboValue qty = getMboValue("ItemQty");
		// A null unit cost or a null quantity counts as 0, so clearing either gives a line cost of
		// 0. Example: 3 at 1.5 gives 4.5.
		double unitCost = getMboValue().isNull() ? 0.0D : getMboValue().getDouble();
		getMboValue("LineCost").setValue((qty.isNull() ? 0.0D : qty.getDouble()) * unitCost, NOACCESSCHECK);
	}
}
