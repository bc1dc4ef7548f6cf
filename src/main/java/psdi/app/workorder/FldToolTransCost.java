/*
 * Field action on an actual tool line that runs when the tool, quantity, hours or rate changes. A
 * tool number that is not null first pulls in the tool's rate through ToolTrans.rateFromTool. The
 * line cost is then always written again from the current values.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The tool, quantity, hours and rate of an actual tool line. A tool brings its rate, and the line
 * cost (quantity x hours x rate) is computed again, as for a planned tool line (FldWpToolCost).
 */
public class FldToolTransCost extends MboValueAdapter
{
	public FldToolTransCost(MboValue mbv)
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		ToolTrans line = (ToolTrans) getMboValue().getMbo();
		// A cleared tool number skips the lookup, so the cost below still uses the rate already on
		// the line.
		if (getMboValue().getName().equalsIgnoreCase("toolnum") && !getMboValue().isNull())
			line.rateFromTool();
		// Example: 2 tools for 3 hours at 10.0 give a line cost of 60.0.
		line.setValue("linecost", line.getDouble("toolqty") * line.getDouble("toolhrs") * line.getDouble("toolrate"), 11L);
	}
}
