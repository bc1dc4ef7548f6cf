/*
 * Application service registered as WORKFLOW that answers whether an object has a usable workflow.
 * isWFProcessEnabled fetches a WFPROCESS set for the given user and asks it for the object's main
 * process. It reports the outcome as a boolean.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The workflow service. The process definitions and the running instances are ordinary objects
 * (WFPROCESS, WFINSTANCE ...) served by it.
 */
public class WorkFlowService extends AppService implements WorkFlowServiceRemote
{
    public WorkFlowService() throws RemoteException
    {
    }

    public WorkFlowService(MXServer mxserver) throws RemoteException
    {
        super(mxserver);
    }

    public String getName()
    {
        return "WORKFLOW";
    }

    public boolean isWFProcessEnabled(String mainTbName, UserInfo userInfo) throws MXException, RemoteException
    {
        WFProcessSetRemote processSet = (WFProcessSetRemote) getMboSet("WFPROCESS", userInfo);
        try
        {
            processSet.getMainWFProcessForMainTbName(mainTbName);
        }
        catch (MXApplicationException e)
        {
            return false;
        }
        finally
        {
            // The set is closed on every path, including the false return and a propagating
            // exception.
            processSet.close();
        }
        return true;
    }
}
