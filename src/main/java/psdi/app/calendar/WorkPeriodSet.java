/*
 * Set of WORKPERIOD rows; each row it loads is created as a WorkPeriod, and callers can reach the
 * set remotely as WorkPeriodSetRemote.
 */
package psdi.app.calendar;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class WorkPeriodSet extends MboSet implements WorkPeriodSetRemote
{
	public WorkPeriodSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new WorkPeriod(ms);
	}
}
