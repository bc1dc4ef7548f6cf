/*
 * Sets a job plan labor line's cost when the field is initialized: LABORHRS times CRAFTQTY times
 * PAYRATE of the same record. For example, 2.5 × 2 × 40.0 = 200.0. Later changes are not
 * recomputed here.
 */
package psdi.app.jobplan;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The line cost of a job plan labor line: hours x crew size x pay rate.
 */
public class FldJobLaborLineCost extends MboValueAdapter
{
	public FldJobLaborLineCost(MboValue mbv)
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		MboRemote line = getMboValue().getMbo();
		getMboValue().setValue(line.getDouble("laborhrs") * line.getDouble("craftqty") * line.getDouble("payrate"), 11L);
	}
}
