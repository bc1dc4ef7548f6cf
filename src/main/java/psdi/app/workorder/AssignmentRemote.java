/*
 * Exposes the two ways to close an assignment remotely: now with the COMPLETE status, or with a
 * status and finish date that the caller gives.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import java.util.Date;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of the Assignment objects; every method may cross RMI.
 */
public interface AssignmentRemote extends MboRemote
{
	public void completeAssignment()
		throws MXException, RemoteException;

	public void completeAssignment(String status, Date finishDate)
		throws MXException, RemoteException;
}
