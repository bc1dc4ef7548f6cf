/*
 * Works on one process node as seen from the call stack record that owns it. It checks and applies
 * actions, finds, completes, forwards, cancels and adds assignments, and sends notifications,
 * always limited to the node's processid, processrev and nodeid. Assignments exist only on task
 * nodes (getTypeAsInt returns 2), so other nodes see an empty assignment set and
 * addWorkflowAssignment rejects them. Errors are workflow MXApplicationExceptions that carry the
 * node title. The "1=0" sets are empty sets used only to add new rows.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.StatefulMbo;
import psdi.mbo.WFMboRemote;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * A node of a process, reached through the call stack record the workflow is at. The work done
 * at a node (assignments, actions, notifications) goes through here.
 */
public class WFNode extends Mbo implements WFNodeRemote
{
    /**
     * The position of each internal node type in this array is the number getTypeAsInt returns.
     * Reordering it changes the start check (0) in applyWorkflowAction and every test against 2
     * for task nodes.
     */
    static final String[] NODETYPES = { "START", "STOP", "TASK", "CONDITION", "INPUT", "SUBPROCESS" };

    public WFNode(MboSet ms) throws RemoteException
    {
        super(ms);
    }

    public int getTypeAsInt() throws MXException, RemoteException
    {
        // nodetype holds a value of the WFNODETYPE domain, so it is first mapped to its internal
        // name. For example, an internal "CONDITION" is found at index 3, while an unknown value
        // returns -1, which matches no check in this class.
        String type = getTranslator().toInternalString("WFNODETYPE", getString("nodetype"));
        for (int i = 0; i < NODETYPES.length; i++)
            if (NODETYPES[i].equalsIgnoreCase(type))
                return i;
        return -1;
    }

    WFInstance getWFInstance() throws RemoteException
    {
        // The cast fails with a ClassCastException when the node was opened under anything but a
        // WFCallStack.
        return ((WFCallStack) getOwner()).getWFInstance();
    }

    private String where(String extra)
    {
        // The :processid and :processrev placeholders take this node's own values, so every child
        // set is limited to this node's process revision.
        return "processid = :processid and processrev = :processrev and " + extra;
    }

    public WFActionSetRemote getWorkflowActions() throws MXException, RemoteException
    {
        MboSetRemote actions = getMboSet("$ACTIONS", "WFACTION", where("ownernodeid = :nodeid"));
        // Sorting by actionid fixes the order in which getActionForID scans the actions and in
        // which callers list them.
        actions.setOrderBy("actionid");
        return (WFActionSetRemote) actions;
    }

    public WFActionRemote getActionForID(String actionID) throws MXException, RemoteException
    {
        WFActionSetRemote actions = getWorkflowActions();
        MboRemote action;
        // Ids are compared as exact strings, so an actionid written differently is not found, and
        // the invalidaction error names it along with this node's title.
        for (int i = 0; (action = actions.getMbo(i)) != null; i++)
            if (action.getString("actionid").equals(actionID))
                return (WFActionRemote) action;
        throw new MXApplicationException("workflow", "invalidaction", new Object[] { actionID, getString("title") });
    }

    /**
     * Leaves this node by the action: its status, if any, is given to the record (as a change made
     * by workflow) and the step is written to the history.
     */
    public void applyWorkflowAction(WFActionRemote anAction, String memo) throws MXException, RemoteException
    {
        // An action is accepted only when it belongs to this node and to the same processid. A
        // null action is reported with an empty action id.
        if (anAction == null || anAction.getInt("ownernodeid") != getInt("nodeid")
                || !anAction.getString("processid").equals(getString("processid")))
            throw new MXApplicationException("workflow", "invalidaction",
                    new Object[] { anAction == null ? "" : anAction.getString("actionid"), getString("title") });
        // The record's status changes only when the action carries a status; otherwise the step is
        // just recorded.
        if (!anAction.isNull("status"))
        {
            WFMboRemote record = getWFInstance().getRecord();
            ((StatefulMbo) record).changeStatus(anAction.getString("status"), MXServer.getMXServer().getDate(),
                    memo, NOACCESSCHECK);
        }
        WFTransactionSet trans = (WFTransactionSet) getMboSet("$TRANSACTIONS", "WFTRANSACTION", "1=0");
        // Leaving the start node (type 0) is recorded as WFSTART and any other node as WFACTION;
        // the action id is then written on the returned transaction.
        WFTransaction t = trans.writeTransactionFor(getTypeAsInt() == 0 ? "WFSTART" : "WFACTION", memo);
        t.setValue("actionid", anAction.getInt("actionid"), 11L);
    }

