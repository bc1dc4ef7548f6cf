/*
 * Seeds one labor record and one approved work order by SQL, with helpers that insert further work
 * orders and build local times on fixed days. The tests drive labor through its business objects:
 * defaults and year-to-date counters, and labor transactions that are costed, approved and posted
 * to a work order's actuals. They also cover attendance hours from start and finish, availability
 * taken from a calendar, and service receipts approved together. A transaction reaches its work
 * order either through refwo or by being added under the order's own LABTRANS set.
 */
package psdi.app.labor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.app.po.POJobsTest;
import psdi.app.po.PORemote;
import psdi.app.workorder.WorkTest;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.TestServer;

/**
 * Labor jobs through the server's start: a labor record with its defaults, labor
 * hours reported and approved on a work order, attendance, and availability from a calendar; each
 * with the mistake its code checks for.
 */
public class LaborJobsTest extends WorkTest
{
	@BeforeClass
	public static void seed() throws Exception
	{
		TestServer.get();
		// LFITTER carries rate 30 and scale 1.5 for the cost sums below, the year-to-date values
		// 12, 3 and 1 for zeroYTD, and the calendar LCAL with shift DAY for availability.
		sql("insert into labor(laborcode, name, payrate, otscale, outside, iscraft, orgid, reportedhrs, ytdothrs, ytdhrsrefused, calnum, shiftnum) "
				+ "values ('LFITTER', 'Fitter', 30, 1.5, 0, 0, 'EAGLENA', 12, 3, 1, 'LCAL', 'DAY')");
		workOrder("LWO1", 0, 0);
	}

	/** An approved work order with the given actual labor cost and hours. */
	static void workOrder(String wonum, double actlabcost, double actlabhrs) throws Exception
	{
		// Every cost and hour column is written, so none is null. Only the actual labor cost and
		// hours take the given values, and the status is APPR.
		sql("insert into workorder(wonum, description, status, historyflag, istask, siteid, orgid, actlabcost, actlabhrs, "
				+ "actmatcost, acttoolcost, actservcost, outlabcost, outmatcost, outtoolcost, estlabcost, estlabhrs, estmatcost, "
				+ "esttoolcost, estservcost, chargestore, haschildren, wfactive) values ('" + wonum + "', 'Labor work', 'APPR', 0, 0, "
				+ "'BEDFORD', 'EAGLENA', " + actlabcost + ", " + actlabhrs + ", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)");
	}

	static Date at(int day, int hour)
	{
		// Times are in the JVM's default time zone, with minutes and seconds at zero; only the day
		// of the month and the hour vary.
		GregorianCalendar c = new GregorianCalendar(2026, Calendar.MARCH, day, hour, 0, 0);
		return c.getTime();
	}

	/** A new labor record gets its defaults; the year-to-date counters can be zeroed. */
	@Test
	public void maintainLabor() throws Exception
	{
		MboSetRemote set = TestServer.getMboSet("LABOR");
		MboRemote labor = set.add();
		labor.setValue("laborcode", "LNEW");
		// A new labor record gets an overtime scale of 1.5 and zero overtime hours as soon as it
		// is added, before any save.
		assertEquals(1.5, labor.getDouble("otscale"), 0.0);
		assertEquals(0.0, labor.getDouble("ytdothrs"), 0.0);
		LaborRemote fitter = (LaborRemote) one("LABOR", "laborcode = 'LFITTER'");
		// With the flags true, true, false, the reported hours drop to 0 while the refused hours
		// keep their value of 1.
		fitter.zeroYTD(true, true, false);
		assertEquals(0.0, fitter.getDouble("reportedhrs"), 0.0);
		assertEquals(1.0, fitter.getDouble("ytdhrsrefused"), 0.0);
		// duplicating copies the attached documents through DOCLINKS
		assertEquals("Fitter", fitter.duplicate().getString("name"));
		// mistake: labor that supervises another labor cannot be deleted
		sql("insert into labor(laborcode, name, payrate, otscale, outside, iscraft, orgid) values ('LBOSS', 'Boss', 30, 1.5, 0, 0, 'EAGLENA')");
		// LHELPER names LBOSS as its supervisor; the availability test also looks for LHELPER.
		sql("insert into labor(laborcode, name, supervisor, payrate, otscale, outside, iscraft, orgid) values ('LHELPER', 'Helper', 'LBOSS', 10, 1.5, 0, 0, 'EAGLENA')");
		MboRemote boss = one("LABOR", "laborcode = 'LBOSS'");
		expect("labor", "supervisordelete", () -> boss.delete());
	}

