/*
 * Checks PM date arithmetic. Each test builds its PM rows directly in the database through pm,
 * calls the PM methods on the reloaded objects, and compares the results with dates built by day
 * or inDays. Every PM uses its own pmnum, so the rows do not clash. The work-order set in the last
 * test is reset rather than saved, so that work order exists in memory only.
 */
package psdi.app.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.app.workorder.WorkTest;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.MXServer;
import psdi.server.TestServer;

/**
 * The PM due-date rules: the next date moves on by the frequency (days, weeks, months, years) on
 * generation; the lead time brings the due date forward; a floating schedule counts from the
 * actual finish; a cancelled work order makes the PM due again.
 */
public class PMRulesTest extends WorkTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		TestServer.get();
	}

	/**
	 * GregorianCalendar counts months from 0, so month − 1 lets callers write calendar months. For
	 * example, day(2026, 3, 1) is 1 March 2026 at local midnight.
	 */
	static Date day(int year, int month, int day)
	{
		return new GregorianCalendar(year, month - 1, day).getTime();
	}

	static Date inDays(int n)
	{
		GregorianCalendar c = new GregorianCalendar();
		// The offset starts from the server's date, not the JVM clock.
		c.setTime(MXServer.getMXServer().getDate());
		c.add(Calendar.DATE, n);
		return c.getTime();
	}

	static PM pm(String pmnum, int frequency, String unit, Date next, int leadtime, boolean floating) throws Exception
	{
		// usetargetdate is stored as 1 for a fixed schedule and 0 for a floating one. The PM
		// starts with pmcounter 0 and is ACTIVE.
		sql("insert into pm(pmnum, description, status, wostatus, frequency, frequnit, leadtime, pmcounter, ismasterpm, "
				+ "jpseqinuse, usetargetdate, downtime, interruptable, changechildstatus, haschildren, siteid, orgid) values ('"
				+ pmnum + "', 'Rule " + pmnum + "', 'ACTIVE', 'WAPPR', " + frequency + ", '" + unit + "', " + leadtime
				+ ", 0, 0, 0, " + (floating ? 0 : 1) + ", 0, 0, 0, 0, 'BEDFORD', 'EAGLENA')");
		PM pm = (PM) one("PM", "pmnum = '" + pmnum + "'");
		// nextdate is set on the object and saved rather than inserted. The PM is then read back
		// once more, so callers get the stored state.
		pm.setValue("nextdate", next, 11L);
		pm.getThisMboSet().save();
		return (PM) one("PM", "pmnum = '" + pmnum + "'");
	}

	@Test
	public void frequencyUnits() throws Exception
	{
		PM weeks = pm("RWEEKS", 2, "WEEKS", day(2026, 3, 1), 0, false);
		// Two weeks from 1 March: 1 + 14 = 15 March.
		assertEquals(day(2026, 3, 15), weeks.addFrequency(weeks.getDate("nextdate"), 1));
		PM months = pm("RMONTHS", 1, "MONTHS", day(2026, 1, 31), 0, false);
		// end of month: January 31 + 1 month is the last day of February
		assertEquals(day(2026, 2, 28), months.addFrequency(months.getDate("nextdate"), 1));
		PM years = pm("RYEARS", 1, "YEARS", day(2026, 6, 1), 0, false);
		assertEquals(day(2027, 6, 1), years.addFrequency(years.getDate("nextdate"), 1));
		PM days = pm("RDAYS", 10, "DAYS", day(2026, 6, 25), 0, false);
		// Ten days from 25 June: 5 days reach 30 June and 5 more give 5 July.
		assertEquals(day(2026, 7, 5), days.addFrequency(days.getDate("nextdate"), 1));
	}

	@Test
	public void generationMovesTheNextDate() throws Exception
	{
		PM pm = pm("RGEN", 2, "WEEKS", day(2026, 3, 1), 0, false);
		// The work order takes the old next date as its target start. The PM's next date then
		// moves one frequency on, from 1 to 15 March, and its counter goes from 0 to 1.
		pm.generateWork(true, 0);
		MboRemote wo = one("WORKORDER", "pmnum = 'RGEN'");
		assertEquals(day(2026, 3, 1), wo.getDate("targstartdate"));
		PM after = (PM) one("PM", "pmnum = 'RGEN'");
		assertEquals(day(2026, 3, 15), after.getDate("nextdate"));
		assertEquals(1, after.getInt("pmcounter"));
	}

	@Test
	public void leadTimeBringsTheDueDateForward() throws Exception
	{
		PM soon = pm("RLEAD", 1, "MONTHS", inDays(5), 7, false);
		// The PM is due in 5 days with a 7-day lead time; since 5 ≤ 7, it is due now. The PM with
		// no lead time is not due until a look-ahead of 6 days covers the 5.
		assertTrue(soon.isDue(0));
		PM later = pm("RNOLEAD", 1, "MONTHS", inDays(5), 0, false);
		assertTrue(!later.isDue(0));
		// the look-ahead of the generation run counts as well
		assertTrue(later.isDue(6));
	}

	@Test
	public void completionAndCancellation() throws Exception
	{
		PM floating = pm("RFLOAT", 10, "DAYS", day(2026, 3, 1), 0, true);
		MboSetRemote wos = TestServer.getMboSet("WORKORDER");
		MboRemote wo = wos.add();
		wo.setValue("description", "done late");
		wo.setValue("actfinish", day(2026, 3, 9), 11L);
		wo.setValue("pmduedate", day(2026, 3, 1), 11L);
		// A floating schedule counts from the actual finish: 9 March + 10 days = 19 March. It does
		// not count from the due date of 1 March.
		floating.updateUponCompletion(wo);
		assertEquals(day(2026, 3, 19), floating.getDate("nextdate"));
		PM fixed = pm("RFIXED", 10, "DAYS", day(2026, 3, 11), 0, false);
		// A fixed schedule ignores the late finish and keeps its 11 March next date.
		fixed.updateUponCompletion(wo);
		assertEquals(day(2026, 3, 11), fixed.getDate("nextdate"));
		fixed.setValue("pmcounter", 3, 11L);
		// Cancelling sets the next date back to the work order's due date, 1 March, and takes one
		// off the counter, from 3 to 2.
		fixed.updateUponCancellation(wo);
		assertEquals(day(2026, 3, 1), fixed.getDate("nextdate"));
		assertEquals(2, fixed.getInt("pmcounter"));
		// The work order was never saved, and resetting its set drops it.
		wos.reset();
	}
}
