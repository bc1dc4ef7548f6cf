/*
 * Field class for a new meter reading: validate guards against a lower reading, and action moves
 * it into the stored reading, delta and date.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * A new meter reading (NewMeterReading for meter 1, NewMeterReading2 for meter 2). It may not be
 * below the current reading unless the meter rolls over; it becomes the equipment's reading, with
 * the delta and the reading date.
 */
public class FldEQNewMeterReading extends MboValueAdapter
{
	public FldEQNewMeterReading(MboValue mbv)
	{
		super(mbv);
	}

	private String suffix()
	{
		return getMboValue().getName().endsWith("2") ? "2" : "";
	}

	public void validate() throws MXException, RemoteException
	{
		super.validate();
		MboValue mv = getMboValue();
		if (mv.isNull())
			return;
		MboRemote eq = mv.getMbo();
		String s = suffix();
		boolean rollover = s.equals("2") ? eq.getBoolean("DoRollOver2") : eq.getBoolean("dorollover1");
		// With no rollover, a current reading of 1200 rejects 1100 but accepts 1200 or more; with
		// rollover, any value passes.
		if (!rollover && mv.getDouble() < eq.getDouble("MeterReading" + s))
			throw new MXApplicationException("equipment", "meterreadinglower",
					new Object[] {mv.getString(), eq.getString("MeterReading" + s)});
	}

	public void action() throws MXException, RemoteException
	{
		MboValue mv = getMboValue();
		if (mv.isNull())
			return;
		MboRemote eq = mv.getMbo();
		String s = suffix();
		// The old reading must be read before MeterReading is overwritten, or the delta would
		// always be zero; e.g. 1200 then 1250 gives a delta of 50.
		double old = eq.getDouble("MeterReading" + s);
		eq.setValue("ReadingDelta" + s, mv.getDouble() - old, 11L);
		eq.setValue("MeterReading" + s, mv.getDouble(), 11L);
		// A blank new reading date falls back to the server's current date.
		if (eq.isNull("NewReadingDate" + s))
			eq.setValue("ReadingDate" + s, MXServer.getMXServer().getDate(), 11L);
		else
			eq.setValue("ReadingDate" + s, eq.getDate("NewReadingDate" + s), 11L);
	}
}
