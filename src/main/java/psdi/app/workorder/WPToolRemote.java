/*
 * Declares the remote view of a planned tool line: refreshing its rate, copying a plan line into
 * it, and adjusting its estimate and totals.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of WPTool: the public methods that clients call, each of which may cross RMI.
 */
public interface WPToolRemote extends MboRemote
{
	public void refreshRate()
		throws MXException, RemoteException;

	public void copyPlan(MboRemote wtr)
		throws MXException, RemoteException;

	public void updateEstimateTotal(double costToAdd)
		throws MXException, RemoteException;

	public void updateTotals(MboRemote mesp, boolean adjustTotakTrueAddFalseSubtract)
		throws MXException, RemoteException;
}