    /**
     * Sends the notifications defined on this node (rows without a wfid) for this workflow.
     */
    public void makeNodeNotifications() throws MXException, RemoteException
    {
        // WFNOTIFICATION rows for this node that have no wfid serve as templates. Rows written by
        // send carry a wfid, so they are never picked up again here.
        MboSetRemote templates = getMboSet("$NOTIFYTEMPLATES", "WFNOTIFICATION", where("nodeid = :nodeid and wfid is null"));
        // With no templates, the notification set is never opened.
        if (templates.isEmpty())
            return;
        WFNotificationSetRemote ns = getNotificationSet();
        MboRemote template;
        for (int i = 0; (template = templates.getMbo(i)) != null; i++)
        {
            WFNotification n = (WFNotification) ns.add();
            n.setValue("sendto", template.getString("sendto"), 11L);
            n.setValue("sendtogroup", template.getString("sendtogroup"), 11L);
            n.setValue("subject", template.getString("subject"), 11L);
            n.setValue("message", template.getString("message"), 11L);
            // send gets no assignment, so these notifications carry the instance wfid but no
            // assignment or node fields, and sentby becomes the current user.
            n.send(getWFInstance(), null);
        }
    }

    private WFNotificationSetRemote getNotificationSet() throws MXException, RemoteException
    {
        return (WFNotificationSetRemote) getMboSet("$NOTIFY", "WFNOTIFICATION", "1=0");
    }

    public WFAssignmentSetRemote getWorkflowAssignments() throws MXException, RemoteException
    {
        // Nodes that are not tasks get an empty set, so callers can loop over it without checking
        // the node type.
        if (getTypeAsInt() != 2)
            return (WFAssignmentSetRemote) getMboSet("$NOASSIGN", "WFASSIGNMENT", "1=0");
        return ((WFTask) getTask()).getAssignments();
    }

    /**
     * The active assignment of this node with the assignid, from the node's own set.
     */
    private WFAssignment findActive(String assignmentID) throws MXException, RemoteException
    {
        return findActive(getWorkflowAssignments(), assignmentID);
    }

    static WFAssignment findActive(WFAssignmentSetRemote set, String assignmentID) throws MXException, RemoteException
    {
        WFAssignment a;
        // An assignment with the right assignid that is no longer active is treated the same as a
        // missing one.
        for (int i = 0; (a = (WFAssignment) set.getMbo(i)) != null; i++)
            if (a.getString("assignid").equals(assignmentID) && a.isActive())
                return a;
        throw new MXApplicationException("workflow", "assignnotactive", new Object[] { assignmentID });
    }

    public boolean completeWorkflowAssignment(WFAssignmentRemote anAssignment, WFActionRemote anAction, String memo) throws MXException, RemoteException
    {
        return completeWorkflowAssignment(anAssignment.getString("assignid"), anAction, memo);
    }

    /**
     * The assignment is completed and the other active ones of the node end, so the node is done
     * and the action can be applied.
     */
    public boolean completeWorkflowAssignment(String assignmentID, WFActionRemote anAction, String memo) throws MXException, RemoteException
    {
        // The assignment is looked up before the action is checked, so an unknown assignment is
        // the error reported first.
        WFAssignment a = findActive(assignmentID);
        if (anAction == null || anAction.getInt("ownernodeid") != getInt("nodeid"))
            throw new MXApplicationException("workflow", "invalidaction",
                    new Object[] { anAction == null ? "" : anAction.getString("actionid"), getString("title") });
        // The assignment is completed before the others are inactivated. The test other != a
        // compares object identity, relying on the set returning the same object that findActive
        // returned.
        a.complete(memo);
        WFAssignmentSetRemote set = getWorkflowAssignments();
        WFAssignment other;
        for (int i = 0; (other = (WFAssignment) set.getMbo(i)) != null; i++)
            if (other != a && other.isActive())
                other.inactivate();
        // Always returns true; every failure comes out as an exception instead.
        return true;
    }

