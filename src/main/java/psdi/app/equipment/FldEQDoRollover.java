/*
 * Field class for a meter's rollover flag.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The meter rolled over: the next new reading may be below the current one. Starts unset.
 */
public class FldEQDoRollover extends MboValueAdapter
{
	public FldEQDoRollover(MboValue mbv)
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		// Runs after the inherited init, so the flag is false each time the value is initialised,
		// whatever was loaded.
		getMboValue().setValue(false, 11L);
	}
}
