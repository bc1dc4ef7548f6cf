/*
 * Drives each workflow job through the client session against the WOMAIN process and checks the
 * stored results. The jobs covered are start, complete, add, delegate, cancel, notify, stop, and
 * the WFINITIATE cron task. The stored results are the assignment, instance, transaction,
 * notification and call stack rows. Every call that changes a record is followed by a save and a
 * fresh fetch, because the checks read the database, not the in-memory record. Each test also
 * calls the job in a state it must refuse and checks the error key or message.
 */
package psdi.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.WFMboRemote;
import psdi.server.MXServer;
import psdi.server.TestServer;
import psdi.util.MXApplicationException;

/**
 * One test per workflow job, each with the mistake its code checks for.
 */
public class WorkflowJobsTest
{
    /** A purchase order starts on WOMAIN and waits at the Approve task with one assignment. */
    @Test
    public void startRecordMakesAssignment() throws Exception
    {
        // The workflow service reports PO as enabled because WOMAIN and WOSUB are defined for PO;
        // no process names WORKORDER.
        WorkFlowServiceRemote service = (WorkFlowServiceRemote) WFTestProcesses.session().lookup("WORKFLOW");
        assertTrue(service.isWFProcessEnabled("PO", WFTestProcesses.session().getUserInfo()));
        assertFalse(service.isWFProcessEnabled("WORKORDER", WFTestProcesses.session().getUserInfo()));
        // An unsaved work order with no enabled process, so initiating must fail with noprocess
        // and leave the record outside workflow.
        WFMboRemote noProcess = (WFMboRemote) WFTestProcesses.session().getMboSet("WORKORDER").add();
        try
        {
            noProcess.initiateWorkflow(null);
            fail("started without a process");
        }
        catch (MXApplicationException e)
        {
            assertEquals("noprocess", e.getErrorKey());
        }
        assertFalse(noProcess.isRecordInWorkflow());
        WFMboRemote wo = WFTestProcesses.newRecord("Pump leaks");
        assertTrue(wo.hasEnabledProcess());
        // A null return means the start needed no choice from the user: the record went from START
        // straight to the Approve task.
        assertNull(wo.initiateWorkflow("please approve"));
        // The start only reaches the database on save; without it the fetch below would show no
        // workflow.
        wo.getThisMboSet().save();

        wo = WFTestProcesses.fetch(wo);
        assertTrue(wo.isRecordInWorkflow());
        MboRemote a = WFTestProcesses.activeAssignment(wo);
        assertEquals("SUPER", a.getString("assigncode"));
        // The assignment stores the PO's key, which links it back to the record.
        assertEquals(wo.getString(WFTestProcesses.KEY), a.getString("recordkey"));
        // Exactly one WFSTART transaction is written for the start.
        assertEquals(1, WFTestProcesses.rows("WFTRANSACTION", "wfid = " + wo.getInt("wfid") + " and transtype = 'WFSTART'").count());

        try
        {
            // A second start on a record already in workflow is refused with alreadystarted.
            wo.initiateWorkflow("again");
            fail("started twice");
        }
        catch (MXApplicationException e)
        {
            assertEquals("alreadystarted", e.getErrorKey());
            assertEquals("The record is already in workflow.", e.getMessage());
        }
    }

