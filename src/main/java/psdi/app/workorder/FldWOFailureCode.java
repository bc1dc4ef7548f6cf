/*
 * Field action that hands every change of the failure class, a cleared value included, to the work
 * order's FAILUREREPORT set. That set decides what to discard.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The failure class of a work order. A changed or cleared class discards the failure report
 * lines and with them the problem code (FailureReportSet.reflectFailureClass).
 */
public class FldWOFailureCode extends MboValueAdapter
{
	public FldWOFailureCode(MboValue mbv)
	{
		super(mbv);
	}

	/**
	 * No check of the new value is made here; the set reacts to whatever the failure class now is.
	 */
	public void action() throws MXException, RemoteException
	{
		((FailureReportSetRemote) getMboValue().getMbo().getMboSet("FAILUREREPORT")).reflectFailureClass();
	}
}
