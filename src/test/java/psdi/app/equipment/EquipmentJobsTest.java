/*
 * Drives equipment business objects through the test server: a parent moved with its child, the
 * parent's children flag kept in step with parent links, equipment found, class specifications
 * copied, and existing equipment adopted as a sub-assembly. Rows are seeded with plain SQL through
 * helpers of WorkTest: sql, find for a fresh set on a where clause, one for its first row, and
 * expect, which is given an error group, a key and an action. Tests share the seeded rows at EFROM
 * and change them; moveEquipment, for one, takes EPUMP and EMOTOR to ETO.
 */
package psdi.app.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.app.workorder.WorkTest;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.TestServer;

/**
 * Equipment jobs through the server's start: move a pump with its motor to
 * another location, keep the children flags right, and find equipment; each with the mistake its
 * code checks for.
 */
public class EquipmentJobsTest extends WorkTest
{
	@BeforeClass
	public static void seed() throws Exception
	{
		// Starts the test server before the inserts below need its database.
		TestServer.get();
		// Two operating locations: EFROM holds all the seeded equipment, and ETO is where things
		// are moved.
		for (String loc : new String[] {"EFROM", "ETO"})
			sql("insert into locations(location, description, type, siteid, orgid, glaccount) values ('" + loc + "', '" + loc
					+ "', 'OPERATING', 'BEDFORD', 'EAGLENA', '6100-200')");
		// EPUMP is inserted with children already 1 because EMOTOR below names it as parent, and
		// direct inserts do not run the rules that keep that flag.
		sql("insert into equipment(eqnum, description, location, children, invcost, siteid, orgid) values ('EPUMP', 'Pump', 'EFROM', 1, 0, 'BEDFORD', 'EAGLENA')");
		sql("insert into equipment(eqnum, description, location, parent, children, invcost, siteid, orgid) values ('EMOTOR', 'Motor', 'EFROM', 'EPUMP', 0, 0, 'BEDFORD', 'EAGLENA')");
		sql("insert into equipment(eqnum, description, location, children, invcost, siteid, orgid) values ('EFAN', 'Fan', 'EFROM', 0, 0, 'BEDFORD', 'EAGLENA')");
	}

	/** Moving equipment moves its children and writes one move transaction each. */
	@Test
	public void moveEquipment() throws Exception
	{
		// The cast to the set type gives access to moveEquipment, which works on the set's records
		// that have a new location.
		EquipmentSetRemote set = (EquipmentSetRemote) find("EQUIPMENT", "eqnum = 'EPUMP'");
		MboRemote pump = set.getMbo(0);
		// The new site starts as the equipment's own site, and reading it must not mark the record
		// as changed.
		assertEquals("BEDFORD", pump.getString("newsite"));
		assertFalse(pump.toBeSaved());
		pump.setValue("newlocation", "ETO");
		pump.setValue("movememo", "to the new line", 11L);
		// Moving EPUMP is expected to take EMOTOR along, keep it as EPUMP's child, and write a
		// transaction from EFROM to ETO for each.
		set.moveEquipment();
		set.save();
		assertEquals("ETO", one("EQUIPMENT", "eqnum = 'EPUMP'").getString("location"));
		assertEquals("ETO", one("EQUIPMENT", "eqnum = 'EMOTOR'").getString("location"));
		assertEquals("EPUMP", one("EQUIPMENT", "eqnum = 'EMOTOR'").getString("parent"));
		MboRemote trans = one("EQTRANS", "eqnum = 'EPUMP'");
		assertEquals("EFROM", trans.getString("fromloc"));
		assertEquals("ETO", trans.getString("toloc"));
		assertFalse(find("EQTRANS", "eqnum = 'EMOTOR'").isEmpty());
		// mistake: no site to move to
		MboRemote fan = one("EQUIPMENT", "eqnum = 'EFAN'");
		// With no new site, setting a new location must fail at once with newsiteundefined, before
		// any move.
		fan.setValueNull("newsite", 11L);
		expect("equipment", "newsiteundefined", () -> fan.setValue("newlocation", "ETO"));
	}

	/** The children flag of a parent follows the parent links on save. */
	@Test
	public void childrenFlags() throws Exception
	{
		// EBOX and ELID are inserted with children 0 and no parent link between them.
		sql("insert into equipment(eqnum, description, location, children, invcost, siteid, orgid) values ('EBOX', 'Box', 'EFROM', 0, 0, 'BEDFORD', 'EAGLENA')");
		sql("insert into equipment(eqnum, description, location, children, invcost, siteid, orgid) values ('ELID', 'Lid', 'EFROM', 0, 0, 'BEDFORD', 'EAGLENA')");
		MboSetRemote set = find("EQUIPMENT", "eqnum = 'ELID'");
		// Setting ELID's parent and saving is expected to turn EBOX's children flag from 0 to 1.
		set.getMbo(0).setValue("parent", "EBOX", 11L);
		set.save();
		assertTrue(one("EQUIPMENT", "eqnum = 'EBOX'").getBoolean("children"));
		// a parent and its child added in the same save
		MboSetRemote both = find("EQUIPMENT", "1=2");
		MboRemote crate = both.add();
		crate.setValue("eqnum", "ECRATE");
		crate.setValue("location", "EFROM");
		MboRemote lid = both.add();
		lid.setValue("eqnum", "ECRATELID");
		lid.setValue("location", "EFROM");
		// ECRATE is not yet in the database when ECRATELID names it, so its flag has to be worked
		// out within the same save.
		lid.setValue("parent", "ECRATE");
		both.save();
		assertTrue(one("EQUIPMENT", "eqnum = 'ECRATE'").getBoolean("children"));
	}

