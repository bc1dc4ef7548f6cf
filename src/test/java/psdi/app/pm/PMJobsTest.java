package psdi.app.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.app.equipment.EquipmentRemote;
import psdi.app.pm.virtual.KeyDataCollector;
import psdi.app.workorder.WorkTest;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.MXServer;
import psdi.server.TestServer;

/**
 * PM jobs IW-P-1 to P-4 through the server's start: generate the work order of a due PM, create
 * PMs from a master PM, keep the PM hierarchy, attach a job plan and reset meters; each with the
 * mistake its code checks for.
 */
public class PMJobsTest extends WorkTest
{
	@BeforeClass
	public static void seed() throws Exception
	{
		TestServer.get();
		sql("insert into pm(pmnum, description, status, wostatus, frequency, frequnit, nextdate, leadtime, pmcounter, ismasterpm, "
				+ "jpseqinuse, usetargetdate, downtime, interruptable, changechildstatus, haschildren, siteid, orgid) values ('PDUE', "
				+ "'Weekly lubrication', 'ACTIVE', 'WAPPR', 7, 'DAYS', CURRENT_TIMESTAMP, 0, 0, 0, 0, 0, 0, 0, 0, 0, 'BEDFORD', 'EAGLENA')");
		sql("insert into pm(pmnum, description, status, wostatus, frequency, frequnit, nextdate, leadtime, pmcounter, ismasterpm, "
				+ "jpseqinuse, usetargetdate, downtime, interruptable, changechildstatus, haschildren, siteid, orgid) values ('PLATER', "
				+ "'Yearly check', 'ACTIVE', 'WAPPR', 1, 'YEARS', CURRENT_TIMESTAMP + 100, 0, 0, 0, 0, 0, 0, 0, 0, 0, 'BEDFORD', 'EAGLENA')");
	}

	/** IW-P-1: a due PM generates one work order and moves on by its frequency; one not due does not. */
	@Test
	public void generateWork() throws Exception
	{
		MboSetRemote pms = find("PM", "pmnum in ('PDUE', 'PLATER')");
		PMServiceRemote service = (PMServiceRemote) MXServer.getMXServer().lookup("PM");
		// the PM numbers travel to the server as a client sends them
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		new java.io.ObjectOutputStream(bytes).writeObject(new KeyDataCollector(pms));
		Object keys = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
		service.generateWork(TestServer.getUserInfo(), (KeyDataCollector) keys, true, 0);
		MboRemote wo = one("WORKORDER", "pmnum = 'PDUE'");
		assertEquals("Weekly lubrication", wo.getString("description"));
		assertEquals("WAPPR", wo.getString("status"));
		assertTrue(find("WORKORDER", "pmnum = 'PLATER'").isEmpty());
		MboRemote pm = one("PM", "pmnum = 'PDUE'");
		assertEquals(1, pm.getInt("pmcounter"));
		assertTrue(pm.getDate("nextdate").after(MXServer.getMXServer().getDate()));
		// mistake: unsaved changes stop work generation
		PMSetRemote set = (PMSetRemote) find("PM", "pmnum = 'PLATER'");
		set.getMbo(0).setValue("description", "changed");
		expect("pm", "SetUnsavedNoGen", () -> set.generateWork(true, 0));
	}

	/** IW-P-2: master PMs of an item become PMs of an equipment of that item. */
	@Test
	public void pmsFromMaster() throws Exception
	{
		sql("insert into pm(pmnum, description, status, frequency, frequnit, ismasterpm, masterpmitemnum, applymasterpmtoeq, "
				+ "applymasterpmtoloc, jpseqinuse, pmcounter, siteid, orgid) values ('PMASTER', 'Motor service', 'ACTIVE', 3, 'MONTHS', 1, "
				+ "'PMOTORITEM', 1, 0, 0, 0, 'BEDFORD', 'EAGLENA')");
		sql("insert into equipment(eqnum, description, itemnum, children, invcost, siteid, orgid) values ('PMOTOR1', 'Motor', 'PMOTORITEM', 0, 0, 'BEDFORD', 'EAGLENA')");
		EquipmentRemote eq = (EquipmentRemote) one("EQUIPMENT", "eqnum = 'PMOTOR1'");
		PMServiceRemote service = (PMServiceRemote) MXServer.getMXServer().lookup("PM");
		MboSetRemote made = service.genPMsFromMasterEQ(eq);
		MboRemote pm = made.getMbo(0);
		assertEquals("Motor service", pm.getString("description"));
		assertEquals("PMASTER", pm.getString("masterpm"));
		assertEquals("PMOTOR1", pm.getString("eqnum"));
		assertFalse(pm.getBoolean("ismasterpm"));
		// an equipment with a PM of its own, made from no master, still gets the master's PM
		sql("insert into equipment(eqnum, description, itemnum, children, invcost, siteid, orgid) values ('PMOTOR2', 'Motor', 'PMOTORITEM', 0, 0, 'BEDFORD', 'EAGLENA')");
		sql("insert into pm(pmnum, description, eqnum, siteid, orgid) values ('POWN2', 'Own check', 'PMOTOR2', 'BEDFORD', 'EAGLENA')");
		assertTrue(service.genPMsFromMasterEQ((EquipmentRemote) one("EQUIPMENT", "eqnum = 'PMOTOR2'")).toBeSaved());
	}

	/** IW-P-3: saving a child PM keeps the ancestor table in step. */
	@Test
	public void pmHierarchy() throws Exception
	{
		MboSetRemote set = TestServer.getMboSet("PM");
		MboRemote top = set.add();
		top.setValue("pmnum", "PTOP");
		top.setValue("description", "Route PM");
		MboRemote child = set.add();
		child.setValue("pmnum", "PCHILD");
		child.setValue("description", "Sub PM");
		child.setValue("parent", "PTOP");
		set.save();
		assertFalse(find("PMANCESTOR", "pmnum = 'PCHILD' and ancestor = 'PTOP'").isEmpty());
		// mistake: a parent that does not exist
		MboRemote orphan = set.add();
		expect("system", "notvalid", () -> orphan.setValue("parent", "NOSUCHPM"));
	}

	/** IW-P-4: a job plan on the PM starts its sequence; meters are reset. */
	@Test
	public void jobPlanAndMeters() throws Exception
	{
		sql("insert into jobplan(jpnum, description, orgid) values ('PJP', 'Lubricate', 'EAGLENA')");
		PMSetRemote set = (PMSetRemote) find("PM", "pmnum = 'PLATER'");
		MboRemote pm = set.getMbo(0);
		pm.setValue("lastmeterreading", 500.0, 11L);
		pm.setValue("jpnum", "PJP");
		MboRemote seq = pm.getMboSet("PMSEQUENCE").getMbo(0);
		assertEquals("PJP", seq.getString("jpnum"));
		assertEquals(1, seq.getInt("interval"));
		set.resetMeterReadings();
		assertEquals(0.0, pm.getDouble("lastmeterreading"), 0.0);
		expect("jobplan", "invalidjpnum", () -> pm.setValue("jpnum", "NOSUCHJP"));
	}
}
