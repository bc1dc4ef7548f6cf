/*
 * Drives work-order behaviour against the in-process test server: creation defaults, job plans and
 * tasks, status changes, planned and actual labor, material and tool costs, assignments and
 * dispatch, priorities, equipment defaults, routes, failure reports and the parent/child
 * hierarchy. Each test builds its own work orders through newWorkOrder, saves them and re-reads
 * them with one or find, so the checks see stored values. Reference rows are inserted with plain
 * SQL, the shared job plan and labor once in seed and the rest in the test that needs them, under
 * codes that no other test uses. Refused operations go through expect with their message group and
 * key, usually before the valid call, so that the same row can carry on.
 */
package psdi.app.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.MXServer;
import psdi.server.TestServer;

/**
 * Work order jobs through the server's start: create a work
 * order, plan it from a job plan with two tasks, approve, start and complete it with labor and a
 * material roll-up; each with the mistake its code checks for.
 */
public class WorkOrderJobsTest extends WorkTest
{
	/**
	 * Shared seed rows: labor WWELDER at pay rate 20, and plan WJP1 of duration 4 with task 10 (1
	 * hour) and task 20 (3 hours). Task 20 plans 3 hours of WWELDER, so its planned labor line
	 * costs 3 x 20 = 60.
	 */
	@BeforeClass
	public static void seed() throws Exception
	{
		TestServer.get();
		sql("insert into labor(laborcode, name, payrate, otscale, outside, iscraft, orgid, reportedhrs, ytdothrs) "
				+ "values ('WWELDER', 'Welder', 20, 1.5, 0, 0, 'EAGLENA', 0, 0)");
		sql("insert into jobplan(jpnum, description, jpduration, priority, orgid) values ('WJP1', 'Pump overhaul', 4, 2, 'EAGLENA')");
		sql("insert into jobtask(jobtaskid, jpnum, jptask, tasksequence, description, taskduration, orgid) "
				+ "values (9001, 'WJP1', 10, 1, 'Drain', 1, 'EAGLENA')");
		sql("insert into jobtask(jobtaskid, jpnum, jptask, tasksequence, description, taskduration, orgid) "
				+ "values (9002, 'WJP1', 20, 2, 'Replace seal', 3, 'EAGLENA')");
		sql("insert into joblabor(joblaborid, jpnum, jptask, laborcode, craftqty, laborhrs, orgid) "
				+ "values (9001, 'WJP1', 20, 'WWELDER', 1, 3, 'EAGLENA')");
	}

	/**
	 * Adds an unsaved work order with only a description; the caller saves. The number is already
	 * given on add, as createWorkOrderAndTask checks before any save.
	 */
	static MboRemote newWorkOrder(MboSetRemote set, String description) throws Exception
	{
		MboRemote wo = set.add();
		wo.setValue("description", description);
		return wo;
	}

	/** A new work order gets its defaults and a key; a task under it gets the next task id. */
	@Test
	public void createWorkOrderAndTask() throws Exception
	{
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		MboRemote wo = newWorkOrder(set, "Leaking pump");
		assertFalse(wo.isNull("wonum"));
		assertEquals("WAPPR", wo.getString("status"));
		assertEquals(0.0, wo.getDouble("actlabcost"), 0.0);
		MboRemote task = wo.getMboSet("CHILDREN").add();
		assertTrue(task.getBoolean("istask"));
		// The first task added under a work order gets task id 10.
		assertEquals(10, task.getInt("taskid"));
		// mistake: labor copied as actuals onto a work order not yet approved
		final WORemote wappr = (WORemote) wo;
		final MboSetRemote welder = find("LABOR", "laborcode = 'WWELDER'");
		// The welder row is selected first because the copy works on the set's selected rows; the
		// copy is then refused because the work order is still WAPPR.
		welder.getMbo(0).select();
		expect("workorder", "ActualsAppr", () -> wappr.copyLaborToLabTransSet(welder));
		set.save();
		String wonum = wo.getString("wonum");
		MboRemote again = one("WORKORDER", "wonum = '" + wonum + "'");
		// Read back after the save, the parent has HASCHILDREN set because of the one task.
		assertTrue(again.getBoolean("haschildren"));
		// mistake: a work order with children cannot be deleted
		expect("workorder", "WoNoDeleteChildren", () -> again.delete());
	}

