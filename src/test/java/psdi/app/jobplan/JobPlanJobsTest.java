/*
 * Seeds one labor record by plain SQL and drives job plans through their business objects. The
 * tests cover a plan with two tasks and a labor line whose totals are read back, a tool line and a
 * material line costed from their sources, a deletion refused for a plan that a work order uses,
 * and an asset link that needs a target. Each test saves through the plan's own set and reads the
 * results back with fresh queries. Most pair the working path with one refused error key checked
 * through expect.
 */
package psdi.app.jobplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.app.workorder.WorkTest;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.TestServer;

/**
 * Job plan jobs through the server's start: a plan with two tasks and labor, its
 * totals, its deletion, and its asset links; each with the mistake its code checks for.
 */
public class JobPlanJobsTest extends WorkTest
{
	@BeforeClass
	public static void seed() throws Exception
	{
		// The server is started before the first SQL insert; JMECH's pay rate of 25 is the base of
		// the labor cost below.
		TestServer.get();
		sql("insert into labor(laborcode, name, payrate, otscale, outside, iscraft, orgid) values ('JMECH', 'Mechanic', 25, 1.5, 0, 0, 'EAGLENA')");
	}

	/** Tasks get numbers from the task seed; labor lines cost hours x crew x rate. */
	@Test
	public void buildJobPlan() throws Exception
	{
		MboSetRemote plans = TestServer.getMboSet("JOBPLAN");
		MboRemote jp = plans.add();
		jp.setValue("jpnum", "JBUILD");
		jp.setValue("description", "Gearbox overhaul");
		MboSetRemote tasks = jp.getMboSet("JOBTASK");
		MboRemote t1 = tasks.add();
		t1.setValue("description", "Open");
		MboRemote t2 = tasks.add();
		t2.setValue("description", "Close");
		// Task numbers come from the plan's task seed when each task is added, before any save:
		// the first task gets 10 and the second 20.
		assertEquals(10, t1.getInt("jptask"));
		assertEquals(20, t2.getInt("jptask"));
		MboRemote labor = jp.getMboSet("JOBLABOR").add();
		// Two hours for a crew of two on task 20: 2 x 2 = 4 labor hours, and 4 x 25 = 100 in cost.
		labor.setValue("laborcode", "JMECH", 11L);
		labor.setValue("laborhrs", 2.0, 11L);
		labor.setValue("craftqty", 2, 11L);
		labor.setValue("jptask", 20, 11L);
		plans.save();
		JobPlanRemote saved = (JobPlanRemote) one("JOBPLAN", "jpnum = 'JBUILD'");
		Vector totals = saved.getTotals();
		// Element 0 holds the 4 hours and element 1 the labor cost of 100. Element 4 is also 100,
		// since labor is the plan's only cost line.
		assertEquals(4.0, ((Double) totals.elementAt(0)).doubleValue(), 0.001);
		assertEquals(100.0, ((Double) totals.elementAt(1)).doubleValue(), 0.001);
		assertEquals(100.0, ((Double) totals.elementAt(4)).doubleValue(), 0.001);
		// mistake: a labor line outside its job plan
		MboSetRemote loose = find("JOBLABOR", "1=2");
		expect("jobplan", "needjptomodify", () -> loose.add());
	}

	/** A tool line takes the tool's rate and costs hours x quantity x rate. */
	@Test
	public void planTool() throws Exception
	{
		sql("insert into tool(toolnum, description, toolrate, orgid) values ('JHOIST', 'Hoist', 7.5, 'EAGLENA')");
		MboSetRemote plans = TestServer.getMboSet("JOBPLAN");
		MboRemote jp = plans.add();
		jp.setValue("jpnum", "JTOOLS");
		MboRemote tool = jp.getMboSet("JOBTOOL").add();
		// The rate 7.5 is copied from the tool row inserted above, and the line cost is 4 hours x
		// 2 tools x 7.5 = 60.
		tool.setValue("toolnum", "JHOIST");
		tool.setValue("toolhrs", 4.0);
		tool.setValue("toolqty", 2);
		plans.save();
		MboRemote saved = one("JOBTOOL", "jpnum = 'JTOOLS'");
		assertEquals(7.5, saved.getDouble("toolrate"), 0.001);
		assertEquals(60.0, saved.getDouble("linecost"), 0.001);
	}

