/*
 * Declares the two RMI calls a client makes on a failure hierarchy node: flagging that its code
 * row was created for it, and copying codes in as children.
 */
package psdi.app.failure;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of the FailureList objects; every method may cross RMI.
 */
public interface FailureListRemote extends MboRemote
{
	public void setAddedFailureCode(boolean added)
		throws MXException, RemoteException;

	public void copyFailureCodes(MboSetRemote fromSet)
		throws MXException, RemoteException;
}