	/** Apply a job plan with two tasks, then approve, start, complete and close. */
	@Test
	public void planAndChangeStatus() throws Exception
	{
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		MboRemote wo = newWorkOrder(set, "Pump overhaul");
		// Setting the plan makes both tasks as children and takes the estimated duration 4 from
		// the plan.
		wo.setValue("jpnum", "WJP1");
		MboSetRemote tasks = wo.getMboSet("CHILDREN");
		assertEquals(2, tasks.count());
		assertEquals(4.0, wo.getDouble("estdur"), 0.0);
		set.save();
		String wonum = wo.getString("wonum");
		MboRemote seal = one("WORKORDER", "parent = '" + wonum + "' and taskid = 20");
		assertEquals("Replace seal", seal.getString("description"));
		MboRemote planned = one("WPLABOR", "wonum = '" + seal.getString("wonum") + "'");
		// The planned labor of the task numbered 20 costs 3 hours at rate 20 = 60.
		assertEquals(60.0, planned.getDouble("linecost"), 0.001);

		wo = one("WORKORDER", "wonum = '" + wonum + "'");
		WORemote w = (WORemote) wo;
		w.changeStatus("APPR", MXServer.getMXServer().getDate(), "approved", 0L);
		wo.getThisMboSet().save();
		wo = one("WORKORDER", "wonum = '" + wonum + "'");
		assertEquals("APPR", wo.getString("status"));
		// mistake: an approved work order cannot be approved again
		final WORemote appr = (WORemote) wo;
		// Approving twice is refused with key wappr; the same row then goes on to INPRG and COMP,
		// and one save stores both.
		expect("workorder", "wappr", () -> appr.changeStatus("APPR", MXServer.getMXServer().getDate(), "", 0L));
		appr.changeStatus("INPRG", MXServer.getMXServer().getDate(), "", 0L);
		appr.changeStatus("COMP", MXServer.getMXServer().getDate(), "", 0L);
		wo.getThisMboSet().save();
		wo = one("WORKORDER", "wonum = '" + wonum + "'");
		assertEquals("COMP", wo.getString("status"));
		assertFalse(wo.isNull("actfinish"));
		// At least three status rows are expected, one for each change made here; the test does
		// not count the row for the work order's first status.
		assertTrue(find("WOSTATUS", "wonum = '" + wonum + "'").count() >= 3);
		final WORemote comp = (WORemote) wo;
		// After completion a move back to APPR is refused with the same key, wappr.
		expect("workorder", "wappr", () -> comp.changeStatus("APPR", MXServer.getMXServer().getDate(), "", 0L));
	}

	/** Actual labor and material costs roll up onto the work order. */
	@Test
	public void rollUpActuals() throws Exception
	{
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		WO wo = (WO) newWorkOrder(set, "Roll up");
		// Each increment adds to the zero defaults of a new work order, so after the save the
		// stored totals are exactly 40, 2 and 15.5.
		wo.incrActLabCost(40.0, false);
		wo.incrActLabHrs(2.0);
		wo.incrActMatCost(15.5, false);
		set.save();
		MboRemote again = one("WORKORDER", "wonum = '" + wo.getString("wonum") + "'");
		assertEquals(40.0, again.getDouble("actlabcost"), 0.001);
		assertEquals(2.0, again.getDouble("actlabhrs"), 0.001);
		assertEquals(15.5, again.getDouble("actmatcost"), 0.001);
	}

	/** Duplicate a work order; a follow-up needs an approved one. */
	@Test
	public void duplicateAndFollowUp() throws Exception
	{
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		MboRemote wo = newWorkOrder(set, "Original");
		set.save();
		MboRemote saved = one("WORKORDER", "wonum = '" + wo.getString("wonum") + "'");
		// The duplicate keeps the description but gets a number of its own.
		MboRemote copy = saved.duplicate();
		assertEquals("Original", copy.getString("description"));
		assertFalse(copy.getString("wonum").equals(saved.getString("wonum")));
		// A follow-up is refused while the work order is WAPPR.
		expect("workorder", "WapprNoGenFollowUp", () -> ((WORemote) saved).canGenFollowUpWo());
		// mistakes: a parent that does not exist, the work order itself as parent
		expect("workorder", "NotValidWo", () -> saved.setValue("parent", "NOSUCHWO"));
		// Making the work order its own parent is refused with the same key as a number that does
		// not exist.
		expect("workorder", "NotValidWo", () -> saved.setValue("parent", saved.getString("wonum")));
	}

	/** A planned material needs a storeroom; none can be found. */
	@Test
	public void planMaterialNeedsStoreroom() throws Exception
	{
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		MboRemote wo = newWorkOrder(set, "Materials");
		WPMaterialSet mats = (WPMaterialSet) wo.getMboSet("WPMATERIAL");
		MboRemote line = mats.add();
		// The item number is set with flag value 11L, which this test relies on to store a number
		// that matches no item.
		line.setValue("itemnum", "NOSUCHITEM", 11L);
		line.setValue("itemqty", 2.0);
		line.setValue("unitcost", 5.0);
		assertEquals(10.0, line.getDouble("linecost"), 0.001);
		// 2 x 5 = 10 is both the line cost and the work order's estimated material cost, already
		// before the save.
		assertEquals(10.0, wo.getDouble("estmatcost"), 0.001);
		String wonum = wo.getString("wonum");
		set.save();
		// supplyStoreroom works on the saved lines (count of existing rows)
		MboRemote saved = one("WORKORDER", "wonum = '" + wonum + "'");
		WPMaterialSet savedMats = (WPMaterialSet) saved.getMboSet("WPMATERIAL");
		// Read from a fresh set after the save, the set holds exactly the one stored line that
		// supplyStoreroom then works on; with a null argument the call is refused with key
		// WPMaterialStore.
		assertEquals(1, savedMats.count());
		expect("workorder", "WPMaterialStore", () -> savedMats.supplyStoreroom(null));
	}

