/*
 * Gives WFCronTaskAdapter the object name, key attribute and query read from the mxe.wfinitiate.*
 * settings, and starts workflow with the configured memo on each record set it is handed.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.mbo.WFMbo;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Cron task "WFINITIATE": starts workflow on each record its query selects. Settings:
 * mxe.wfinitiate.object (object name, e.g. PO), mxe.wfinitiate.key (its key attribute, e.g.
 * PONUM), mxe.wfinitiate.where (the query), mxe.wfinitiate.memo, and the login
 * mxe.wfinitiate.username/password read by WFCronTaskAdapter.
 */
public class WFInitiateCronTask extends WFCronTaskAdapter
{
    public String getName()
    {
        return "WFINITIATE";
    }

    /**
     * Returns null both for an unset property and when the server configuration cannot be reached.
     */
    private String property(String name)
    {
        try
        {
            return MXServer.getMXServer().getConfig().getProperty("mxe.wfinitiate." + name);
        }
        catch (RemoteException e)
        {
            return null;
        }
    }

    String getSetName()
    {
        return property("object");
    }

    String getKeyName()
    {
        return property("key");
    }

    void setSelectionCriteria(MboSetRemote records) throws MXException, RemoteException
    {
        String where = property("where");
        // Without a where setting the record set keeps its own selection.
        if (where != null)
            records.setWhere(where);
    }

    /**
     * A record already in workflow is refused by WFMbo ("workflow", "alreadystarted") and
     * reported through errorHandler.
     */
    void processRecord(MboSetRemote record, UserInfo userInfo) throws MXException, RemoteException
    {
        // Only the first record of the passed set is started; an empty set does nothing.
        WFMbo rec = (WFMbo) record.getMbo(0);
        if (rec != null)
            rec.initiateWorkflow(property("memo"));
    }

    void errorHandler(Throwable exception, MboSetRemote record)
    {
        // Errors are only printed to standard output; the record set argument is not read.
        System.out.println("Crontask " + getName() + ": " + exception.getMessage());
    }
}