    /**
     * The assignment (added by the caller to this node's assignments, its assigncode naming the
     * new holder) is activated and the other active assignments are marked forwarded.
     */
    public void adHocWorkflowAssignment(WFAssignmentRemote anAssignment, String memo) throws MXException, RemoteException
    {
        WFAssignmentSetRemote set = getWorkflowAssignments();
        WFAssignment a;
        // The new assignment is already in this set, so it is skipped by its assignid and only the
        // assignments that were active before are forwarded.
        for (int i = 0; (a = (WFAssignment) set.getMbo(i)) != null; i++)
            if (!a.getString("assignid").equals(anAssignment.getString("assignid")) && a.isActive())
                a.adHoc(memo);
        a = (WFAssignment) anAssignment;
        // The process and node keys are taken from this node before activation, replacing whatever
        // the caller set.
        a.setValue("processid", getString("processid"), 11L);
        a.setValue("processrev", getInt("processrev"), 11L);
        a.setValue("nodeid", getInt("nodeid"), 11L);
        a.setValue("processtype", getProcessType(), 11L);
        a.activate();
    }

    private String getProcessType() throws MXException, RemoteException
    {
        // Reads the first WFPROCESS row of this node's process revision.
        return getMboSet("$PROCESS", "WFPROCESS", "processid = :processid and processrev = :processrev").getMbo(0).getString("processtype");
    }

    /**
     * Forwards the node's work to the labor: a new assignment like the current one, held by it.
     */
    public void adHocWorkflowAssignment(String laborCode, String memo) throws MXException, RemoteException
    {
        WFAssignmentSetRemote set = getWorkflowAssignments();
        WFAssignment from = null;
        WFAssignment a;
        // The loop stops at the first active assignment in set order; when several are active,
        // only that one is used as the model.
        for (int i = 0; (a = (WFAssignment) set.getMbo(i)) != null && from == null; i++)
            if (a.isActive())
                from = a;
        if (from == null)
            throw new MXApplicationException("workflow", "noactiveassign", new Object[] { getString("title") });
        // newAssignment adds the copy to this same set, so the overload above skips it while
        // forwarding the others.
        adHocWorkflowAssignment(newAssignment(from, laborCode), memo);
    }

    /**
     * Only the active assignment is forwarded to the labor, as a new active assignment like it;
     * the node's other assignments are kept.
     */
    static void reassign(WFAssignment from, String laborCode, String memo) throws MXException, RemoteException
    {
        // The copy is made before from is marked forwarded, and the copy is activated last.
        WFAssignment to = newAssignment(from, laborCode);
        from.adHoc(memo);
        to.activate();
    }

    private static WFAssignment newAssignment(WFAssignment from, String laborCode) throws MXException, RemoteException
    {
        // The new row goes into from's own set, so it sits beside the assignment it replaces.
        WFAssignment to = (WFAssignment) from.getThisMboSet().add();
        copyAssignment(from, to);
        to.setValue("assigncode", laborCode, 11L);
        // Whatever from held, the copy becomes a labor assignment. For example, a broadcast
        // assignment forwarded to labor LAB1 yields assigncode LAB1 with assigntype LABOR.
        to.setValue("assigntype", from.getTranslator().toExternalDefaultValue("WFASGNTYPE", "LABOR"), 11L);
        return to;
    }

    static void copyAssignment(MboRemote from, MboRemote to) throws MXException, RemoteException
    {
        // assignid, origlabor and the active state are not in this list, so the copy keeps its own
        // values for them.
        String[] attrs = { "processid", "processrev", "nodeid", "processtype", "description", "assigncode", "assigntype",
                "timelimit", "emailnotification", "conditionid", "esccode", "esctype", "escaction" };
        for (int i = 0; i < attrs.length; i++)
            if (!from.isNull(attrs[i]))
                to.setValue(attrs[i], from.getString(attrs[i]), 11L);
    }

    public void cancelWorkflowAssignment(WFAssignmentRemote anAssignment, String memo) throws MXException, RemoteException
    {
        // Only an active assignment of this node with the same assignid can be cancelled.
        findActive(anAssignment.getString("assignid")).cancel(memo);
    }

    /**
     * Cancels the active assignments of this node held by the labor.
     */
    public void cancelWorkflowAssignment(String laborCode, String memo) throws MXException, RemoteException
    {
        WFAssignmentSetRemote set = getWorkflowAssignments();
        boolean found = false;
        WFAssignment a;
        for (int i = 0; (a = (WFAssignment) set.getMbo(i)) != null; i++)
            if (a.isActive() && a.getString("assigncode").equalsIgnoreCase(laborCode))
            {
                a.cancel(memo);
                found = true;
            }
        // The error is raised only when nothing was cancelled.
        if (!found)
            throw new MXApplicationException("workflow", "assignnotactive", new Object[] { laborCode });
    }

