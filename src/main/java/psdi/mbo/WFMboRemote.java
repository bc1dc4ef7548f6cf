/*
 * Adds workflow routing to the status operations of a stateful object. A record can be started in
 * a process, have assignments completed, added, cancelled or created ad hoc, and have actions
 * applied. Its actions, assignments, history and diagram can also be read. Many methods return a
 * WFActionSetRemote. Overloads take an assignment or action either as a remote object or as a
 * string, and some take a date while others leave it out.
 */
package psdi.mbo;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.util.MXException;
import psdi.workflow.WFActionRemote;
import psdi.workflow.WFActionSetRemote;
import psdi.workflow.WFAssignmentRemote;
import psdi.workflow.WFAssignmentSetRemote;
import psdi.workflow.WFNotificationRemote;
import psdi.workflow.WFTransactionSetRemote;
import psdi.workflow.WFViewInfo;

/**
 * A stateful business object that can be routed through workflow.
 */
public interface WFMboRemote extends StatefulMboRemote
{
	/**
	 * Starts the record's workflow with a memo and date; the one-argument form below leaves out
	 * the date.
	 */
	public WFActionSetRemote initiateWorkflow(String memo, Date date) throws RemoteException, MXException;

	public WFActionSetRemote initiateWorkflow(String memo) throws RemoteException, MXException;

	/**
	 * These eight overloads cover each pairing of assignment and action, each given as a remote
	 * object or a string, with and without a date.
	 */
	public WFActionSetRemote completeWorkflowAssignment(WFAssignmentRemote assignment, WFActionRemote action, String memo, Date date) throws RemoteException, MXException;

	public WFActionSetRemote completeWorkflowAssignment(WFAssignmentRemote assignment, WFActionRemote action, String memo) throws RemoteException, MXException;

	public WFActionSetRemote completeWorkflowAssignment(String assignment, WFActionRemote action, String memo, Date date) throws RemoteException, MXException;

	public WFActionSetRemote completeWorkflowAssignment(String assignment, WFActionRemote action, String memo) throws RemoteException, MXException;

	public WFActionSetRemote completeWorkflowAssignment(WFAssignmentRemote assignment, String action, String memo, Date date) throws RemoteException, MXException;

	public WFActionSetRemote completeWorkflowAssignment(WFAssignmentRemote assignment, String action, String memo) throws RemoteException, MXException;

	public WFActionSetRemote completeWorkflowAssignment(String assignment, String action, String memo, Date date) throws RemoteException, MXException;

	public WFActionSetRemote completeWorkflowAssignment(String assignment, String action, String memo) throws RemoteException, MXException;

	/**
	 * Applies an action to the record with no assignment argument, given as an object or a string.
	 */
	public WFActionSetRemote applyWorkflowAction(WFActionRemote action) throws RemoteException, MXException;

	public WFActionSetRemote applyWorkflowAction(String action) throws RemoteException, MXException;

	/**
	 * The reading methods return the record's workflow actions, assignments, assignment details
	 * and transaction history as remote sets.
	 */
	public WFActionSetRemote getWorkflowActions() throws RemoteException, MXException;

	public WFAssignmentSetRemote getWorkflowAssignments() throws RemoteException, MXException;

	public WFAssignmentSetRemote getWorkflowAssignmentDetails() throws RemoteException, MXException;

	public WFTransactionSetRemote getWorkflowHistory(boolean all) throws RemoteException, MXException;

	/**
	 * Diagram information is requested for a named process; the URL form takes no process
	 * argument.
	 */
	public WFViewInfo getWFDiagramInfo(String process) throws RemoteException, MXException;

	public String getWFDiagramURL() throws RemoteException, MXException;

	/**
	 * Ad hoc and cancel operations each take the assignment as an object or a string, plus a memo.
	 */
	public void adHocWorkflowAssignment(WFAssignmentRemote assignment, String memo) throws RemoteException, MXException;

	public void adHocWorkflowAssignment(String assignment, String memo) throws RemoteException, MXException;

	public void cancelWorkflowAssignment(WFAssignmentRemote assignment, String memo) throws RemoteException, MXException;

	public void cancelWorkflowAssignment(String assignment, String memo) throws RemoteException, MXException;

	/**
	 * Every field of the new assignment is passed separately: user, group and role each as id and
	 * name, then weight, type, final flag, memo, and delegate id and name; efd, efs and efc are
	 * passed through as given.
	 */
	public WFAssignmentRemote addWorkflowAssignment(String userID, String userName, String groupID, String groupName, String roleID, String roleName, double weight, int type, boolean isFinal, String memo, String delegateID, String delegateName, String efd, String efs, String efc) throws RemoteException, MXException;

	public WFNotificationRemote addWorkflowNotification(String to, String group, String memo, String caller) throws RemoteException, MXException;

	/**
	 * Tells whether the record is in workflow; the next two roll back a workflow request and tell
	 * whether a process is enabled.
	 */
	public boolean isRecordInWorkflow() throws RemoteException, MXException;

	public void rollbackWorkflowRequest() throws RemoteException, MXException;

	public boolean hasEnabledProcess() throws RemoteException, MXException;

	/**
	 * Stops the workflow with separate notification choices for the initiator and the assignees,
	 * and two memo texts.
	 */
	public void stopWorkflow(boolean notifyInitiator, boolean notifyAssignees, String adMemo, String memo) throws RemoteException, MXException;
}
