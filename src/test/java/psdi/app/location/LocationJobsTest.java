/*
 * Seeds a primary location system, three items and a three-level chain of operating locations,
 * OTOP, OMID and OLEAF. The tests drive location business objects through hierarchy building,
 * status changes, storeroom authorization and stocking, and deletion. They also cover item
 * structures applied as child locations and PMs, classification with specs, moving rotating
 * equipment, transfers, returns and reserved issues. Small helpers add an operating location to a
 * given set, seed a storeroom or its stock by SQL, and build a location whose rotating pump item
 * holds a rotating motor. Tests share the seeded rows, name their own rows by prefix, and read
 * results back with fresh queries after each save.
 */
package psdi.app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.app.workorder.WorkTest;
import psdi.app.inventory.InventoryRemote;
import psdi.app.item.ItemStructSetRemote;
import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.MXServer;
import psdi.server.TestServer;

/**
 * Location jobs through the server's start: build a small
 * hierarchy in the site's primary system, change a status, authorize a storeroom, show the
 * hierarchy and delete a leaf; each with the mistake its code checks for. Also a storeroom's
 * transfers and returns and a rotating equipment moved into one.
 */
public class LocationJobsTest extends WorkTest
{
	@BeforeClass
	public static void seed() throws Exception
	{
		TestServer.get();
		// PRIMARY is marked as the site's primary, non-network system, and every operating
		// location below names it.
		sql("insert into locsystem(systemid, description, network, primarysystem, siteid, orgid) values ('PRIMARY', 'Primary', 0, 1, 'BEDFORD', 'EAGLENA')");
		// items that several tests below use: one more ITEM row is one too many for WebClientTest's select page
		sql("insert into item(itemnum, orgid, description, rotating) values ('OISTOCK', 'EAGLENA', 'Stocked', 0)");
		sql("insert into item(itemnum, orgid, description, rotating) values ('OIMOTOR', 'EAGLENA', 'Motor', 1)");
		sql("insert into item(itemnum, orgid, description, rotating) values ('OIBOLT', 'EAGLENA', 'Bolt', 0)");
		// Each level is saved in its own set before the next one is added, so a child's parent
		// already exists when the child is saved.
		MboSetRemote set = TestServer.getMboSet("LOCATIONS");
		operating(set, "OTOP", null);
		set.save();
		set = TestServer.getMboSet("LOCATIONS");
		operating(set, "OMID", "OTOP");
		set.save();
		set = TestServer.getMboSet("LOCATIONS");
		operating(set, "OLEAF", "OMID");
		set.save();
	}

	/**
	 * Adds an unsaved operating location in PRIMARY to the caller's set and returns it. The parent
	 * is set only when one is given, so a null parent leaves the location at the top of the
	 * hierarchy.
	 */
	static MboRemote operating(MboSetRemote set, String location, String parent) throws Exception
	{
		MboRemote loc = set.add();
		loc.setValue("location", location);
		loc.setValue("description", "Location " + location);
		loc.setValue("type", "OPERATING");
		loc.setValue("systemid", "PRIMARY");
		if (parent != null)
			loc.setValue("parent", parent);
		return loc;
	}

	/** Location <prefix>AS under OTOP with the rotating item <prefix>PUMP, whose structure holds the rotating <prefix>MOTOR. */
	static void locationWithPump(String prefix) throws Exception
	{
		sql("insert into item(itemnum, orgid, description, rotating) values ('" + prefix + "PUMP', 'EAGLENA', 'Pump', 1)");
		sql("insert into item(itemnum, orgid, description, rotating) values ('" + prefix + "MOTOR', 'EAGLENA', 'Motor', 1)");
		// Instance 0, with no parent, is the top row of the pump's structure; instance 1 places
		// the rotating motor under it.
		sql("insert into itemstruct(itemid, itemnum, instance, orgid, parent, parinst, quantity) values ('" + prefix + "PUMP', '" + prefix + "PUMP', 0, 'EAGLENA', NULL, NULL, 1)");
		sql("insert into itemstruct(itemid, itemnum, instance, orgid, parent, parinst, quantity) values ('" + prefix + "PUMP', '" + prefix + "MOTOR', 1, 'EAGLENA', '" + prefix + "PUMP', 0, 1)");
		MboSetRemote set = TestServer.getMboSet("LOCATIONS");
		operating(set, prefix + "AS", "OTOP");
		set.save();
		// The pump is put on the location's operating data only after the location is saved, so
		// that its LOCOPER row exists to update.
		sql("update locoper set itemnum = '" + prefix + "PUMP' where location = '" + prefix + "AS'");
	}

