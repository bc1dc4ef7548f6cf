/*
 * Shared field action on a planned tool line for tool number, quantity, hours and rate. It keeps
 * the line cost and the owner's estimate in step with these fields.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The tool, quantity, hours and rate of a planned tool line. A tool brings its rate, a rate
 * entered by hand is marked as changed, and the line cost (quantity x hours x rate) is computed
 * again, its change carried into the work order's estimated tool cost.
 */
public class FldWpToolCost extends MboValueAdapter
{
	public FldWpToolCost(MboValue mbv)
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		WPTool line = (WPTool) getMboValue().getMbo();
		// A cleared tool number keeps the current rate.
		if (getMboValue().getName().equalsIgnoreCase("toolnum") && !getMboValue().isNull())
			line.refreshRate();
		if (getMboValue().getName().equalsIgnoreCase("rate"))
			line.setValue("ratehaschanged", true, 11L);
		// The old line cost leaves the owner's estimate and the new one enters it, as on delete
		// and undelete.
		line.updateTotals(line.getOwner(), false);
		// Example: 2 tools for 4 hours at 12.5 give 100.0. The owner's total must lose the old
		// cost before this line and gain the new cost after it; in any other order the owner would
		// count one cost twice or lose one.
		line.setValue("linecost", line.getDouble("toolqty") * line.getDouble("toolhrs") * line.getDouble("rate"), 11L);
		line.updateTotals(line.getOwner(), true);
	}
}
