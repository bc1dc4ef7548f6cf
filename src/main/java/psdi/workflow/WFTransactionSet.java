/*
 * Writes workflow history: each event adds one record whose workflow, process, node and assignment
 * keys are copied from the set's owner. writeTransaction is the remote entry point and hands off
 * to writeTransactionFor, which also returns the new record to callers in this package. The record
 * is only added to the set; it is written when the set is saved.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.server.MXServer;
import psdi.util.MXException;

public class WFTransactionSet extends MboSet implements WFTransactionSetRemote
{
    public WFTransactionSet(MboServerInterface msi) throws MXException, RemoteException
    {
        super(msi);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new WFTransaction(ms);
    }

    public void writeTransaction(String eventCode, String memo) throws MXException, RemoteException
    {
        writeTransactionFor(eventCode, memo);
    }

    /**
     * The new record takes the workflow, process, node and assignment from the owner: an
     * assignment, a node, or the instance itself.
     */
    WFTransaction writeTransactionFor(String eventCode, String memo) throws MXException, RemoteException
    {
        MboRemote owner = getOwner();
        WFTransaction t = (WFTransaction) add();
        // transid gets a freshly generated ID so each event becomes its own row.
        t.getMboValue("transid").generateUniqueID();
        t.setValue("transtype", eventCode, 11L);
        // The date comes from the server clock and the person from the current user, not from the
        // caller.
        t.setValue("transdate", MXServer.getMXServer().getDate(), 11L);
        t.setValue("personid", getUserInfo().getUserName(), 11L);
        t.setValue("memo", memo, 11L);
        MboRemote inst;
        // An assignment owner supplies wfid and assignid directly, so no instance lookup is
        // needed.
        if (owner instanceof WFAssignmentRemote)
        {
            inst = null;
            t.setValue("wfid", owner.getString("wfid"), 11L);
            t.setValue("assignid", owner.getString("assignid"), 11L);
        }
        else if (owner instanceof WFNode)
            inst = ((WFNode) owner).getWFInstance();
        else
            inst = owner;
        if (inst != null)
            t.setValue("wfid", inst.getString("wfid"), 11L);
        // An instance owner has no process, revision or node to copy, while an assignment or node
        // owner supplies all three. For example, a write from an assignment sets wfid, assignid,
        // processid, processrev and nodeid, but a write from the instance sets only wfid.
        if (!(owner instanceof WFInstance))
        {
            t.setValue("processid", owner.getString("processid"), 11L);
            t.setValue("processrev", owner.getString("processrev"), 11L);
            t.setValue("nodeid", owner.getString("nodeid"), 11L);
        }
        return t;
    }
}
