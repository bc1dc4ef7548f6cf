/*
 * Remote contract through which the call stack acts on a process node: reading its type and
 * actions, applying an action, sending notifications, and working with the assignments of task
 * nodes. The detail getters return the node's task, condition, sub-process or stop data. In
 * WFNode, the task, condition and sub-process getters raise a nodedetail error when the node has
 * no such row.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * A node of a process (WFNODE). getTypeAsInt gives its kind: 0 start, 1 stop, 2 task, 3
 * condition, 4 manual input, 5 sub-process.
 */
public interface WFNodeRemote extends MboRemote
{
    /**
     * Returns -1 when the stored node type is none of the listed kinds.
     */
    public int getTypeAsInt() throws MXException, RemoteException;

    public WFActionSetRemote getWorkflowActions() throws MXException, RemoteException;

    public WFActionRemote getActionForID(String actionID) throws MXException, RemoteException;

    public void applyWorkflowAction(WFActionRemote anAction, String memo) throws MXException, RemoteException;

    public void makeNodeNotifications() throws MXException, RemoteException;

    /**
     * In WFNode the result is always true and failures are thrown; the node's other active
     * assignments are inactivated along with the completion.
     */
    public boolean completeWorkflowAssignment(WFAssignmentRemote anAssignment, WFActionRemote anAction, String memo) throws MXException, RemoteException;

    public boolean completeWorkflowAssignment(String assignmentID, WFActionRemote anAction, String memo) throws MXException, RemoteException;

    /**
     * For a node that is not a task, this returns an empty set rather than null.
     */
    public WFAssignmentSetRemote getWorkflowAssignments() throws MXException, RemoteException;

    public void adHocWorkflowAssignment(WFAssignmentRemote anAssignment, String memo) throws MXException, RemoteException;

    public void adHocWorkflowAssignment(String laborCode, String memo) throws MXException, RemoteException;

    public void cancelWorkflowAssignment(WFAssignmentRemote anAssignment, String memo) throws MXException, RemoteException;

    public void cancelWorkflowAssignment(String laborCode, String memo) throws MXException, RemoteException;

    /**
     * In WFNode this fails with a notatask error on nodes that are not tasks.
     */
    public WFAssignmentRemote addWorkflowAssignment(String userID, String userName, String groupID, String groupName,
            String roleID, String roleName, double weight, int type, boolean fFinal, String memo, String delegateID,
            String delegateName, String efd, String efs, String efc) throws MXException, RemoteException;

    public WFNotificationRemote addWorkflowNotification(String aTo, String aGroup, String aMemo, String aCaller) throws MXException, RemoteException;

    /**
     * Ends the active assignments of this node when the workflow is stopped.
     */
    public void stopAssignment(String memo) throws MXException, RemoteException;

    public WFTaskRemote getTask() throws MXException, RemoteException;

    public WFConditionRemote getCondition() throws MXException, RemoteException;

    public WFSubProcessRemote getSubProcess() throws MXException, RemoteException;

    public WFStopRemote getStop() throws MXException, RemoteException;
}
