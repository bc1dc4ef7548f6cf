/*
 * Sets the next due meter reading when the field loads. A name ending in 2 selects the meter 2
 * attributes, and a frequency of zero or less leaves the loaded value. Example: last reading 1200
 * with frequency 300 gives 1500.
 */
package psdi.app.pm;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The meter reading at which the PM falls due next: the last reading plus the meter frequency
 * (EstNextMeterReading for meter 1, EstNextMeterReading2 for meter 2).
 */
public class FldPMEstMeterReading extends MboValueAdapter
{
	public FldPMEstMeterReading(MboValue mbv)
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		String s = getMboValue().getName().endsWith("2") ? "2" : "";
		if (getMboValue().getMbo().getDouble("meterfrequency" + s) <= 0.0)
			return;
		getMboValue().setValue(getMboValue().getMbo().getDouble("lastmeterreading" + s)
				+ getMboValue().getMbo().getDouble("meterfrequency" + s), 11L);
	}
}
