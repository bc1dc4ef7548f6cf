/*
 * Remote operations on an instance's call stack set. setWFMbo binds the set to the routed record;
 * WFInstance.getCallStackSet calls it right after fetching the set, before any other operation.
 * pushWFCallStack, popWFCallStack and getWFCallStack work on the levels, and most workflow
 * operations return a WFActionSetRemote.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.mbo.WFMboRemote;
import psdi.util.MXException;

/**
 * The call stack records of one workflow instance (see WFCallStackSet).
 */
public interface WFCallStackSetRemote extends MboSetRemote
{
    public void setWFMbo(WFMboRemote wfmbo) throws MXException, RemoteException;

    /**
     * Takes the process a new level will run; WFCallStack.initCurrentNode is what places a level
     * on a process's START node.
     */
    public WFCallStackRemote pushWFCallStack(WFProcessRemote process) throws MXException, RemoteException;

    public WFCallStackRemote popWFCallStack() throws MXException, RemoteException;

    public WFCallStackRemote getWFCallStack() throws MXException, RemoteException;

    public WFActionSetRemote initiateWorkflow(String memo) throws RemoteException, MXException;

    /**
     * The four overloads accept the assignment as an object or its id and the action as an object
     * or its id, in every combination.
     */
    public WFActionSetRemote completeWorkflowAssignment(WFAssignmentRemote anAssignment, WFActionRemote anAction, String memo) throws RemoteException, MXException;

    public WFActionSetRemote completeWorkflowAssignment(String assignmentID, WFActionRemote anAction, String memo) throws RemoteException, MXException;

    public WFActionSetRemote completeWorkflowAssignment(WFAssignmentRemote anAssignment, String actionID, String memo) throws RemoteException, MXException;

    public WFActionSetRemote completeWorkflowAssignment(String assignmentID, String actionID, String memo) throws RemoteException, MXException;

    /**
     * Takes the action either as an object or by its id.
     */
    public WFActionSetRemote applyWorkflowAction(WFActionRemote anAction) throws RemoteException, MXException;

    public WFActionSetRemote applyWorkflowAction(String actionID) throws RemoteException, MXException;

    public WFActionSetRemote getWorkflowActions() throws RemoteException, MXException;

    public WFAssignmentSetRemote getWorkflowAssignments() throws RemoteException, MXException;

    public WFViewInfo getWFDiagramInfo(String seq) throws RemoteException, MXException;

    /**
     * The two overloads take either an assignment object or a labor code.
     */
    public void adHocWorkflowAssignment(WFAssignmentRemote anAssignment, String memo) throws RemoteException, MXException;

    public void adHocWorkflowAssignment(String laborCode, String memo) throws RemoteException, MXException;

    public void cancelWorkflowAssignment(WFAssignmentRemote anAssignment, String memo) throws RemoteException, MXException;

    public void cancelWorkflowAssignment(String laborCode, String memo) throws RemoteException, MXException;

    public WFAssignmentRemote addWorkflowAssignment(String userID, String userName, String groupID, String groupName,
            String roleID, String roleName, double weight, int type, boolean fFinal, String memo, String delegateID,
            String delegateName, String efd, String efs, String efc) throws RemoteException, MXException;

    public WFNotificationRemote addWorkflowNotification(String aTo, String aGroup, String aMemo, String aCaller) throws RemoteException, MXException;

    public void stopWorkflow(boolean fNotifyInitiator, boolean fNotifyAssignees, String anAdMemo, String aMemo) throws RemoteException, MXException;
}
