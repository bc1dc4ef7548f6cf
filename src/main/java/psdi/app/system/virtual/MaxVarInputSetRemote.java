/*
 * Exposes setObjClassPath so a remote caller can choose which input class the set creates.
 */
package psdi.app.system.virtual;

import java.rmi.RemoteException;

import psdi.mbo.NonPersistentMboSetRemote;
import psdi.util.MXException;

/**
 * Input of organization-level system variables.
 */
public interface MaxVarInputSetRemote extends NonPersistentMboSetRemote
{
	public void setObjClassPath(String className) throws MXException, RemoteException;
}