	/** Operating locations get operating data, hierarchy rows and their ancestors. */
	@Test
	public void buildHierarchy() throws Exception
	{
		assertNotNullRow("LOCOPER", "location = 'OLEAF'");
		assertEquals("OPERATING", one("LOCOPER", "location = 'OLEAF'").getString("status"));
		assertEquals("OPERATING", one("LOCSTATUS", "location = 'OLEAF'").getString("status"));
		MboRemote h = one("LOCHIERARCHY", "location = 'OLEAF' and systemid = 'PRIMARY'");
		assertEquals("OMID", h.getString("parent"));
		// OLEAF has three ancestor rows: itself, OMID and OTOP.
		assertEquals(3, find("LOCANCESTOR", "location = 'OLEAF'").count());
		// OMID is flagged as having children because OLEAF names it as its parent.
		assertTrue(one("LOCHIERARCHY", "location = 'OMID'").getBoolean("children"));
		// mistake: a second top-level location in a hierarchy system
		MboSetRemote set = TestServer.getMboSet("LOCATIONS");
		operating(set, "OTOP2", null);
		// OTOP is already the top of PRIMARY, so a second location without a parent is refused on
		// save.
		expect("locations", "hierarchyExists", () -> set.save());
		// mistake: a location cannot be its own parent
		MboRemote leaf = one("LOCATIONS", "location = 'OLEAF'");
		MboSetRemote hs = leaf.getMboSet("LOCHIERARCHY");
		MboRemote row = hs.add();
		// A row added under a location's hierarchy set takes that location's name.
		assertEquals("OLEAF", row.getString("location"));
		expect("locations", "selfParentSameValue", () -> row.setValue("parent", "OLEAF"));
		// The reset drops the unsaved hierarchy row left on the set.
		hs.reset();
	}

	static void assertNotNullRow(String object, String where) throws Exception
	{
		assertFalse(object + " " + where, find(object, where).isEmpty());
	}

	/** Only a storeroom can be the default storeroom; a storeroom is not made here. */
	@Test
	public void defaultOnlyForStoreroom() throws Exception
	{
		MboSetRemote set = TestServer.getMboSet("LOCATIONS");
		MboRemote loc = set.add();
		loc.setValue("location", "OVEND");
		// The type STOREROOM is refused on this new record. VENDOR is accepted, and only the
		// default flag is refused, at save.
		expect("locations", "NotValidNonStoreType", () -> loc.setValue("type", "STOREROOM"));
		loc.setValue("type", "VENDOR");
		loc.setValue("isdefault", true, 11L);
		expect("locations", "nonStoreroomDefaultError", () -> set.save());
	}

	/** A new location needs a type; without one it is refused and nothing is saved. */
	@Test
	public void typeRequired() throws Exception
	{
		MboSetRemote set = TestServer.getMboSet("LOCATIONS");
		MboRemote loc = set.add();
		loc.setValue("location", "ONOTYPE");
		loc.setValue("description", "No type");
		// With no type, the save fails with the generic required-field message, and the query
		// after it shows that no row was written.
		assertEquals("TYPE is required.", expect("system", "null", () -> set.save()).getMessage());
		assertTrue(find("LOCATIONS", "location = 'ONOTYPE'").isEmpty());
	}

	/** The status of an operating location changes, with a history row. */
	@Test
	public void changeStatus() throws Exception
	{
		LocationRemote loc = (LocationRemote) one("LOCATIONS", "location = 'OMID'");
		// The new status is written to the operating data, and a LOCSTATUS history row is added
		// with it.
		loc.changeStatus("NOT READY", MXServer.getMXServer().getDate(), "out of service");
		loc.getThisMboSet().save();
		assertEquals("NOT READY", one("LOCOPER", "location = 'OMID'").getString("status"));
		assertNotNullRow("LOCSTATUS", "location = 'OMID' and status = 'NOT READY'");
		LocationRemote again = (LocationRemote) one("LOCATIONS", "location = 'OMID'");
		// A fresh copy of OMID is used. Giving it the status it already has, or an empty status,
		// is refused.
		expect("locations", "SameStatus", () -> again.changeStatus("NOT READY", null, ""));
		expect("locations", "StatusNull", () -> again.changeStatus("", null, ""));
	}

