/*
 * Computes the units left on a meter when the field loads, using the meter() suffix so a subclass
 * can apply the same rule to meter 2. Nothing is set without a positive frequency, an equipment
 * number and an equipment row.
 */
package psdi.app.pm;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The meter units left before the PM falls due on meter 1: the next due reading less the
 * equipment's current reading.
 */
public class FldPMUnitsMeter extends MboValueAdapter
{
	public FldPMUnitsMeter(MboValue mbv)
	{
		super(mbv);
	}

	/** Suffix of the meter's attributes ("" for meter 1, "2" for meter 2). */
	protected String meter()
	{
		return "";
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		MboRemote pm = getMboValue().getMbo();
		String s = meter();
		if (pm.getDouble("meterfrequency" + s) <= 0.0 || pm.isNull("eqnum"))
			return;
		MboRemote eq = pm.getMboSet("EQUIPMENT").getMbo(0);
		if (eq == null)
			return;
		double due = pm.getDouble("lastmeterreading" + s) + pm.getDouble("meterfrequency" + s);
		// Example: last reading 1000 plus frequency 500, less current 1300, gives 200. Past the
		// due reading the result is negative.
		getMboValue().setValue(due - eq.getDouble("meterreading" + s), 11L);
	}
}
