/*
 * Computes, when the field loads, the date the PM falls due on a meter; a field name ending in 2
 * picks the second meter's attributes. The loaded value stays when the frequency is not positive,
 * there is no equipment number or equipment row, or the average is not positive.
 */
package psdi.app.pm;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The estimated date the PM falls due on a meter: the units left divided by the equipment's
 * average daily use (AVERAGE, AVERAGE2), counted from today.
 */
public class FldPMEstMeterDate extends MboValueAdapter
{
	public FldPMEstMeterDate(MboValue mbv)
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		MboRemote pm = getMboValue().getMbo();
		String s = getMboValue().getName().endsWith("2") ? "2" : "";
		if (pm.getDouble("meterfrequency" + s) <= 0.0 || pm.isNull("eqnum"))
			return;
		MboRemote eq = pm.getMboSet("EQUIPMENT").getMbo(0);
		if (eq == null || eq.getDouble("average" + s) <= 0.0)
			return;
		double left = pm.getDouble("lastmeterreading" + s) + pm.getDouble("meterfrequency" + s) - eq.getDouble("meterreading" + s);
		// Example: last reading 1000, frequency 500, current 1300 and average 40 leave 200 units,
		// and ceil(5.0) gives 5 days. An overdue PM clamps to 0 days, which is today.
		long days = (long) Math.ceil(Math.max(left, 0.0) / eq.getDouble("average" + s));
		Date now = psdi.server.MXServer.getMXServer().getDate();
		getMboValue().setValue(new Date(now.getTime() + days * 24L * 3600L * 1000L), 11L);
	}
}
