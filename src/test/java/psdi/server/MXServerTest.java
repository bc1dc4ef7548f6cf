package psdi.server;

import static org.junit.Assert.*;

import java.rmi.registry.LocateRegistry;
import java.util.Properties;

import org.junit.Test;

import psdi.app.workorder.WORemote;
import psdi.app.workorder.WorkTest;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.SecurityServiceRemote;
import psdi.security.UserInfo;
import psdi.util.MXAccessException;

/**
 * The server starts from its settings, loads the dictionary, makes its services and
 * serves clients over RMI.
 */
public class MXServerTest
{
	@Test
	public void startsWithDictionaryAndServices() throws Exception
	{
		MXServer server = TestServer.get();
		assertSame(server, MXServer.getMXServer());
		assertTrue(server.lookup("MAXVARS") instanceof MaxVarServiceRemote);
		assertTrue(server.lookup("SECURITY") instanceof SecurityServiceRemote);
		assertNotNull(server.getMaximoDD().getMboSetInfo("FWTEST").getMboValueInfo("DESCRIPTION_LONGDESCRIPTION"));
		assertEquals("N", ((MaxVarServiceRemote)server.lookup("MAXVARS")).getString("PRAPPROVAL", TestServer.getUserInfo()));
	}

	@Test
	public void servesSetsThroughTheRegistry() throws Exception
	{
		TestServer.get().bind(18099);
		MXServerRemote remote = (MXServerRemote)LocateRegistry.getRegistry("localhost", 18099).lookup("MXServer");
		assertFalse(remote instanceof MXServer);
		MboSetRemote vars = remote.getMboSet("MAXVARS", TestServer.getUserInfo());
		vars.setWhere("varname = 'ZEROPAD'");
		MboRemote zeropad = vars.getMbo(0);
		assertEquals("ZEROPAD", zeropad.getString("varname"));
	}

	@Test
	public void refusesUnknownUser() throws Exception
	{
		SecurityServiceRemote security = (SecurityServiceRemote)TestServer.get().lookup("SECURITY");
		assertEquals("MAXADMIN", security.authenticateUser("maxadmin", "maxadmin").getUserName());
		try
		{
			security.authenticateUser("maxadmin", "wrong");
			fail("wrong password accepted");
		}
		catch(MXAccessException e)
		{
			assertEquals("invaliduser", e.getErrorKey());
		}
	}

	/**
	 * A login that arrives over RMI has its password checked even when it asks for no check;
	 * the server's own work (the workflow cron task's default user) still logs in without it.
	 */
	@Test
	public void remoteLoginChecksPassword() throws Exception
	{
		TestServer.get().bind(18099);
		MXServerRemote remote = (MXServerRemote)LocateRegistry.getRegistry("localhost", 18099).lookup("MXServer");
		SecurityServiceRemote security = (SecurityServiceRemote)remote.lookup("SECURITY");
		assertEquals("MAXADMIN", security.authenticateUser("maxadmin", "maxadmin", false).getUserName());
		WorkTest.expect("access", "invaliduser", () -> security.authenticateUser("maxadmin", "wrong", false));
		WorkTest.expect("access", "invaliduser", () -> security.authenticateUser("maxadmin", "wrong", false, "BEDFORD"));
		SecurityServiceRemote local = (SecurityServiceRemote)TestServer.get().lookup("SECURITY");
		assertEquals("MAXADMIN", local.authenticateUser("maxadmin", "wrong", false).getUserName());
	}

	/**
	 * A connection whose isolation setting the driver refuses is closed, not handed out with
	 * the driver's defaults (autocommit on).
	 */
	@Test
	public void refusedIsolationGivesNoConnection() throws Exception
	{
		Properties p = new Properties();
		p.setProperty("mxe.db.driver", "org.h2.Driver");
		p.setProperty("mxe.db.url", "jdbc:h2:mem:fwisolation");
		p.setProperty("mxe.db.user", "maxadmin");
		p.setProperty("mxe.db.password", "maxadmin");
		p.setProperty("mxe.db.transaction_isolation", "TRANSACTION_NONE");
		DBManager db = new DBManager();
		db.configure(p);
		assertNull(db.getSystemConnection());
	}

	/**
	 * A user holds the options of his maxuserauth rows: without COMP the work order may be
	 * approved but not completed. His groups' restrictions come from userrestrictions.
	 */
	@Test
	public void privilegesComeFromUserOptionsAndGroups() throws Exception
	{
		WorkTest.sql("INSERT INTO maxuser(userid, password, defsite) VALUES ('FWCLERK', 'clerk', 'BEDFORD')");
		WorkTest.sql("INSERT INTO maxuserauth(userid, app, optionname) VALUES ('FWCLERK', 'WOTRACK', 'APPR')");
		WorkTest.sql("INSERT INTO maxusergroups(grpname, username) VALUES ('FWCLERKS', 'FWCLERK')");
		WorkTest.sql("INSERT INTO userrestrictions(groupname, objectname, restriction) VALUES ('FWCLERKS', 'LOCATIONS', 'siteid = ''BEDFORD''')");
		SecurityServiceRemote security = (SecurityServiceRemote)TestServer.get().lookup("SECURITY");
		UserInfo clerk = security.authenticateUser("fwclerk", "clerk");
		assertEquals("(siteid = 'BEDFORD')", security.getGroupRestriction(clerk, "LOCATIONS"));
		assertEquals("", security.getGroupRestriction(TestServer.getUserInfo(), "LOCATIONS"));

		MboSetRemote mine = TestServer.getMboSet("WORKORDER");
		MboRemote wo = mine.add();
		wo.setValue("description", "privilege check");
		mine.save();
		MboSetRemote set = TestServer.get().getMboSet("WORKORDER", clerk);
		set.setApp("WOTRACK");
		set.setWhere("wonum = '" + wo.getString("wonum") + "'");
		WORemote clerks = (WORemote)set.getMbo(0);
		clerks.changeStatus("APPR", TestServer.get().getDate(), "", 0L);
		WorkTest.expect("access", "notauthorized", () -> clerks.changeStatus("COMP", TestServer.get().getDate(), "", 0L));
	}
}