	/** A material line takes the storeroom's issue cost and costs quantity x unit cost. */
	@Test
	public void planMaterial() throws Exception
	{
		sql("insert into locations(location, description, type, siteid, orgid) values ('JSTORE', 'Stores', 'STOREROOM', 'BEDFORD', 'EAGLENA')");
		// the storeroom's row alone: one more ITEM row pushes WebClientTest's select page past its 50 rows
		sql("insert into inventory(itemnum, location, siteid, orgid, binnum, category, conversion, avgcost, stdcost, lastcost) values ('JGASKET', 'JSTORE', 'BEDFORD', 'EAGLENA', 'A1', 'STK', 1, 4, 5, 6)");
		MboSetRemote plans = TestServer.getMboSet("JOBPLAN");
		MboRemote jp = plans.add();
		jp.setValue("jpnum", "JMATS");
		MboRemote mat = jp.getMboSet("JOBMATERIAL").add();
		mat.setValue("itemnum", "JGASKET");
		mat.setValue("location", "JSTORE");
		mat.setValue("itemqty", 1.5);
		plans.save();
		Vector totals = ((JobPlanRemote) one("JOBPLAN", "jpnum = 'JMATS'")).getTotals();
		// Element 2 is the material cost: 1.5 x 4 = 6. The unit cost is therefore the row's
		// avgcost of 4, not its stdcost of 5 or its lastcost of 6.
		assertEquals(6.0, ((Double) totals.elementAt(2)).doubleValue(), 0.001);
		MboSetRemote lines = find("JOBMATERIAL", "jpnum = 'JMATS'");
		// The line cost is worked out again when the quantity changes, with no save: 2.25 x 4 = 9.
		lines.getMbo(0).setValue("itemqty", 2.25);
		assertEquals(9.0, lines.getMbo(0).getDouble("linecost"), 0.001);
	}

	/** A plan in use by a work order is kept; an unused one is deleted with its lines. */
	@Test
	public void deleteJobPlan() throws Exception
	{
		sql("insert into jobplan(jpnum, description, orgid) values ('JUSED', 'Used', 'EAGLENA')");
		sql("insert into jobplan(jpnum, description, orgid) values ('JFREE', 'Free', 'EAGLENA')");
		sql("insert into jobtask(jobtaskid, jpnum, jptask, description, orgid) values (9301, 'JFREE', 10, 'Only task', 'EAGLENA')");
		// A work order that names JUSED makes that plan count as in use; JFREE has one task and no
		// work order.
		sql("insert into workorder(wonum, description, status, historyflag, jpnum, siteid, orgid) values ('JWO1', 'Uses plan', 'WAPPR', 0, 'JUSED', 'BEDFORD', 'EAGLENA')");
		MboRemote used = one("JOBPLAN", "jpnum = 'JUSED'");
		expect("jobplan", "jpexistintables", () -> used.delete());
		MboSetRemote free = find("JOBPLAN", "jpnum = 'JFREE'");
		// Deleting JFREE and saving also removes its task row, as the second emptiness check
		// shows.
		free.getMbo(0).delete();
		free.save();
		assertTrue(find("JOBPLAN", "jpnum = 'JFREE'").isEmpty());
		assertTrue(find("JOBTASK", "jpnum = 'JFREE'").isEmpty());
	}

	/** An asset link names an item, equipment or location. */
	@Test
	public void assetLinks() throws Exception
	{
		sql("insert into jobplan(jpnum, description, orgid) values ('JLINK', 'Linked', 'EAGLENA')");
		MboSetRemote plans = find("JOBPLAN", "jpnum = 'JLINK'");
		// The new link names no item, equipment or location, so the save is refused. The same
		// unsaved row is then given a location and the set is saved again.
		MboRemote link = plans.getMbo(0).getMboSet("JPASSETSPLINK").add();
		expect("jobplan", "eq_item_loc", () -> plans.save());
		link.setValue("location", "JLOC1", 11L);
		plans.save();
		assertEquals(1, find("JPASSETSPLINK", "jpnum = 'JLINK'").count());
	}
}
