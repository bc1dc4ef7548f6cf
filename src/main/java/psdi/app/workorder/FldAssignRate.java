/*
 * Shows an assignment's rate when the field is initialized, preferring the planned labor line over
 * the labor record.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The rate of an assignment: the rate of its planned labor line, or the labor's pay rate.
 */
public class FldAssignRate extends MboValueAdapter
{
	public FldAssignRate(MboValue mbv)
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		MboRemote asg = getMboValue().getMbo();
		// Example: a WPLABOR line with rate 40 wins over a labor pay rate of 35. With no wplaborid
		// or no matching line, the pay rate is shown, and with neither, nothing is set.
		MboRemote wpl = asg.isNull("wplaborid") ? null : asg.getMboSet("WPLABOR").getMbo(0);
		if (wpl != null)
		{
			getMboValue().setValue(wpl.getDouble("rate"), 11L);
			return;
		}
		MboRemote labor = asg.isNull("laborcode") ? null : asg.getMboSet("LABOR").getMbo(0);
		if (labor != null)
			getMboValue().setValue(labor.getDouble("payrate"), 11L);
	}
}
