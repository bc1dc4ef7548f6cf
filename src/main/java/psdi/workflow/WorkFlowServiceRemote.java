package psdi.workflow;

import java.rmi.RemoteException;

import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

/**
 * Remote interface of the workflow service, registered as "WORKFLOW".
 */
public interface WorkFlowServiceRemote extends AppServiceRemote
{
    /**
     * True when the object has an enabled, active main process.
     */
    public boolean isWFProcessEnabled(String mainTbName, UserInfo userInfo) throws MXException, RemoteException;
}
