/*
 * Fills a display field with the name of the LABOR record that an assignment's labor code points
 * to, once, when the field is initialized.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The name of the labor of an assignment.
 */
public class FldAssignName extends MboValueAdapter
{
	public FldAssignName(MboValue mbv)
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		MboRemote asg = getMboValue().getMbo();
		// With no labor code, or no matching LABOR row, the field keeps its initialized value.
		MboRemote labor = asg.isNull("laborcode") ? null : asg.getMboSet("LABOR").getMbo(0);
		if (labor != null)
			getMboValue().setValue(labor.getString("name"), 11L);
	}
}