	/** A user with storeroom authorizations may only use those storerooms. */
	@Test
	public void authorizeStoreroom() throws Exception
	{
		sql("insert into locations(location, description, type, siteid, orgid) values ('OSTORE1', 'Store 1', 'STOREROOM', 'BEDFORD', 'EAGLENA')");
		sql("insert into locations(location, description, type, siteid, orgid) values ('OSTORE2', 'Store 2', 'STOREROOM', 'BEDFORD', 'EAGLENA')");
		// CLERK holds an authorization for OSTORE1 only.
		sql("insert into locauth(username, location, siteid) values ('CLERK', 'OSTORE1', 'BEDFORD')");
		LocationRemote s1 = (LocationRemote) one("LOCATIONS", "location = 'OSTORE1'");
		LocationRemote s2 = (LocationRemote) one("LOCATIONS", "location = 'OSTORE2'");
		s1.authorizeUserStore("CLERK");
		// A user with no LOCAUTH row passes for OSTORE2, while CLERK, who has rows, is refused
		// there.
		s2.authorizeUserStore("NOBODYELSE");
		expect("locations", "invaliduserstore", () -> s2.authorizeUserStore("CLERK"));
		expect("locations", "invalidlocationsite", () -> s1.validateLocationSite("NOSITE"));
	}

	/** The same item added to a storeroom a second time from the same list is reported as stocked and not added again. */
	@Test
	public void addItemToStoreroomTwice() throws Exception
	{
		sql("insert into locations(location, description, type, siteid, orgid, controlacc, shrinkageacc, invcostadjacc, glaccount) "
			+ "values ('OSTORE3', 'Store 3', 'STOREROOM', 'BEDFORD', 'EAGLENA', '6000', '6100', '6200', '6300')");
		MboSetRemote items = find("ITEM", "itemnum = 'OISTOCK'");
		LocationServiceRemote ls = (LocationServiceRemote) MXServer.getMXServer().lookup("LOCATION");
		// The first call returns a set of new inventory rows, which is saved here. The second
		// finds OISTOCK already stocked at OSTORE3, returns an empty set and keeps a warning that
		// warningsFromAddItemsToStore then raises.
		ls.addItemsToStoreroom(TestServer.getUserInfo(), items, "OSTORE3").save();
		assertTrue(ls.addItemsToStoreroom(TestServer.getUserInfo(), items, "OSTORE3").isEmpty());
		expect("locations", "itemsalreadyinstore", () -> ls.warningsFromAddItemsToStore());
	}

	/** The hierarchy of a location is shown top-down; only operating locations duplicate. */
	@Test
	public void showHierarchyAndDuplicate() throws Exception
	{
		LocationRemote leaf = (LocationRemote) one("LOCATIONS", "location = 'OLEAF'");
		// The chain runs from the top down: OTOP at index 0, OMID at 1 and OLEAF at 2.
		MboSetRemote chain = leaf.showHierarchy();
		assertEquals("OTOP", chain.getMbo(0).getString("location"));
		assertEquals("OLEAF", chain.getMbo(2).getString("location"));
		sql("insert into locations(location, description, type, siteid, orgid) values ('OVENDOR', 'Vendor', 'VENDOR', 'BEDFORD', 'EAGLENA')");
		MboRemote vendor = one("LOCATIONS", "location = 'OVENDOR'");
		expect("locations", "InvalidLocationType", () -> vendor.duplicate());
	}

	/** A leaf is deleted with its hierarchy rows; a location with open work is kept. */
	@Test
	public void deleteLocation() throws Exception
	{
		MboSetRemote set = TestServer.getMboSet("LOCATIONS");
		operating(set, "ODEL", "OTOP");
		operating(set, "OBUSY", "OTOP");
		set.save();
		// An open work order on OBUSY keeps it from being deleted; ODEL has none.
		sql("insert into workorder(wonum, description, status, historyflag, location, siteid, orgid) values ('OWO1', 'Open', 'WAPPR', 0, 'OBUSY', 'BEDFORD', 'EAGLENA')");
		MboRemote busy = one("LOCATIONS", "location = 'OBUSY'");
		expect("locations", "openwoforloc", () -> busy.delete());
		MboSetRemote dels = find("LOCATIONS", "location = 'ODEL'");
		dels.getMbo(0).delete();
		dels.save();
		assertTrue(find("LOCATIONS", "location = 'ODEL'").isEmpty());
		// Deleting the leaf also removes its hierarchy, ancestor and operating rows.
		assertTrue(find("LOCHIERARCHY", "location = 'ODEL'").isEmpty());
		assertTrue(find("LOCANCESTOR", "location = 'ODEL'").isEmpty());
		assertNull(one("LOCOPER", "location = 'ODEL'"));
	}