    /**
     * Adds an active assignment to this node for the user (or the delegate, when one is named),
     * else for the group as a broadcast. Names, weight, type, fFinal and the ef* values are not
     * kept.
     */
    public WFAssignmentRemote addWorkflowAssignment(String userID, String userName, String groupID, String groupName,
            String roleID, String roleName, double weight, int type, boolean fFinal, String memo, String delegateID,
            String delegateName, String efd, String efs, String efc) throws MXException, RemoteException
    {
        if (getTypeAsInt() != 2)
            throw new MXApplicationException("workflow", "notatask", new Object[] { getString("title") });
        WFAssignmentSetRemote set = getWorkflowAssignments();
        WFAssignment a = (WFAssignment) set.add();
        a.setValue("processid", getString("processid"), 11L);
        a.setValue("processrev", getInt("processrev"), 11L);
        a.setValue("nodeid", getInt("nodeid"), 11L);
        a.setValue("processtype", getProcessType(), 11L);
        a.setValue("description", memo, 11L);
        if (userID != null && !userID.equals(""))
        {
            // A named delegate takes the assignment while origlabor keeps the user. For userID A
            // and delegateID B, assigncode is B and origlabor is A.
            a.setValue("assigncode", (delegateID != null && !delegateID.equals("")) ? delegateID : userID, 11L);
            a.setValue("origlabor", userID, 11L);
            a.setValue("assigntype", getTranslator().toExternalDefaultValue("WFASGNTYPE", "LABOR"), 11L);
        }
        else
        {
            // Reached whenever userID is null or empty, whatever groupID holds.
            a.setValue("assigncode", groupID, 11L);
            a.setValue("assigntype", getTranslator().toExternalDefaultValue("WFASGNTYPE", "BROADCAST"), 11L);
        }
        a.activate();
        return a;
    }

    public WFNotificationRemote addWorkflowNotification(String aTo, String aGroup, String aMemo, String aCaller) throws MXException, RemoteException
    {
        // The subject is the node title and sentby comes from aCaller, so send fills in the
        // current user only when that leaves sentby empty.
        WFNotification n = (WFNotification) getNotificationSet().add();
        n.setValue("sendto", aTo, 11L);
        n.setValue("sendtogroup", aGroup, 11L);
        n.setValue("sentby", aCaller, 11L);
        n.setValue("subject", getString("title"), 11L);
        n.setValue("message", aMemo, 11L);
        n.send(getWFInstance(), null);
        return n;
    }

    public void stopAssignment(String memo) throws MXException, RemoteException
    {
        // Start, stop, condition, input and sub-process nodes have no assignments to end.
        if (getTypeAsInt() != 2)
            return;
        WFAssignmentSetRemote set = getWorkflowAssignments();
        WFAssignment a;
        // Active assignments are inactivated here, not cancelled or completed.
        for (int i = 0; (a = (WFAssignment) set.getMbo(i)) != null; i++)
            if (a.isActive())
                a.inactivate();
    }

    public WFTaskRemote getTask() throws MXException, RemoteException
    {
        MboSetRemote task = getMboSet("$TASK", "WFTASK", where("nodeid = :nodeid"));
        // Only the first task row is used; when there is none, the nodedetail error names the node
        // and the WFTASK table. getCondition and getSubProcess follow the same pattern for their
        // tables.
        if (task.isEmpty())
            throw new MXApplicationException("workflow", "nodedetail", new Object[] { getString("title"), "WFTASK" });
        return (WFTaskRemote) task.getMbo(0);
    }

    public WFConditionRemote getCondition() throws MXException, RemoteException
    {
        MboSetRemote cond = getMboSet("$CONDITION", "WFCONDITION", where("nodeid = :nodeid"));
        if (cond.isEmpty())
            throw new MXApplicationException("workflow", "nodedetail", new Object[] { getString("title"), "WFCONDITION" });
        return (WFConditionRemote) cond.getMbo(0);
    }

    public WFSubProcessRemote getSubProcess() throws MXException, RemoteException
    {
        MboSetRemote sub = getMboSet("$SUBPROCESS", "WFSUBPROCESS", where("nodeid = :nodeid"));
        if (sub.isEmpty())
            throw new MXApplicationException("workflow", "nodedetail", new Object[] { getString("title"), "WFSUBPROCESS" });
        return (WFSubProcessRemote) sub.getMbo(0);
    }

    public WFStopRemote getStop() throws MXException, RemoteException
    {
        // A new WFStop that wraps this node is built on every call.
        return new WFStop(this);
    }
}
