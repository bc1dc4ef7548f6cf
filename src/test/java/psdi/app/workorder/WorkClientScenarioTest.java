/*
 * Walks one work-management day end to end through a client session that is connected once and
 * shared by every step: locations, an equipment move, a job plan, a work order that is approved,
 * costed, given a failure report and completed, and a generated PM work order. Each step saves its
 * changes and then re-reads the work order by number through byWonum, so each check sees stored
 * values rather than the in-memory row. The steps build on one another in order: the move decides
 * the work order's location, and the work order number carries through steps 4 to 7. Wrong inputs
 * are tried on the way through expect, each with its message group and key, before the correct
 * value is set.
 */
package psdi.app.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.app.equipment.EquipmentSetRemote;
import psdi.app.labor.LabTransRemote;
import psdi.app.pm.PMServiceRemote;
import psdi.app.pm.virtual.KeyDataCollector;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.TestServer;
import psdi.util.MXSession;

/**
 * A work management day, as an outside caller through an MXSession client: build a
 * location hierarchy, move a piece of equipment, build a job plan with two tasks and apply it to
 * a new work order, approve it, report labor hours and a failure against it, complete it, and
 * generate the work order of a due PM; with the harmless mistakes a new user makes on the way.
 */
public class WorkClientScenarioTest extends WorkTest
{
	static MXSession session;

	@BeforeClass
	public static void connect() throws Exception
	{
		TestServer.get();
		session = MXSession.getSession();
		session.setHost("localhost/MXServer");
		session.setUserName("maxadmin");
		session.setPassword("maxadmin");
		session.connect();
		// Seeds the rows the day relies on: the CWORKS system that location() puts every new
		// location in, labor CTECH at pay rate 40 for step 5, and failure class CPUMPS with
		// problem CLEAK linked below it through parent 9701 for step 6.
		sql("insert into locsystem(systemid, description, network, primarysystem, siteid, orgid) "
				+ "values ('CWORKS', 'Water works', 0, 0, 'BEDFORD', 'EAGLENA')");
		sql("insert into labor(laborcode, name, payrate, otscale, outside, iscraft, orgid, reportedhrs, ytdothrs) "
				+ "values ('CTECH', 'Technician', 40, 1.5, 0, 0, 'EAGLENA', 0, 0)");
		sql("insert into failurecode(failurecode, description, orgid) values ('CPUMPS', 'Pumps', 'EAGLENA')");
		sql("insert into failurecode(failurecode, description, orgid) values ('CLEAK', 'Leak', 'EAGLENA')");
		sql("insert into failurelist(failurelist, failurecode, parent, type, orgid) values (9701, 'CPUMPS', NULL, 'CLASS', 'EAGLENA')");
		sql("insert into failurelist(failurelist, failurecode, parent, type, orgid) values (9702, 'CLEAK', 9701, 'PROBLEM', 'EAGLENA')");
	}

	/**
	 * Adds an unsaved location of type OPERATING in system CWORKS; the caller saves. A null parent
	 * leaves the parent unset, which makes the row a top of the hierarchy.
	 */
	static MboRemote location(MboSetRemote set, String location, String parent) throws Exception
	{
		MboRemote loc = set.add();
		loc.setValue("location", location);
		loc.setValue("description", "Area " + location);
		loc.setValue("type", "OPERATING");
		loc.setValue("systemid", "CWORKS");
		if (parent != null)
			loc.setValue("parent", parent);
		return loc;
	}

