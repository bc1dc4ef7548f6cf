/*
 * Remote view of the process set, used by the workflow service to find an object's main process.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface WFProcessSetRemote extends MboSetRemote
{
    /**
     * The enabled, active main process of the object; MXApplicationException when there is none.
     */
    public WFProcessRemote getMainWFProcessForMainTbName(String mainTbName) throws MXException, RemoteException;
}
