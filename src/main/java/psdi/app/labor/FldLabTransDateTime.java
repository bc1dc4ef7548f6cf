/*
 * Passes a change of a labor transaction's start or finish field to the owning LabTrans. The
 * choice is made by field name: names starting with START, in any letter case, call
 * checkStartDateTime, and every other field bound to this class is treated as a finish field and
 * calls checkFinishDateTime.
 */
package psdi.app.labor;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * Start and finish date and time of a labor transaction: a change checks the order of start and
 * finish and computes the regular hours and the line cost between them (the work order's actuals
 * follow when the approved transaction is saved).
 */
public class FldLabTransDateTime extends MboValueAdapter
{
	public FldLabTransDateTime(MboValue mbv)
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		LabTrans trans = (LabTrans) getMboValue().getMbo();
		if (getMboValue().getName().toUpperCase().startsWith("START"))
			trans.checkStartDateTime();
		else
			trans.checkFinishDateTime();
	}
}