	/** An item structure on an operating location gives one child location per rotating item. */
	@Test
	public void applyItemStructure() throws Exception
	{
		sql("insert into item(itemnum, orgid, description, rotating) values ('OIPUMP', 'EAGLENA', 'Pump assembly', 1)");
		sql("insert into itemstruct(itemid, itemnum, instance, orgid, parent, parinst, quantity) values ('OIPUMP', 'OIPUMP', 0, 'EAGLENA', NULL, NULL, 1)");
		sql("insert into itemstruct(itemid, itemnum, instance, orgid, parent, parinst, quantity) values ('OIPUMP', 'OIMOTOR', 1, 'EAGLENA', 'OIPUMP', 0, 1)");
		// The bolt sits under the pump's instance 0 with quantity 4, next to the motor at instance
		// 1.
		sql("insert into itemstruct(itemid, itemnum, instance, orgid, parent, parinst, quantity) values ('OIPUMP', 'OIBOLT', 2, 'EAGLENA', 'OIPUMP', 0, 4)");
		MboSetRemote set = TestServer.getMboSet("LOCATIONS");
		operating(set, "OIAS", "OTOP");
		set.save();
		LocationRemote loc = (LocationRemote) one("LOCATIONS", "location = 'OIAS'");
		// The structure is set on the loaded location's operating data, and the system is set
		// again before the structure is applied.
		loc.getMboSet("LOCOPER").getMbo(0).setValue("itemstructid", "OIPUMP", 11L);
		loc.setValue("systemid", "PRIMARY", 11L);
		assertTrue(loc.canApplyIAS());
		// applyIAS returns an array. Element 0 is the set of new child locations, and element 2
		// holds the new PMs, as applyStructureCopiesMasterPM reads it.
		Object[] made = loc.applyIAS(true);
		MboSetRemote children = (MboSetRemote) made[0];
		// the bolt is not rotating: only the motor becomes a location
		assertEquals(1, children.count());
		MboRemote child = children.getMbo(0);
		// Before any save, the child already has a generated location name, the type OPERATING and
		// OIAS as its parent.
		assertFalse(child.isNull("location"));
		assertEquals("OPERATING", child.getString("type"));
		assertEquals("OIAS", child.getString("parent"));
		children.save();
		// After the save, the child has exactly one hierarchy row, under OIAS.
		MboSetRemote hier = find("LOCHIERARCHY", "location = '" + child.getString("location") + "'");
		assertEquals(1, hier.count());
		assertEquals("OIAS", hier.getMbo(0).getString("parent"));
		// the child has the motor as its item, and its description
		assertEquals("OIMOTOR", one("LOCOPER", "location = '" + child.getString("location") + "'").getString("itemnum"));
		assertEquals("Motor", one("LOCATIONS", "location = '" + child.getString("location") + "'").getString("description"));
	}

	/** Giving a location to a rotating child of a location's item structure creates that child location. */
	@Test
	public void applyStructureThroughField() throws Exception
	{
		locationWithPump("T2");
		MboRemote loc = one("LOCATIONS", "location = 'T2AS'");
		// T2AS's top structure row names the location, and its rotating motor child is reached
		// through CHILDREN_ROTATING_LOCATION.
		MboRemote top = loc.getMboSet("TOPITEMSTRUCT").getMbo(0);
		assertEquals("T2AS", top.getString("location"));
		MboRemote motor = top.getMboSet("CHILDREN_ROTATING_LOCATION").getMbo(0);
		// a location the site already has is refused
		try
		{
			// A name the site already uses is refused. The catch checks the message, and
			// assertTrue(false) fails the test if no exception is thrown.
			motor.setValue("location", "OTOP");
			assertTrue(false);
		}
		catch (psdi.util.MXApplicationException e)
		{
			assertEquals("LOCATION OTOP already exists.", e.getMessage());
		}
		motor.setValue("location", "T2MOTORLOC");
		// Saving the owner location's set creates T2MOTORLOC, with the motor as its item and T2AS
		// as its hierarchy parent.
		loc.getThisMboSet().save();
		MboRemote child = one("LOCATIONS", "location = 'T2MOTORLOC'");
		assertEquals("T2MOTOR", child.getString("itemnum"));
		assertEquals("T2AS", one("LOCHIERARCHY", "location = 'T2MOTORLOC'").getString("parent"));
	}

