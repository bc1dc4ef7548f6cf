/*
 * Remote interface through which job plan lines ask the task set to validate their task number.
 */
package psdi.app.jobplan;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface JobTaskSetRemote extends MboSetRemote {
   boolean isValidTaskComponentKey(MboRemote component) throws MXException, RemoteException;
}