	@Test
	public void workDay() throws Exception
	{
		// 1. a location hierarchy: a plant with two lines
		MboSetRemote locs = session.getMboSet("LOCATIONS");
		location(locs, "CPLANT", null);
		// CPLANT is saved on its own before the lines are added, so the lines' parent value names
		// a location that is already stored; a new set is then taken for the two lines.
		locs.save();
		locs = session.getMboSet("LOCATIONS");
		location(locs, "CLINE1", "CPLANT");
		location(locs, "CLINE2", "CPLANT");
		locs.save();
		MboSetRemote h = session.getMboSet("LOCHIERARCHY");
		h.setWhere("parent = 'CPLANT'");
		// Both lines saved under CPLANT show up as its two hierarchy rows.
		assertEquals(2, h.count());
		// mistake: a parent that is not in the system
		MboSetRemote bad = session.getMboSet("LOCATIONS");
		MboRemote orphan = location(bad, "CORPHAN", null);
		orphan.setValue("parent", "CNOWHERE");
		final MboSetRemote badSet = bad;
		// The orphan is kept only in memory until the save, so the refusal comes at save time,
		// with key hierarchyHasNotExisted.
		expect("locations", "hierarchyHasNotExisted", () -> badSet.save());
		// Drops the refused row from the set so that it goes nowhere later.
		bad.reset();

		// 2. a pump on line 1 moves to line 2
		sql("insert into equipment(eqnum, description, location, children, invcost, siteid, orgid) "
				+ "values ('CPUMP', 'Pump', 'CLINE1', 0, 0, 'BEDFORD', 'EAGLENA')");
		EquipmentSetRemote eqs = (EquipmentSetRemote) session.getMboSet("EQUIPMENT");
		eqs.setWhere("eqnum = 'CPUMP'");
		MboRemote pump = eqs.getMbo(0);
		// mistake: a location that does not exist
		expect("locations", "invalidlocation", () -> pump.setValue("newlocation", "CNOWHERE"));
		pump.setValue("newlocation", "CLINE2");
		eqs.moveEquipment();
		eqs.save();
		MboSetRemote moved = session.getMboSet("EQUIPMENT");
		moved.setWhere("eqnum = 'CPUMP'");
		// A fresh set reads the stored row, which shows that the move and the save both took
		// effect.
		assertEquals("CLINE2", moved.getMbo(0).getString("location"));

		// 3. a job plan with two tasks
		MboSetRemote plans = session.getMboSet("JOBPLAN");
		MboRemote jp = plans.add();
		jp.setValue("jpnum", "CJPPUMP");
		jp.setValue("description", "Pump repair");
		MboSetRemote tasks = jp.getMboSet("JOBTASK");
		// Tasks added under the unsaved plan's JOBTASK set are stored by the one plans.save().
		tasks.add().setValue("description", "Isolate");
		tasks.add().setValue("description", "Repair");
		plans.save();

		// 4. a new work order on the pump with the plan; approved
		MboSetRemote wos = session.getMboSet("WORKORDER");
		MboRemote wo = wos.add();
		wo.setValue("description", "Pump leaks");
		wo.setValue("eqnum", "CPUMP");
		// Setting the equipment copies its current location, CLINE2 after the move in step 2.
		assertEquals("CLINE2", wo.getString("location"));
		wo.setValue("jpnum", "CJPPUMP");
		// Applying the plan gives the work order one child for each of the plan's two tasks.
		assertEquals(2, wo.getMboSet("CHILDREN").count());
		expect("equipment", "NotValidEqmt", () -> wo.setValue("eqnum", "CNOPUMP"));
		wos.save();
		String wonum = wo.getString("wonum");
		WORemote w = (WORemote) byWonum(wonum);
		w.changeStatus("APPR", new Date(), "go", 0L);
		w.getThisMboSet().save();
		w = (WORemote) byWonum(wonum);
		assertEquals("APPR", w.getString("status"));
		// Copied to a final local because w is reassigned, and the lambda can only capture an
		// effectively final variable.
		final WORemote appr = w;
		// mistake: approving twice
		expect("workorder", "wappr", () -> appr.changeStatus("APPR", new Date(), "", 0L));

		// 5. two hours of labor reported and approved
		MboSetRemote trans = session.getMboSet("LABTRANS");
		// A where clause that matches nothing gives an empty set to add the new transaction to,
		// without loading existing rows.
		trans.setWhere("1=2");
		MboRemote lt = trans.add();
		lt.setValue("laborcode", "CTECH", 11L);
		lt.setValue("refwo", wonum, 11L);
		lt.setValue("payrate", 40.0, 11L);
		lt.setValue("regularhrs", 2.0, 11L);
		((psdi.app.labor.LabTrans) lt).setLineCost();
		((LabTransRemote) lt).approveLaborTransaction();
		trans.save();
		assertEquals(80.0, byWonum(wonum).getDouble("actlabcost"), 0.001);

		// 6. a failure report: class pumps, problem leak
		MboRemote fw = byWonum(wonum);
		// The failure class must be on the work order first. A report line must be a code below
		// it, so CPUMPS, the class itself, is refused, and CLEAK is accepted and becomes the
		// problem code.
		fw.setValue("failurecode", "CPUMPS", 11L);
		MboSetRemote reports = fw.getMboSet("FAILUREREPORT");
		MboRemote line = reports.add();
		expect("failure", "invalidfailurecode", () -> line.setValue("failurecode", "CPUMPS"));
		line.setValue("failurecode", "CLEAK");
		fw.getThisMboSet().save();
		assertEquals("CLEAK", byWonum(wonum).getString("problemcode"));

		// 7. completed
		WORemote done = (WORemote) byWonum(wonum);
		// The work order goes through INPRG before COMP, and one save stores both changes;
		// completion fills the actual finish.
		done.changeStatus("INPRG", new Date(), "", 0L);
		done.changeStatus("COMP", new Date(), "fixed", 0L);
		done.getThisMboSet().save();
		MboRemote comp = byWonum(wonum);
		assertEquals("COMP", comp.getString("status"));
		assertFalse(comp.isNull("actfinish"));

		// 8. a PM that is due generates its work order
		sql("insert into pm(pmnum, description, status, wostatus, frequency, frequnit, nextdate, leadtime, pmcounter, ismasterpm, "
				+ "jpseqinuse, usetargetdate, downtime, interruptable, changechildstatus, haschildren, eqnum, siteid, orgid) values ('CPMPUMP', "
				+ "'Monthly pump check', 'ACTIVE', 'WAPPR', 1, 'MONTHS', CURRENT_TIMESTAMP, 0, 0, 0, 0, 0, 0, 0, 0, 0, 'CPUMP', 'BEDFORD', 'EAGLENA')");
		MboSetRemote pms = session.getMboSet("PM");
		pms.setWhere("pmnum = 'CPMPUMP'");
		PMServiceRemote pmService = (PMServiceRemote) session.lookup("PM");
		pmService.generateWork(session.getUserInfo(), new KeyDataCollector(pms), true, 0);
		MboSetRemote gen = session.getMboSet("WORKORDER");
		gen.setWhere("pmnum = 'CPMPUMP'");
		// Exactly one work order points back to the PM; it takes the PM's equipment, and its
		// description begins with the PM's description.
		assertEquals(1, gen.count());
		assertEquals("CPUMP", gen.getMbo(0).getString("eqnum"));
		assertTrue(gen.getMbo(0).getString("description").startsWith("Monthly pump check"));
	}

	/**
	 * Each call opens a new WORKORDER set, so it returns the stored row and not one already held
	 * in memory; the number is quoted straight into the where clause and the first row is
	 * returned.
	 */
	static MboRemote byWonum(String wonum) throws Exception
	{
		MboSetRemote set = session.getMboSet("WORKORDER");
		set.setWhere("wonum = '" + wonum + "'");
		return set.getMbo(0);
	}
}
