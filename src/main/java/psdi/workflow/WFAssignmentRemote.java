/*
 * Remote interface through which workflow code drives an assignment. Lifecycle calls such as
 * activate, complete, cancel, adHoc and escalate change its status, while the query methods report
 * its state and reach its instance, task, node and notifications. Every method may throw
 * RemoteException as well as MXException.
 */
package psdi.workflow;

import java.rmi.RemoteException;
import java.util.Vector;

import psdi.app.laborgroup.AssignmntPartySetRemote;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

public interface WFAssignmentRemote extends MboRemote {
	public void complete(String comments) throws RemoteException, MXException;

	/**
	 * activate sets the assignment's id, dates, status and assignee, which the notification and
	 * escalation calls later read.
	 */
	public void activate() throws RemoteException, MXException;

	public void inactivate() throws RemoteException, MXException;

	public void adHoc(String comments) throws RemoteException, MXException;

	public void cancel(String comments) throws RemoteException, MXException;

	public void escalate() throws MXException, RemoteException;

	public void sendEscalationNotification() throws MXException, RemoteException;

	public void sendStopWorkflowNotification(WFNotificationSetRemote ns, String comments) throws MXException, RemoteException;
	
	public boolean isActive() throws RemoteException, MXException;

	public boolean isEscalated() throws RemoteException, MXException;

	public boolean isBroadcast() throws RemoteException, MXException;

	/**
	 * Throws instead of returning an empty set when the group has no parties.
	 */
	public AssignmntPartySetRemote getBroadcastSet() throws RemoteException,
			MXException;

	public void wfValidate(Vector args) throws MXException, RemoteException;

	public WFInstanceRemote getWFInstance() throws MXException, RemoteException;

	public WFTaskRemote getTask() throws RemoteException, MXException;

	public String getNodeAttribute(String attr) throws MXException,
			RemoteException;

	public WFNotificationSetRemote getNotifications() throws MXException,
			RemoteException;

	public boolean evaluateAssignmentCondition() throws MXException,
			RemoteException;

}
