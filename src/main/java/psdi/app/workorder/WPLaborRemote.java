/*
 * Declares the remote view of a planned labor line; clients call its refreshRate through RMI.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of the WPLabor objects; every method may cross RMI.
 */
public interface WPLaborRemote extends MboRemote
{
	public void refreshRate()
		throws MXException, RemoteException;
}
