/*
 * Business object for one PM row. add fills defaults and links the new PM to the equipment,
 * location or parent PM that owns it. generateWork checks isDue, fills a WOGEN row through
 * fillWoGen and getJobPlanForNextWork, builds and saves a WORKORDER from it, then advances
 * pmcounter and, on a frequency run, nextdate. updateUponCompletion and updateUponCancellation
 * move nextdate and pmcounter after the work order changes. addFrequency is the date step used by
 * the schedule, the WOGEN next due date and completion.
 */
package psdi.app.pm;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import psdi.app.common.AncMbo;
import psdi.app.workorder.WO;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.server.MXServer;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * A preventive maintenance record (PM): work to be done on an equipment or location every
 * "frequency" days, weeks, months or years (FREQUNIT). When the next due date (NEXTDATE) falls
 * within the look-ahead, generateWork creates the work order through a WOGEN row; completing or
 * cancelling that work order updates the PM. PMs form a hierarchy kept in PMANCESTOR.
 */
public class PM extends Mbo implements PMRemote, AncMbo
{
	public PM(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public void add() throws MXException, RemoteException
	{
		super.add();
		// Status defaults are stored in the external form of the internal default, so a renamed
		// ACTIVE or WAPPR still gives a valid value.
		setValue("status", getTranslator().toExternalDefaultValue("PMSTATUS", "ACTIVE"), 11L);
		setValue("wostatus", getTranslator().toExternalDefaultValue("WOSTATUS", "WAPPR"), 11L);
		setValue("frequency", 0, 11L);
		setValue("frequnit", getTranslator().toExternalDefaultValue("FREQUNIT", "DAYS"), 11L);
		setValue("leadtime", 0, 11L);
		setValue("pmcounter", 0, 11L);
		setValue("ismasterpm", false, 11L);
		setValue("jpseqinuse", false, 11L);
		setValue("usetargetdate", false, 11L);
		setValue("downtime", false, 11L);
		setValue("interruptable", false, 11L);
		setValue("changechildstatus", false, 11L);
		setValue("haschildren", false, 11L);
		setValue("applymasterpmtoeq", false, 11L);
		setValue("applymasterpmtoloc", false, 11L);
		MboRemote owner = getOwner();
		// The owner decides the link. An equipment owner gives eqnum and its location, and a
		// location owner gives location only. A PM owner gives parent only when this set is that
		// PM's CHILDREN set.
		if (owner != null && owner.getName().equals("EQUIPMENT"))
		{
			setValue("eqnum", owner.getString("eqnum"), 11L);
			setValue("location", owner.getString("location"), 11L);
		}
		else if (owner != null && owner.getName().equals("LOCATIONS"))
			setValue("location", owner.getString("location"), 11L);
		else if (owner != null && owner instanceof PMRemote && getThisMboSet() == owner.getMboSet("CHILDREN"))
			setValue("parent", owner.getString("pmnum"), 11L);
	}

	public void generateAutoKey() throws MXException, RemoteException
	{
		// A key is generated only for a row being added; an existing PM keeps its number.
		if (!toBeAdded())
			throw new MXAccessException("access", "CantGenAutoKey", new Object[] {getName()});
		getMboValue("pmnum").autoKey();
	}

	/**
	 * A PM with open work orders or child PMs cannot be deleted.
	 */
	public void canDelete() throws MXException, RemoteException
	{
		// A non-empty CHILDREN set stops the delete with pm/haschildren, naming this PM.
		if (!getMboSet("CHILDREN").isEmpty())
			throw new MXApplicationException("pm", "haschildren", new Object[] {getString("pmnum")});
	}

	public void delete(long accessModifier) throws MXException, RemoteException
	{
		super.delete(accessModifier);
		// Sequence rows are deleted with the PM and restored by undelete, so the two stay in step.
		getMboSet("PMSEQUENCE").deleteAll(2L);
	}

	public void undelete() throws MXException, RemoteException
	{
		super.undelete();
		getMboSet("PMSEQUENCE").undeleteAll();
	}

	/**
	 * A master PM applies to equipment of an item; a PM needs a frequency to generate work.
	 */
	public void appValidate() throws MXException, RemoteException
	{
		super.appValidate();
		// A master PM with no masterpmitemnum fails, and a parent equal to the PM's own number
		// fails as parentself.
		if (getBoolean("ismasterpm") && isNull("masterpmitemnum"))
			throw new MXApplicationException("pm", "masterneedsitem");
		if (!getMboValue("parent").isNull() && getString("parent").equals(getString("pmnum")))
			throw new MXApplicationException("pm", "parentself");
	}

	/**
	 * The due date plus n frequency units.
	 */
	Date addFrequency(Date from, int times) throws MXException, RemoteException
	{
		// Null in gives null out.
		if (from == null)
			return null;
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(from);
		// times multiplies the frequency: times 3 on a 2-week PM adds 42 days. A zero frequency
		// returns the start date unchanged.
		int freq = getInt("frequency") * times;
		// The unit is read in its internal form. An empty FREQUNIT, or any unit that is not WEEKS,
		// MONTHS or YEARS, counts as days. Adding a month to the 31st lands on the month's last
		// day, as GregorianCalendar clamps it.
		String unit = isNull("frequnit") ? "DAYS" : getTranslator().toInternalString("FREQUNIT", getString("frequnit"));
		if (unit.equals("WEEKS"))
			cal.add(Calendar.DATE, 7 * freq);
		else if (unit.equals("MONTHS"))
			cal.add(Calendar.MONTH, freq);
		else if (unit.equals("YEARS"))
			cal.add(Calendar.YEAR, freq);
		else
			cal.add(Calendar.DATE, freq);
		return cal.getTime();
	}

	/**
	 * The work order due date of this PM: the extended date when one is set, else the next date.
	 */
	Date getDueDate() throws MXException, RemoteException
	{
		// extdate, when set, overrides nextdate. A frequency run of generateWork clears it
		// afterwards.
		if (!isNull("extdate"))
			return getDate("extdate");
		return getDate("nextdate");
	}

	/**
	 * True when the PM is active, not a master, has a frequency, and is due within the look-ahead
	 * (days ahead plus the PM's own lead time).
	 */
	boolean isDue(int ahead) throws MXException, RemoteException
	{
		// A master, a PM with zero frequency, an inactive PM, or one with no due date is never
		// due.
		if (getBoolean("ismasterpm") || getInt("frequency") <= 0)
			return false;
		if (!getTranslator().toInternalString("PMSTATUS", getString("status")).equals("ACTIVE"))
			return false;
		Date due = getDueDate();
		if (due == null)
			return false;
		GregorianCalendar horizon = new GregorianCalendar();
		horizon.setTime(MXServer.getMXServer().getDate());
		// Example: with ahead 7 and leadtime 3, the horizon is ten days from now at the current
		// time of day. A due date on or before that moment counts as due.
		horizon.add(Calendar.DATE, ahead + getInt("leadtime"));
		return !due.after(horizon.getTime());
	}

	/**
	 * Generates the work order of this PM. With useFrequency, only a PM that is due within the
	 * look-ahead generates work, and its next due date moves on by one frequency; without it, the
	 * work order is generated now, and the schedule is left alone. The new work order is saved.
	 */
	public void generateWork(boolean useFrequency, int ahead) throws MXException, RemoteException
	{
		// A run without frequency skips isDue, so an inactive PM or one with no frequency can
		// still generate. A master PM is refused either way.
		if (useFrequency && !isDue(ahead))
			return;
		if (getBoolean("ismasterpm"))
			throw new MXApplicationException("pm", "mastercannotgenerate", new Object[] {getString("pmnum")});
		// The bulletin board entry for this user lasts while the work order is built. finally
		// removes it even when a save throws.
		MXServer.getBulletinBoard().post("PM.GeneratingWork", getUserInfo());
		try
		{
			Date due = getDueDate();
			// With no due date, the work order dates use the server's current date.
			if (due == null)
				due = MXServer.getMXServer().getDate();
			// A set named after the PM number keeps each PM's WOGEN row apart.
			MboSetRemote genSet = getMboSet("$wogen" + getString("pmnum"), "WOGEN", "");
			MboRemote gen = genSet.add();
			fillWoGen(gen, due);

			MboSetRemote woSet = MXServer.getMXServer().getMboSet("WORKORDER", getUserInfo());
			// The always-false where clause lets add work without loading existing work orders.
			// This set is saved and closed on its own, apart from the PM set.
			woSet.setWhere("1=2");
			woSet.reset();
			WO wo = (WO) woSet.add();
			wo.setAttrFromWoGen(gen);
			// A route, when set, is applied together with the PM's storeroom.
			if (!isNull("route"))
				wo.applyRoute(getString("route"), getString("storeloc"), 0L, null);
			woSet.save();
			getThisMboSet().addWarning(new MXApplicationException("pm", "PMWOCreated",
					new Object[] {getString("pmnum"), wo.getString("wonum")}));
			woSet.close();

			// pmcounter rises on every generation, with or without frequency, so the job plan
			// sequence counts manual runs too.
			setValue("pmcounter", getInt("pmcounter") + 1, 11L);
			if (useFrequency)
			{
				setValue("laststartdate", due, 11L);
				// nextdate steps from the stored nextdate, or from the due date when nextdate is
				// empty. laststartdate records the due date used.
				setValue("nextdate", addFrequency(getDate("nextdate") == null ? due : getDate("nextdate"), 1), 11L);
				// Clearing extdate sends the next run back to nextdate.
				setValueNull("extdate", 11L);
			}
			// The PM set is saved after the work order set, in a separate save.
			getThisMboSet().save();
		}
		finally
		{
			MXServer.getBulletinBoard().remove("PM.GeneratingWork", getUserInfo());
		}
	}

	/**
	 * The values of the work order to generate, taken from this PM.
	 */
	private void fillWoGen(MboRemote gen, Date due) throws MXException, RemoteException
	{
		gen.setValue("pmnum", getString("pmnum"), 11L);
		gen.setValue("description", getString("description"), 11L);
		gen.setValue("targstartdate", due, 11L);
		gen.setValue("location", getString("location"), 11L);
		gen.setValue("eqnum", getString("eqnum"), 11L);
		gen.setValue("glaccount", getString("glaccount"), 11L);
		gen.setValue("worktype", getString("worktype"), 11L);
		if (!isNull("priority"))
			gen.setValue("wopriority", getInt("priority"), 11L);
		gen.setValue("jpnum", getJobPlanForNextWork(), 11L);
		gen.setValue("downtime", getBoolean("downtime"), 11L);
		gen.setValue("interruptable", getBoolean("interruptable"), 11L);
		gen.setValue("calendar", getString("calendar"), 11L);
		gen.setValue("crewid", getString("crewid"), 11L);
		gen.setValue("supervisor", getString("supervisor"), 11L);
		gen.setValue("pmduedate", due, 11L);
		if (!isNull("extdate"))
			gen.setValue("pmextdate", getDate("extdate"), 11L);
		// pmnextduedate counts one frequency from the due date, while generateWork steps nextdate
		// from the stored nextdate, so with an extdate set the two can differ.
		gen.setValue("pmnextduedate", addFrequency(due, 1), 11L);
		gen.setValue("changechildstatus", getBoolean("changechildstatus"), 11L);
		gen.setValue("storeloc", getString("storeloc"), 11L);
		// An empty WOSTATUS falls back to the external form of WAPPR.
		gen.setValue("status", isNull("wostatus") ? getTranslator().toExternalDefaultValue("WOSTATUS", "WAPPR") : getString("wostatus"), 11L);
	}

	/**
	 * The job plan of the next work order: with a job plan sequence, the plan of the highest
	 * interval that divides the next counter value; else the PM's own job plan.
	 */
	String getJobPlanForNextWork() throws MXException, RemoteException
	{
		if (!getBoolean("jpseqinuse"))
			return getString("jpnum");
		// Example: counter 11 makes the next run 12. With intervals 1, 3 and 4, both 3 and 4
		// divide 12 and interval 4 wins. When nothing matches, the PM's own jpnum is used.
		// Intervals of zero or less are ignored, and for equal intervals the first row found wins.
		int next = getInt("pmcounter") + 1;
		MboSetRemote seq = getMboSet("PMSEQUENCE");
		String jp = getString("jpnum");
		int best = 0;
		for (int i = 0; seq.getMbo(i) != null; i++)
		{
			MboRemote s = seq.getMbo(i);
			int interval = s.getInt("interval");
			if (interval > 0 && next % interval == 0 && interval > best)
			{
				best = interval;
				jp = s.getString("jpnum");
			}
		}
		return jp;
	}

	/**
	 * The work order of this PM was completed: for a floating schedule (usetargetdate off) the
	 * next due date counts from the actual finish.
	 */
	public void updateUponCompletion(MboRemote wo) throws MXException, RemoteException
	{
		// A work order without actfinish counts as finished now.
		Date finish = wo.isNull("actfinish") ? MXServer.getMXServer().getDate() : wo.getDate("actfinish");
		setValue("lastcompdate", finish, 11L);
		// With usetargetdate on, or a zero frequency, nextdate is left as generateWork set it.
		if (!getBoolean("usetargetdate") && getInt("frequency") > 0)
			setValue("nextdate", addFrequency(finish, 1), 11L);
	}

	/**
	 * The work order of this PM was cancelled: the PM is due again at that work order's due date.
	 */
	public void updateUponCancellation(MboRemote wo) throws MXException, RemoteException
	{
		// The cancelled order's pmduedate becomes nextdate again, and the counter steps back but
		// never below zero, undoing generateWork's increment.
		if (!wo.isNull("pmduedate"))
			setValue("nextdate", wo.getDate("pmduedate"), 11L);
		if (getInt("pmcounter") > 0)
			setValue("pmcounter", getInt("pmcounter") - 1, 11L);
	}

	/**
	 * Fills a new PM from a master PM (for an equipment of the master's item).
	 */
	public void setupPMFromMaster(MboRemote master) throws MXException, RemoteException
	{
		String[] attrs = {"description", "jpnum", "frequency", "frequnit", "worktype", "priority", "leadtime",
				"wostatus", "downtime", "interruptable", "calendar", "crewid", "supervisor", "jpseqinuse",
				"usetargetdate", "storeloc", "glaccount"};
		for (int i = 0; i < attrs.length; i++)
		{
			// Attributes that are empty on the master are skipped, so the PM keeps its own values
			// for them. Values are copied through their string form.
			if (master.isNull(attrs[i]))
				continue;
			setValue(attrs[i], master.getString(attrs[i]), 11L);
		}
		// The copy is never a master, records its master's number, and is first due today.
		setValue("masterpm", master.getString("pmnum"), 11L);
		setValue("ismasterpm", false, 11L);
		setValue("nextdate", MXServer.getMXServer().getDate(), 11L);
		MboSetRemote seq = master.getMboSet("PMSEQUENCE");
		// Each master sequence row is added to this PM's PMSEQUENCE with only jpnum and interval.
		for (int i = 0; seq.getMbo(i) != null; i++)
		{
			MboRemote s = getMboSet("PMSEQUENCE").add(2L);
			s.setValue("jpnum", seq.getMbo(i).getString("jpnum"), 11L);
			s.setValue("interval", seq.getMbo(i).getInt("interval"), 11L);
		}
	}

	public void setLastMeterReading(double reading1, double reading2) throws MXException, RemoteException
	{
		setValue("lastmeterreading", reading1, NOACCESSCHECK);
		setValue("lastmeterreading2", reading2, NOACCESSCHECK);
		// Both meters get the server date, even when only one reading changed.
		setValue("lastmeterdate", MXServer.getMXServer().getDate(), NOACCESSCHECK);
		setValue("lastmeterdate2", MXServer.getMXServer().getDate(), NOACCESSCHECK);
	}

	public void setPMCounter(int counter) throws MXException, RemoteException
	{
		// Negative values are refused. Zero makes the next run count as 1, so only an interval of
		// 1 matches in the sequence.
		if (counter < 0)
			throw new MXApplicationException("pm", "invalidcounter");
		setValue("pmcounter", counter, NOACCESSCHECK);
	}

	public MboSetRemote getChildren() throws MXException, RemoteException
	{
		return getMboSet("CHILDREN");
	}

	public MboSetRemote getParents() throws MXException, RemoteException
	{
		return getMboSet("PARENT");
	}

	public MboSetRemote getTop() throws MXException, RemoteException
	{
		// Top-level PMs among this PM's ancestors in PMANCESTOR, cached under the name $pmtop.
		return getMboSet("$pmtop", "PM", "parent is null and pmnum in (select ancestor from pmancestor where pmnum = :pmnum)");
	}

	public String[] getHierarchies() throws MXException, RemoteException
	{
		// PM is the only hierarchy name.
		return new String[] {"PM"};
	}

	public boolean hasChildren() throws MXException, RemoteException
	{
		return !getMboSet("CHILDREN").isEmpty();
	}

	public boolean hasParents() throws MXException, RemoteException
	{
		// This test and isTop read only the parent attribute, not the PARENT relationship set.
		return !isNull("parent");
	}

	public boolean isTop() throws MXException, RemoteException
	{
		return isNull("parent");
	}

	protected boolean skipCopyField(MboValueInfo mvi) throws RemoteException, MXException
	{
		String n = mvi.getName();
		// A copy does not take the source's number, counter, or last start and completion dates.
		return n.equalsIgnoreCase("PMNUM") || n.equalsIgnoreCase("PMCOUNTER") || n.equalsIgnoreCase("LASTSTARTDATE")
				|| n.equalsIgnoreCase("LASTCOMPDATE");
	}
}