	/** Labor hours on a work order cost regular x rate + overtime x scale x rate; approval posts them. */
	@Test
	public void reportAndApproveHours() throws Exception
	{
		// The where 1=2 gives an empty set, so this transaction has no owning work order and is
		// tied to LWO1 only through refwo.
		LabTransSetRemote set = (LabTransSetRemote) find("LABTRANS", "1=2");
		LabTrans trans = (LabTrans) set.add();
		trans.setValue("laborcode", "LFITTER", 11L);
		trans.setValue("refwo", "LWO1", 11L);
		trans.setValue("payrate", 30.0, 11L);
		trans.setValue("otscale", 1.5, 11L);
		trans.setValue("regularhrs", 2.0, 11L);
		trans.setValue("othrs", 1.0, 11L);
		// The explicit setLineCost call, made after all four values are set, gives 2 x 30 + 1 x
		// 1.5 x 30 = 60 + 45 = 105.
		trans.setLineCost();
		assertEquals(105.0, trans.getDouble("linecost"), 0.001);
		// Approval comes before the save, and the save adds the 105 to LWO1's actual labor cost,
		// which was seeded at 0.
		trans.approveLaborTransaction();
		set.save();
		assertEquals(105.0, one("WORKORDER", "wonum = 'LWO1'").getDouble("actlabcost"), 0.001);
		MboRemote saved = one("LABTRANS", "refwo = 'LWO1'");
		assertTrue(saved.getBoolean("genapprservreceipt"));
		assertNotNull(saved.getDate("paymenttransdate"));
		// mistake: an approved transaction cannot be approved again
		expect("labor", "alreadyappr", () -> ((LabTransRemote) saved).approveLaborTransaction());
	}

	/**
	 * Under the work order: the labor's rate and scale are taken, the line costs and the
	 * work order's actuals follow; a refwo typed in that does not exist is refused on save.
	 */
	@Test
	public void hoursUnderWorkOrder() throws Exception
	{
		workOrder("LWO2", 0, 0);
		MboSetRemote wos = find("WORKORDER", "wonum = 'LWO2'");
		MboSetRemote lines = wos.getMbo(0).getMboSet("LABTRANS");
		// Added under the work order's own LABTRANS set, the line needs only laborcode and hours.
		// Rate 30 and scale 1.5 come from LFITTER, giving 105 as soon as the hours are set.
		LabTransRemote a = (LabTransRemote) lines.add();
		a.setValue("laborcode", "LFITTER");
		a.setValue("regularhrs", 2.0);
		a.setValue("othrs", 1.0);
		assertEquals(105.0, a.getDouble("linecost"), 0.001);
		a.approveLaborTransaction();
		// The second line has 4 regular hours, 4 x 30 = 120. The order's actuals become 105 + 120
		// = 225 in cost and 2 + 1 + 4 = 7 hours.
		LabTransRemote b = (LabTransRemote) lines.add();
		b.setValue("laborcode", "LFITTER");
		b.setValue("regularhrs", 4.0);
		b.approveLaborTransaction();
		wos.save();
		MboRemote wo = one("WORKORDER", "wonum = 'LWO2'");
		assertEquals(225.0, wo.getDouble("actlabcost"), 0.001);
		assertEquals(7.0, wo.getDouble("actlabhrs"), 0.001);
		MboSetRemote set = find("LABTRANS", "1=2");
		MboRemote bad = set.add();
		bad.setValue("laborcode", "LFITTER");
		// A refwo with no work order row is accepted by setValue and refused only when the set is
		// saved.
		bad.setValue("refwo", "NOSUCHWO");
		expect("labor", "invalidWO", () -> set.save());
	}