	/** A planned tool takes the tool's rate; its line cost goes into the estimated tool cost, also on change and delete. */
	@Test
	public void planTool() throws Exception
	{
		sql("insert into tool(toolnum, description, toolrate, orgid) values ('WDRILL', 'Drill', 12.5, 'EAGLENA')");
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		MboRemote wo = newWorkOrder(set, "Tools");
		MboRemote line = wo.getMboSet("WPTOOL").add();
		line.setValue("toolhrs", 4.0);
		line.setValue("toolqty", 2);
		// The tool is set after the hours and quantity; the stored cost is 2 x 4 hours x rate 12.5
		// = 100.
		line.setValue("toolnum", "WDRILL");
		set.save();
		String wonum = wo.getString("wonum");
		assertEquals(100.0, one("WPTOOL", "wonum = '" + wonum + "'").getDouble("linecost"), 0.001);
		MboRemote saved = one("WORKORDER", "wonum = '" + wonum + "'");
		assertEquals(100.0, saved.getDouble("esttoolcost"), 0.001);
		saved.getMboSet("WPTOOL").getMbo(0).setValue("toolhrs", 1.0);
		// Changing the hours to 1 gives 2 x 1 x 12.5 = 25 on the parent's estimated tool cost at
		// once, before any save.
		assertEquals(25.0, saved.getDouble("esttoolcost"), 0.001);
		saved.getMboSet("WPTOOL").getMbo(0).delete();
		saved.getThisMboSet().save();
		// After the delete is saved, the estimated tool cost falls back to 0.
		assertEquals(0.0, one("WORKORDER", "wonum = '" + wonum + "'").getDouble("esttoolcost"), 0.001);
	}

	/** Tool actuals are refused where labor actuals are, on a work order waiting for approval and on a closed one. */
	@Test
	public void toolActualsOnlyOnApproved() throws Exception
	{
		sql("insert into tool(toolnum, description, toolrate, orgid) values ('WSAW', 'Saw', 5, 'EAGLENA')");
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		String wonum = newWorkOrder(set, "Tools refused").getString("wonum");
		set.save();
		MboSetRemote tools = find("TOOL", "toolnum = 'WSAW'");
		// The tool row is selected so the copy has something to copy; on a WAPPR work order it is
		// refused with key ActualsAppr.
		tools.getMbo(0).select();
		WORemote wappr = (WORemote) one("WORKORDER", "wonum = '" + wonum + "'");
		expect("workorder", "ActualsAppr", () -> wappr.copyToolToToolTransSet(tools));
		for (String status : new String[] {"APPR", "COMP", "CLOSE"})
			wappr.changeStatus(status, new Date(), "", 0L);
		wappr.getThisMboSet().save();
		WORemote closed = (WORemote) one("WORKORDER", "wonum = '" + wonum + "'");
		// Once the work order is closed, the refusal key changes to WOHistory.
		expect("workorder", "WOHistory", () -> closed.copyToolToToolTransSet(tools));
	}

