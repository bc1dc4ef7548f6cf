/*
 * Routes POs through WOMAIN and WOSUB and checks the resulting records. The checks cover condition
 * branches, pushes and pops of the sub-process call stack, manual input choices, conditional
 * assignment templates, stop nodes and delegation. Each test begins with started(), which puts a
 * PO at the Approve task. It then moves on with complete(), which finishes the record's first
 * active assignment with an action, saves, and rereads the record so the next step sees the
 * database state. The descriptions choose the branches: URGENT sends the PO into WOSUB and SECOND
 * adds a second approver.
 */
package psdi.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import psdi.mbo.MboSetRemote;
import psdi.mbo.WFMboRemote;
import psdi.util.MXApplicationException;

/**
 * The routing rules: conditions on the record, the call stack for sub-processes, stop nodes.
 */
public class WorkflowRoutingTest
{
    /**
     * Returns the record fetched again after the save, so its wfid and workflow state come from
     * the database.
     */
    private static WFMboRemote started(String description) throws Exception
    {
        WFMboRemote wo = WFTestProcesses.newRecord(description);
        wo.initiateWorkflow(null);
        wo.getThisMboSet().save();
        return WFTestProcesses.fetch(wo);
    }

    /**
     * Completes whichever active assignment activeAssignment finds first; the note is null.
     */
    private static WFMboRemote complete(WFMboRemote wo, String actionID) throws Exception
    {
        wo.completeWorkflowAssignment(WFTestProcesses.activeAssignment(wo).getString("assignid"), actionID, null);
        wo.getThisMboSet().save();
        return WFTestProcesses.fetch(wo);
    }

    /** A true condition leads into the sub-process: a second call stack level at its Review task. */
    @Test
    public void conditionTrueEntersSubProcess() throws Exception
    {
        // Approve (action 2) leads to condition node 3. URGENT matches, so action 4 enters
        // subprocess node 4. That pushes a WOSUB level on top of WOMAIN's, which makes two active
        // call stack rows.
        WFMboRemote wo = complete(started("URGENT pump repair"), "2");
        int wfid = wo.getInt("wfid");
        assertTrue(wo.isRecordInWorkflow());
        MboSetRemote stack = WFTestProcesses.rows("WFCALLSTACK", "wfid = " + wfid + " and active = 1");
        assertEquals(2, stack.count());
        assertEquals("REVIEWER", WFTestProcesses.activeAssignment(wo).getString("assigncode"));

        // Accept: WOSUB stops, the call stack pops back to WOMAIN, whose TRUE action reaches its stop
        wo = complete(wo, "2");
        assertFalse(wo.isRecordInWorkflow());
        assertEquals(0, WFTestProcesses.rows("WFCALLSTACK", "wfid = " + wfid + " and active = 1").count());
        // Popped levels stay in WFCALLSTACK as inactive rows, so both levels are still counted.
        assertEquals(2, WFTestProcesses.rows("WFCALLSTACK", "wfid = " + wfid).count());
        assertFalse(WFTestProcesses.rows("WFINSTANCE", "wfid = " + wfid).getMbo(0).getBoolean("active"));
    }

    /** A refused review waits for manual input; "Send back" pops with FALSE to the caller's Approve task. */
    @Test
    public void subProcessFalseReturnsToCaller() throws Exception
    {
        WFMboRemote wo = complete(started("URGENT valve"), "2");
        int wfid = wo.getInt("wfid");
        // Refuse (action 3) reaches INPUT node 4, so the record waits there and the call returns
        // the node's two outgoing actions, 4 and 5, instead of null.
        WFActionSetRemote choices = wo.completeWorkflowAssignment(WFTestProcesses.activeAssignment(wo).getString("assignid"), "3", "refused");
        assertEquals(2, choices.count());
        assertEquals("Accept anyway", choices.getMbo(0).getString("instruction"));
        // Send back (action 5) carries FALSE to WOSUB's stop. The pop hands FALSE to node 4, whose
        // action 7 leads back to WOMAIN's Approve task.
        assertNull(wo.applyWorkflowAction("5"));
        wo.getThisMboSet().save();

        wo = WFTestProcesses.fetch(wo);
        assertTrue(wo.isRecordInWorkflow());
        MboSetRemote stack = WFTestProcesses.rows("WFCALLSTACK", "wfid = " + wfid + " and active = 1");
        assertEquals(1, stack.count());
        // Only the caller's level is left, still numbered 1 and now at node 2.
        assertEquals(1, stack.getMbo(0).getInt("callseq"));
        assertEquals(2, stack.getMbo(0).getInt("nodeid"));
        assertEquals("SUPER", WFTestProcesses.activeAssignment(wo).getString("assigncode"));
        // the next level pushed gets a new callseq; the diagram shows the levels on either side
        wo = complete(wo, "2");
        // Approving again re-enters WOSUB, since the description still holds URGENT. The new level
        // is numbered 3 because 2 went to the first, popped WOSUB level.
        assertEquals(1, WFTestProcesses.rows("WFCALLSTACK", "wfid = " + wfid + " and active = 1 and callseq = 3").count());
        WFViewInfo view = wo.getWFDiagramInfo("2");
        assertEquals("1", view.prevSeq);
        assertEquals("3", view.nextSeq);
        // The diagram bytes begin with the GIF signature, checked through its first four ASCII
        // characters.
        assertEquals("GIF8", new String(view.gif, 0, 4, "US-ASCII"));
    }

