/*
 * Workflow assignment record that moves through statuses and notifies its assignee. Lifecycle
 * methods set assignstatus through the WFASGNSTATUS domain, and most of them also log a
 * wftransaction. activate copies keys from the workflow instance, sets start and due dates from
 * timelimit, resolves the role to a labor and may send mail depending on that labor's election.
 * Assignment, escalation and stop notifications build their subject and text through getMessage,
 * which prefers process-type-specific messages. Task, instance and node come from the owning
 * WFTask when there is one, and otherwise from relationship queries on this record's keys.
 */
package psdi.workflow;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import psdi.app.labor.LaborRemote;
import psdi.app.labor.LaborSetRemote;
import psdi.app.laborgroup.AssignmntPartySetRemote;
import psdi.app.signature.SiteUserSetRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.Message;
import psdi.util.Resolver;

public class WFAssignment extends Mbo implements WFAssignmentRemote {
	public WFAssignment(MboSet ms) throws MXException, RemoteException {
		super(ms);
	}

	/**
	 * Stores the external value that the WFASGNSTATUS domain maps to the given internal status, so
	 * the lifecycle methods work with a site's synonyms; isActive compares against the same
	 * translation.
	 */
	private void setAssignStatus(String status) throws RemoteException,
			MXException {
		this.setValue("assignstatus", this.getTranslator()
				.toExternalDefaultValue("WFASGNSTATUS", status),
				11L);
	}

	private void writeTransaction(String eventCode) throws MXException,
			RemoteException {
		writeTransaction(eventCode, null);
	}

	/**
	 * Logs an event through the transaction set related by assignid; a null comment is written as
	 * an empty string.
	 */
	private void writeTransaction(String eventCode, String comments)
			throws MXException, RemoteException {
		WFTransactionSetRemote tset = (WFTransactionSetRemote) this.getMboSet(
				"$transactions", "wftransaction", "assignid=:assignid");
		tset.writeTransaction(eventCode, (comments == null ? "" : comments));
	}

	/**
	 * Sets the status, then logs the transaction, then hands ORIGLABOR to the workflow instance as
	 * the labor from before delegation or escalation.
	 */
	public void complete(String comments) throws RemoteException, MXException {
		setAssignStatus("COMPLETE");
		writeTransaction("WFASSIGNCOMP", comments);
		getWFInstance().setLaborBeforeDelegationOrEscalation(
				this.getString("ORIGLABOR"));
	}

	public void inactivate() throws RemoteException, MXException {
		setAssignStatus("INACTIVE");
	}

	public void adHoc(String comments) throws RemoteException, MXException {
		setAssignStatus("FORWARDED");
		writeTransaction("WFFORWARDED", comments);
	}

	public void cancel(String comments) throws RemoteException, MXException {
		setAssignStatus("CANCELED");
		writeTransaction("WFCANCELED", comments);
	}

	public void escalate() throws MXException, RemoteException {
		setAssignStatus("ESCALATED");
		writeTransaction("WFESCALATED");
	}

	/**
	 * Adds timelimit, read as 'hours:minutes', to the start date; for example, '2:30' from 10:00
	 * gives 12:30. An empty limit makes the due date equal the start, only the first two tokens
	 * count, and a non-numeric part throws NumberFormatException.
	 */
	private Date calcDueDate(Date startDate) throws RemoteException,
			MXException {
		Calendar c = Calendar.getInstance();
		c.setTime(startDate);
		StringTokenizer stkn = new StringTokenizer(this
				.getString("timelimit"), ":");
		if (stkn.hasMoreTokens())
			c.add(Calendar.HOUR, new Integer(stkn.nextToken())
					.intValue());
		if (stkn.hasMoreTokens())
			c.add(Calendar.MINUTE, new Integer(stkn.nextToken()).intValue());
		return c.getTime();
	}