	/** Top-level equipment and equipment at a location are found. */
	@Test
	public void findEquipment() throws Exception
	{
		EquipmentSetRemote set = (EquipmentSetRemote) TestServer.getMboSet("EQUIPMENT");
		// Each find call replaces the set's contents with its own query, and the loops below stop
		// at the first null from getMbo.
		set.findEqsAtLocation("EFROM");
		assertFalse(set.isEmpty());
		for (int i = 0; set.getMbo(i) != null; i++)
			assertEquals("EFROM", set.getMbo(i).getString("location"));
		// Top level means no parent, so EMOTOR, for one, must not appear.
		set.findTopLevel();
		for (int i = 0; set.getMbo(i) != null; i++)
			assertTrue(set.getMbo(i).isNull("parent"));
		set.findEquipment("EFAN");
		// Finding by number gives exactly one row.
		assertEquals(1, set.count());
	}
	/** A specification row takes its attribute from the class; only equipment owns one. */
	@Test
	public void equipmentSpecification() throws Exception
	{
		// A class row with sequence 3 and a value in cs01, which the spec row is expected to copy
		// into displaysequence and es01.
		sql("insert into classspec(classstructureid, assetattrid, description, eqsequence, useineqdesc, cs01) values ('ECLS', 'SPEED', 'Speed', 3, 0, 'A')");
		MboSetRemote set = find("EQUIPMENT", "eqnum = 'EFAN'");
		MboRemote fan = set.getMbo(0);
		MboRemote classSpec = one("CLASSSPEC", "classstructureid = 'ECLS'");
		EquipmentSpecRemote spec = (EquipmentSpecRemote) fan.getMboSet("EQUIPMENTSPECCLASS").add();
		// Copies attribute, value column and sequence from the class row into the new spec row for
		// the given owner.
		spec.addDetailInfor(fan, classSpec);
		assertEquals("SPEED", spec.getString("assetattrid"));
		assertEquals("A", spec.getString("es01"));
		assertEquals(3, spec.getInt("displaysequence"));
		set.save();
		assertFalse(find("EQUIPMENTSPEC", "eqnum = 'EFAN' and assetattrid = 'SPEED'").isEmpty());
		EquipmentSpecRemote other = (EquipmentSpecRemote) fan.getMboSet("EQUIPMENTSPECCLASS").add();
		// Passing the class row as owner instead of an equipment record must be refused with
		// notAnEquipmentRecord.
		expect("equipment", "notAnEquipmentRecord", () -> other.addDetailInfor(classSpec, classSpec));
	}

	/** An existing equipment entered under another's children moves under it as a sub-assembly. */
	@Test
	public void addSubAssembly() throws Exception
	{
		// EGEARBOX sits at ETO and EGEAR at EFROM, so adopting the gear must also move it.
		sql("insert into equipment(eqnum, description, location, children, invcost, siteid, orgid) values ('EGEARBOX', 'Gearbox', 'ETO', 0, 0, 'BEDFORD', 'EAGLENA')");
		sql("insert into equipment(eqnum, description, location, children, invcost, siteid, orgid) values ('EGEAR', 'Gear', 'EFROM', 0, 0, 'BEDFORD', 'EAGLENA')");
		MboSetRemote set = find("EQUIPMENT", "eqnum = 'EGEARBOX'");
		MboRemote box = set.getMbo(0);
		MboSetRemote children = box.getMboSet("CHILDREN");
		MboRemote link = children.add();
		// A row added through CHILDREN is a hierarchy link, so setting its eqnum adopts existing
		// equipment instead of creating new equipment.
		assertTrue(link.hasHierarchyLink());
		// mistakes: an equipment that does not exist; the owner itself
		expect("equipment", "NotValidEq", () -> link.setValue("eqnum", "ENOSUCH"));
		MboRemote link2 = children.add();
		// Equipment cannot be its own child; link2 is then given the valid EGEAR.
		expect("equipment", "cantparentself", () -> link2.setValue("eqnum", "EGEARBOX"));
		link2.setValue("eqnum", "EGEAR");
		set.save();
		MboRemote gear = one("EQUIPMENT", "eqnum = 'EGEAR'");
		assertEquals("EGEARBOX", gear.getString("parent"));
		assertEquals("ETO", gear.getString("location"));
		assertTrue(one("EQUIPMENT", "eqnum = 'EGEARBOX'").getBoolean("children"));
		// There is exactly one EGEAR row, so it was moved, not copied.
		assertEquals(1, find("EQUIPMENT", "eqnum = 'EGEAR'").count());
		MboRemote move = one("EQTRANS", "eqnum = 'EGEAR'");
		assertEquals("EFROM", move.getString("fromloc"));
		// The move records EFROM as the origin and no former parent, since EGEAR was top level
		// before.
		assertTrue(move.isNull("fromparent"));
	}
}
