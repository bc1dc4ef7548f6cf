/*
 * Business object for one WORKPERIOD row; Calendar.calculateWorkHours sums the workhours of these
 * rows.
 */
package psdi.app.calendar;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A working shift on one day of a calendar (WORKPERIOD): work date, shift, start and end time, hours.
 */
public class WorkPeriod extends Mbo
{
	public WorkPeriod(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