	public void sendEscalationNotification() throws MXException, RemoteException {
		WFNotificationRemote n = (WFNotificationRemote) getNotifications().add();
		n.setValue("subject", composeEscalationEmailSubject());
		n.setValue("message", composeEscalationEmailMessage());
		// The escalation notify code and type are copied only when this assignment is its own
		// escalation link or is already ESCALATED.
		if (this.getString("assignid").equalsIgnoreCase(
				this.getString("esclinkid"))
				|| this.getString("ASSIGNSTATUS").equalsIgnoreCase(
						this.getTranslator().toExternalDefaultValue(
								"WFASGNSTATUS", "ESCALATED"))) {
			n.setValue("NOTIFYCODE", this.getString("esccode"));
			n.setValue("NOTIFYTYPE", this.getString("esctype"));
		}
		getNotifications().activateNotifications(this);

		String escAction = this.getTranslator().toInternalString("WFESCTYPE",
				this.getString("escaction"));
		// A NOTIFY escalation restarts the clock: the start date becomes now and the due date is
		// recalculated from timelimit.
		if (escAction.equalsIgnoreCase("NOTIFY")) {
			Date currentDate = MXServer.getMXServer().getDate();
			this.setValue("startdate", currentDate);
			this.setValue("duedate", calcDueDate(currentDate));
		}
	}

	/**
	 * Adds to the notification set the caller passes in, not to getNotifications, and activates it
	 * through activateStopNotification.
	 */
	public void sendStopWorkflowNotification(WFNotificationSetRemote ns, String comments) throws MXException, RemoteException {
		WFNotificationRemote n = (WFNotificationRemote) ns.add();
		n.setValue("subject", composeStopWorkflowEmailSubject());
		n.setValue("message", composeStopWorkflowEmailMessage(comments));
		n.activateStopNotification(this);
	}

	/**
	 * Active means the status equals the translated ACTIVE value and the record is not marked for
	 * deletion.
	 */
	public boolean isActive() throws RemoteException, MXException {
		return this.getTranslator().toExternalDefaultValue("WFASGNSTATUS",
				"ACTIVE").equalsIgnoreCase(this.getString("assignstatus"))
				&& !this.toBeDeleted();
	}

	public boolean isEscalated() throws RemoteException, MXException {
		// Any non-empty ESCLINKID counts as escalated.
		return !this.getString("ESCLINKID").equalsIgnoreCase("");
	}

	public boolean isBroadcast() throws RemoteException, MXException {
		return this.getTranslator().toExternalDefaultValue("WFASGNTYPE",
				"BROADCAST").equalsIgnoreCase(this.getString("assigntype"))
				&& !this.toBeDeleted();
	}

	public AssignmntPartySetRemote getBroadcastSet() throws RemoteException,
			MXException {
		// Selects parties of the queue named by assigncode whose party group equals the party
		// itself.
		String where = "woassignmntqueueid=:assigncode"
				+ "$WOASSIGNMNTPARTY.WOASSIGNMNTQUEUEID and "
				+ "resppartygroup = respparty";
		MboSetRemote set = this.getMboSet("$laborgroup", "WOASSIGNMNTPARTY",
				where);
		// An empty result throws LaborGroupNotExist carrying assigncode, site, nodeid and
		// recordkey, so callers never get an empty set.
		if (set.isEmpty()) {
			Object[] params = { this.getString("assigncode"),
					this.getUserInfo().getSite(), this.getString("nodeid"),
					this.getString("recordkey") };
			throw new MXApplicationException("workflow", "LaborGroupNotExist",
					params);
		}

		return (AssignmntPartySetRemote) set;
	}