	/** Start and finish give the regular hours and line cost; the work order gets the hours once. */
	@Test
	public void hoursFromStartAndFinish() throws Exception
	{
		workOrder("LWO3", 0, 0);
		MboSetRemote wos = find("WORKORDER", "wonum = 'LWO3'");
		LabTransRemote t = (LabTransRemote) wos.getMbo(0).getMboSet("LABTRANS").add();
		t.setValue("laborcode", "LFITTER");
		// Approval comes before any time is given. The span 8:00 to 10:30 still reaches the
		// transaction as 2.5 regular hours, and 2.5 x 30 = 75.
		t.approveLaborTransaction();
		t.setValue("startdate", at(5, 0));
		t.setValue("starttime", at(5, 8));
		t.setValue("finishtime", new GregorianCalendar(2026, Calendar.MARCH, 5, 10, 30, 0).getTime());
		assertEquals(2.5, t.getDouble("regularhrs"), 0.001);
		assertEquals(75.0, t.getDouble("linecost"), 0.001);
		wos.save();
		// The work order gets the 2.5 hours one time, not once for the approval and again for the
		// later time change.
		assertEquals(2.5, one("WORKORDER", "wonum = 'LWO3'").getDouble("actlabhrs"), 0.001);
	}

	/** An approved transaction deleted before it is saved leaves the work order's actuals as they were. */
	@Test
	public void approvedDeletedBeforeSave() throws Exception
	{
		// LWO4 starts with cost 144 and 7 hours, so any posting would show up as a change.
		workOrder("LWO4", 144, 7);
		MboSetRemote wos = find("WORKORDER", "wonum = 'LWO4'");
		LabTransRemote t = (LabTransRemote) wos.getMbo(0).getMboSet("LABTRANS").add();
		t.setValue("laborcode", "LFITTER");
		t.setValue("regularhrs", 2.0);
		t.approveLaborTransaction();
		// The transaction is approved and then deleted while still unsaved, and the save must
		// leave both actuals untouched.
		t.delete();
		wos.save();
		MboRemote wo = one("WORKORDER", "wonum = 'LWO4'");
		assertEquals(7.0, wo.getDouble("actlabhrs"), 0.001);
		assertEquals(144.0, wo.getDouble("actlabcost"), 0.001);
	}

	/** Attendance hours follow start and finish; a finish before the start is refused. */
	@Test
	public void recordAttendance() throws Exception
	{
		MboSetRemote set = find("ATTENDANCE", "1=2");
		Attendance att = (Attendance) set.add();
		att.setValue("laborcode", "LFITTER", 11L);
		att.setValue("startdate", at(2, 0));
		att.setValue("starttime", at(2, 8));
		att.setValue("finishtime", at(2, 16));
		assertEquals(8.0, att.getDouble("laborhours"), 0.001);
		// A shift from 22:00 to 2:00 crosses midnight: the finish date moves to the next day and
		// the hours come out as 4.
		Attendance night = (Attendance) set.add();
		night.setValue("startdate", at(3, 0));
		night.setValue("starttime", at(3, 22));
		night.setValue("finishtime", at(3, 2));
		assertEquals(at(4, 0), night.getDate("finishdate"));
		assertEquals(4.0, night.getDouble("laborhours"), 0.001);
		// A finish date earlier than the start date is refused as soon as it is set.
		expect("labor", "finishbeforestart", () -> att.setValue("finishdate", at(1, 0)));
	}