	/** The page's steps make one PM per master PM for the location, once, and leave other PMs alone. */
	@Test
	public void applyStructureMakesMasterPMs() throws Exception
	{
		locationWithPump("PM");
		// PMMAST is a master PM set to apply to locations of item PMPUMP; PMOTHER is an ordinary
		// PM on OTOP.
		sql("insert into pm(pmnum, description, siteid, orgid, ismasterpm, applymasterpmtoloc, masterpmitemnum) values ('PMMAST', 'Master', 'BEDFORD', 'EAGLENA', 1, 1, 'PMPUMP')");
		sql("insert into pm(pmnum, description, siteid, orgid, location) values ('PMOTHER', 'Yearly', 'BEDFORD', 'EAGLENA', 'OTOP')");
		String made = null;
		// Two passes over a freshly loaded PMAS each apply the structure and save. Both passes
		// must find exactly one PM made from PMMAST, with the same number each time.
		for (int i = 0; i < 2; i++)
		{
			LocationRemote loc = (LocationRemote) one("LOCATIONS", "location = 'PMAS'");
			MboSetRemote top = loc.getMboSet("TOPITEMSTRUCT");
			// The first row is fetched so the set has been read before its structure vector is
			// cleared.
			top.getMbo(0);
			((ItemStructSetRemote) top).clearItemStructsVector();
			loc.applyIASAutoNumAll();
			loc.getThisMboSet().save();
			MboSetRemote pms = find("PM", "location = 'PMAS' and masterpm = 'PMMAST'");
			assertEquals(1, pms.count());
			if (made == null)
				made = pms.getMbo(0).getString("pmnum");
			assertEquals(made, pms.getMbo(0).getString("pmnum"));
		}
		assertTrue(made.startsWith("PM1"));
		// Both seeded PMs are still there after the two passes.
		assertEquals(2, find("PM", "pmnum in ('PMMAST', 'PMOTHER')").count());
	}

	/** A structure applied again to the same record after the save makes a new child and renames none. */
	@Test
	public void applyStructureAgainAfterSave() throws Exception
	{
		locationWithPump("AG");
		LocationRemote loc = (LocationRemote) one("LOCATIONS", "location = 'AGAS'");
		for (int i = 1; i <= 2; i++)
		{
			((ItemStructSetRemote) loc.getMboSet("TOPITEMSTRUCT")).clearItemStructsVector();
			loc.applyIASAutoNumAll();
			loc.getThisMboSet().save();
			assertEquals(i, find("LOCATIONS", "itemnum = 'AGMOTOR'").count());
			assertEquals(i, find("LOCHIERARCHY", "parent = 'AGAS'").count());
		}
	}

	/** A saved location takes a class; its specs come from the class's location specs, its description from class and spec values. */
	@Test
	public void classifyLocation() throws Exception
	{
		sql("insert into classstructure(classstructureid, classificationid, description) values ('OCPUMP', 'PUMP', 'Pump')");
		// FLOW is used in location specs and COLOR is not, so only one LOCATIONSPEC row results.
		sql("insert into classspec(classstructureid, assetattrid, useinlocspec, locsequence) values ('OCPUMP', 'FLOW', 1, 1)");
		sql("insert into classspec(classstructureid, assetattrid, useinlocspec, locsequence) values ('OCPUMP', 'COLOR', 0, 2)");
		MboSetRemote set = TestServer.getMboSet("LOCATIONS");
		operating(set, "OCLS", "OTOP");
		set.save();
		LocationRemote loc = (LocationRemote) one("LOCATIONS", "location = 'OCLS'");
		loc.setValue("classstructureid", "OCPUMP");
		// generateLocationSpec returns the new spec rows; the only one, FLOW, is given the value
		// 20 GPM.
		loc.generateLocationSpec().getMbo(0).setValue("alnvalue", "20 GPM");
		loc.getThisMboSet().save();
		assertEquals("OCPUMP", one("LOCATIONS", "location = 'OCLS'").getString("classstructureid"));
		assertEquals("FLOW", one("LOCATIONSPEC", "location = 'OCLS'").getString("assetattrid"));
		assertEquals(1, find("LOCATIONSPEC", "location = 'OCLS'").count());
		// The description joins the class description and the spec value: Pump, 20 GPM.
		assertEquals("Pump, 20 GPM", one("LOCATIONS", "location = 'OCLS'").getString("description"));
	}

	/** A class given again to the location kept after its save leaves the new class's specs only. */
	@Test
	public void classifyLocationAgainAfterSave() throws Exception
	{
		sql("insert into classstructure(classstructureid, classificationid, description) values ('OCFAN', 'FAN', 'Fan')");
		sql("insert into classspec(classstructureid, assetattrid, useinlocspec, locsequence) values ('OCFAN', 'BLADES', 1, 1)");
		sql("insert into classstructure(classstructureid, classificationid, description) values ('OCVALVE', 'VALVE', 'Valve')");
		sql("insert into classspec(classstructureid, assetattrid, useinlocspec, locsequence) values ('OCVALVE', 'SIZE', 1, 1)");
		MboSetRemote set = TestServer.getMboSet("LOCATIONS");
		operating(set, "OCLS2", "OTOP");
		set.save();
		LocationRemote loc = (LocationRemote) one("LOCATIONS", "location = 'OCLS2'");
		// The valve class is given and saved first. Changing to the fan class and saving again
		// must leave BLADES as the only spec, with the valve's SIZE gone.
		loc.setValue("classstructureid", "OCVALVE");
		loc.generateLocationSpec();
		loc.getThisMboSet().save();
		loc.setValue("classstructureid", "OCFAN");
		loc.generateLocationSpec();
		loc.getThisMboSet().save();
		assertEquals("BLADES", one("LOCATIONSPEC", "location = 'OCLS2'").getString("assetattrid"));
		assertEquals(1, find("LOCATIONSPEC", "location = 'OCLS2'").count());
	}