	/** An actual tool line takes the tool's rate (or the plan's), costs qty x hours x rate once to the work order (off again when deleted) and is queued for the GL; not on a WAPPR work order. */
	@Test
	public void actualTools() throws Exception
	{
		sql("insert into tool(toolnum, description, toolrate, orgid) values ('WJACK', 'Jack', 5, 'EAGLENA')");
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		MboRemote wo = newWorkOrder(set, "Actual tools");
		// A WAPPR work order refuses a new actual tool line outright.
		expect("access", "notaddable", () -> wo.getMboSet("TOOLTRANS").add());
		MboRemote plan = wo.getMboSet("WPTOOL").add();
		plan.setValue("toolnum", "WJACK");
		plan.setValue("rate", 7.0);
		plan.setValue("toolhrs", 2.0);
		((WORemote) wo).changeStatus("APPR", new Date(), "", 0L);
		set.save();
		String wonum = wo.getString("wonum");
		WORemote saved = (WORemote) one("WORKORDER", "wonum = '" + wonum + "'");
		MboRemote line = saved.getMboSet("TOOLTRANS").add();
		line.setValue("toolnum", "WJACK");
		line.setValue("toolqty", 2);
		line.setValue("toolhrs", 3.0);
		MboSetRemote plans = saved.getMboSet("WPTOOL");
		plans.select(0, 1);
		// Only the planned line is selected and copied. It becomes the line with quantity 1 and
		// costs 7 x 2 = 14, while the line entered by hand costs 2 x 3 x 5 = 30; together that is
		// 44.
		saved.copyPlanToolToToolTransSet(plans);
		saved.getThisMboSet().save();
		assertEquals(30.0, one("TOOLTRANS", "refwo = '" + wonum + "' and toolqty = 2").getDouble("linecost"), 0.001);
		assertEquals(14.0, one("TOOLTRANS", "refwo = '" + wonum + "' and toolqty = 1").getDouble("linecost"), 0.001);
		MboRemote again = one("WORKORDER", "wonum = '" + wonum + "'");
		assertEquals(44.0, again.getDouble("acttoolcost"), 0.001);
		// a re-save of a line adds nothing
		again.getMboSet("TOOLTRANS").getMbo(0).setValue("transdate", new Date(0L));
		again.getThisMboSet().save();
		assertEquals(44.0, one("WORKORDER", "wonum = '" + wonum + "'").getDouble("acttoolcost"), 0.001);
		// hours given later to a saved line (as to one picked on the actuals page): the change of its cost is added (2 x 4 h x 5 = 40, was 30)
		MboRemote later = one("WORKORDER", "wonum = '" + wonum + "'");
		MboSetRemote lines = later.getMboSet("TOOLTRANS");
		// Picks the quantity-2 line whichever order the set returns. At 4 hours it costs 2 x 4 x 5
		// = 40, so the difference of 10 is added: 44 + 10 = 54.
		lines.getMbo(lines.getMbo(0).getInt("toolqty") == 2 ? 0 : 1).setValue("toolhrs", 4.0);
		later.getThisMboSet().save();
		assertEquals(54.0, one("WORKORDER", "wonum = '" + wonum + "'").getDouble("acttoolcost"), 0.001);
		// the GL outbound queues both lines
		java.sql.Connection con = MXServer.getMXServer().getDBManager().getConnection(TestServer.getUserInfo().getConnectionKey());
		// Both tool lines are expected in the outbound table for TOOLTRANS; the connection is
		// freed after the count.
		java.sql.ResultSet rs = con.createStatement().executeQuery("select count(*) from mout_interdata where max_tablename = 'TOOLTRANS'");
		rs.next();
		assertEquals(2, rs.getInt(1));
		MXServer.getMXServer().getDBManager().freeConnection(TestServer.getUserInfo().getConnectionKey());
		// a saved line deleted (twice) takes its cost off once (undeleted before, it stays); a line never saved deleted changes nothing
		MboRemote last = one("WORKORDER", "wonum = '" + wonum + "'");
		MboRemote gone = last.getMboSet("TOOLTRANS").getMbo(0);
		gone.delete();
		gone.undelete();
		gone.delete();
		// Delete, undelete, delete, delete on one stored line takes its cost off once; the unsaved
		// line deleted below changes nothing.
		gone.delete();
		MboRemote unsaved = last.getMboSet("TOOLTRANS").add();
		unsaved.setValue("toolhrs", 1.0);
		unsaved.setValue("toolrate", 9.0);
		unsaved.delete();
		last.getThisMboSet().save();
		// The stored line whose cost is taken off may be either line, so the expected value uses
		// its own line cost: 54 - 40 or 54 - 14.
		assertEquals(54.0 - gone.getDouble("linecost"), one("WORKORDER", "wonum = '" + wonum + "'").getDouble("acttoolcost"), 0.001);
	}

	/** Assignments of planned labor are started and finished (a labor transaction on dispatch); an empty set is refused. */
	@Test
	public void assignAndDispatch() throws Exception
	{
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		MboRemote wo = newWorkOrder(set, "Dispatch");
		MboRemote asg = wo.getMboSet("ASSIGNMENT").add();
		// A new assignment starts as WAITASGN.
		assertEquals("WAITASGN", asg.getString("status"));
		Date sched = new Date(1773043200000L);
		asg.setValue("scheduledate", sched);
		asg.setValue("laborhrs", 2.0);
		asg.setValue("laborcode", "WWELDER");
		// a labor code assigns it; it finishes two hours after the schedule date
		assertEquals("ASSIGNED", asg.getString("status"));
		// Setting the labor code makes it ASSIGNED, and the finish date is the schedule date plus
		// its 2 hours: 2 x 3600000 = 7200000 ms.
		assertEquals(sched.getTime() + 7200000L, asg.getDate("finishdate").getTime());
		set.save();
		String wonum = wo.getString("wonum");
		WORemote appr = (WORemote) one("WORKORDER", "wonum = '" + wonum + "'");
		appr.changeStatus("APPR", new Date(), "", 0L);
		appr.getThisMboSet().save();
		AssignmentSetRemote started = (AssignmentSetRemote) find("ASSIGNMENT", "wonum = '" + wonum + "'");
		// Assignments are started after the work order is approved; starting moves the assignment
		// to STARTED and the work order to INPRG.
		started.startAssignment();
		started.save();
		assertEquals("STARTED", one("ASSIGNMENT", "wonum = '" + wonum + "'").getString("status"));
		assertEquals("INPRG", one("WORKORDER", "wonum = '" + wonum + "'").getString("status"));
		AssignmentSetRemote none = (AssignmentSetRemote) find("ASSIGNMENT", "1=2");
		expect("workorder", "startassignment", () -> none.startAssignment());
		// An empty set refuses start with key startassignment, and a set with no owning work order
		// refuses add.
		expect("workorder", "ownerWoAssign", () -> none.add());
		// with LABTRANSONDISPATCH=Y, finishing the started assignment makes its labor transaction
		sql("update maxvars set varvalue = 'Y' where varname = 'LABTRANSONDISPATCH'");
		started.finishAssignment();
		started.save();
		// finishing again on a new set of the work order gives the finished assignment no second one
		AssignmentSetRemote again = (AssignmentSetRemote) find("ASSIGNMENT", "wonum = '" + wonum + "'");
		again.finishAssignment();
		again.save();
		sql("update maxvars set varvalue = 'N' where varname = 'LABTRANSONDISPATCH'");
		// Two finishes, the second on a freshly read set, leave exactly one labor transaction, for
		// the assigned WWELDER.
		assertEquals(1, find("LABTRANS", "refwo = '" + wonum + "'").count());
		assertEquals("WWELDER", one("LABTRANS", "refwo = '" + wonum + "'").getString("laborcode"));
		MboRemote saved = one("ASSIGNMENT", "wonum = '" + wo.getString("wonum") + "'");
		((AssignmentRemote) saved).completeAssignment();
		// completeAssignment sets COMPLETE and a finish date on the row in memory; nothing is
		// saved.
		assertEquals("COMPLETE", saved.getString("status"));
		assertNotNull(saved.getDate("finishdate"));
	}

