/*
 * Keeps the stack of workflow process calls for one workflow-enabled record as a set of
 * WFCALLSTACK records and drives the workflow through it. Each record has a callseq and an active
 * flag, and the active record with the highest callseq is the top of the stack, which every node
 * operation goes through via getCurrentNode. initiateWorkflow pushes the main process and runs
 * applyWorkflowAction, which loops from node to node, pushing a record on entering a subprocess
 * and popping it on leaving. setWFMbo must be called before the last record is popped, because
 * popping the last record clears the workflow fields on that object.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.WFMboRemote;
import psdi.util.MXException;

public class WFCallStackSet extends MboSet implements WFCallStackSetRemote
{
    /**
     * Workflow-enabled record whose wfid and wfactive are cleared when the stack empties; it also
     * names the main process in initiateWorkflow.
     */
    private WFMboRemote wfmbo = null;
    /**
     * Scratch slot that getWFCallStack and getHighestCallSeq overwrite on every call, so it only
     * means something right after one of them.
     */
    WFCallStackRemote wfCallStack = null;

    public WFCallStackSet(MboServerInterface msi) throws MXException, RemoteException
    {
        super(msi);
    }

    public String getName()
    {
      return "WFCALLSTACK";
    }

    /**
     * Makes every record created or fetched by this set a WFCallStack, which the casts to
     * WFCallStackRemote rely on.
     */
    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new WFCallStack(ms);
    }

    public void setWFMbo(WFMboRemote wfmbo) throws MXException, RemoteException {
      this.wfmbo = wfmbo;
    }

    public WFCallStackRemote pushWFCallStack(WFProcessRemote process) throws MXException, RemoteException
    {
        // The scan's result is not used here, and getHighestCallSeq overwrites the shared slot
        // straight after it.
        getWFCallStack();
        // find highest previous call seq
        int callSeq = getHighestCallSeq() + 1;
        // create new callstack record and call method to set current node for process
        wfCallStack = (WFCallStackRemote) add();
        // Inactive records count toward the highest callseq, so numbers are never reused: with
        // records 1 and 2, where 2 is popped, the new record still gets 3; an empty set gives 1.
        wfCallStack.setValue("callseq",callSeq);
        wfCallStack.initCurrentNode(process);
        return wfCallStack;
    }

    public WFCallStackRemote popWFCallStack() throws MXException, RemoteException
    {
        // Returns null and changes nothing when no record is active.
        MboRemote oldCallStack = getWFCallStack();
        if (oldCallStack == null)
            return null;
        oldCallStack.setValue("active",false);
        // A second scan finds the new top; null means the popped record was the outermost call.
        if (getWFCallStack() == null) {
          // if this is the last call stack left then clear the wf process from the main workflow mbo
          getOwner().setValue("active", false);
          wfmbo.setValue("wfid", 0, NOACCESSCHECK);
          wfmbo.setValue("wfactive", false, NOACCESSCHECK);
        }
        // Returns the caller's record, or null after the last pop. With active records 1 and 2,
        // the first pop returns record 1 and the second returns null.
        return (WFCallStackRemote)getWFCallStack();
    }

    public WFCallStackRemote getWFCallStack() throws MXException, RemoteException
    {
        WFCallStackRemote callStack;
        wfCallStack = null;
        // Scans until getMbo returns null and keeps the active record with the largest callseq;
        // inactive records are skipped, and null comes back if none is active.
        for (int i = 0; ((callStack = (WFCallStackRemote) getMbo(i)) != null); i++)
        {
            if (callStack.getBoolean("active"))
            {
                if (wfCallStack == null)
                {
                    wfCallStack = callStack;
                } else {
                    if (callStack.getInt("callseq") > wfCallStack.getInt("callseq"))
                        wfCallStack = callStack;
                }
            }
        }
        return wfCallStack;
    }

    private int getHighestCallSeq() throws MXException, RemoteException
    {
        WFCallStackRemote callStack;
        // Unlike getWFCallStack, this scan counts inactive records too.
        wfCallStack = null;
        int callSeq = 0;
        for (int i = 0; ((callStack = (WFCallStackRemote) getMbo(i)) != null); i++)
        {
            if (wfCallStack == null)
            {
                wfCallStack = callStack;
            } else {
                if (callStack.getInt("callseq") > wfCallStack.getInt("callseq"))
                    wfCallStack = callStack;
            }
        }
        if (wfCallStack != null)
            callSeq = wfCallStack.getInt("callseq");
        return callSeq;
    }

    private WFNodeRemote getCurrentNode() throws MXException, RemoteException
    {
        // Needs an active record; with an empty stack getWFCallStack returns null and this call
        // fails.
        return getWFCallStack().getCurrentNode();
    }

    private WFActionRemote getActionForID(String aID) throws MXException, RemoteException
    {
        return getCurrentNode().getActionForID(aID);
    }

    public WFActionSetRemote initiateWorkflow(String aMemo) throws RemoteException, MXException
    {
        WFProcessSetRemote processSet = (WFProcessSetRemote) getMboServer().getMboSet("wfprocess", getUserInfo());
        // The main process is looked up by the object name of the workflow-enabled record.
        WFProcessRemote mainWFProcess = processSet.getMainWFProcessForMainTbName(wfmbo.getName());
        pushWFCallStack(mainWFProcess);
        // The first action of the new start node is taken without asking the user.
        WFActionRemote nodeAction = (WFActionRemote) getWorkflowActions().getMbo(0);
        return applyWorkflowAction(nodeAction, aMemo);
    }

    public WFActionSetRemote completeWorkflowAssignment(WFAssignmentRemote anAssignment, WFActionRemote anAction, String aMemo) throws RemoteException, MXException
    {
       // Moves on only when the node reports the assignment as complete; otherwise it returns null
       // and the workflow stays on this node.
       if (getCurrentNode().completeWorkflowAssignment(anAssignment, anAction, aMemo))
          return applyWorkflowAction(anAction, aMemo);
       return null;
    }

    public WFActionSetRemote completeWorkflowAssignment(String assignmentID, WFActionRemote anAction, String aMemo) throws RemoteException, MXException
    {
       if (getCurrentNode().completeWorkflowAssignment(assignmentID, anAction, aMemo))
          return applyWorkflowAction(anAction, aMemo);
       return null;
    }

    public WFActionSetRemote completeWorkflowAssignment(WFAssignmentRemote anAssignment, String anActionID, String aMemo) throws RemoteException, MXException
    {
       // The action ID is resolved against the current node before the assignment is completed.
       WFActionRemote action = getActionForID(anActionID);
       if (getCurrentNode().completeWorkflowAssignment(anAssignment, action, aMemo))
          return applyWorkflowAction(action, aMemo);
       return null;
    }

    public WFActionSetRemote completeWorkflowAssignment(String assignmentID, String anActionID, String aMemo) throws RemoteException, MXException
    {
       WFActionRemote action = getActionForID(anActionID);
       if (getCurrentNode().completeWorkflowAssignment(assignmentID, action, aMemo))
          return applyWorkflowAction(action, aMemo);
       return null;
    }

     public void stopWorkflow(boolean fNotifyInitiator, boolean fNotifyAssignees, String anAdMemo, String aMemo) throws RemoteException, MXException
     {
        WFCallStackRemote currentStack = getWFCallStack();

        // Notifications and assignments are read from the top record before the pops below make it
        // inactive.
        WFNotificationSetRemote ns = currentStack.getActiveNotifications();
        ns.stopNotifications();

        WFAssignmentSetRemote a = currentStack.getAssignmentSet();
        a.sendAssignmentStopNotifications(fNotifyInitiator, fNotifyAssignees, ns, anAdMemo);
        getCurrentNode().stopAssignment(aMemo);

        // pop every call stack record until none is left
        while (popWFCallStack() != null);
    }

    public WFActionSetRemote applyWorkflowAction(WFActionRemote anAction) throws RemoteException, MXException
    {
       // An empty memo is passed to the private overload.
       return applyWorkflowAction(anAction, "");
    }

    public WFActionSetRemote applyWorkflowAction(String anActionID) throws RemoteException, MXException
    {
       WFActionRemote action = getActionForID(anActionID);
       return applyWorkflowAction(action, "");
    }

    public WFActionSetRemote getWorkflowActions() throws RemoteException, MXException
    {
       return getCurrentNode().getWorkflowActions();
    }

    private WFActionSetRemote applyWorkflowAction(WFActionRemote anAction, String aMemo) throws RemoteException, MXException
    {
        // Each pass applies one action and moves to its target node. The loop goes on while the
        // node can be passed through automatically and returns when input is needed or the
        // workflow ends.
        while (true)
        {
            // apply workflow action to current node
            getCurrentNode().applyWorkflowAction(anAction, aMemo);
            // set the new current node from the action
            WFCallStackRemote callStack = getWFCallStack();
            // MemberNodeID of the action names the node it leads to; setCurrentNode moves the top
            // record there and returns that node.
            WFNodeRemote currentNode = callStack.setCurrentNode(anAction.getString("MemberNodeID"));
            currentNode.makeNodeNotifications();

            // interrogate the node type for this call stack record and then handleit accordingly
            switch (currentNode.getTypeAsInt())
            {
                case 1:
                    // The action's value must be read before the pop, because the pop moves the
                    // current node back to the caller's subprocess node.
                    String lastValue = anAction.getString("actionvalue");
                    callStack = popWFCallStack();
                    // No caller is left, so the whole workflow ends at this node.
                    if (callStack == null)
                    {
                        currentNode.getStop().stopWorkflow();
                        return null;
                    }
                    String result = "TRUE";
                    // Only FALSE or REJECT, in any case, give FALSE; for example "reject" picks
                    // the caller's FALSE action and any other value picks TRUE.
                    if (lastValue.equalsIgnoreCase("FALSE") || lastValue.equalsIgnoreCase("REJECT"))
                    result = "FALSE";

                    WFActionSetRemote actSet = getCurrentNode().getWorkflowActions();
                    anAction = actSet.getAction(result);
                    break;

                case 2:
                    // Task nodes wait for their assignments to be completed, so the loop ends with
                    // no actions.
                    currentNode.getTask().initializeTask();
                    return null;

                case 3:
                    // have to process the condition node here
                    anAction = currentNode.getCondition().evaluateCondition();
                    break;

                case 4:
                    // These actions are handed back so the user can choose one.
                    return currentNode.getWorkflowActions();

                case 5:
                    WFSubProcessRemote sp = currentNode.getSubProcess();
                    // Pushing makes the subprocess's start node current, so the next pass runs
                    // inside the subprocess.
                    pushWFCallStack(sp.getProcess());
                    WFActionSetRemote spActions = getCurrentNode().getWorkflowActions();
                    anAction = (WFActionRemote) spActions.getMbo(0);
                    break;

                default:
                    break;
            }
        }
    }

    public WFAssignmentSetRemote getWorkflowAssignments() throws java.rmi.RemoteException, MXException {
       return getCurrentNode().getWorkflowAssignments();
    }

    public WFViewInfo getWFDiagramInfo(String seq) throws RemoteException, MXException {
        WFViewInfo result = new WFViewInfo();
        int prevSeq = -1;
        int nextSeq = -1;
        WFCallStackRemote callStack;
        int callSeq;

        // try to convert the callseq that was past in via the sequence, if this does not work
        // take the current calstack callseq.
        try {
          // A seq that is not a number gives -1, which then means the current top record.
          callSeq = Integer.parseInt(seq);
        }
        catch (Throwable e) {
          e.printStackTrace();
          callSeq = -1;
        }
        if (callSeq == -1)
          callSeq = getWFCallStack().getInt("callseq");

        // find the requested callseq or the callseq just before that
        int i = 0;
        // Stops at the first record whose callseq matches. Only records scanned before it can set
        // prevSeq, which becomes the largest callseq below the one requested.
        for (; ((callStack = (WFCallStackRemote) getMbo(i)) != null); i++)
        {
          int newSeq = callStack.getInt("callSeq");
          if ( newSeq < callSeq && newSeq > prevSeq)
            prevSeq = newSeq;
          if ( newSeq == callSeq )
            break;
        }
        // get the diagram for the process with the given callseq
        if (callStack != null)
          result.gif = callStack.getViewAsGIF();

        // continueing where we left off find the callseq after the given callstack sequence.
        for (i++; ((callStack = (WFCallStackRemote) getMbo(i)) != null); i++)
        {
            int newSeq = callStack.getInt("callSeq");
            if ( newSeq > callSeq && (newSeq < nextSeq || nextSeq == -1))
              nextSeq = newSeq;
        }

        // -1 is sent when there is no previous or next call.
        result.prevSeq = new Integer(prevSeq).toString();
        result.nextSeq = new Integer(nextSeq).toString();
        return result;
    }

    public void adHocWorkflowAssignment(WFAssignmentRemote anAssignment, String aMemo) throws RemoteException, MXException
    {
        getCurrentNode().adHocWorkflowAssignment(anAssignment, aMemo);
    }

    public void adHocWorkflowAssignment(String aUserID, String aMemo) throws RemoteException, MXException
    {
        getCurrentNode().adHocWorkflowAssignment(aUserID, aMemo);
    }

    public void cancelWorkflowAssignment(WFAssignmentRemote anAss,  String aMemo) throws RemoteException, MXException
    {
      getCurrentNode().cancelWorkflowAssignment(anAss,aMemo);
    }

    public void cancelWorkflowAssignment(String aPerson,  String aMemo) throws RemoteException, MXException
    {
      getCurrentNode().cancelWorkflowAssignment(aPerson,aMemo);
    }

    public WFAssignmentRemote addWorkflowAssignment(String userID, String userName,
        String groupID, String groupName, String roleID, String roleName, double weight,
        int type, boolean fFinal, String memo, String delegateID,  String delegateName,
        String efd, String efs, String efc)
        throws RemoteException, MXException
    {
        return getCurrentNode().addWorkflowAssignment(userID, userName,groupID, groupName, roleID, roleName, weight, type, fFinal, memo, delegateID, delegateName, efd, efs, efc);
    }

    public WFNotificationRemote addWorkflowNotification(String aTo, String aGroup, String aMemo, String aCaller) throws RemoteException, MXException
    {
        return getCurrentNode().addWorkflowNotification(aTo, aGroup, aMemo, aCaller);
    }
}
