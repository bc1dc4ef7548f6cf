/*
 * Declares the one remote-callable operation of a job plan labor line: recomputing its line cost.
 */
package psdi.app.jobplan;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of JobLabor: the public methods that clients call, each of which may cross RMI.
 */
public interface JobLaborRemote extends MboRemote
{
	public void setLineCost()
		throws MXException, RemoteException;
}