	/** Planned labor copied to actual labor costs hours x rate; approving it posts that to the work order. */
	@Test
	public void copyPlanLaborToActuals() throws Exception
	{
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		MboRemote wo = newWorkOrder(set, "Copy planned labor");
		for (int n = 0; n < 2; n++)
		{
			MboRemote asg = wo.getMboSet("ASSIGNMENT").add();
			asg.setValue("laborhrs", 2.0);
			asg.setValue("laborcode", "WWELDER");
		}
		((WORemote) wo).changeStatus("APPR", new Date(), "", 0L);
		set.save();
		String wonum = wo.getString("wonum");
		WORemote saved = (WORemote) one("WORKORDER", "wonum = '" + wonum + "'");
		MboSetRemote asgs = saved.getMboSet("ASSIGNMENT");
		// Every assignment is selected so that both are copied to labor transactions, and each one
		// is approved before the single save.
		asgs.select(0, asgs.count());
		saved.copyPlanLaborToLabTransSet(asgs);
		MboSetRemote actuals = saved.getMboSet("LABTRANS");
		for (int n = 0; n < actuals.count(); n++)
			((psdi.app.labor.LabTransRemote) actuals.getMbo(n)).approveLaborTransaction();
		saved.getThisMboSet().save();
		MboRemote again = one("WORKORDER", "wonum = '" + wonum + "'");
		assertEquals(4.0, again.getDouble("actlabhrs"), 0.001);
		// Two assignments of 2 hours give 4 hours, and 4 x rate 20 = 80.
		assertEquals(80.0, again.getDouble("actlabcost"), 0.001);
	}

	/** A dispatch save cuts the hours of the rows it interrupted only; a row never started does not stop it. */
	@Test
	public void dispatchSaveLoop() throws Exception
	{
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		MboRemote wo = newWorkOrder(set, "Dispatch three");
		for (int n = 0; n < 3; n++)
		{
			MboRemote asg = wo.getMboSet("ASSIGNMENT").add();
			asg.setValue("scheduledate", new Date(1773043200000L));
			asg.setValue("laborhrs", 3.0);
			asg.setValue("laborcode", "WWELDER");
		}
		set.save();
		String wonum = wo.getString("wonum");
		// the first was interrupted an hour after its start earlier, the second is started, the third never
		sql("update assignment set status = 'INTERPT', startdate = TIMESTAMP '2026-03-09 08:00:00', finishdate = TIMESTAMP '2026-03-09 09:00:00' "
				+ "where assignmentid = (select min(assignmentid) from assignment where wonum = '" + wonum + "')");
		// Of the rows still ASSIGNED, only the one below the highest id is started, which excludes
		// the first (already INTERPT) and the third, which stays ASSIGNED.
		sql("update assignment set status = 'STARTED', startdate = TIMESTAMP '2026-03-09 08:00:00' where wonum = '" + wonum + "' and status = 'ASSIGNED' "
				+ "and assignmentid < (select max(assignmentid) from assignment where wonum = '" + wonum + "')");
		sql("update maxvars set varvalue = 'Y' where varname = 'LABTRANSONDISPATCH'");
		AssignmentSetRemote all = (AssignmentSetRemote) find("ASSIGNMENT", "wonum = '" + wonum + "'");
		all.finishAssignment();
		all.save();
		sql("update maxvars set varvalue = 'N' where varname = 'LABTRANSONDISPATCH'");
		assertEquals(1, find("ASSIGNMENT", "wonum = '" + wonum + "' and status = 'COMPLETE'").count());
		// Finishing the whole set completes only the started row, and the row interrupted before
		// it keeps its 3 hours.
		assertEquals(3.0, one("ASSIGNMENT", "wonum = '" + wonum + "' and status = 'INTERPT'").getDouble("laborhrs"), 0.0);
	}