    /** Completing with Reject gives the purchase order its status CAN and ends at the stop node. */
    @Test
    public void completeAssignmentMovesToStop() throws Exception
    {
        WFMboRemote wo = WFTestProcesses.newRecord("Replace filter");
        wo.initiateWorkflow(null);
        wo.getThisMboSet().save();
        wo = WFTestProcesses.fetch(wo);
        int wfid = wo.getInt("wfid");
        String assignid = WFTestProcesses.activeAssignment(wo).getString("assignid");

        try
        {
            // 999999 matches no active assignment, so completing it is refused before any routing
            // happens.
            wo.completeWorkflowAssignment("999999", "3", "rejected");
            fail("completed an assignment that is not active");
        }
        catch (MXApplicationException e)
        {
            assertEquals("Assignment 999999 is not active at the current node.", e.getMessage());
        }
        // Action 3 (Reject) leads from task 2 to stop 5 and sets status CAN; null again means no
        // input node was reached.
        assertNull(wo.completeWorkflowAssignment(assignid, "3", "rejected"));
        wo.getThisMboSet().save();

        wo = WFTestProcesses.fetch(wo);
        assertEquals(WFTestProcesses.REJECTED, wo.getString("status"));
        assertFalse(wo.isRecordInWorkflow());
        // The instance row is kept after the stop, only marked inactive.
        assertFalse(WFTestProcesses.rows("WFINSTANCE", "wfid = " + wfid).getMbo(0).getBoolean("active"));
        assertEquals("COMPLETE", WFTestProcesses.rows("WFASSIGNMENT", "assignid = " + assignid).getMbo(0).getString("assignstatus"));
        assertEquals(1, WFTestProcesses.rows("WFTRANSACTION", "wfid = " + wfid + " and transtype = 'WFEND'").count());
        // history: start, assignment completed, action taken, end
        assertEquals(4, wo.getWorkflowHistory(true).count());

        try
        {
            // After the stop the record is out of workflow, so any completion is refused with
            // notstarted.
            wo.completeWorkflowAssignment(assignid, "3", "again");
            fail("completed outside workflow");
        }
        catch (MXApplicationException e)
        {
            assertEquals("notstarted", e.getErrorKey());
        }
    }

    /** Add, delegate, cancel an assignment, notify, then stop the workflow. */
    @Test
    public void stopAddDelegateCancelNotify() throws Exception
    {
        WFMboRemote wo = WFTestProcesses.newRecord("Check valve");
        wo.initiateWorkflow(null);
        wo.getThisMboSet().save();
        wo = WFTestProcesses.fetch(wo);
        int wfid = wo.getInt("wfid");

        // HELPER is added next to the template's SUPER assignment, giving two active assignments
        // at the Approve task.
        wo.addWorkflowAssignment("HELPER", null, null, null, null, null, 0, 0, false, "Help approve", null, null, null, null, null);
        // Delegating forwards both active assignments to DELEG. That leaves one ACTIVE assignment,
        // for DELEG, and two FORWARDED.
        wo.adHocWorkflowAssignment("DELEG", "away this week");
        wo.getThisMboSet().save();
        MboSetRemote active = WFTestProcesses.rows("WFASSIGNMENT", "wfid = " + wfid + " and assignstatus = 'ACTIVE'");
        assertEquals(1, active.count());
        assertEquals("DELEG", active.getMbo(0).getString("assigncode"));
        assertEquals(2, WFTestProcesses.rows("WFASSIGNMENT", "wfid = " + wfid + " and assignstatus = 'FORWARDED'").count());

        wo = WFTestProcesses.fetch(wo);
        // A second HELPER assignment is added and cancelled at once, which leaves exactly one
        // CANCELED row.
        wo.addWorkflowAssignment("HELPER", null, null, null, null, null, 0, 0, false, "Help approve", null, null, null, null, null);
        wo.cancelWorkflowAssignment("HELPER", "not needed");
        wo.addWorkflowNotification("BOB", null, "Please have a look", "MAXADMIN");
        wo.getThisMboSet().save();
        assertEquals(1, WFTestProcesses.rows("WFASSIGNMENT", "wfid = " + wfid + " and assignstatus = 'CANCELED'").count());
        assertEquals(1, WFTestProcesses.rows("WFNOTIFICATION", "wfid = " + wfid + " and sendto = 'BOB' and active = 1").count());

        wo = WFTestProcesses.fetch(wo);
        // The stop ends every active assignment and deactivates BOB's notification. It sends stop
        // notices to DELEG, the holder of the remaining assignment, and to MAXADMIN.
        wo.stopWorkflow(true, true, "Stopped by the administrator", "no longer needed");
        wo.getThisMboSet().save();
        wo = WFTestProcesses.fetch(wo);
        assertFalse(wo.isRecordInWorkflow());
        assertEquals(0, WFTestProcesses.rows("WFASSIGNMENT", "wfid = " + wfid + " and assignstatus = 'ACTIVE'").count());
        assertEquals(0, WFTestProcesses.rows("WFNOTIFICATION", "wfid = " + wfid + " and sendto = 'BOB' and active = 1").count());
        assertEquals(1, WFTestProcesses.rows("WFNOTIFICATION", "wfid = " + wfid + " and sendto = 'DELEG' and active = 1").count());
        // the added and the delegated assignments name their process in the stop notice
        assertTrue(WFTestProcesses.rows("WFNOTIFICATION", "wfid = " + wfid + " and sendto = 'DELEG'").getMbo(0).getString("message").startsWith("Workflow GENERAL for record"));
        assertEquals("GENERAL", WFTestProcesses.rows("WFASSIGNMENT", "wfid = " + wfid + " and assigncode = 'HELPER'").getMbo(0).getString("processtype"));
        assertEquals(1, WFTestProcesses.rows("WFNOTIFICATION", "wfid = " + wfid + " and sendto = 'MAXADMIN' and active = 1").count());

        try
        {
            // A second stop on a record already out of workflow is refused with a message rather
            // than an error key check.
            wo.stopWorkflow(false, false, null, null);
            fail("stopped twice");
        }
        catch (MXApplicationException e)
        {
            assertEquals("The record is not in workflow.", e.getMessage());
        }
    }