    /** An assignment template with a condition is made only for records that meet it. */
    @Test
    public void assignmentConditions() throws Exception
    {
        WFMboRemote wo = started("SECOND opinion");
        int wfid = wo.getInt("wfid");
        // SECOND meets condition 2, so template 9002 is made next to 9001: two active assignments.
        assertEquals(2, WFTestProcesses.rows("WFASSIGNMENT", "wfid = " + wfid + " and assignstatus = 'ACTIVE'").count());
        // completing one ends the other
        complete(wo, "3");
        assertEquals(1, WFTestProcesses.rows("WFASSIGNMENT", "wfid = " + wfid + " and assignstatus = 'INACTIVE'").count());
    }

    /** Approved and not urgent, the record reaches the stop node; the status is left alone. */
    @Test
    public void stopNodeEndsWithoutStatusChange() throws Exception
    {
        WFMboRemote wo = started("Paint door");
        int wfid = wo.getInt("wfid");
        // Paint door does not match URGENT, so after Approve the condition takes action 5 to stop
        // 5.
        wo = complete(wo, "2");
        assertFalse(wo.isRecordInWorkflow());
        // Action 5 sets no status, so the PO keeps the WAPPR it was saved with, and its wfid is
        // cleared to 0.
        assertEquals("WAPPR", wo.getString("status"));
        assertEquals(0, wo.getInt("wfid"));
        assertEquals(1, WFTestProcesses.rows("WFTRANSACTION", "wfid = " + wfid + " and transtype = 'WFEND'").count());
    }

    /** An action that does not leave the current node, and a completed assignment, are refused. */
    @Test
    public void wrongActionAndInactiveAssignment() throws Exception
    {
        WFMboRemote wo = started("URGENT leak");
        String first = WFTestProcesses.activeAssignment(wo).getString("assignid");
        try
        {
            // Action 5 starts at condition node 3, but the record waits at task node 2, so the
            // action is refused.
            wo.completeWorkflowAssignment(first, "5", null);
            fail("action 5 leaves the condition node, not the task");
        }
        catch (MXApplicationException e)
        {
            assertEquals("invalidaction", e.getErrorKey());
        }
        // The record is read again before the next completion.
        wo = WFTestProcesses.fetch(wo);
        // After Approve the record enters WOSUB, and the first assignment is no longer active.
        wo = complete(wo, "2");
        try
        {
            // The first assignment was completed by the Approve step above, so using it again
            // gives assignnotactive.
            wo.completeWorkflowAssignment(first, "2", null);
            fail("completed twice");
        }
        catch (MXApplicationException e)
        {
            assertEquals("assignnotactive", e.getErrorKey());
        }
    }

    /** An assignment to a labor goes to the labor's delegate, who is notified. */
    @Test
    public void assignmentFollowsDelegate() throws Exception
    {
        WFMboRemote wo = started("Fence repair");
        // The labor rows are written straight to the database after the start but before BOSS is
        // assigned. BOSS names DEPUTY as delegate, and DEPUTY's mail election ALWAYS means the
        // assignee is notified.
        WFTestProcesses.execute(new String[] {
            "insert into labor(laborcode, orgid, delegate) values ('BOSS', 'EAGLENA', 'DEPUTY')",
            "insert into labor(laborcode, orgid, wfmailelection) values ('DEPUTY', 'EAGLENA', 'ALWAYS')" });
        int wfid = wo.getInt("wfid");
        wo.addWorkflowAssignment("BOSS", null, null, null, null, null, 0, 0, false, "Sign off", null, null, null, null, null);
        wo.getThisMboSet().save();
        // origlabor keeps the code that was asked for, while assigncode holds the delegate who got
        // the assignment.
        MboSetRemote a = WFTestProcesses.rows("WFASSIGNMENT", "wfid = " + wfid + " and origlabor = 'BOSS'");
        assertEquals("DEPUTY", a.getMbo(0).getString("assigncode"));
        assertEquals(1, WFTestProcesses.rows("WFNOTIFICATION", "wfid = " + wfid + " and sendto = 'DEPUTY' and active = 1").count());
    }
}