	/** The priority tables give the calculated priority and the respond-by date. */
	@Test
	public void priorityTables() throws Exception
	{
		sql("insert into pricalc(pricalcid, findex, formula, selected, siteid, orgid) values (9001, 2, 'WO + EQ/LOC', 1, 'BEDFORD', 'EAGLENA')");
		sql("insert into workpriority(workpriorityid, priority, responsetime, siteid, orgid) values (9001, 1, 60, 'BEDFORD', 'EAGLENA')");
		sql("insert into workpriority(workpriorityid, priority, responsetime, siteid, orgid) values (9002, 5, 600, 'BEDFORD', 'EAGLENA')");
		WOServiceRemote ws = (WOServiceRemote) MXServer.getMXServer().lookup("WORKORDER");
		// The service is restarted after the rows are inserted and before any calculation uses
		// them.
		ws.restart();
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		WO wo = (WO) newWorkOrder(set, "Priority");
		wo.setValue("wopriority", 2, 11L);
		wo.setValue("eqlocpriority", 4, 11L);
		ws.calculateWorkPriority(wo, wo.getUserInfo());
		// With the formula WO + EQ/LOC, work priority 2 plus equipment/location priority 4 gives
		// 6.
		assertEquals(6, wo.getInt("calcpriority"));
		Date reported = wo.getDate("reportdate");
		ws.calculateResponseDate(wo);
		// For calculated priority 6 the test expects the 600-minute row, so respond-by is the
		// report date plus 600 x 60 x 1000 ms.
		assertEquals(600L * 60L * 1000L, wo.getDate("respondby").getTime() - reported.getTime());
	}
	/** An equipment brings its location, priority and failure class to the work order. */
	@Test
	public void equipmentDefaults() throws Exception
	{
		sql("insert into locations(location, description, type, siteid, orgid, glaccount) values ('WLINE', 'Line', 'OPERATING', 'BEDFORD', 'EAGLENA', '6100-300')");
		sql("insert into equipment(eqnum, description, location, priority, failurecode, children, invcost, siteid, orgid) "
				+ "values ('WPUMP', 'Pump', 'WLINE', 3, 'WPUMPS', 0, 0, 'BEDFORD', 'EAGLENA')");
		// The class row in the failure list lets the equipment's failure code pass on to the work
		// order as its failure class.
		sql("insert into failurelist(failurelist, failurecode, parent, type, orgid) values (9531, 'WPUMPS', NULL, 'CLASS', 'EAGLENA')");
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		MboRemote wo = newWorkOrder(set, "Pump noise");
		wo.setValue("eqnum", "WPUMP");
		assertEquals("WLINE", wo.getString("location"));
		assertEquals(3, wo.getInt("eqlocpriority"));
		// Setting the equipment copies its location WLINE, its priority 3 into the
		// equipment/location priority, and its failure class.
		assertEquals("WPUMPS", wo.getString("failurecode"));
		expect("equipment", "NotValidEqmt", () -> wo.setValue("eqnum", "NOSUCHEQ"));
	}

	/** A route makes one child work order per stop. */
	@Test
	public void applyRoute() throws Exception
	{
		sql("insert into locations(location, description, type, siteid, orgid) values ('WSTOP1', 'Stop 1', 'OPERATING', 'BEDFORD', 'EAGLENA')");
		sql("insert into locations(location, description, type, siteid, orgid) values ('WSTOP2', 'Stop 2', 'OPERATING', 'BEDFORD', 'EAGLENA')");
		sql("insert into routes(route, siteid, orgid, description, changechildstatus) values ('WRTE', 'BEDFORD', 'EAGLENA', 'Round', 0)");
		sql("insert into route_stop(route, stopsequence, siteid, orgid, location, description) values ('WRTE', 1, 'BEDFORD', 'EAGLENA', 'WSTOP1', 'First')");
		sql("insert into route_stop(route, stopsequence, siteid, orgid, location, description) values ('WRTE', 2, 'BEDFORD', 'EAGLENA', 'WSTOP2', 'Second')");
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		MboRemote wo = newWorkOrder(set, "Inspection round");
		set.save();
		WORemote saved = (WORemote) one("WORKORDER", "wonum = '" + wo.getString("wonum") + "'");
		// An unknown route is refused before the valid route is applied to the same saved work
		// order.
		expect("workorder", "RouteNotFound", () -> saved.applyRoute("NOROUTE", null));
		saved.applyRoute("WRTE", null);
		MboSetRemote kids = find("WORKORDER", "parent = '" + wo.getString("wonum") + "'");
		assertEquals(2, kids.count());
		String locs = kids.getMbo(0).getString("location") + "," + kids.getMbo(1).getString("location");
		// The two children may come back in either order, so the check only needs both stop
		// locations to appear.
		assertTrue(locs, locs.contains("WSTOP1") && locs.contains("WSTOP2"));
	}