	/**
	 * Order matters: instance keys, start and due dates, a fresh assignid and ACTIVE status are
	 * all set before role resolution and notification, which read them.
	 */
	public void activate() throws RemoteException, MXException {
		MboRemote mbo = getWFInstance();
		this.setValue("wfid", mbo.getString("wfid"));
		this.setValue("orgid", mbo.getMboValueData("orgid").getDataAsObject()
				.toString());
		this.setValue("siteid", mbo.getMboValueData("siteid").getDataAsObject()
				.toString());
		this.setValue("recordkey", mbo.getMboValueData("recordkey")
				.getDataAsObject().toString());

		// Begin Set Duedate
		Date currentDate = MXServer.getMXServer().getDate();
		this.setValue("startdate", currentDate);
		this.setValue("duedate", calcDueDate(currentDate));
		// End

		this.getMboValue("assignid").generateUniqueID();
		setAssignStatus("ACTIVE");

		// Labor role, need to send notifications
		LaborRemote l = WFRoleSet.resolveRole(this);
		// When the role resolves to no labor, assigncode and assigntype stay unchanged and no
		// notification is sent.
		if (l != null) {
			// An escalated assignment leaves origlabor alone, so complete can still pass on the
			// labor from before escalation.
			if (!isEscalated()) {
				this.setValue("origlabor", l.getString("laborcode"));
			}

			// assigncode takes the labor from getWorkingLabor, which can differ from the resolved
			// labor whose code went into origlabor.
			this.setValue("assigncode", l.getWorkingLabor().getMboValueData(
					"laborcode").getDataAsObject().toString());
			this.setValue("assigntype", this.getTranslator()
					.toExternalDefaultValue("WFASGNTYPE", "LABOR"));
			sendNotification();
		}
	}

	/**
	 * Decides by the assignee's WFMAILELECTION. A blank value counts as PROCESS, and NEVER sends
	 * nothing. CONDITIONAL sends only while ACCEPTINGWFMAIL is true and then clears it, so each
	 * mail needs a fresh opt-in. PROCESS sends only when this assignment's emailnotification is
	 * set, and any other mode sends.
	 */
	private void sendNotification() throws MXException, RemoteException {
		LaborSetRemote ls = (LaborSetRemote) this.getMboSet("$labor", "labor",
				"laborcode=:assigncode$labor.laborcode");
		ls.clearLaborAuthRestriction();
		if (ls.isEmpty())
			return;
		MboRemote l = ls.getMbo(0);

		String e = l.getString("WFMAILELECTION");
		String electionMode;
		if (e.equals(""))
			electionMode = "PROCESS";
		else
			electionMode = this.getTranslator().toInternalString(
					"WFMAILELECTION", e);

		if (electionMode.equalsIgnoreCase("NEVER"))
			return;

		if (electionMode.equalsIgnoreCase("CONDITIONAL")) {
			if (l.isNull("ACCEPTINGWFMAIL")
					|| !l.getBoolean("ACCEPTINGWFMAIL"))
				return;
			// reset election status (ACCEPTINGWFMAIL = 0)
			l.setValue("ACCEPTINGWFMAIL", false, 11L);
			// Note: the precedence order for ELECTION mode is:
			// CONDITIONAL, PROCESS
		} else if (electionMode.equalsIgnoreCase("PROCESS")) {
			// Honor process setting
			if (!this.getBoolean("emailnotification"))
				return;
		}

		WFNotificationRemote n = (WFNotificationRemote) getNotifications()
				.add();
		// Escalated assignments get the escalation wording instead of the assignment wording.
		if (!isEscalated()) {
			n.setValue("subject", composeAssignmentEmailSubject());
			n.setValue("message", composeAssignmentEmailMessage());
		} else {
			n.setValue("subject", composeEscalationEmailSubject());
			n.setValue("message", composeEscalationEmailMessage());
		}
		n.activate(this);
	}

	public WFNotificationSetRemote getNotifications() throws MXException,
			RemoteException {
		// Each call reloads this assignment's active notifications into the same named set.
		WFNotificationSetRemote ns = (WFNotificationSetRemote) this.getMboSet(
				"$NOTIFY", "WFNOTIFICATION");
		ns.getActiveNotifications(this);
		return ns;
	}

