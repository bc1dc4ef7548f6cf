/*
 * Holds the workflow instances under one owner record and routes each workflow request to the call
 * stack set of the instance that matches the owner's wfid. Every delegating method finds that
 * instance again through getInstance, so all of them fail with the workflow "notstarted" error
 * when no matching instance is loaded. initiateWorkflow adds a new instance instead of looking one
 * up. stopWorkflow also writes a WFSTOP transaction on the instance after its call stack has
 * stopped.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.WFMboRemote;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The workflow instances of a record (WFMbo fetches its own by wfid). Each call is handed to the
 * call stack of the record's current instance.
 */
public class WFInstanceSet extends MboSet implements WFInstanceSetRemote
{
    public WFInstanceSet(MboServerInterface msi) throws MXException, RemoteException
    {
        super(msi);
    }

    /**
     * Rows loaded or added into this set are built as WFInstance, which the casts in getInstance
     * and initiateWorkflow rely on.
     */
    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new WFInstance(ms);
    }

    /**
     * The instance whose wfid the owner record holds; with no record as owner, the first one.
     */
    private WFInstance getInstance() throws MXException, RemoteException
    {
        MboRemote owner = getOwner();
        WFInstance inst;
        // Walks the rows by index until getMbo returns null past the end, so an empty set falls
        // straight through to the error. For example, with an owner whose wfid is 7 and rows with
        // wfid 5 and 7, the second row is returned.
        for (int i = 0; (inst = (WFInstance) getMbo(i)) != null; i++)
        {
            // When the owner is not a WFMboRemote the wfid test is skipped, so the first row wins.
            if (!(owner instanceof WFMboRemote) || inst.getInt("wfid") == owner.getInt("wfid"))
                return inst;
        }
        // Reached when no row matched, including when the set is empty.
        throw new MXApplicationException("workflow", "notstarted");
    }

    private WFCallStackSetRemote getCallStack() throws MXException, RemoteException
    {
        return getInstance().getCallStackSet();
    }

    /**
     * Adds an instance for the owner record, marks the record as in workflow and runs the main
     * process of its object from the start node.
     */
    public WFActionSetRemote initiateWorkflow(String memo) throws RemoteException, MXException
    {
        // The new row is the instance used from here on; it is not located through getInstance, so
        // no wfid needs to match yet.
        WFInstance inst = (WFInstance) add();
        // startFor runs on the new instance before its call stack set is asked to start. The owner
        // cast fails with a ClassCastException, after the row has been added, when the owner is
        // not a WFMboRemote.
        inst.startFor((WFMboRemote) getOwner());
        return inst.getCallStackSet().initiateWorkflow(memo);
    }

    /**
     * The four overloads take the assignment and the action either as objects or by id and pass
     * them unchanged to the call stack set, which does any lookup by id.
     */
    public WFActionSetRemote completeWorkflowAssignment(WFAssignmentRemote anAssignment, WFActionRemote anAction, String memo) throws RemoteException, MXException
    {
        return getCallStack().completeWorkflowAssignment(anAssignment, anAction, memo);
    }

    public WFActionSetRemote completeWorkflowAssignment(String assignmentID, WFActionRemote anAction, String memo) throws RemoteException, MXException
    {
        return getCallStack().completeWorkflowAssignment(assignmentID, anAction, memo);
    }

    public WFActionSetRemote completeWorkflowAssignment(WFAssignmentRemote anAssignment, String actionID, String memo) throws RemoteException, MXException
    {
        return getCallStack().completeWorkflowAssignment(anAssignment, actionID, memo);
    }

    public WFActionSetRemote completeWorkflowAssignment(String assignmentID, String actionID, String memo) throws RemoteException, MXException
    {
        return getCallStack().completeWorkflowAssignment(assignmentID, actionID, memo);
    }

    /**
     * As with completion, the action may be passed as an object or as an actionid string.
     */
    public WFActionSetRemote applyWorkflowAction(WFActionRemote anAction) throws RemoteException, MXException
    {
        return getCallStack().applyWorkflowAction(anAction);
    }

    public WFActionSetRemote applyWorkflowAction(String actionID) throws RemoteException, MXException
    {
        return getCallStack().applyWorkflowAction(actionID);
    }

    public WFActionSetRemote getWorkflowActions() throws RemoteException, MXException
    {
        return getCallStack().getWorkflowActions();
    }

    public WFAssignmentSetRemote getWorkflowAssignments() throws RemoteException, MXException
    {
        return getCallStack().getWorkflowAssignments();
    }

    public WFViewInfo getWFDiagramInfo(String seq) throws RemoteException, MXException
    {
        return getCallStack().getWFDiagramInfo(seq);
    }

    public void adHocWorkflowAssignment(WFAssignmentRemote anAssignment, String memo) throws RemoteException, MXException
    {
        getCallStack().adHocWorkflowAssignment(anAssignment, memo);
    }

    public void adHocWorkflowAssignment(String laborCode, String memo) throws RemoteException, MXException
    {
        getCallStack().adHocWorkflowAssignment(laborCode, memo);
    }

    public void cancelWorkflowAssignment(WFAssignmentRemote anAssignment, String memo) throws RemoteException, MXException
    {
        getCallStack().cancelWorkflowAssignment(anAssignment, memo);
    }

    public void cancelWorkflowAssignment(String laborCode, String memo) throws RemoteException, MXException
    {
        getCallStack().cancelWorkflowAssignment(laborCode, memo);
    }

    public WFAssignmentRemote addWorkflowAssignment(String userID, String userName, String groupID, String groupName,
            String roleID, String roleName, double weight, int type, boolean fFinal, String memo, String delegateID,
            String delegateName, String efd, String efs, String efc) throws RemoteException, MXException
    {
        return getCallStack().addWorkflowAssignment(userID, userName, groupID, groupName, roleID, roleName, weight, type,
                fFinal, memo, delegateID, delegateName, efd, efs, efc);
    }

    public WFNotificationRemote addWorkflowNotification(String aTo, String aGroup, String aMemo, String aCaller) throws RemoteException, MXException
    {
        return getCallStack().addWorkflowNotification(aTo, aGroup, aMemo, aCaller);
    }

    /**
     * Stops the instance: notifications end, the assignments of the current node end, and every
     * call stack level is popped, which takes the record out of workflow.
     */
    public void stopWorkflow(boolean fNotifyInitiator, boolean fNotifyAssignees, String anAdMemo, String aMemo) throws RemoteException, MXException
    {
        // The instance is found once and reused, so the WFSTOP transaction lands on the same row
        // that was stopped.
        WFInstance inst = getInstance();
        inst.getCallStackSet().stopWorkflow(fNotifyInitiator, fNotifyAssignees, anAdMemo, aMemo);
        // Written only after the call stack stop returns; if that call throws, no WFSTOP record is
        // written.
        inst.writeTransaction("WFSTOP", aMemo);
    }
}