	/** Availability comes from the labor's calendar; labor without a calendar is refused. */
	@Test
	public void availability() throws Exception
	{
		sql("insert into calendar(calnum, description, orgid) values ('LCAL', 'Day shift', 'EAGLENA')");
		// Only one work period exists: eight hours on the day that at(2, 0) falls on. The calendar
		// therefore has no hours for the following day.
		sql("insert into workperiod(workperiodid, calnum, shiftnum, workdate, starttime, endtime, workhours, orgid) "
				+ "values (9101, 'LCAL', 'DAY', DATE '2026-03-02', TIME '08:00:00', TIME '16:00:00', 8, 'EAGLENA')");
		Labor fitter = (Labor) one("LABOR", "laborcode = 'LFITTER'");
		fitter.setWorkHrs(at(2, 0));
		// setWorkHrs fills day1 with the 8 hours of the given day and leaves day2 null.
		assertEquals(8.0, fitter.getDouble("day1"), 0.001);
		assertTrue(fitter.isNull("day2"));
		Labor helper = (Labor) one("LABOR", "laborcode = 'LHELPER'");
		// LHELPER exists only if maintainLabor has already run in this class, and JUnit does not
		// fix the order of tests. Otherwise a labor row with no calendar is inserted here.
		if (helper == null)
		{
			sql("insert into labor(laborcode, name, payrate, otscale, outside, iscraft, orgid) values ('LNOCAL', 'No calendar', 10, 1.5, 0, 0, 'EAGLENA')");
			helper = (Labor) one("LABOR", "laborcode = 'LNOCAL'");
		}
		// A final copy is needed for the lambda, because helper may be reassigned above.
		final Labor nocal = helper;
		expect("workorder", "nocalnum", () -> nocal.checkCalendar());
	}

	/** Two service receipts of one work order approved together both add to its service cost. */
	@Test
	public void approveServiceReceiptsTogether() throws Exception
	{
		workOrder("LWO5", 0, 0);
		POJobsTest.account(POJobsTest.GL);
		POJobsTest.vendor("PVEND", false);
		// A service PO line charged to LWO5: 4 units at 10 each, on the shared GL account.
		MboSetRemote pos = TestServer.getMboSet("PO");
		MboRemote po = pos.add();
		po.setValue("vendor", "PVEND");
		MboRemote l = po.getMboSet("POLINE").add();
		l.setValue("service", true);
		l.setValue("description", "outside repair");
		l.setValue("gldebitacct", POJobsTest.GL);
		l.setValue("wonum", "LWO5");
		l.setValue("orderqty", 4.0);
		l.setValue("unitcost", 10.0);
		pos.save();
		// The PO is reloaded between steps, so each status change and each receipt works on the
		// saved record.
		PORemote p = (PORemote) POJobsTest.reload(po.getString("ponum"));
		p.changeStatus("APPR", new Date(), "");
		p.getThisMboSet().save();
		p = (PORemote) POJobsTest.reload(po.getString("ponum"));
		p.receive(null, 1, 1.0, null);
		p.receive(null, 1, 2.0, null);
		p.getThisMboSet().save();
		ServRecTransSetRemote rcpts = (ServRecTransSetRemote) find("SERVRECTRANS", "refwo = 'LWO5'");
		rcpts.approveReceipts(new Date());
		rcpts.save();
		assertEquals(30.0, one("WORKORDER", "wonum = 'LWO5'").getDouble("actservcost"), 0.001);
	}

	/** A work transaction charged to nothing is refused with its message, not its key. */
	@Test
	public void workTransactionNeedsACharge() throws Exception
	{
		MboSetRemote set = find("LABTRANS", "1=2");
		set.add().setValue("laborcode", "LFITTER");
		// The check reads the message text of the exception that expect returns, not just its key.
		assertEquals("A work transaction needs a work order, equipment, location or GL account.", expect("labor", "reqdfortranstype", () -> set.save()).getMessage());
	}
}