    /** The WFINITIATE cron task, run by the server, starts workflow on the purchase orders it selects. */
    @Test
    public void cronTaskStartsSelectedRecords() throws Exception
    {
        // Both POs match the cron where clause, but only the first is outside workflow when the
        // task runs.
        WFMboRemote first = WFTestProcesses.newRecord("CRON batch");
        WFMboRemote second = WFTestProcesses.newRecord("CRON batch");
        second.initiateWorkflow(null);
        second.getThisMboSet().save();

        MXServer server = TestServer.get();
        // The cron task reads its login, target object, key, selection and memo from these server
        // properties, so they must be set before it is scheduled.
        server.getConfig().setProperty("mxe.workflow.admin", "admin@example.com");
        server.getConfig().setProperty("mxe.wfinitiate.username", "MAXADMIN");
        server.getConfig().setProperty("mxe.wfinitiate.password", "maxadmin");
        server.getConfig().setProperty("mxe.wfinitiate.object", WFTestProcesses.OBJECT);
        server.getConfig().setProperty("mxe.wfinitiate.key", WFTestProcesses.KEY);
        server.getConfig().setProperty("mxe.wfinitiate.where", "description = 'CRON batch'");
        server.getConfig().setProperty("mxe.wfinitiate.memo", "started by cron");
        WFInitiateCronTask task = new WFInitiateCronTask();
        // Scheduled to repeat every 100 under the name WFINITIATE; the loop below polls up to 100
        // times, 100 ms apart, until the first PO is in workflow.
        server.getCronTaskManager().schedule(task, 100, "WFINITIATE");
        try
        {
            for (int i = 0; i < 100 && !WFTestProcesses.fetch(first).isRecordInWorkflow(); i++)
                Thread.sleep(100);
        }
        finally
        {
            // A very long interval keeps the task from running again in later tests, even when the
            // wait above timed out.
            task.setInterval(Long.MAX_VALUE);
        }
        WFMboRemote wo = WFTestProcesses.fetch(first);
        assertTrue(wo.isRecordInWorkflow());
        assertEquals("SUPER", WFTestProcesses.activeAssignment(wo).getString("assigncode"));
        // the purchase order already in workflow was reported, not started again
        assertEquals(1, WFTestProcesses.rows("WFINSTANCE", "recordkey = '" + second.getString(WFTestProcesses.KEY) + "'").count());
    }
}
