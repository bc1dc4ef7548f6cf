/*
 * Set of WORKPRIORITY rows that creates a WorkPriority object for each row. Saving the set
 * restarts the WORKORDER service afterwards. addRowsForNewSite seeds a new site with copies of the
 * current user's site priorities.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXException;

public class WorkPrioritySet extends MboSet
    implements WorkPrioritySetRemote
{

    public WorkPrioritySet(MboServerInterface mboserverinterface)
        throws MXException, RemoteException
    {
        super(mboserverinterface);
    }

    protected Mbo getMboInstance(MboSet mboset)
        throws MXException, RemoteException
    {
        return new WorkPriority(mboset);
    }

    public String getName()
    {
        return "WORKPRIORITY";
    }

    public void save()
        throws MXException, RemoteException
    {
        // The restart runs only when the save returns normally; an exception from super.save()
        // skips it.
        super.save();
        WOServiceRemote wos = (WOServiceRemote)MXServer.getMXServer().lookup("WORKORDER");
        wos.restart();
    }
    
    public void addRowsForNewSite(String siteId,String orgId)
    throws MXException,RemoteException
	{
    	// Reads from a separate WORKPRIORITY set filtered on the current user's site, not on
    	// siteId, and adds the copies to this set.
    	MboSetRemote wp=(WorkPrioritySetRemote)MXServer.getMXServer().getMboSet("WORKPRIORITY",getUserInfo());
        SqlFormat sqf = new SqlFormat(getUserInfo(),"siteid = :1");
        sqf.setObject(1, "WORKPRIORITY", "siteid", getUserInfo().getSite());
        wp.setWhere(sqf.format()); //force load
        wp.reset();
        // The count is taken once, so with 4 source rows exactly 4 rows are added here.
        int count=wp.count();
        MboRemote mboRemoteWorkPriority;
        MboRemote mboRemoteWorkPriorityClone = null;
        for (int i = 0; i < count; i++)
        {
            mboRemoteWorkPriority=(WorkPriorityRemote)wp.getMbo(i);
            // Only priority and responsetime are copied; siteid and orgid come from the arguments.
            mboRemoteWorkPriorityClone=(WorkPriorityRemote)add();
            mboRemoteWorkPriorityClone.setValue("priority",mboRemoteWorkPriority.getInt("priority"),11L);
            mboRemoteWorkPriorityClone.setValue("responsetime",mboRemoteWorkPriority.getInt("responsetime"),11L);
            mboRemoteWorkPriorityClone.setValue("siteid",siteId,11L);
            mboRemoteWorkPriorityClone.setValue("orgid",orgId,11L);
        }
	}
}
