/*
 * Recomputes a job plan tool line's cost when its tool, quantity or hours change. Only a TOOLNUM
 * change reloads TOOLRATE from the TOOL relationship, using 0 when no tool matches; every change
 * then calls setLineCost, after the rate update.
 */
package psdi.app.jobplan;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The tool, quantity or hours of a job plan tool line. A tool brings its rate, and the line cost
 * (hours x quantity x rate) is computed again.
 */
public class FldJobToolCost extends MboValueAdapter
{
	public FldJobToolCost(MboValue mbv)
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		JobTool line = (JobTool) getMboValue().getMbo();
		if (getMboValue().getName().equalsIgnoreCase("toolnum"))
		{
			MboRemote tool = line.getMboSet("TOOL").getMbo(0);
			line.setValue("toolrate", tool == null ? 0.0D : tool.getDouble("toolrate"), 11L);
		}
		line.setLineCost();
	}
}