	/**
	 * Throws NoUser when no siteuser row matches. The quote-doubled name, for example O'Neil
	 * written as 'O''Neil', is used only in the where clause; the raw name is passed to
	 * getCurrentSiteLaborForUserName.
	 */
	public static LaborRemote getLaborFromUserName(Mbo m, String username)
			throws MXException, RemoteException {
		// quotes are doubled so the user name cannot break out of the literal
		SiteUserSetRemote su = (SiteUserSetRemote) m.getMboSet("$siteuser",
				"siteuser", "username='"
						+ (username == null ? null : username.replace("'", "''")) + "'");
		if (su.isEmpty())
			throw new MXApplicationException("workflow", "NoUser");
		return su.getCurrentSiteLaborForUserName(username);
	}

	private String composeAssignmentEmailSubject() throws MXException,
			RemoteException {
		return getMessage("SubjectAssignment", new Object[] {
				this.getString("processtype"), this.getString("recordkey"),
				this.getNodeAttribute("title"),
				this.getUserInfo().getSite() });
	}

	private String composeAssignmentEmailMessage() throws MXException,
			RemoteException {
		String msg = getMessage("MessageAssignment", null);
		msg = msg + "\n";
		msg = msg + this.getString("description");
		return msg;
	}

	private String composeStopWorkflowEmailSubject() throws MXException, RemoteException {
		return getMessage("SubjectStopWF", null);
	}

	private String composeStopWorkflowEmailMessage(String comments) throws MXException, RemoteException {
		String msg = getMessage("MessageStopWF", new Object[] {
				this.getString("processtype"), this.getString("recordkey"), this.getUserInfo().getUserName(),
				this.getUserInfo().getSite() });
		if (comments != null) {
			msg = msg + "\n";
			msg = msg + comments;
		}
		return msg;
	}
	
	private String composeEscalationEmailSubject() throws MXException,
			RemoteException {
		String assignCode = null;
		// When this assignment is its own escalation link, its own assigncode is used; otherwise
		// the linked assignment supplies it.
		if (this.getString("assignid").equals(this.getString("esclinkid"))) {
			assignCode = this.getString("assigncode");
		} else {
			String query = "assignid = :esclinkid";
			WFAssignmentSetRemote assignSet = (WFAssignmentSetRemote) this
					.getMboSet("$ASSIGNEMAIL", "WFASSIGNMENT", query);
			assignCode = assignSet.getMbo(0).getString("assigncode");
		}
		return getMessage("SubjectEscalation", new Object[] { assignCode,
				this.getString("processtype"), this.getString("recordkey"),
				this.getNodeAttribute("title"),
				this.getUserInfo().getSite() });
	}

	private String composeEscalationEmailMessage() throws MXException,
			RemoteException {
		MboSetRemote laborSet = null;
		String assignCode = null;
		MboRemote labor = null;
		if (this.getString("assignid").equals(this.getString("esclinkid")))
			assignCode = this.getString("assigncode");
		else {
			WFAssignmentSetRemote assignSet = (WFAssignmentSetRemote) this
					.getMboSet("$ASSIGNEMAIL", "WFASSIGNMENT",
							"assignid = :esclinkid");
			assignCode = assignSet.getMbo(0).getString("assigncode");
		}
		Object[] messageParams = { assignCode,
				this.getUserInfo().getSite() };
		// The code is bound through SqlFormat as a LABOR.LABORCODE value instead of being pasted
		// into the clause.
		String query = "laborcode = :1";
		SqlFormat sqf = new SqlFormat(this, query);
		sqf.setObject(1, "LABOR", "LABORCODE", assignCode);
		laborSet = this.getMboSet("$labor", "labor", sqf.format());
		if (laborSet.isEmpty()) {
			throw new MXApplicationException("workflow", "LaborCodeNotExist",
					messageParams);
		}

		// The labor's name replaces the code in the message when the name is not blank.
		labor = laborSet.getMbo(0);
		if ((labor != null) && (!labor.getString("name").equalsIgnoreCase("")))
			messageParams[0] = labor.getString("name");

		String msg;
		String escAction = this.getTranslator().toInternalString("WFESCTYPE",
				this.getString("escaction"));
		// NOTIFY selects the notify wording; every other escalation action gets the reassign
		// wording.
		if (escAction.equalsIgnoreCase("NOTIFY"))
			msg = getMessage("MessageEscNotify", messageParams);
		else
			msg = getMessage("MessageEscReassign", messageParams);
		msg = msg + "\n";
		msg = msg + this.getString("description");
		return msg;
	}