	/** A failure report follows the failure hierarchy below the work order's failure class. */
	@Test
	public void failureReport() throws Exception
	{
		sql("insert into failurecode(failurecode, description, orgid) values ('WCLS', 'Pumps', 'EAGLENA')");
		sql("insert into failurecode(failurecode, description, orgid) values ('WLEAK', 'Leak', 'EAGLENA')");
		sql("insert into failurelist(failurelist, failurecode, parent, type, orgid) values (9501, 'WCLS', NULL, 'CLASS', 'EAGLENA')");
		sql("insert into failurelist(failurelist, failurecode, parent, type, orgid) values (9502, 'WLEAK', 9501, 'PROBLEM', 'EAGLENA')");
		sql("insert into failurecode(failurecode, description, orgid) values ('WSEAL', 'Seal worn', 'EAGLENA')");
		// Builds a chain of three: class WCLS, problem WLEAK below it, and cause WSEAL below the
		// problem.
		sql("insert into failurelist(failurelist, failurecode, parent, type, orgid) values (9503, 'WSEAL', 9502, 'CAUSE', 'EAGLENA')");
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		MboRemote plain = newWorkOrder(set, "No class");
		// Without a failure class on the work order, a report line cannot be added.
		expect("access", "nullcode", () -> plain.getMboSet("FAILUREREPORT").add());
		MboRemote wo = newWorkOrder(set, "Leaks");
		wo.setValue("failurecode", "WCLS", 11L);
		MboSetRemote reports = wo.getMboSet("FAILUREREPORT");
		assertEquals("WLEAK", ((WORemote) wo).getFailListForReport().getMbo(0).getString("failurecode"));
		MboRemote line = reports.add();
		line.setValue("failurecode", "WLEAK");
		// The line number is the failure-list id of the chosen entry, 9502 for WLEAK, and the
		// first line also fills the problem code.
		assertEquals(9502, line.getInt("linenum"));
		assertEquals("WLEAK", wo.getString("problemcode"));
		MboRemote next = reports.add();
		// The second line must be a child of the first line's entry, so the class WCLS is refused
		// and WSEAL (9503) is accepted.
		expect("failure", "invalidfailurecode", () -> next.setValue("failurecode", "WCLS"));
		next.setValue("failurecode", "WSEAL");
		assertEquals(9503, next.getInt("linenum"));
		// the chain ends at an entry without children: the report is complete
		expect("access", "completereport", () -> reports.add());
	}

	/** Removing a work order's failure report deletes its stored lines with the problem code. */
	@Test
	public void removeFailureReport() throws Exception
	{
		sql("insert into failurecode(failurecode, description, orgid) values ('WRCLS', 'Valves', 'EAGLENA')");
		sql("insert into failurecode(failurecode, description, orgid) values ('WRSTUCK', 'Stuck', 'EAGLENA')");
		sql("insert into failurelist(failurelist, failurecode, parent, type, orgid) values (9511, 'WRCLS', NULL, 'CLASS', 'EAGLENA')");
		sql("insert into failurelist(failurelist, failurecode, parent, type, orgid) values (9512, 'WRSTUCK', 9511, 'PROBLEM', 'EAGLENA')");
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		MboRemote wo = newWorkOrder(set, "Stuck valve");
		wo.setValue("failurecode", "WRCLS", 11L);
		wo.getMboSet("FAILUREREPORT").add().setValue("failurecode", "WRSTUCK");
		set.save();
		String wonum = wo.getString("wonum");
		WORemote saved = (WORemote) one("WORKORDER", "wonum = '" + wonum + "'");
		// The removal only takes effect with the save; afterwards no report rows remain and the
		// problem code is null.
		saved.removeFailureReport();
		saved.getThisMboSet().save();
		assertTrue(find("FAILUREREPORT", "wonum = '" + wonum + "'").isEmpty());
		assertTrue(one("WORKORDER", "wonum = '" + wonum + "'").isNull("problemcode"));
	}

	/** Clearing a work order's failure class deletes its stored report lines and the problem code. */
	@Test
	public void clearFailureClass() throws Exception
	{
		sql("insert into failurecode(failurecode, description, orgid) values ('WCCLS', 'Fans', 'EAGLENA')");
		sql("insert into failurecode(failurecode, description, orgid) values ('WCNOISE', 'Noise', 'EAGLENA')");
		sql("insert into failurelist(failurelist, failurecode, parent, type, orgid) values (9521, 'WCCLS', NULL, 'CLASS', 'EAGLENA')");
		sql("insert into failurelist(failurelist, failurecode, parent, type, orgid) values (9522, 'WCNOISE', 9521, 'PROBLEM', 'EAGLENA')");
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		MboRemote wo = newWorkOrder(set, "Noisy fan");
		wo.setValue("failurecode", "WCCLS");
		wo.getMboSet("FAILUREREPORT").add().setValue("failurecode", "WCNOISE");
		set.save();
		String wonum = wo.getString("wonum");
		MboRemote saved = one("WORKORDER", "wonum = '" + wonum + "'");
		// Only the class is cleared, and the save deletes the stored report lines and the problem
		// code with it.
		saved.setValueNull("failurecode");
		saved.getThisMboSet().save();
		assertTrue(find("FAILUREREPORT", "wonum = '" + wonum + "'").isEmpty());
		assertTrue(one("WORKORDER", "wonum = '" + wonum + "'").isNull("problemcode"));
	}

