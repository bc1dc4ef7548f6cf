/*
 * Set of process revisions whose records are made as WFProcess. getMainWFProcessForMainTbName
 * replaces the set's where clause and refetches, so it drops whatever the set held before and
 * leaves the set holding the match. When no row matches, it throws the workflow noprocess error
 * with the object name as its parameter.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.SqlFormat;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class WFProcessSet extends MboSet implements WFProcessSetRemote
{
    public WFProcessSet(MboServerInterface msi) throws MXException, RemoteException
    {
        super(msi);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new WFProcess(ms);
    }

    /**
     * Refetches the set as the main process of the object that is enabled and active.
     */
    public WFProcessRemote getMainWFProcessForMainTbName(String mainTbName) throws MXException, RemoteException
    {
        SqlFormat sqf = new SqlFormat(getUserInfo(), "maintbname = :1 and mainprocess = :yes and enabled = :yes and active = :yes");
        sqf.setObject(1, "WFPROCESS", "MAINTBNAME", mainTbName);
        setWhere(sqf.format());
        reset();
        if (isEmpty())
            throw new MXApplicationException("workflow", "noprocess", new Object[] { mainTbName });
        // If more than one revision matches all four conditions, the first row fetched is
        // returned.
        return (WFProcessRemote) getMbo(0);
    }
}