	/** A PM that applying a structure makes for a location carries its master PM's data. */
	@Test
	public void applyStructureCopiesMasterPM() throws Exception
	{
		locationWithPump("MP");
		sql("insert into pm(pmnum, description, siteid, orgid, ismasterpm, applymasterpmtoloc, masterpmitemnum, frequency, frequnit) values ('MPMAST', 'Grease', 'BEDFORD', 'EAGLENA', 1, 1, 'MPPUMP', 30, 'DAYS')");
		// The structure id is set by SQL, so applyIAS on the freshly loaded record finds MPPUMP's
		// structure.
		sql("update locoper set itemstructid = 'MPPUMP' where location = 'MPAS'");
		LocationRemote loc = (LocationRemote) one("LOCATIONS", "location = 'MPAS'");
		// Element 2 of applyIAS's result holds the PMs it made. The first one carries PMMAST as
		// its master, along with PMMAST's description and 30-day frequency.
		MboRemote pm = ((MboSetRemote) loc.applyIAS(true)[2]).getMbo(0);
		assertEquals("MPMAST", pm.getString("masterpm"));
		assertEquals("Grease", pm.getString("description"));
		assertEquals(30, pm.getInt("frequency"));
	}

	static void storeroom(String location, String item, double curbal) throws Exception
	{
		// With a null item, seeds the storeroom location itself. With an item, seeds its inventory
		// row at bin A1, with every cost at 4, and its balance there. Tests call it once without
		// an item and then once for each item of the same storeroom.
		if (item == null)
			sql("insert into locations(location, description, type, siteid, orgid, controlacc) values ('" + location + "', 'Store', 'STOREROOM', 'BEDFORD', 'EAGLENA', '6000')");
		else
		{
			sql("insert into inventory(itemnum, location, siteid, orgid, binnum, category, conversion, avgcost, stdcost, lastcost, controlacc) values ('" + item + "', '" + location + "', 'BEDFORD', 'EAGLENA', 'A1', 'STK', 1, 4, 4, 4, '6000')");
			sql("insert into invbalances(itemnum, location, siteid, orgid, binnum, curbal, physcnt, reconciled) values ('" + item + "', '" + location + "', 'BEDFORD', 'EAGLENA', 'A1', " + curbal + ", 0, 1)");
		}
	}

	/** A rotating equipment moved into a storeroom is received there, named its bin (saved as new location without a move, it stays, bin as it was); an unknown location is refused. */
	@Test
	public void moveRotatingIntoStoreroom() throws Exception
	{
		storeroom("OSTM", null, 0);
		storeroom("OSTM", "OIMOTOR", 0);
		sql("insert into equipment(eqnum, description, location, itemnum, children, invcost, siteid, orgid) values ('OEMOTOR', 'Motor', 'OLEAF', 'OIMOTOR', 0, 100, 'BEDFORD', 'EAGLENA')");
		// the storeroom named and saved without a move: the equipment stays, its bin as it was
		MboRemote named = one("EQUIPMENT", "eqnum = 'OEMOTOR'");
		named.setValue("newlocation", "OSTM");
		named.getThisMboSet().save();
		// Naming a new location and saving without moveEquipment leaves the equipment at OLEAF
		// with no bin.
		assertTrue(one("EQUIPMENT", "eqnum = 'OEMOTOR' and location = 'OLEAF'").isNull("binnum"));
		psdi.app.equipment.EquipmentSetRemote set = (psdi.app.equipment.EquipmentSetRemote) find("EQUIPMENT", "eqnum = 'OEMOTOR'");
		MboRemote eq = set.getMbo(0);
		// A location that has no row is refused at setValue; the same record is then named OSTM
		// and moved.
		expect("locations", "invalidlocation", () -> eq.setValue("newlocation", "ONOWHERE"));
		eq.setValue("newlocation", "OSTM");
		// moveEquipment acts on the set, and the save writes a material receipt and an equipment
		// transaction that share the receipt's id.
		set.moveEquipment();
		set.save();
		MboRemote receipt = one("MATRECTRANS", "eqnum = 'OEMOTOR' and tostoreloc = 'OSTM'");
		assertEquals(receipt.getString("matrectransid"), one("EQTRANS", "eqnum = 'OEMOTOR' and toloc = 'OSTM'").getString("matrectransid"));
		// The receipt cost is the equipment's invcost of 100, and the storeroom balance goes from
		// 0 to 1.
		assertEquals(100.0, receipt.getDouble("linecost"), 0.001);
		assertEquals(1.0, one("INVBALANCES", "itemnum = 'OIMOTOR' and location = 'OSTM'").getDouble("curbal"), 0.001);
		// the equipment and the receipt name the bin whose balance rose
		assertEquals("A1", receipt.getString("tobin"));
		assertEquals("A1", one("EQUIPMENT", "eqnum = 'OEMOTOR'").getString("binnum"));
	}

