/*
 * Drives the framework as a client would, through an MXSession logged in as MAXADMIN. The tests
 * fetch, change and save records, and check that a wrong password and a value outside a list are
 * refused. Helpers add a site to an organization and log in there. Another saves a work order and
 * a one-line PO, so tests can compare numbering between sites. All tests share the one server from
 * TestServer and its database.
 */
package psdi.util;

import static org.junit.Assert.*;

import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.TestServer;

/**
 * The framework through the client API: log in with MXSession, fetch by where clause, change and save a
 * dictionary object, and see a mistake rejected with its message.
 */
public class MXSessionTest
{
	static MXSession login(String password) throws Exception
	{
		return login(password, null);
	}

	/** A log-in as MAXADMIN, at the site given (its default site when null). */
	static MXSession login(String password, String site) throws Exception
	{
		// The server must be running before the session connects.
		TestServer.get();
		MXSession session = MXSession.getSession();
		session.setHost("localhost/MXServer");
		session.setUserName("maxadmin");
		session.setPassword(password);
		// Without a site the session keeps the user's default site.
		if (site != null)
			session.setSite(site);
		session.connect();
		return session;
	}

	@Test
	public void logsInFetchesChangesAndSaves() throws Exception
	{
		MXSession session = login("maxadmin");
		assertTrue(session.isConnected());
		assertEquals("BEDFORD", session.getUserInfo().getSite());
		MboSetRemote vars = session.getMboSet("MAXVARS");
		// The orgid condition limits the fetch to the MXSYSID row without an organization.
		vars.setWhere("varname = 'MXSYSID' and orgid is null");
		MboRemote var = vars.getMbo(0);
		var.setValue("varvalue", "MXTEST");
		vars.save();
		MboSetRemote again = session.getMboSet("MAXVARS");
		again.setQbe("varname", "=MXSYSID");
		assertEquals("MXTEST", again.getMbo(0).getString("varvalue"));
		// The MAXVARS service also sees the saved value.
		assertEquals("MXTEST", ((psdi.server.MaxVarServiceRemote)session.lookup("MAXVARS")).getString("MXSYSID", session.getUserInfo()));
		// MXSYSID is set to MX after the check, leaving a known value for other tests sharing the
		// database.
		again.getMbo(0).setValue("varvalue", "MX");
		again.save();
	}

	@Test
	public void rejectsWrongPasswordAndBadValue() throws Exception
	{
		try
		{
			login("nope");
			fail("wrong password accepted");
		}
		catch(MXAccessException e)
		{
			assertEquals("invaliduser", e.getErrorKey());
		}
		MXSession session = login("maxadmin");
		MboRemote type = session.getMboSet("MAXVARTYPE").add();
		try
		{
			// PLANET is outside the list for vartype, and the refusal carries a non-empty message.
			type.setValue("vartype", "PLANET");
			fail("value outside the list accepted");
		}
		catch(MXApplicationException e)
		{
			assertTrue(e.getMessage().length() > 0);
		}
	}

	/** A site set before the log-in brings its organization; a PO of the organization's second site is numbered, saved and read. */
	@Test
	public void siteSetBeforeConnectTakesItsOrganization() throws Exception
	{
		MXSession session = newSite("FWSITE2");
		MboSetRemote pos = session.getMboSet("PO");
		MboRemote po = pos.add();
		pos.save();
		MboSetRemote again = session.getMboSet("PO");
		again.setWhere("ponum = '" + po.getString("ponum") + "'");
		// The PO saved at the new site takes the site's organization, EAGLENA.
		assertEquals("EAGLENA", again.getMbo(0).getString("orgid"));
	}

	/** A site that does not exist is refused at the log-in. */
	@Test
	public void unknownSiteRefusedAtConnect() throws Exception
	{
		try
		{
			// The log-in is inside the fail message, so if it wrongly succeeds the failure names
			// the organization it got.
			fail("unknown site taken, organization " + login("maxadmin", "NOSITE").getUserInfo().getOrganization());
		}
		catch(MXApplicationException e)
		{
			assertEquals("Site NOSITE does not exist.", e.getMessage());
		}
	}

	/** A new site of EAGLENA, added through the organization's SITE set, and a log-in to it. */
	static MXSession newSite(String site) throws Exception
	{
		MboSetRemote orgs = TestServer.getMboSet("ORGANIZATION");
		orgs.setWhere("orgid = 'EAGLENA'");
		// The site is added through the organization's SITE set, so it belongs to EAGLENA.
		orgs.getMbo(0).getMboSet("SITE").add().setValue("siteid", site);
		orgs.save();
		return login("maxadmin", site);
	}

	/** Saves a work order and a PO of one line at the session's site; gives the PO's number and the count of lines it reads again. */
	static String workOrderAndPO(MXSession session) throws Exception
	{
		MboSetRemote wos = session.getMboSet("WORKORDER");
		wos.add().setValue("description", "FW-1");
		wos.save();
		MboSetRemote pos = session.getMboSet("PO");
		MboRemote po = pos.add();
		MboRemote line = po.getMboSet("POLINE").add();
		line.setValue("description", "FW-1");
		// POJobsTest.GL is the account the caller sets up with POJobsTest.account before this
		// runs.
		line.setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
		pos.save();
		MboSetRemote again = session.getMboSet("PO");
		again.setWhere("ponum = '" + po.getString("ponum") + "'");
		// The result is the PO number, a space, and the count of lines read back, for example a
		// number followed by " 1".
		return po.getString("ponum") + " " + again.getMbo(0).getMboSet("POLINE").count();
	}

	/** A second site of the organization numbers its work orders and POs apart from BEDFORD's; its PO reads only its own line. */
	@Test
	public void secondSiteNumbersApartFromBedford() throws Exception
	{
		psdi.app.po.POJobsTest.account(psdi.app.po.POJobsTest.GL);
		String bedford = workOrderAndPO(login("maxadmin"));
		MXSession session = newSite("FWSITE3");
		String other = workOrderAndPO(session);
		// The second site's PO has exactly one line and a number different from the one saved at
		// BEDFORD.
		assertTrue(other, other.endsWith(" 1") && !other.equals(bedford));
	}
}
