/*
 * Passes a change of an attendance start or finish field to the owning Attendance record. The
 * choice is made by field name: any name starting with START, in any letter case (for example
 * STARTTIME or starttime), calls checkStartDateTime, and every other field calls
 * checkFinishDateTime.
 */
package psdi.app.labor;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * Start and finish date and time of an attendance record: a change checks the order of start and
 * finish and computes the labor hours between them.
 */
public class FldAttendanceDateTime extends MboValueAdapter
{
	public FldAttendanceDateTime(MboValue mbv)
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		Attendance att = (Attendance) getMboValue().getMbo();
		if (getMboValue().getName().toUpperCase().startsWith("START"))
			att.checkStartDateTime();
		else
			att.checkFinishDateTime();
	}
}