	/** The Show* views of a planned work order list the plan of the work order and its tasks. */
	@Test
	public void showViews() throws Exception
	{
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		MboRemote wo = newWorkOrder(set, "Views");
		wo.setValue("jpnum", "WJP1");
		set.save();
		MboRemote saved = one("WORKORDER", "wonum = '" + wo.getString("wonum") + "'");
		// the plan's two tasks are tasks, not child work orders
		assertEquals(0, saved.getMboSet("SHOWCHILDREN").count());
		assertEquals(2, saved.getMboSet("SHOWTASKS").count());
		// the plan labor sits on a task: only the all-plan view of the parent shows it
		assertTrue(saved.getMboSet("SHOWALLPLANLABOR").count() >= 1);
		String[] views = {"SHOWPLANMATERIAL", "SHOWPLANLABOR", "SHOWPLANTOOL", "SHOWACTUALMATERIAL", "SHOWACTUALLABOR",
				"SHOWACTUALTOOL", "SHOWWOHIERARCHY", "SHOWALLPLANMATERIAL", "SHOWALLPLANTOOL", "SHOWINVRESERVE", "SHOWASSIGNMENT"};
		for (int i = 0; i < views.length; i++)
			assertTrue(views[i], saved.getMboSet(views[i]).count() >= 0);
		// The hierarchy view is expected to hold exactly the two tasks.
		assertEquals(2, saved.getMboSet("SHOWWOHIERARCHY").count());
	}

	/** A former parent keeps HASCHILDREN while a child is left (one moved away or deleted), and loses it with its last child. */
	@Test
	public void formerParentKeepsRemainingChild() throws Exception
	{
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		String p = newWorkOrder(set, "Parent P").getString("wonum");
		String q = newWorkOrder(set, "Parent Q").getString("wonum");
		set.save();
		MboRemote wo = newWorkOrder(set, "Child X");
		wo.setValue("parent", p);
		String x = wo.getString("wonum");
		wo = newWorkOrder(set, "Child Y");
		wo.setValue("parent", p);
		String y = wo.getString("wonum");
		// Children X and Y are both put under P with one save.
		set.save();
		// X moves to Q: P keeps Y
		wo = one("WORKORDER", "wonum = '" + x + "'");
		wo.setValue("parent", q);
		wo.getThisMboSet().save();
		assertTrue(one("WORKORDER", "wonum = '" + p + "'").getBoolean("haschildren"));
		// Y, P's last child, moves to Q
		wo = one("WORKORDER", "wonum = '" + y + "'");
		wo.setValue("parent", q);
		wo.getThisMboSet().save();
		// Moving Y, P's last child, clears P's flag.
		assertFalse(one("WORKORDER", "wonum = '" + p + "'").getBoolean("haschildren"));
		// X deleted: Q keeps Y
		wo = one("WORKORDER", "wonum = '" + x + "'");
		wo.delete();
		wo.getThisMboSet().save();
		// Deleting X leaves Q with Y, so Q keeps its flag.
		assertTrue(one("WORKORDER", "wonum = '" + q + "'").getBoolean("haschildren"));
	}

	/** The tasks made from a job plan get their parent as ancestor, so its totals count a task's labor. */
	@Test
	public void jobPlanTasksUnderParent() throws Exception
	{
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		MboRemote wo = newWorkOrder(set, "Totals");
		wo.setValue("jpnum", "WJP1");
		set.save();
		String wonum = wo.getString("wonum");
		// Each of the two tasks made from the plan has the parent as its ancestor one level up.
		assertEquals(2, find("WOANCESTOR", "ancestor = '" + wonum + "' and hierarchylevels = 1").count());
		MboSetRemote trans = find("LABTRANS", "1=2");
		MboRemote lt = trans.add();
		lt.setValue("laborcode", "WWELDER", 11L);
		lt.setValue("refwo", one("WORKORDER", "parent = '" + wonum + "' and taskid = 20").getString("wonum"), 11L);
		lt.setValue("payrate", 20.0, 11L);
		// 2 hours at rate 20 = 40 on task 20, which the parent's totals then include.
		lt.setValue("regularhrs", 2.0, 11L);
		((psdi.app.labor.LabTrans) lt).setLineCost();
		((psdi.app.labor.LabTransRemote) lt).approveLaborTransaction();
		trans.save();
		// the sixth total is the actual labor cost
		assertEquals(40.0, ((Double) ((WORemote) one("WORKORDER", "wonum = '" + wonum + "'")).getGrandTotals().elementAt(5)).doubleValue(), 0.001);
	}
}