	/** Equipment of another item than its new location's is refused, unless it is an alternate of that item. */
	@Test
	public void moveToLocationOfAnotherItem() throws Exception
	{
		MboSetRemote locs = TestServer.getMboSet("LOCATIONS");
		operating(locs, "OALT", "OTOP");
		locs.save();
		sql("update locoper set itemnum = 'OIMOTOR' where location = 'OALT'");
		sql("insert into equipment(eqnum, description, location, itemnum, children, invcost, siteid, orgid) values ('OEALT', 'Motor', 'OLEAF', 'OISTOCK', 0, 0, 'BEDFORD', 'EAGLENA')");
		// The first pass runs without an alternate-item row, so the move is refused and the
		// equipment stays at OLEAF. The second pass adds OISTOCK as an alternate of OIMOTOR, and
		// the move goes through.
		for (boolean alternate : new boolean[] {false, true})
		{
			if (alternate)
				sql("insert into altitem(itemnum, altitemnum, orgid) values ('OIMOTOR', 'OISTOCK', 'EAGLENA')");
			psdi.app.equipment.EquipmentSetRemote set = (psdi.app.equipment.EquipmentSetRemote) find("EQUIPMENT", "eqnum = 'OEALT'");
			set.getMbo(0).setValue("newlocation", "OALT");
			try
			{
				set.moveEquipment();
				set.save();
			}
			catch (psdi.util.MXException e)
			{
				// The catch checks only the text; the location check after it is what tells the
				// two passes apart.
				assertEquals("Item OISTOCK of the equipment does not match item OIMOTOR of the location.", e.getMessage());
			}
			assertEquals(alternate ? "OALT" : "OLEAF", one("EQUIPMENT", "eqnum = 'OEALT'").getString("location"));
		}
	}

	/** Two items selected from a storeroom's balances go out to another storeroom and come in there again; an issue selected for return comes back. */
	@Test
	public void transferAndReturnAtStoreroom() throws Exception
	{
		// Each storeroom gets its location row, then 10 each of OISTOCK and OIBOLT at bin A1, at
		// cost 4.
		for (String store : new String[] {"OSTA", "OSTB"})
		{
			storeroom(store, null, 0);
			storeroom(store, "OISTOCK", 10);
			storeroom(store, "OIBOLT", 10);
		}
		for (boolean out : new boolean[] {true, false})
		{
			LocationRemote loc = (LocationRemote) one("LOCATIONS", "location = '" + (out ? "OSTA" : "OSTB") + "'");
			// The first pass works at OSTA and lists balances to send out; the second works at
			// OSTB and lists balances to take in. In both passes, only the rows held at OSTA are
			// selected.
			MboSetRemote bals = out ? loc.selectItemsForTransferOut() : loc.selectItemsForTransferIn();
			for (int i = 0; bals.getMbo(i) != null; i++)
				if (bals.getMbo(i).getString("location").equals("OSTA"))
					bals.getMbo(i).select();
			if (out)
				loc.copyInvBalancesSetForTransferOut(bals);
			else
				loc.copyInvBalancesSetForTransferIn(bals);
			MboSetRemote trans = loc.getMboSet(out ? "MATRECTRANSOUT" : "MATRECTRANSIN");
			for (int i = 0; trans.getMbo(i) != null; i++)
			{
				// Every line goes to OSTB, and the lines taken in receive 2 each.
				trans.getMbo(i).setValue("tostoreloc", "OSTB");
				// out: the quantity left at its default 1
				if (!out)
					trans.getMbo(i).setValue("receiptquantity", 2.0);
			}
			loc.getThisMboSet().save();
		}
		// OSTA loses 1 + 2 = 3 bolts, leaving 10 - 3 = 7, and OSTB gains them, reaching 10 + 3 =
		// 13.
		assertEquals(7.0, one("INVBALANCES", "itemnum = 'OIBOLT' and location = 'OSTA'").getDouble("curbal"), 0.001);
		assertEquals(13.0, one("INVBALANCES", "itemnum = 'OIBOLT' and location = 'OSTB'").getDouble("curbal"), 0.001);
		// Both items move 3 units at cost 4, so the transfer rows sum to 2 x 3 x 4 = 24.
		assertEquals(24.0, find("MATRECTRANS", "fromstoreloc = 'OSTA' and tostoreloc = 'OSTB'").sum("linecost"), 0.001);
		InventoryRemote inv = (InventoryRemote) one("INVENTORY", "itemnum = 'OISTOCK' and location = 'OSTA'");
		// The issue of 3 OISTOCK takes OSTA from 7 down to 4 before the return.
		inv.createIssue().setValue("positivequantity", 3.0);
		inv.getThisMboSet().save();
		LocationRemote loc = (LocationRemote) one("LOCATIONS", "location = 'OSTA'");
		// The first issue listed for return is selected and copied. The save brings the 3 units
		// back, to a balance of 7, and records 3 as returned on the issue.
		MboSetRemote issues = loc.selectItemsForReturn();
		issues.getMbo(0).select();
		// handed back by its stub, as a client in another JVM hands it
		loc.copyMatUseTransSetForReturn((MboSetRemote) java.rmi.server.RemoteObject.toStub(issues));
		loc.getThisMboSet().save();
		assertEquals(7.0, one("INVBALANCES", "itemnum = 'OISTOCK' and location = 'OSTA'").getDouble("curbal"), 0.001);
		assertEquals(3.0, one("MATUSETRANS", "itemnum = 'OISTOCK' and issuetype = 'ISSUE'").getDouble("qtyreturned"), 0.001);
	}