	/**
	 * Looks first for a WORKFLOW message keyed by the internal process type followed by the group,
	 * so 'P' with 'SubjectAssignment' gives 'PSubjectAssignment', and falls back to the bare group
	 * name.
	 */
	private String getMessage(String msgGroup, Object[] params)
			throws MXException, RemoteException {
		String processType = this.getTranslator().toInternalString("WFPTYPE",
				this.getString("processtype"));
		Message message = Resolver.getResolver().getMessage("WORKFLOW",
				processType + msgGroup);
		if (message == null) {
			message = Resolver.getResolver().getMessage("WORKFLOW", msgGroup);
		}
		return message.getMessage(params);
	}

	public void wfValidate(Vector args) throws MXException, RemoteException {
		validateAssignmentCondition(args);
	}

	// Common helper fns.
	public String getNodeAttribute(String attr) throws MXException,
			RemoteException {
		return getNode().getString(attr);
	}

	/**
	 * When the owner is a WFTask, that owner is returned; otherwise the task is queried by process
	 * id, revision and node id. getWFInstance and getNode follow the same pattern.
	 */
	public WFTaskRemote getTask() throws RemoteException, MXException {
		if (getOwner() instanceof WFTask)
			return (WFTaskRemote) getOwner();
		String query = "processid=:processid and processrev=:processrev and nodeid=:nodeid";
		return (WFTaskRemote) this.getMboSet("$task", "WFTask", query).getMbo(0);
	}

	public WFInstanceRemote getWFInstance() throws MXException, RemoteException {
		if (getOwner() instanceof WFTask)
			return getTask().getWFInstance();
		String query = "wfid=:wfid";
		return (WFInstanceRemote) this.getMboSet("$instance", "WFInstance",
				query).getMbo(0);
	}

	public WFNodeRemote getNode() throws MXException, RemoteException {
		if (getOwner() instanceof WFTask)
			return getTask().getNode();
		String query = "processid=:processid and processrev=:processrev and nodeid=:nodeid";
		return (WFNodeRemote) this.getMboSet("$node", "WFNode", query).getMbo(0);
	}

	public boolean evaluateAssignmentCondition() throws MXException,
			RemoteException {
		WFConditionSetRemote cset = (WFConditionSetRemote) this.getMboSet(
				"$ASSIGNCOND", "WFCONDITION");
		// reset runs before the condition fetch so the set is loaded afresh; with no condition the
		// method returns true.
		cset.reset();
		cset.getAssignmentCondition();
		if (cset.isEmpty())
			return true;
		return (((WFConditionRemote) cset.getMbo(0))
				.evaluateAssignmentCondition());
	}

	
	private void validateAssignmentCondition(Vector args) throws MXException,
			RemoteException {
		WFConditionSetRemote cset = (WFConditionSetRemote) this.getMboSet(
				"$ASSIGNCOND", "WFCONDITION");
		cset.reset();
		cset.getAssignmentCondition();
		// With no assignment condition there is nothing to validate.
		if (cset.isEmpty())
			return;
		((WFConditionRemote) cset.getMbo(0)).wfValidate(args);
	}
}
