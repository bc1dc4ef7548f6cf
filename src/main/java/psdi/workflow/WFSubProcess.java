/*
 * Links a sub-process node to the process it calls. It fetches that process on demand through a
 * WFPROCESS set named $CALLED, bound to this record's subprocessid.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The process a sub-process node calls: the active, enabled revision of subprocessid.
 */
public class WFSubProcess extends Mbo implements WFSubProcessRemote
{
    public WFSubProcess(MboSet ms) throws RemoteException
    {
        super(ms);
    }

    public WFProcessRemote getProcess() throws MXException, RemoteException
    {
        // The :subprocessid bind takes its value from this record; if several revisions match, the
        // first row fetched is returned.
        MboSetRemote process = getMboSet("$CALLED", "WFPROCESS", "processid = :subprocessid and active = :yes and enabled = :yes");
        // When no active, enabled revision exists, getProcess throws noprocess with the
        // subprocessid as the message parameter.
        if (process.isEmpty())
            throw new MXApplicationException("workflow", "noprocess", new Object[] { getString("subprocessid") });
        return (WFProcessRemote) process.getMbo(0);
    }
}
