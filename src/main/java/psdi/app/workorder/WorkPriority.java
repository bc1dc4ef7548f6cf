/*
 * Builds a WORKPRIORITY row for its set; the constructor only hands the owning set to Mbo and adds
 * no behavior.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A response time for a work order priority at a site (WORKPRIORITY).
 */
public class WorkPriority extends Mbo implements WorkPriorityRemote
{
	public WorkPriority(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
