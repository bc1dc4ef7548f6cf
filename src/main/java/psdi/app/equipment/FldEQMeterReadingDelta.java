/*
 * Turns an entered delta into a new meter reading by adding it to the current one.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * Entering the units run since the last reading gives the new reading.
 */
public class FldEQMeterReadingDelta extends MboValueAdapter
{
	public FldEQMeterReadingDelta(MboValue mbv)
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		if (getMboValue().isNull())
			return;
		// Attributes whose names end in 2 work on the second meter; e.g. a MeterReading2 of 1200
		// and a delta of 50 set NewMeterReading2 to 1250.
		String s = getMboValue().getName().endsWith("2") ? "2" : "";
		double current = getMboValue().getMbo().getDouble("MeterReading" + s);
		getMboValue().getMbo().setValue("NewMeterReading" + s, current + getMboValue().getDouble(), NOACCESSCHECK);
	}
}