	/** A top-level location and a child under it, added through a system's hierarchy sets, flag the parent. */
	@Test
	public void hierarchyThroughItsSystem() throws Exception
	{
		sql("insert into locsystem(systemid, description, network, primarysystem, siteid, orgid) values ('OSYS', 'Lines', 0, 0, 'BEDFORD', 'EAGLENA')");
		for (String l : new String[] {"OSTOP", "OSCHILD"})
			sql("insert into locations(location, description, type, siteid, orgid) values ('" + l + "', '" + l + "', 'OPERATING', 'BEDFORD', 'EAGLENA')");
		MboRemote system = one("LOCSYSTEM", "systemid = 'OSYS'");
		// The system's own location is set to OSTOP. The blank parent row added next, and the
		// child row that names OSCHILD, are all saved through the system's set.
		system.setValue("location", "OSTOP");
		system.getMboSet("LOCHIERARCHY_PARENTS").add();
		system.getMboSet("LOCHIERARCHY_CHILDREN").add().setValue("location", "OSCHILD");
		system.getThisMboSet().save();
		assertTrue(one("LOCHIERARCHY", "location = 'OSTOP' and systemid = 'OSYS' and parent is null").getBoolean("children"));
		assertEquals("OSTOP", one("LOCHIERARCHY", "location = 'OSCHILD' and systemid = 'OSYS'").getString("parent"));
	}

	/** A reservation at a storeroom, selected there and copied for issue, is issued from the bin named. */
	@Test
	public void issueReservedAtStoreroom() throws Exception
	{
		storeroom("OSTR", null, 0);
		storeroom("OSTR", "OIBOLT", 10);
		// A reservation of 3 OIBOLT at OSTR, with nothing issued yet.
		sql("insert into invreserve(requestnum, siteid, orgid, itemnum, location, reservedqty, actualqty, directreq) values ('ORES1', 'BEDFORD', 'EAGLENA', 'OIBOLT', 'OSTR', 3, 0, 0)");
		LocationRemote loc = (LocationRemote) one("LOCATIONS", "location = 'OSTR'");
		MboSetRemote reserved = loc.selectReservedItems();
		reserved.getMbo(0).select();
		// The selected reservation becomes an issue line, and bin A1 is given on that line before
		// the save.
		loc.copyInvReserveSetForIssues(reserved);
		loc.getMboSet("MATUSETRANSISSUE").getMbo(0).setValue("binnum", "A1");
		loc.getThisMboSet().save();
		// Issuing 3 takes the balance from 10 to 7, and the issue row records its quantity as -3.
		assertEquals(7.0, one("INVBALANCES", "itemnum = 'OIBOLT' and location = 'OSTR'").getDouble("curbal"), 0.001);
		assertEquals(-3.0, one("MATUSETRANS", "itemnum = 'OIBOLT' and storeloc = 'OSTR'").getDouble("quantity"), 0.001);
		// issued in full: the reservation is done
		assertNull(one("INVRESERVE", "requestnum = 'ORES1'"));
	}
}
