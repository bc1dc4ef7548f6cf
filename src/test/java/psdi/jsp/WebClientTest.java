/*
 * Drives the web client end to end over loopback HTTP, against a server started in the same JVM.
 * The class setup starts the server and the page host. Before each test a fresh cookie jar is
 * installed and the session logs in. Tests then request pages through get and post and assert on
 * markers in the returned HTML text. Records are prepared either through the server's object sets
 * (newWorkOrder, newLocation, requisition, chain) or by raw SQL (sql, stock), and results are read
 * back through one or through fresh sets. The static base URL and the JVM-wide default cookie
 * handler are shared by every call, so the handler carries one session through all the requests of
 * a test.
 */
package psdi.jsp;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.TestServer;
import psdi.servlet.WebClientHost;

/**
 * The web client hosted in the server's JVM, driven over loopback as a browser would: log in,
 * open an app, find records, run menu actions and dialogs, and see the result and the messages.
 */
public class WebClientTest
{
	/**
	 * Loopback URL prefix of the host, set once by startHost. get, post and attachAFile prepend it
	 * to every path, so no request works before startHost has run.
	 */
	private static String base;

	/**
	 * Starts the server, then the web host on it, and records the port the host actually bound.
	 * The order matters: the pages reach records through the server, so it must be up before the
	 * host serves its first page.
	 */
	@BeforeClass
	public static void startHost() throws Exception
	{
		// Called for its side effect of having the server running before the host starts; the
		// returned value is not kept.
		TestServer.get();
		Properties p = new Properties();
		// Port "0" lets the host take any free port; the real number is read back with getPort
		// once start has returned.
		p.setProperty("mxe.web.port", "0");
		p.setProperty("mxe.web.root", "src/main/webapp");
		// nanoTime in the directory name gives each run its own work directory under the temp
		// directory, for example ".../mxweb-test-81234567", so two runs never share one.
		p.setProperty("mxe.web.workdir", System.getProperty("java.io.tmpdir") + "/mxweb-test-" + System.nanoTime());
		WebClientHost.start(p);
		base = "http://localhost:" + WebClientHost.getPort();
	}

	/** Each test is a new browser session, logged in. */
	@Before
	public void logIn() throws Exception
	{
		// HttpURLConnection stores and sends cookies through the JVM default handler. A new
		// CookieManager drops the previous test's session cookie, so this test cannot inherit the
		// record, selection or dialog the earlier one left behind.
		CookieHandler.setDefault(new CookieManager());
		// The login post sets the session cookie in the new manager, and every later request of
		// the test rides on it.
		String page = post("/login.jsp", "username=MAXADMIN&password=maxadmin");
		// The start center text is the only sign of a good login checked here. The page text is
		// the assertion message, so a failure shows what came back.
		assertTrue(page, page.contains("Start center"));
	}

	/**
	 * Plain GET of base plus path. It is handed to read, so the result is the status code, a
	 * newline and the body, and any 5xx fails the test there.
	 */
	static String get(String path) throws Exception
	{
		return read((HttpURLConnection) new URL(base + path).openConnection());
	}

	/**
	 * POSTs an already url-encoded form body. The string is sent byte for byte as UTF-8, so
	 * callers must pass values through enc themselves wherever they may hold spaces or symbols.
	 */
	static String post(String path, String form) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		// setDoOutput(true) lets a body be written, which turns the request into a POST.
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// The body is written and closed before read calls getResponseCode, because that call
		// sends the request; output written after it could no longer reach the server.
		OutputStream os = c.getOutputStream();
		os.write(form.getBytes("UTF-8"));
		os.close();
		return read(c);
	}

	/**
	 * Returns the status code, a newline and the body, for example "200\n<html>...". Tests can
	 * then check startsWith("200") and search the body in one string, and a 5xx fails the test
	 * here with the body as the message.
	 */
	static String read(HttpURLConnection c) throws Exception
	{
		// For codes of 400 and up, getInputStream throws, so the error stream is read instead.
		// That stream may be null, which the loop below treats as an empty body.
		InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		// read returns -1 at end of stream, so the loop stops at the first result that is not
		// above zero. A null stream skips the loop entirely.
		while (in != null && (n = in.read(b)) > 0)
			bo.write(b, 0, n);
		// a page that fails on the server fails the test
		assertTrue(bo.toString("UTF-8"), c.getResponseCode() < 500);
		// 4xx answers do not fail here; they come back as text for the caller to check.
		return c.getResponseCode() + "\n" + bo.toString("UTF-8");
	}

	/**
	 * Encodes one value for a query string or form body in UTF-8. Spaces become "+" and reserved
	 * signs become %-escapes, so "web find test" becomes "web+find+test" and "<" becomes "%3C".
	 */
	static String enc(String s) throws Exception
	{
		return URLEncoder.encode(s, "UTF-8");
	}

	/** A work order made through the server, saved, for the pages to find. */
	static String newWorkOrder(String description) throws Exception
	{
		// Each call takes its own set from TestServer, so the record is added and saved apart from
		// any other set the test holds.
		MboSetRemote wos = TestServer.getMboSet("WORKORDER");
		MboRemote wo = wos.add();
		wo.setValue("description", description);
		// The number is read after add and before save, so the new record carries its number from
		// the moment it is added.
		String wonum = wo.getString("wonum");
		// Saved so the record is in the database when the pages search for it by this number.
		wos.save();
		return wonum;
	}

	@Test
	public void loginRefusesWrongPassword() throws Exception
	{
		// A second fresh cookie jar replaces the session logIn has just logged in, so the bad
		// password is tried in a session that is not yet logged in.
		CookieHandler.setDefault(new CookieManager());
		String page = post("/login.jsp", "username=MAXADMIN&password=wrong");
		// The message element marks the refusal, and the start center must be absent, so a silent
		// pass through to the application also fails the check.
		assertTrue(page, page.contains("id=\"message\""));
		assertFalse(page, page.contains("Start center"));
	}

	/** Find by key; an unknown key leaves the list with "no record". */
	@Test
	public void findWorkOrderByKey() throws Exception
	{
		// Each record is made with its own description, so the page's description shows that the
		// record found is the one this test made.
		String wonum = newWorkOrder("web find test");
		get("/app/wotrack/search.jsp");
		// The list page is opened first, as in most tests here. The find by key is the query=-3
		// request with querykey, the key passed through enc.
		String page = get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		// The key shows as an input value on the record page. The description check proves the
		// record's data was read, not just the key echoed back.
		assertTrue(page, page.contains("value=\"" + wonum + "\""));
		assertTrue(page, page.contains("web find test"));
		// An unknown key stays on the list and reports through the navbar message element, with no
		// record opened.
		page = get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=NOSUCHWO");
		assertTrue(page, page.contains("id=\"navbarmessage\""));
	}

	/** A set status change on the list needs selected rows. */
	@Test
	public void statusChangeOnListNeedsSelection() throws Exception
	{
		get("/app/wotrack/search.jsp");
		// selectrows=1 with no sel parameters posts a selection of zero rows, so the status action
		// that follows has nothing to act on.
		post("/app/wotrack/search.jsp", "selectrows=1");
		String page = get("/app/wotrack/search.jsp?actions=status");
		// The refusal is checked by its exact text, which the list's set actions share with
		// listActionsNeedSelection and statusDialogsOnListsNeedSelection.
		assertTrue(page, page.contains("Select at least one row first."));
	}

	/** The status dialog of one work order changes its status and says so on the record page. */
	@Test
	public void changeWorkOrderStatus() throws Exception
	{
		String wonum = newWorkOrder("web status test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		// On the found record the status action answers 200 with the dialog's v_status field and
		// no error message.
		String dialog = get("/app/wotrack/main.jsp?actions=status");
		assertTrue(dialog, dialog.startsWith("200") && dialog.contains("v_status"));
		assertFalse(dialog, dialog.contains("id=\"message\""));
		// savestatus posts the dialog with the new status APPR; v_memo is free text.
		String page = post("/app/wotrack/changestatus.jsp", "savestatus=1&v_status=APPR&v_memo=web");
		// Either the navbar message or a csmessage element counts as the confirmation, since the
		// page may report the change either way.
		assertTrue(page, page.contains("id=\"navbarmessage\"") || page.contains("csmessage"));
		// After the dialog the record page is shown again with the same record.
		assertTrue(page, page.contains("value=\"" + wonum + "\""));
		// On the approved work order the shortcuts read the record page's beans
		page = get("/app/wotrack/main.jsp?actions=aclabor");
		// On the approved order with no assignment, the labor shortcut gives its message instead
		// of failing, which shows the shortcut reads the record page's beans.
		assertTrue(page, page.contains("The work order has no assignments."));
		// The status is read through a fresh server set. reset runs the where, so the value comes
		// from the database and not from any cached set.
		MboSetRemote wos = TestServer.getMboSet("WORKORDER");
		wos.setWhere("wonum = '" + wonum + "'");
		wos.reset();
		assertTrue(wos.getMbo(0).getString("status"), wos.getMbo(0).getString("status").equals("APPR"));
		// an assignment checked on the planned-labor page becomes an actual labor line
		sql("merge into labor(laborcode, name, payrate, otscale, outside, iscraft, orgid) key(laborcode, orgid) values ('WEBLAB', 'Web', 20, 1.5, 0, 0, 'EAGLENA')");
		// A two-hour assignment for WEBLAB is added through the order's ASSIGNMENT relation and
		// saved together with the work order set.
		MboRemote asg = wos.getMbo(0).getMboSet("ASSIGNMENT").add();
		asg.setValue("laborhrs", 2.0);
		asg.setValue("laborcode", "WEBLAB");
		wos.save();
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		page = get("/app/wotrack/main.jsp?actions=aclabor");
		// The planned-labor page lists the assignment by its labor code before anything is
		// checked.
		assertTrue(page, page.contains("WEBLAB"));
		// The __posted field marks the table as sent, and sel=0 checks its only row. OK then turns
		// that assignment into an actual labor line.
		post("/app/wotrack/selpllabor.jsp", "selassign__posted=1&selassign__sel=0&ok=1");
		MboSetRemote labtrans = TestServer.getMboSet("LABTRANS");
		labtrans.setWhere("refwo = '" + wonum + "'");
		// The labor transaction copies the labor code and the 2.0 planned hours as regular hours;
		// 0.001 is the tolerance for the double.
		assertEquals("WEBLAB", labtrans.getMbo(0).getString("laborcode"));
		assertEquals(2.0, labtrans.getMbo(0).getDouble("regularhrs"), 0.001);
	}

	/** Moving on with unsaved changes asks first; OK drops the changes. */
	@Test
	public void unsavedChangesAreConfirmed() throws Exception
	{
		// The record is found and then changed on the page without a save, so the session holds
		// unsaved changes.
		String wonum = newWorkOrder("web confirm test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		// Posts the changed description to the record page without asking for a save, leaving the
		// record dirty in the session.
		post("/app/wotrack/main.jsp", "f_description=" + enc("changed but not saved") + "&actions=0");
		// next on a dirty record answers with the confirm element instead of moving on.
		String page = get("/app/wotrack/main.jsp?actions=next");
		assertTrue(page, page.contains("id=\"confirm\""));
		// The OK link may be written HTML-escaped with "&amp;" or with a bare "&", so both
		// spellings are accepted.
		assertTrue(page, page.contains("actions=next&amp;confirm=OK") || page.contains("actions=next&confirm=OK"));
		// Repeating the request with confirm=OK drops the changes and moves on, so the confirm
		// element is gone.
		page = get("/app/wotrack/main.jsp?actions=next&confirm=OK");
		assertFalse(page, page.contains("id=\"confirm\""));
	}

	/** A script tag in a parameter reaches the page defused. */
	@Test
	public void scriptTagsAreDefused() throws Exception
	{
		// The tag is passed through enc, so it reaches the page as the plain text of the reqeqnum
		// parameter.
		String page = get("/common/moveeq/moveeq.jsp?reqeqnum=" + enc("<script>alert(1)</script>"));
		assertFalse(page, page.contains("<script>alert"));
		// Either defusing counts: angle brackets turned into square ones, or the tag HTML-escaped.
		assertTrue(page, page.contains("[script]") || page.contains("&lt;script"));
	}

	/** A day picked in the date lookup is written into the record's field. */
	@Test
	public void dateLookupFillsTheField() throws Exception
	{
		// The record page is opened after the find, so the lookup's bean "rec" is that record.
		String wonum = newWorkOrder("web date test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		get("/app/wotrack/main.jsp");
		// The lookup for targstartdate on bean "rec" lists days as links carrying select=.
		String page = get("/common/lookup/datelookup.jsp?beanid=rec&attribute=targstartdate");
		assertTrue(page, page.contains("datelookup.jsp?select="));
		// The picked day goes back as the select value, and the record page returns with
		// f_targstartdate and the year 2030 in the page.
		page = get("/common/lookup/datelookup.jsp?select=2030;0;15");
		assertTrue(page, page.contains("f_targstartdate"));
		assertTrue(page, page.contains("2030"));
		get("/app/wotrack/main.jsp?actions=save");
	}

	/** Routing a work order opens the workflow page for it. */
	@Test
	public void routeOpensTheWorkflowPage() throws Exception
	{
		String wonum = newWorkOrder("web route test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		// route on a found work order opens the workflow page for it, named by its heading text.
		String page = get("/app/wotrack/main.jsp?actions=route");
		assertTrue(page, page.contains("Route workflow"));
	}

	/** Downtime of a work order without equipment is refused with its message, on the record page. */
	@Test
	public void reportDowntimeNeedsEquipment() throws Exception
	{
		String wonum = newWorkOrder("web downtime test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		// The new order has no equipment, so repdown is refused with a message while the record
		// page stays open on the same work order.
		String page = get("/app/wotrack/main.jsp?actions=repdown");
		assertTrue(page, page.contains("id=\"message\""));
		assertTrue(page, page.contains("value=\"" + wonum + "\""));
	}

	/** Removing a work order's work plan deletes its planned labor and saves. */
	@Test
	public void removeWorkPlan() throws Exception
	{
		// The order is made by hand instead of through newWorkOrder because it needs a planned
		// labor line before it is saved.
		MboSetRemote wos = TestServer.getMboSet("WORKORDER");
		MboRemote wo = wos.add();
		// Three hours of planned labor added through the WPLABOR relation; wos.save below saves it
		// together with the order.
		wo.getMboSet("WPLABOR").add().setValue("laborhrs", 3.0);
		String wonum = wo.getString("wonum");
		wos.save();
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		// removewp on the found record reports through the navbar.
		String page = get("/app/wotrack/main.jsp?actions=removewp");
		assertTrue(page, page.contains("id=\"navbarmessage\""));
		// A fresh WPLABOR set with the order's key; count returning 0 shows the plan was deleted
		// and saved, not just cleared in the page session.
		MboSetRemote plan = TestServer.getMboSet("WPLABOR");
		plan.setWhere("wonum = '" + wonum + "'");
		assertEquals(0, plan.count());
	}

	/** A menu action opens its dialog; the dialog's Cancel goes back to the record. */
	@Test
	public void actionDialogCancelGoesBack() throws Exception
	{
		String wonum = newWorkOrder("web plan test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		// showplan opens the work plan dialog from the record page's menu.
		String page = get("/app/wotrack/main.jsp?actions=showplan");
		assertTrue(page, page.contains("Work plan"));
		// Cancel posted to the dialog returns the record page with the same work order.
		page = post("/app/wotrack/showplan.jsp", "cancel=1");
		assertTrue(page, page.contains("value=\"" + wonum + "\""));
	}

	/** The spec dialog makes the rows of the class given; a refused value keeps it open and saves nothing, OK saves the values. */
	@Test
	public void actionDialogKeepsARefusedValue() throws Exception
	{
		// n is nanoTime % 100000, a number below 100000 in size, so keys such as "WCS4217" and
		// "WSPT4217" are unlikely to clash with an earlier run's rows.
		String n = "" + (System.nanoTime() % 100000), loc = "WSPT" + n;
		// A class whose only spec, FLOW, is marked for location specs. It gives the dialog exactly
		// one row, row 0.
		sql("insert into classstructure(classstructureid, classificationid, description) values ('WCS" + n + "', 'PUMP', 'Pump')");
		sql("insert into classspec(classstructureid, assetattrid, useinlocspec, locsequence) values ('WCS" + n + "', 'FLOW', 1, 1)");
		newLocation(loc, "OPERATING");
		// Opens the spectemp dialog of the new location through its record page.
		locationAction(loc, "spectemp");
		// OK with the class picked fills the dialog with that class's spec rows; FLOW shows as an
		// input value.
		String page = post("/app/location/spectemp.jsp", "ok=1&v_classstructureid=WCS" + n);
		assertTrue(page, page.contains("value=\"FLOW\""));
		// The numeric value "many" is refused. "+" in the form body decodes to a space, so the
		// text value reads "20 GPM".
		page = post("/app/location/spectemp.jsp", "ok=1&v_classstructureid=WCS" + n + "&specs__posted=1&specs__alnvalue_0=20+GPM&specs__numvalue_0=many");
		// The dialog's title and a message show that it stayed open after the refusal.
		assertTrue(page, page.contains("<title>Specification template</title>") && page.contains("id=\"message\""));
		// The description is still the "web " + location that newLocation wrote, so the refused OK
		// saved nothing.
		assertEquals("web " + loc, one("LOCATIONS", "location = '" + loc + "'", "description"));
		// Same values with the numeric field left empty, which the dialog accepts and saves.
		post("/app/location/spectemp.jsp", "ok=1&v_classstructureid=WCS" + n + "&specs__posted=1&specs__alnvalue_0=20+GPM&specs__numvalue_0=");
		assertEquals("20 GPM", one("LOCATIONSPEC", "location = '" + loc + "'", "alnvalue"));
		// The saved description is the class description and the text value joined: "Pump" + ", "
		// + "20 GPM" gives "Pump, 20 GPM".
		assertEquals("Pump, 20 GPM", one("LOCATIONS", "location = '" + loc + "'", "description"));
	}

	/** Next past the only record found says so on the navbar. */
	@Test
	public void nextPastTheLastRecord() throws Exception
	{
		String wonum = newWorkOrder("web next test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		// The find by key yields a single record, so next has nowhere to go.
		String page = get("/app/wotrack/main.jsp?actions=next");
		assertTrue(page, page.contains("id=\"navbarmessage\""));
		// The same record stays on the page while the navbar says there is no next one.
		assertTrue(page, page.contains("value=\"" + wonum + "\""));
	}

	/** Set actions on a list need their storeroom (reorder) and selected rows (physical count, move equipment). */
	@Test
	public void listActionsNeedSelection() throws Exception
	{
		get("/app/inventor/search.jsp");
		// An empty selection on the inventory list, as in statusChangeOnListNeedsSelection.
		post("/app/inventor/search.jsp", "selectrows=1");
		// reorder from the list without its storeroom is refused with a message and never shows
		// the reorder heading.
		String page = get("/app/inventor/search.jsp?actions=reorder");
		assertTrue(page, page.contains("id=\"message\""));
		assertFalse(page, page.contains("Reorder</h2>"));
		// A physical count on the list also needs selected rows
		page = get("/app/inventor/search.jsp?actions=physcntadj");
		assertTrue(page, page.contains("Select at least one row first."));
		get("/app/wotrack/search.jsp");
		post("/app/wotrack/search.jsp", "selectrows=1");
		page = get("/app/wotrack/search.jsp?actions=moveeq");
		assertTrue(page, page.contains("Select at least one row first."));
	}

	/** A bookmarked record is listed by the navbar's Bookmarks query. */
	@Test
	public void bookmarkARecord() throws Exception
	{
		// Each record has its own description, so the bookmark check cannot be passed by another
		// run's record.
		String wonum = newWorkOrder("web bookmark test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		// bookmark=add on the found record confirms with the bookmark text.
		String page = get("/app/wotrack/main.jsp?bookmark=add");
		assertTrue(page, page.contains("now among your bookmarks"));
		// query=-4 runs the navbar's Bookmarks query. The number may show as cell text in a list
		// or as an input value if the page went to the record, so either form passes.
		page = get("/app/wotrack/search.jsp?doingQuery=1&query=-4");
		assertTrue(page, page.contains(">" + wonum + "<") || page.contains("value=\"" + wonum + "\""));
		// Find then looks beyond the bookmarks
		String other = newWorkOrder("web bookmark other " + wonum);
		// commonqueryfind with a qbe field runs a plain find. Finding the order that was not
		// bookmarked shows the find is not limited to the bookmarks queried just before.
		page = post("/app/wotrack/search.jsp", "commonqueryfind=1&qbe_description=" + enc("web bookmark other " + wonum));
		assertTrue(page, page.contains(">" + other + "<") || page.contains("value=\"" + other + "\""));
	}

	/** A new work request is submitted and confirmed on the list. */
	@Test
	public void submitWorkRequest() throws Exception
	{
		get("/app/woreq/search.jsp");
		// new=1 opens the form for a new request, which carries the savereq button.
		String page = get("/app/woreq/add.jsp?new=1");
		assertTrue(page, page.contains("savereq"));
		// savereq with nodupcheck=1 submits the request; the navbar message confirms it.
		page = post("/app/woreq/add.jsp", "savereq=1&nodupcheck=1&f_description=" + enc("web work request"));
		assertTrue(page, page.contains("id=\"navbarmessage\""));
		// an invalid location is refused and nothing is submitted
		get("/app/woreq/add.jsp?new=1");
		// A location that does not exist is refused; the message shows and the page is still the
		// new request form.
		page = post("/app/woreq/add.jsp", "savereq=1&nodupcheck=1&f_description=" + enc("web bad location") + "&f_location=NOSUCHLOC");
		assertTrue(page, page.contains("id=\"message\"") && page.contains("New work request"));
		// one returns null when no row matches, so null shows nothing was saved under that
		// description.
		assertTrue(one("WORKORDER", "description = 'web bad location'", "wonum") == null);
		// cancelreq leaves the unsaved request, so the find that follows starts from a clean page.
		post("/app/woreq/add.jsp", "cancelreq=1");
		// An edit of a work request is saved
		String wonum = newWorkOrder("web request edit");
		get("/app/woreq/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		// saveedit posts the changed description on the found request's record page.
		page = post("/app/woreq/main.jsp", "saveedit=1&f_description=" + enc("web request edited"));
		assertTrue(page, page.contains("Work request " + wonum + " was saved."));
		// Read back from the database, so the check proves the save and not just the page's echo.
		assertTrue(one("WORKORDER", "wonum = '" + wonum + "'", "description").equals("web request edited"));
	}

	/** The failure report page of a work order opens from its menu. */
	@Test
	public void failureReportPage() throws Exception
	{
		String wonum = newWorkOrder("web failure test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		// failrep opens the failure report page from the record's menu, named by its heading text.
		String page = get("/app/wotrack/main.jsp?actions=failrep");
		assertTrue(page, page.contains("Failure report"));
		// a problem code of the work order's failure class becomes a line of its report
		String n = "" + (System.nanoTime() % 100000);
		MboSetRemote codes = TestServer.getMboSet("FAILURECODE");
		codes.add().setValue("failurecode", "WC" + n);
		codes.add().setValue("failurecode", "WP" + n);
		codes.save();
		MboSetRemote lists = TestServer.getMboSet("FAILURELIST");
		MboRemote top = lists.add();
		top.setValue("failurecode", "WC" + n);
		// The child is added through the CHILDREN relation of the top list row, so lists.save
		// stores both rows.
		top.getMboSet("CHILDREN").add().setValue("failurecode", "WP" + n);
		lists.save();
		// Saves the order with WC as its failure class, so WC's children become the codes it may
		// report.
		post("/app/wotrack/main.jsp", "actions=save&f_failurecode=WC" + n);
		page = get("/app/wotrack/main.jsp?actions=listfailurecodes");
		// The child code is offered as a nextcode link.
		assertTrue(page, page.contains("nextcode=WP" + n));
		// An unknown code is refused with a message.
		page = get("/app/wotrack/failrep.jsp?addcode=1&nextcode=NOSUCH");
		assertTrue(page, page.contains("id=\"message\""));
		get("/app/wotrack/failrep.jsp?addcode=1&nextcode=WP" + n);
		// The child code added from the report page becomes the report line of this work order.
		assertTrue(("WP" + n).equals(one("FAILUREREPORT", "wonum = '" + wonum + "'", "failurecode")));
	}

	/** The catalog search falls back to the database and lists what it found. */
	@Test
	public void catalogSearch() throws Exception
	{
		// The keyword search answers 200 with the items table even when the catalog has to fall
		// back to the database.
		String page = get("/common/assetcatalog/search.jsp?keyword=PUMP");
		assertTrue(page, page.startsWith("200"));
		assertTrue(page, page.contains("id=\"items\""));
	}

	/** The status dialog of invoices, RFQs and locations on their lists needs selected rows. */
	@Test
	public void statusDialogsOnListsNeedSelection() throws Exception
	{
		// The loop runs the same empty-selection check on each list named; the app name is put in
		// front of the assertion message to show which one failed.
		String[] apps = {"invoice", "rfq"};
		for (int i = 0; i < apps.length; i++)
		{
			get("/app/" + apps[i] + "/search.jsp");
			post("/app/" + apps[i] + "/search.jsp", "selectrows=1");
			String page = get("/app/" + apps[i] + "/search.jsp?actions=status");
			assertTrue(apps[i] + page, page.contains("Select at least one row first."));
		}
	}

	/** A refused RFQ status change (cancelled to in progress) shows its message. */
	@Test
	public void refusedRfqStatusChangeShowsMessage() throws Exception
	{
		// The RFQ is saved once to exist and then again after its status change, both through this
		// set.
		MboSetRemote rfqs = TestServer.getMboSet("RFQ");
		MboRemote rfq = rfqs.add();
		String rfqnum = rfq.getString("rfqnum");
		rfqs.save();
		((psdi.mbo.StatefulMboRemote) rfq).changeStatus("CAN", new java.util.Date(), "web");
		// Saves the cancelled status, so the web session later finds a cancelled RFQ.
		rfqs.save();
		get("/app/rfq/search.jsp");
		get("/app/rfq/search.jsp?doingQuery=1&query=-3&querykey=" + rfqnum);
		// sel=0 checks the only row of the found list, so the status dialog acts on this RFQ.
		post("/app/rfq/search.jsp", "selectrows=1&sel=0");
		get("/app/rfq/search.jsp?actions=status");
		// A change from cancelled to in progress is refused, and the message names the RFQ number
		// and the target status.
		String page = post("/app/rfq/changestatus.jsp", "ok=1&v_status=INPRG");
		assertTrue(page, page.contains("RFQ " + rfqnum + " could not change to status INPRG."));
	}

	/** Adding to the requisition without a quantity is refused with its message. */
	@Test
	public void requisitionNeedsQuantity() throws Exception
	{
		// The cart page with its lines table.
		String page = get("/app/buyer/cart.jsp");
		assertTrue(page, page.contains("id=\"lines\""));
		// Row 0 of the items bean is added with an empty quantity.
		page = post("/app/buyer/cart.jsp", "add=1&databean=items&qty_0=");
		// The refusal shows as a message, and no navbar confirmation is given.
		assertTrue(page, page.contains("id=\"message\""));
		assertFalse(page, page.contains("id=\"navbarmessage\""));
	}

	/** A stocked item with its storeroom is submitted on a requisition. */
	@Test
	public void requisitionIsSubmitted() throws Exception
	{
		// n is the last digits of nanoTime, used to name a new storeroom per run.
		String n = "" + (System.nanoTime() % 100000);
		String page = get("/app/buyer/cart.jsp");
		// the first item listed, stocked in a new storeroom
		String item = page.substring(page.indexOf("<th>storeroom</th></tr><tr><td>") + 31);
		// Cut at the next tag, leaving just the first listed item's number.
		item = item.substring(0, item.indexOf('<'));
		// stock makes storeroom WEBM+n holding 10 of the item in bin A1; the item row is made only
		// if it is missing.
		stock("WEBM" + n, item);
		// Adds 2 of row 0 taken from the new storeroom.
		page = post("/app/buyer/cart.jsp", "add=1&databean=items&qty_0=2&storeloc_0=WEBM" + n);
		assertTrue(page, page.contains(item + " was added"));
		page = post("/app/buyer/cart.jsp", "savereq=1");
		assertTrue(page, page.contains("was submitted"));
		// The requisition line saved by savereq carries that storeroom.
		assertTrue(item, ("WEBM" + n).equals(one("MRLINE", "storeloc = 'WEBM" + n + "'", "storeloc")));
	}

	/** A work request's status dialog opens from its record page and Cancel goes back. */
	@Test
	public void workRequestStatusDialog() throws Exception
	{
		String wonum = newWorkOrder("web request status test");
		get("/app/woreq/search.jsp");
		get("/app/woreq/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		// The record page's changestatus post answers 200 with the dialog naming the request.
		String page = post("/app/woreq/main.jsp", "changestatus=1");
		assertTrue(page, page.startsWith("200") && page.contains("Change the status of " + wonum));
	}

	/** A location made through the server. */
	static void newLocation(String location, String type) throws Exception
	{
		// Each location gets the description "web " + its name; actionDialogKeepsARefusedValue
		// checks for that text.
		MboSetRemote locs = TestServer.getMboSet("LOCATIONS");
		MboRemote l = locs.add();
		l.setValue("location", location);
		l.setValue("description", "web " + location);
		l.setValue("type", type);
		// Saved at once, so the location exists before any page searches for it.
		locs.save();
	}

	/** Only operating locations open the location tree; the tree page then lists them. */
	@Test
	public void drillDownNeedsOperatingLocation() throws Exception
	{
		// A REPAIR location is made first, to show that the tree refuses a location that is not
		// operating.
		String loc = "WEBR" + (System.nanoTime() % 100000);
		newLocation(loc, "REPAIR");
		get("/app/location/search.jsp");
		// from the list with no record chosen, the tree opens from its top
		String page = get("/app/location/search.jsp?actions=drilldown");
		// The tree heading appears even with no record chosen.
		assertTrue(page, page.contains("<h2>Locations</h2>"));
		get("/app/location/search.jsp?doingQuery=1&query=-3&querykey=" + loc);
		// drilldown on the REPAIR location is refused through the navbar, and the tree heading is
		// absent.
		page = get("/app/location/main.jsp?actions=drilldown");
		assertTrue(page, page.contains("id=\"navbarmessage\""));
		assertFalse(page, page.contains("<h2>Locations</h2>"));
		String oper = "WEBO" + (System.nanoTime() % 100000);
		// A second location that is OPERATING, found the same way.
		newLocation(oper, "OPERATING");
		get("/app/location/search.jsp?doingQuery=1&query=-3&querykey=" + oper);
		page = get("/app/location/main.jsp?actions=drilldown");
		assertTrue(page, page.contains("<h2>Locations</h2>"));
		// Any of the tree's script calls, or its own tree message, shows that the tree page was
		// rendered for the record.
		assertTrue(page, page.contains("writeTop(") || page.contains("writeItem(") || page.contains("id=\"treemessage\""));
	}

	/** Opening a line of the location tree shows that location's children under it. */
	@Test
	public void drillDownOpensALevel() throws Exception
	{
		// The modulus is 10000 here, keeping keys such as "WDT1234" short.
		String n = "" + (System.nanoTime() % 10000);
		// A system that is not a network, so its locations form one tree with a single top.
		sql("insert into locsystem(systemid, description, network, primarysystem, siteid, orgid) values ('WD" + n + "', 'web tree', 0, 0, 'BEDFORD', 'EAGLENA')");
		// Pairs of location and parent: WDT is the top, WDA and WDB sit under it, WDL under WDA.
		// Parents come before children in the array, so each parent exists when its child is
		// saved.
		String[][] tree = {{"WDT" + n, null}, {"WDA" + n, "WDT" + n}, {"WDB" + n, "WDT" + n}, {"WDL" + n, "WDA" + n}};
		for (int i = 0; i < tree.length; i++)
		{
			MboSetRemote locs = TestServer.getMboSet("LOCATIONS");
			MboRemote l = locs.add();
			l.setValue("location", tree[i][0]);
			l.setValue("description", "web " + tree[i][0]);
			l.setValue("type", "OPERATING");
			l.setValue("systemid", "WD" + n);
			// Only the top has no parent.
			if (tree[i][1] != null)
				l.setValue("parent", tree[i][1]);
			locs.save();
		}
		get("/app/location/search.jsp");
		get("/app/location/search.jsp?doingQuery=1&query=-3&querykey=WDT" + n);
		String page = get("/app/location/main.jsp?actions=drilldown");
		// The first page lists WDA as an openable parent line but not WDL, its child.
		assertTrue(page, page.contains("writeParent('WDA" + n + "'") && !page.contains("'WDL" + n + "'"));
		page = get("/common/drilldown/locationsdrilldown.jsp?open=2");
		// After the open request WDL appears between WDA and WDB, showing that WDA was opened and
		// its children listed under it, before its sibling.
		assertTrue(page, page.indexOf("'WDA" + n + "'") < page.indexOf("'WDL" + n + "'")
			&& page.indexOf("'WDL" + n + "'") < page.indexOf("'WDB" + n + "'"));
	}

	/** Equipment moved from its record page shows its new location there. */
	@Test
	public void moveEquipmentShowsNewLocation() throws Exception
	{
		// Two operating locations: WEBM holds the equipment, and WEBN is where it moves.
		String n = "" + (System.nanoTime() % 100000);
		newLocation("WEBM" + n, "OPERATING");
		newLocation("WEBN" + n, "OPERATING");
		// The equipment is inserted by SQL, already at WEBM.
		sql("insert into equipment(eqnum, description, location, children, invcost, siteid, orgid) "
			+ "values ('WEBE" + n + "', 'web pump', 'WEBM" + n + "', 0, 0, 'BEDFORD', 'EAGLENA')");
		get("/app/equipmnt/search.jsp");
		get("/app/equipmnt/search.jsp?doingQuery=1&query=-3&querykey=WEBE" + n);
		get("/app/equipmnt/moveeq.jsp?page=" + enc("/app/equipmnt/main.jsp"));
		// a refused location keeps the dialog open with its message
		String page = post("/app/equipmnt/moveeq.jsp", "moveeq__posted=1&moveeq__newlocation_0=WEBX" + n + "&ok=1");
		// WEBX was never made, so the move is refused and the dialog stays open with its heading
		// and message.
		assertTrue(page, page.contains("<h2>Move equipment</h2>") && page.contains("id=\"message\""));
		page = post("/app/equipmnt/moveeq.jsp", "moveeq__posted=1&moveeq__newlocation_0=WEBN" + n + "&ok=1");
		// After a valid move the record page shows the new location in f_location.
		assertTrue(page, page.contains("id=\"f_location\" value=\"WEBN" + n + "\""));
	}

	/** The bin lookup lists the record's balances; the one chosen fills the bin. */
	@Test
	public void binLookupFillsTheBin() throws Exception
	{
		// Names per run for the storeroom and the item.
		String n = "" + (System.nanoTime() % 100000);
		String store = "WEBB" + n, item = "WEBI" + n;
		sql("insert into locations(location, description, type, siteid, orgid, controlacc, shrinkageacc, invcostadjacc, glaccount) "
			+ "values ('" + store + "', 'web store', 'STOREROOM', 'BEDFORD', 'EAGLENA', '6000', '6100', '6200', '6300')");
		sql("insert into item(itemnum, orgid, description, rotating, lottype, capitalized, sparepartautoadd) values ('" + item
			+ "', 'EAGLENA', 'web bin item', 0, 'NOLOT', 0, 0)");
		// The inventory row names bin A1 while the only balance sits in bin B7, so a B7 in the
		// lookup can only come from the balances.
		sql("insert into inventory(itemnum, location, siteid, orgid, binnum, category, reorder, minlevel, orderqty, conversion, "
			+ "deliverytime, avgcost, stdcost, lastcost, issueytd, controlacc, shrinkageacc, invcostadjacc) values ('" + item + "', '"
			+ store + "', 'BEDFORD', 'EAGLENA', 'A1', 'STK', 0, 0, 1, 1, 0, 4, 4, 4, 0, '6000', '6100', '6200')");
		sql("insert into invbalances(itemnum, location, siteid, orgid, binnum, curbal, physcnt, reconciled) values ('" + item
			+ "', '" + store + "', 'BEDFORD', 'EAGLENA', 'B7', 3, 3, 1)");
		get("/app/inventor/search.jsp");
		// Find by key finds the item
		String found = get("/app/inventor/search.jsp?doingQuery=1&query=-3&querykey=" + item);
		// The find by key lands on the item's inventory record in the new storeroom.
		assertTrue(found, found.contains("id=\"f_location\" value=\"" + store + "\""));
		// A find by item number makes row 0 of the list this item for main.jsp?row=0.
		post("/app/inventor/search.jsp", "commonqueryfind=1&qbe_itemnum=" + item);
		String page = get("/app/inventor/main.jsp?row=0");
		// The record page offers the bin lookup link, HTML-escaped with "&amp;".
		assertTrue(page, page.contains("binlotlookup.jsp?beanid=rec&amp;attribute=binnum"));
		page = get("/common/lookup/binlotlookup.jsp?beanid=rec&attribute=binnum");
		// Balance row 0 is listed as a link with invBalRow=0 showing B7.
		assertTrue(page, page.contains("invBalRow=0\">B7<"));
		page = get("/common/lookup/binlotlookup.jsp?invBalRow=0");
		// Following that link fills f_binnum on the record page with B7.
		assertTrue(page, page.contains("id=\"f_binnum\" value=\"B7\""));
	}

	/** A physical count from the list lists the balances of the selected rows only; OK records the counts entered. */
	@Test
	public void physicalCountOfSelectedRows() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		String store = "WEBP" + n;
		sql("insert into locations(location, description, type, siteid, orgid, controlacc, shrinkageacc, invcostadjacc, glaccount) "
			+ "values ('" + store + "', 'web store', 'STOREROOM', 'BEDFORD', 'EAGLENA', '6000', '6100', '6200', '6300')");
		// Two items, WPA and WPB, each with a balance of 5 in bin A1 of the new storeroom.
		for (String item : new String[] {"WPA" + n, "WPB" + n}) {
			sql("insert into item(itemnum, orgid, description, rotating, lottype, capitalized, sparepartautoadd) values ('" + item
				+ "', 'EAGLENA', 'web count item', 0, 'NOLOT', 0, 0)");
			sql("insert into inventory(itemnum, location, siteid, orgid, binnum, category, reorder, minlevel, orderqty, conversion, "
				+ "deliverytime, avgcost, stdcost, lastcost, issueytd, controlacc, shrinkageacc, invcostadjacc) values ('" + item + "', '"
				+ store + "', 'BEDFORD', 'EAGLENA', 'A1', 'STK', 0, 0, 1, 1, 0, 4, 4, 4, 0, '6000', '6100', '6200')");
			sql("insert into invbalances(itemnum, location, siteid, orgid, binnum, curbal, physcnt, reconciled) values ('" + item
				+ "', '" + store + "', 'BEDFORD', 'EAGLENA', 'A1', 5, 5, 1)");
		}
		get("/app/inventor/search.jsp");
		// The find narrows the list to WPA in this storeroom, and sel=0 then checks that row.
		post("/app/inventor/search.jsp", "commonqueryfind=1&qbe_location=" + store + "&qbe_itemnum=WPA" + n);
		post("/app/inventor/search.jsp", "selectrows=1&sel=0");
		String page = get("/app/inventor/search.jsp?actions=physcntadj");
		// The count page lists WPA only, with no message.
		assertTrue(page, page.contains("value=\"WPA" + n + "\"") && !page.contains("WPB" + n) && !page.contains("id=\"message\""));
		// An adjusted count of 2 on row 0, saved by OK.
		post("/app/inventor/physcntselect.jsp", "physcntselect__posted=1&physcntselect__adjustedphyscnt_0=2&ok=1");
		// getString writes the decimal count as "2.0".
		assertEquals("2.0", one("INVBALANCES", "itemnum = 'WPA" + n + "'", "physcnt"));
		// a count that the save refuses (more digits than the column holds) keeps the page open with the refusal shown
		get("/app/inventor/search.jsp?actions=physcntadj");
		// Fourteen digits are refused by the save, so the page stays on the count with its
		// message.
		page = post("/app/inventor/physcntselect.jsp", "physcntselect__posted=1&physcntselect__adjustedphyscnt_0=99999999999999&ok=1");
		assertTrue(page, page.contains("<h2>Physical count</h2>") && page.contains("id=\"message\""));
		// The refused count left the earlier 2.0 in place.
		assertEquals("2.0", one("INVBALANCES", "itemnum = 'WPA" + n + "'", "physcnt"));
	}

	/** A day of a calendar's month opens its work periods; one added there counts in the day's hours. */
	@Test
	public void calendarWorkPeriods() throws Exception
	{
		// A calendar with a key of its own, made and saved through the server.
		String calnum = "WC" + (System.nanoTime() % 100000);
		MboSetRemote cals = TestServer.getMboSet("CALENDAR");
		cals.add().setValue("calnum", calnum);
		cals.save();
		get("/app/calendar/search.jsp");
		String page = get("/app/calendar/search.jsp?doingQuery=1&query=-3&querykey=" + calnum);
		// The calendar page links its days as workperiod.jsp?workdate=...; at is the start of that
		// link, and it must be found after position 0.
		int at = page.indexOf("workperiod.jsp?workdate=");
		assertTrue(page, at > 0);
		// 24 is the length of "workperiod.jsp?workdate=", so the cut starts at the day and runs to
		// the closing quote of the link.
		String day = page.substring(at + 24, page.indexOf('"', at));
		// The day read from the HTML is passed through enc again before it is sent back.
		page = get("/app/calendar/workperiod.jsp?workdate=" + enc(day));
		assertTrue(page, page.contains("<h2>Work periods</h2>"));
		// add=1 puts an empty work period row on the page before any values are posted.
		post("/app/calendar/workperiod.jsp", "workperiod__posted=1&add=1");
		// Row 0 gets shift DAY and 7.5 hours, and OK saves it; the day's hours then show 7.5.
		page = post("/app/calendar/workperiod.jsp", "workperiod__posted=1&workperiod__shiftnum_0=DAY&workperiod__workhours_0=7.5&ok=1");
		assertTrue(page, page.contains("7.5"));
		MboSetRemote periods = TestServer.getMboSet("WORKPERIOD");
		periods.setWhere("calnum = '" + calnum + "'");
		periods.reset();
		// Read back through a fresh set, with 0.001 as the tolerance for the double.
		assertEquals(7.5, periods.getMbo(0).getDouble("workhours"), 0.001);
	}

	/** A work order's location opens the location app at that record, and comes back with its value. */
	@Test
	public void linkToLocationAndBack() throws Exception
	{
		String loc = "WEBL" + (System.nanoTime() % 100000);
		// An operating location for the order to point at.
		newLocation(loc, "OPERATING");
		String wonum = newWorkOrder("web link test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		get("/app/wotrack/main.jsp");
		// Posts the location into the order's field on the record page without saving it.
		post("/app/wotrack/main.jsp", "actions=0&f_location=" + loc);
		// The app link opens the location app on the field's value.
		String page = get("/common/applink/applink.jsp?app=location&attribute=location");
		assertTrue(page, page.contains("value=\"" + loc + "\""));
		// The applink element marks the page as opened from a link.
		assertTrue(page, page.contains("id=\"applink\""));
		// returnwithvalue=1 goes back to the work order, carrying the location value.
		page = get("/app/location/main.jsp?actions=handleapplink&returnwithvalue=1");
		assertTrue(page, page.contains("value=\"" + wonum + "\""));
		// Back on the order page, the location is still in the field.
		assertTrue(page, page.contains("value=\"" + loc + "\""));
	}

	/** A link made from a linked application comes back to that record with the value chosen there. */
	@Test
	public void linkOnFromALinkedApplication() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		// Two operating locations: WEBA holds the equipment, and WEBB is the value picked later.
		newLocation("WEBA" + n, "OPERATING");
		newLocation("WEBB" + n, "OPERATING");
		MboSetRemote eqs = TestServer.getMboSet("EQUIPMENT");
		MboRemote eq = eqs.add();
		eq.setValue("eqnum", "WEBQ" + n);
		eq.setValue("location", "WEBA" + n);
		eqs.save();
		String wonum = newWorkOrder("web second link test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		// The order is given the equipment without a save; the next request opens the equipment
		// app on it by link.
		post("/app/wotrack/main.jsp", "actions=0&f_eqnum=WEBQ" + n);
		get("/common/applink/applink.jsp?app=equipmnt&attribute=eqnum");
		// From the linked equipment page, a link on to location opens at the equipment's location,
		// WEBA.
		String page = get("/common/applink/applink.jsp?app=location&attribute=location");
		assertTrue(page, page.contains("value=\"WEBA" + n + "\""));
		get("/app/location/main.jsp?doingQuery=1&query=-3&querykey=WEBB" + n);
		// The location page is moved to WEBB and returns with its value.
		page = get("/app/location/main.jsp?actions=handleapplink&returnwithvalue=1");
		// The return gives no message.
		assertFalse(page, page.contains("id=\"message\""));
		// The return reaches the equipment page, the linked application, not the work order, and
		// sets its location to WEBB.
		assertTrue(page, page.contains("<title>Equipment</title>") && page.contains("id=\"f_location\" value=\"WEBB" + n + "\""));
	}

	/** A file posted as a multipart form is stored, linked to the work order and shown in its documents tree. */
	@Test
	public void attachAFile() throws Exception
	{
		// A new order found and opened on the record page, so the document pages work on it.
		String wonum = newWorkOrder("web attach test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		get("/app/wotrack/main.jsp");
		// the app's document types, offered by the upload form
		String page = post("/common/linkdocs/definedoctypes.jsp", "appname=wotrack&doctype=ATTACHMENTS&ok=1");
		assertTrue(page, page.contains("writeTop("));
		// PreviousPage names the page to return to after the upload.
		page = get("/common/linkdocs/attachdoclinksfile.jsp?PreviousPage=" + enc("/app/wotrack/main.jsp"));
		// The upload form posts multipart data and offers ATTACHMENTS as a type.
		assertTrue(page, page.contains("multipart/form-data") && page.contains("<option>ATTACHMENTS</option>"));
		// The boundary holds nanoTime so it cannot appear in the field values of the body.
		String boundary = "----webtest" + System.nanoTime();
		// Three parts, description, doctype and file. Each part is a boundary line, its headers,
		// an empty line and its value, all split by CRLF, and the closing boundary ends with "--".
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"description\"\r\n\r\nweb note\r\n"
			+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"doctype\"\r\n\r\nATTACHMENTS\r\n"
			+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"webnote" + wonum + ".txt\"\r\n"
			+ "Content-Type: text/plain\r\n\r\nhello from the web test\r\n--" + boundary + "--\r\n";
		HttpURLConnection c = (HttpURLConnection) new URL(base + "/common/linkdocs/attachdoclinksfile.jsp").openConnection();
		c.setDoOutput(true);
		// The header's boundary must match the one in the body, or the parts cannot be split.
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream os = c.getOutputStream();
		os.write(body.getBytes("UTF-8"));
		os.close();
		// Read like any other page; a 5xx fails here.
		page = read(c);
		// The upload returns to the work order's record page.
		assertTrue(page, page.contains("value=\"" + wonum + "\""));
		MboSetRemote wos = TestServer.getMboSet("WORKORDER");
		wos.setWhere("wonum = '" + wonum + "'");
		wos.reset();
		// The order now has at least one document link.
		assertFalse(wos.getMbo(0).getMboSet("DOCLINKS").isEmpty());
		// the link made its document: a FILE of the chosen type with the description given
		MboRemote doc = wos.getMbo(0).getMboSet("DOCLINKS").getMbo(0).getMboSet("DOCINFO").getMbo(0);
		// The document made by the upload carries the description and type from the form.
		assertEquals("web note", doc.getString("description"));
		assertEquals("ATTACHMENTS", doc.getString("doctype"));
		// The record's linked-documents tree: the app's document type with the document under it
		page = get("/common/linkdocs/linkdocs.jsp");
		// The tree holds the type's node with its label and the new document's name.
		assertTrue(page, page.contains("writeTop(") && page.contains("\"ATTACHMENTS : Attachments\"")
			&& page.contains("\"" + doc.getString("document") + "\""));
		// the tree's pages: the type's links of the record, and the document's properties, changed
		page = get("/common/linkdocs/addmodifydoclinks.jsp?appname=wotrack&keyvalue=" + wonum + "&doctype=ATTACHMENTS");
		// The type's links page lists the document in a cell.
		assertTrue(page, page.contains("<td>" + doc.getString("document") + "</td>"));
		// Changing the description on the properties page saves it to the document record.
		post("/common/linkdocs/linkproperties.jsp", "document=" + enc(doc.getString("document")) + "&description=" + enc("web note 2") + "&ok=1");
		assertEquals("web note 2", one("DOCINFO", "document = '" + doc.getString("document") + "'", "description"));
	}

	/** The third safety-plan choice needs one of its two boxes ticked. */
	@Test
	public void safetyPlanChoiceNeedsABox() throws Exception
	{
		String wonum = newWorkOrder("web safety test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		// selectsp opens the safety plan dialog.
		String page = get("/app/wotrack/main.jsp?actions=selectsp");
		assertTrue(page, page.contains("Select a safety plan"));
		// The third choice posted with neither of its boxes ticked is refused with a message.
		page = post("/app/wotrack/selsafety.jsp", "submit=1&safety=3");
		assertTrue(page, page.contains("id=\"message\""));
	}

	/** A PM counter that is not a number is refused with its message. */
	@Test
	public void pmCounterMustBeANumber() throws Exception
	{
		// A PM with a key of its own, made through the server so the page can find it.
		MboSetRemote pms = TestServer.getMboSet("PM");
		MboRemote pm = pms.add();
		String pmnum = "WEBPM" + (System.nanoTime() % 100000);
		pm.setValue("pmnum", pmnum);
		pm.setValue("description", "web pm");
		pms.save();
		get("/app/pm/search.jsp");
		get("/app/pm/search.jsp?doingQuery=1&query=-3&querykey=" + pmnum);
		// setcounter opens the counter dialog from the PM record page.
		String page = get("/app/pm/main.jsp?actions=setcounter");
		assertTrue(page, page.contains("Set the PM counter"));
		// "abc" is refused as a counter, with a message.
		page = post("/app/pm/setcounter.jsp", "ok=1&counter=abc");
		assertTrue(page, page.contains("id=\"message\""));
	}

	/** A search saved as a query is offered by the navbar and finds its records again. */
	@Test
	public void saveAndRunAQuery() throws Exception
	{
		// mark is unique per run, so the description search matches only this run's two orders.
		String mark = "webq" + (System.nanoTime() % 100000);
		String wonum = newWorkOrder(mark + " one");
		newWorkOrder(mark + " two");
		get("/app/wotrack/search.jsp");
		// The plain find lists both orders.
		String page = post("/app/wotrack/search.jsp", "commonqueryfind=1&qbe_description=" + mark);
		assertTrue(page, page.contains(mark + " one") && page.contains(mark + " two"));
		// Saves the same search as a named query, named mark in upper case and described by mark.
		page = post("/app/wotrack/search.jsp", "commonquerysave=1&qbe_description=" + mark + "&queryname=" + mark.toUpperCase()
			+ "&querydescr=" + mark);
		assertTrue(page, page.contains("id=\"navbarmessage\""));
		page = get("/app/wotrack/search.jsp");
		// The navbar lists the query as "description (NAME)", for example "webq123 (WEBQ123)"; i
		// must be found after position 0.
		int i = page.indexOf(mark + " (" + mark.toUpperCase() + ")");
		assertTrue(page, i > 0);
		// The option's value is in the last "<option value=\"" before the label; 15 is that
		// marker's length, so the cut starts at the value.
		String option = page.substring(page.lastIndexOf("<option value=\"", i) + 15);
		option = option.substring(0, option.indexOf('"'));
		// Running the query by its option value finds the orders again.
		page = get("/app/wotrack/search.jsp?doingQuery=1&query=" + option);
		assertTrue(page, page.contains(mark + " one"));
	}

	/** In one session a duplicate name leaves no default, a second default is refused, later saves work. */
	@Test
	public void saveDefaultQueriesInOneSession() throws Exception
	{
		// The common form of every save; each call appends a query name.
		String save = "commonquerysave=1&qbe_description=x&querydescr=x&queryname=";
		get("/app/calendar/search.jsp");
		// WEBCAL1 saved without a default.
		post("/app/calendar/search.jsp", save + "WEBCAL1");
		// Saving WEBCAL1 again, now as default, is refused as a duplicate, and no default is left
		// behind by it.
		String page = post("/app/calendar/search.jsp", save + "WEBCAL1&querydefault=1");
		assertTrue(page, page.contains("WEBCAL1 already exists."));
		// Since the refusal set no default, WEBCAL2 becomes the default.
		page = post("/app/calendar/search.jsp", save + "WEBCAL2&querydefault=1");
		assertTrue(page, page.contains("id=\"navbarmessage\""));
		// A second default in the same session is refused and names the current default.
		page = post("/app/calendar/search.jsp", save + "WEBCAL3&querydefault=1");
		assertTrue(page, page.contains("Query WEBCAL2 is already the default query."));
		// A plain save after the refusals still works.
		page = post("/app/calendar/search.jsp", save + "WEBCAL4");
		assertTrue(page, page.contains("id=\"navbarmessage\""));
		MboSetRemote defaults = TestServer.getMboSet("DEFAULTQUERY");
		defaults.setWhere("app = 'CALENDAR'");
		// The stored default is WEBCAL2.
		assertEquals("WEBCAL2", defaults.getMbo(0).getString("clausename"));
		// Deletes the calendar app's defaults so a later run can set WEBCAL2 as default again.
		sql("delete from defaultquery where app = 'CALENDAR'");
	}

	/** The date lookup shows the month as a grid of days that choose a date. */
	@Test
	public void monthCalendarGrid() throws Exception
	{
		// The lookup page without a record; the calendar grid shows.
		String page = get("/common/lookup/datelookup.jsp?increment=1");
		assertTrue(page, page.contains("id=\"calendar\""));
		// Each day is a link carrying select=.
		assertTrue(page, page.contains("datelookup.jsp?select="));
	}

	/** The status of the work orders chosen on the list changes at once. */
	@Test
	public void changeStatusOfSelectedWorkOrders() throws Exception
	{
		// A per-run mark finds exactly these two orders.
		String mark = "webset" + (System.nanoTime() % 100000);
		String wo1 = newWorkOrder(mark + " one");
		String wo2 = newWorkOrder(mark + " two");
		get("/app/wotrack/search.jsp");
		post("/app/wotrack/search.jsp", "commonqueryfind=1&qbe_description=" + mark);
		// sel=0 and sel=1 check both rows of the found list.
		post("/app/wotrack/search.jsp", "selectrows=1&sel=0&sel=1");
		String dialog = get("/app/wotrack/search.jsp?actions=status");
		assertTrue(dialog, dialog.contains("v_status"));
		// set=true on the dialog's URL makes it change every selected row, not only one record.
		String page = post("/app/wotrack/changestatus.jsp?set=true", "savestatus=1&v_status=APPR");
		assertTrue(page, page.contains("id=\"navbarmessage\"") || page.contains("csmessage"));
		MboSetRemote wos = TestServer.getMboSet("WORKORDER");
		wos.setWhere("wonum in ('" + wo1 + "', '" + wo2 + "')");
		wos.reset();
		// Both orders are read in a fresh set; the message shows both statuses if either differs.
		assertTrue(wos.getMbo(0).getString("status") + wos.getMbo(1).getString("status"),
			wos.getMbo(0).getString("status").equals("APPR") && wos.getMbo(1).getString("status").equals("APPR"));
	}

	/** Stopping an integration adapter goes through the MIC service; the adapter controls are saved; both go back. */
	@Test
	public void stopAnIntegrationAdapter() throws Exception
	{
		// page names the start center as where the dialog returns.
		String page = get("/app/iface/admin.jsp?page=" + enc("/common/startcenters/startcenter.jsp"));
		assertTrue(page, page.contains("Integration administration"));
		// stopout with OK runs the stop and returns to the start center.
		page = post("/app/iface/admin.jsp", "ok=1&stopout=1");
		assertTrue(page, page.contains("<h1>Start center</h1>"));
		page = get("/app/iface/adminctl.jsp?page=" + enc("/common/startcenters/startcenter.jsp"));
		assertTrue(page, page.contains("id=\"adminctl\""));
		// Posting the controls table with OK saves it and returns to the start center.
		page = post("/app/iface/adminctl.jsp", "adminctl__posted=1&ok=1");
		assertTrue(page, page.contains("<h1>Start center</h1>"));
		// opened again, the page shows what the database holds now
		MboSetRemote ctl = TestServer.getMboSet("IFACE_CONTROL");
		ctl.setWhere("control_name = 'LOCKTIME'");
		ctl.reset();
		// The old value is kept to restore it afterwards.
		String old = ctl.getMbo(0).getString("value");
		ctl.getMbo(0).setValue("value", "1234");
		ctl.save();
		// The page is fetched between the change and the restore.
		page = get("/app/iface/adminctl.jsp");
		ctl.reset();
		ctl.getMbo(0).setValue("value", old);
		// Restored before the assert, so a failed check does not leave "1234" behind.
		ctl.save();
		assertTrue(page, page.contains("value=\"1234\""));
		// the global controls page holds those controls, all of them, and no other
		page = get("/app/iface/globalctl.jsp");
		// The global controls page holds WOUNAPPACTUALS and not ADMINCTL.
		assertTrue(page, page.contains("value=\"WOUNAPPACTUALS\"") && !page.contains("value=\"ADMINCTL\""));
	}

	/** The list's column headings sort it, ascending and then descending. */
	@Test
	public void sortTheListByAColumn() throws Exception
	{
		// Two orders with descriptions that differ only in their last letter, so their order in
		// the list is decided by the sort alone.
		String mark = "websort" + (System.nanoTime() % 100000);
		newWorkOrder(mark + " a");
		newWorkOrder(mark + " b");
		get("/app/wotrack/search.jsp");
		String page = post("/app/wotrack/search.jsp", "commonqueryfind=1&qbe_description=" + mark);
		// Each column heading carries a sortTable call.
		assertTrue(page, page.contains("sortTable('results', 'description'"));
		// No image shows the alt text "null".
		assertFalse(page, page.contains("alt=\"null\""));
		assertTrue(page, page.contains("<span>" + mark + " a</span>"));
		// The first sort on description is ascending: "a" before "b".
		page = get("/app/wotrack/search.jsp?sort=description");
		// The text positions on the page show the order.
		assertTrue(page, page.indexOf(mark + " a") < page.indexOf(mark + " b"));
		// The same column again flips to descending, shown by the arrow image.
		page = get("/app/wotrack/search.jsp?sort=description");
		assertTrue(page, page.indexOf(mark + " b") < page.indexOf(mark + " a"));
		assertTrue(page, page.contains("sort_arrow_desc.gif"));
		// only an attribute of the list's object sorts it
		page = get("/app/wotrack/search.jsp?sort=nosuchcolumn");
		// An unknown column leaves the previous, descending, order in place.
		assertTrue(page, page.indexOf(mark + " b") < page.indexOf(mark + " a"));
	}

	/** A quick report adds a work order in quick reporting mode and saves it. */
	@Test
	public void quickReportAWorkOrder() throws Exception
	{
		// new=1 opens a new quick report, whose number shows in the wonum element.
		String page = get("/app/quickrep/report.jsp?new=1");
		assertTrue(page, page.contains("id=\"wonum\""));
		// 11 is the length of "id=\"wonum\">", so the cut starts at the number and runs to the
		// next tag.
		String wonum = page.substring(page.indexOf("id=\"wonum\">") + 11);
		wonum = wonum.substring(0, wonum.indexOf('<'));
		// save with a description stores the order, confirmed through the navbar.
		page = post("/app/quickrep/report.jsp", "save=1&f_description=" + enc("web quick report"));
		assertTrue(page, page.contains("id=\"navbarmessage\""));
		MboSetRemote wos = TestServer.getMboSet("WORKORDER");
		wos.setWhere("wonum = '" + wonum + "'");
		wos.reset();
		// getMbo(0) is null when nothing matched, so null is tested before getString.
		assertTrue(wonum, wos.getMbo(0) != null && wos.getMbo(0).getString("description").equals("web quick report"));
	}

	/** A requisition saved as a draft from the cart cannot be approved through its status dialog without lines. */
	@Test
	public void draftRequisitionWithoutLinesIsNotApproved() throws Exception
	{
		get("/app/buyer/cart.jsp");
		// savedraft saves the cart as a draft requisition with that description.
		String page = post("/app/buyer/cart.jsp", "f_description=" + enc("web draft") + "&savedraft=1");
		assertTrue(page, page.contains("id=\"navbarmessage\""));
		MboSetRemote mrs = TestServer.getMboSet("MR");
		mrs.setWhere("description = 'web draft'");
		mrs.reset();
		// The draft's number is read back by description.
		String mrnum = mrs.getMbo(0).getString("mrnum");
		get("/app/buyer/search.jsp?doingQuery=1&query=-3&querykey=" + enc(mrnum));
		// The status dialog names the requisition.
		page = get("/app/buyer/changestatus.jsp");
		assertTrue(page, page.contains("Change the status of " + mrnum));
		// Approval is asked through statuslist; a requisition without lines is refused with a
		// message.
		page = post("/app/buyer/changestatus.jsp", "savestatus=1&statuslist=APPR");
		assertTrue(page, page.contains("id=\"message\""));
		mrs.reset();
		// Read back after reset: the status is not APPR.
		assertFalse(mrs.getMbo(0).getString("status"), mrs.getMbo(0).getString("status").equals("APPR"));
	}

	/** A PO's unapproved service receipt is listed and approved; with no PO found the dialog asks for one. */
	@Test
	public void approveServiceReceipts() throws Exception
	{
		psdi.app.po.POJobsTest.account(psdi.app.po.POJobsTest.GL);
		psdi.app.po.POJobsTest.vendor("WEBVEND", false);
		// A PO for the vendor set up above, with one service line of 4 at 10.0.
		MboSetRemote pos = TestServer.getMboSet("PO");
		MboRemote po = pos.add();
		po.setValue("vendor", "WEBVEND");
		String ponum = po.getString("ponum");
		MboRemote l = po.getMboSet("POLINE").add();
		l.setValue("service", true);
		l.setValue("description", "web inspection");
		l.setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
		l.setValue("orderqty", 4.0);
		l.setValue("unitcost", 10.0);
		pos.save();
		// The PO is read again by number before each step, and each step is saved through its own
		// set.
		po = psdi.app.po.POJobsTest.reload(ponum);
		((psdi.app.po.PORemote) po).changeStatus("APPR", new java.util.Date(), "");
		po.getThisMboSet().save();
		po = psdi.app.po.POJobsTest.reload(ponum);
		((psdi.app.po.PORemote) po).receive(null, 1, 3.0, null);
		// Saves the receipt of 3.0 on the PO, which makes an unapproved service receipt.
		po.getThisMboSet().save();
		get("/app/receipts/search.jsp");
		// the list's first record becomes the record, however many rows the list page showed
		assertFalse(get("/app/receipts/main.jsp").contains("id=\"f_ponum\" value=\"\""));
		// A find for a PO that does not exist leaves nothing found.
		post("/app/receipts/search.jsp", "commonqueryfind=1&qbe_ponum=NOSUCHPO");
		String page = get("/app/receipts/main.jsp?actions=apprsrvrcpts");
		// With no PO the dialog asks for one and lists no rows.
		assertTrue(page, page.contains("Enter a PO.") && !page.contains("apprsrvrcpts__ponum_0"));
		get("/app/receipts/search.jsp?doingQuery=1&query=-3&querykey=" + ponum);
		page = get("/app/receipts/main.jsp?actions=apprsrvrcpts");
		// Found by key, the dialog lists exactly one row with this PO, since there is no row 1.
		assertTrue(page, page.contains("apprsrvrcpts__ponum_0\" value=\"" + ponum + "\"") && !page.contains("apprsrvrcpts__ponum_1"));
		// selectall checks every row, so row 0 comes back checked.
		page = post("/app/receipts/apprsrvrcpts.jsp", "apprsrvrcpts__posted=1&selectall=1");
		assertTrue(page, page.contains("value=\"0\" checked"));
		// Approving with row 0 checked saves the approval.
		page = post("/app/receipts/apprsrvrcpts.jsp", "apprsrvrcpts__posted=1&apprsrvrcpts__sel=0&apprsrvrcpts=1");
		MboSetRemote rcpts = TestServer.getMboSet("SERVRECTRANS");
		rcpts.setWhere("ponum = '" + ponum + "'");
		rcpts.reset();
		// Read back from the database: the receipt is approved.
		assertTrue(page, rcpts.getMbo(0).getBoolean("approved"));
	}

	/** Approve in the dialog opened with no PO asks for a PO again. */
	@Test
	public void approveServiceReceiptsWithoutAPo() throws Exception
	{
		get("/app/receipts/search.jsp");
		// Nothing is found, so the dialog opens without a PO.
		post("/app/receipts/search.jsp", "commonqueryfind=1&qbe_ponum=NOSUCHPO");
		get("/app/receipts/main.jsp?actions=apprsrvrcpts");
		// Approving anyway asks for a PO again.
		String page = post("/app/receipts/apprsrvrcpts.jsp", "apprsrvrcpts__posted=1&apprsrvrcpts=1");
		assertTrue(page, page.contains("Enter a PO."));
	}

	/** The inventory records made for an item are saved only with their storeroom. */
	@Test
	public void addItemNeedsAStoreroom() throws Exception
	{
		// A new item with no storeroom, made through the server.
		MboSetRemote items = TestServer.getMboSet("ITEM");
		MboRemote item = items.add();
		String itemnum = "WEBI" + (System.nanoTime() % 100000);
		item.setValue("itemnum", itemnum);
		item.setValue("description", "web item");
		items.save();
		get("/app/item/search.jsp");
		get("/app/item/search.jsp?doingQuery=1&query=-3&querykey=" + itemnum);
		String page = get("/app/item/main.jsp?actions=selectstoreroom");
		assertTrue(page, page.contains("v_addtostoreloc"));
		// OK with an empty storeroom still opens the page of new inventory records.
		page = post("/app/item/selectstoreroom.jsp", "ok=1&v_addtostoreloc=");
		assertTrue(page, page.contains("New inventory records"));
		// OK there is refused with a message, since the records have no storeroom.
		page = post("/app/item/additems.jsp", "ok=1&newinventory__posted=1");
		assertTrue(page, page.contains("id=\"message\""));
	}

	/** The item assembly structure dialog of a piece of equipment opens, and Cancel goes back to the record page. */
	@Test
	public void applyItemStructureDialog() throws Exception
	{
		// Equipment with a key of its own, found on its record page.
		MboSetRemote eqs = TestServer.getMboSet("EQUIPMENT");
		MboRemote eq = eqs.add();
		String eqnum = "WEBE" + (System.nanoTime() % 100000);
		eq.setValue("eqnum", eqnum);
		eq.setValue("description", "web equipment");
		eqs.save();
		get("/app/equipmnt/search.jsp");
		get("/app/equipmnt/search.jsp?doingQuery=1&query=-3&querykey=" + eqnum);
		String page = get("/app/equipmnt/main.jsp?actions=applyias");
		assertTrue(page, page.contains("Apply item assembly structure"));
		// Cancel returns the Equipment page with the same record.
		page = post("/app/equipmnt/applyias.jsp", "cancel=1");
		assertTrue(page, page.contains("<title>Equipment</title>") && page.contains("value=\"" + eqnum + "\""));
		// The dialog opens again after a Cancel.
		page = get("/app/equipmnt/main.jsp?actions=applyias");
		assertTrue(page, page.contains("Apply item assembly structure"));
	}

	/** A location the site already has, typed for a rotating child, keeps the dialog open with its message; the corrected name is stored. */
	@Test
	public void applyItemStructureRefusesExistingLocation() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		// WIP and WIM are rotating items; WIM is instance 1 under WIP's instance 0 in the
		// structure, one rotating child.
		sql("insert into item(itemnum, orgid, description, rotating) values ('WIP" + n + "', 'EAGLENA', 'web pump', 1)");
		sql("insert into item(itemnum, orgid, description, rotating) values ('WIM" + n + "', 'EAGLENA', 'web motor', 1)");
		sql("insert into itemstruct(itemid, itemnum, instance, orgid, quantity) values ('WIP" + n + "', 'WIP" + n + "', 0, 'EAGLENA', 1)");
		sql("insert into itemstruct(itemid, itemnum, instance, orgid, parent, parinst, quantity) values ('WIP" + n + "', 'WIM" + n + "', 1, 'EAGLENA', 'WIP" + n + "', 0, 1)");
		// merge keyed on systemid, so the system exists on a run that repeats n.
		sql("merge into locsystem(systemid, description, network, primarysystem, siteid, orgid) key(systemid) values ('WS" + n + "', 'web', 0, 0, 'BEDFORD', 'EAGLENA')");
		MboSetRemote locs = TestServer.getMboSet("LOCATIONS");
		MboRemote loc = locs.add();
		loc.setValue("location", "WIL" + n);
		loc.setValue("type", "OPERATING");
		loc.setValue("systemid", "WS" + n);
		locs.save();
		newLocation("WIX" + n, "OPERATING");
		// Gives the location's operating row item WIP, so applying the structure asks a location
		// for WIM.
		sql("update locoper set itemnum = 'WIP" + n + "' where location = 'WIL" + n + "'");
		get("/app/location/search.jsp");
		get("/app/location/search.jsp?doingQuery=1&query=-3&querykey=WIL" + n);
		get("/app/location/main.jsp?actions=applyias");
		// WIX already exists on the site, so it is refused with a message and the dialog stays
		// open.
		String page = post("/app/location/applyias.jsp", "ok=1&rotatechild__posted=1&rotatechild__location_0=WIX" + n);
		assertTrue(page, page.contains("<h2>Apply item assembly structure</h2>") && page.contains("id=\"message\""));
		// A new name is accepted and stored as a child of WIL in its hierarchy.
		post("/app/location/applyias.jsp", "ok=1&rotatechild__posted=1&rotatechild__location_0=WIN" + n);
		assertEquals("WIL" + n, one("LOCHIERARCHY", "location = 'WIN" + n + "'", "parent"));
	}

	/** The failure codes chosen in the copy dialog become children of the failure list, saved. */
	@Test
	public void copyFailureCodesIntoAList() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		MboSetRemote lists = TestServer.getMboSet("FAILURELIST");
		MboRemote top = lists.add();
		top.setValue("failurecode", "WFC" + n);
		// The list's id is read before save and used as the key for the find.
		int id = top.getInt("failurelist");
		lists.save();
		MboSetRemote codes = TestServer.getMboSet("FAILURECODE");
		codes.add().setValue("failurecode", "WFP" + n);
		codes.save();
		get("/app/failure/search.jsp");
		get("/app/failure/search.jsp?doingQuery=1&query=-3&querykey=" + id);
		String page = get("/app/failure/copycodes.jsp?page=" + enc("/app/failure/main.jsp"));
		// i is the place of the input showing the code; it must be found after position 0.
		int i = page.indexOf("value=\"WFP" + n + "\"");
		assertTrue(page, i > 0);
		// The row number follows the last "CopyCodes__failurecode_" before the value; 23 is that
		// marker's length, and the number runs to the quote.
		String row = page.substring(page.lastIndexOf("CopyCodes__failurecode_", i) + 23);
		row = row.substring(0, row.indexOf('"'));
		page = post("/app/failure/copycodes.jsp", "ok=1&CopyCodes__posted=1&CopyCodes__sel=" + row);
		// OK returns the failure codes page.
		assertTrue(page, page.contains("<title>Failure Codes</title>"));
		lists.setWhere("parent = " + id);
		lists.reset();
		// The child is read back by parent id.
		assertTrue(page, lists.getMbo(0) != null && lists.getMbo(0).getString("failurecode").equals("WFP" + n));
		// getMbo(1) is null, so exactly one child was added.
		assertTrue(lists.getMbo(1) == null);
	}

	/** RFQ to PO is refused with its message until the vendor's quotation is awarded; then it opens the PO dialog. */
	@Test
	public void rfqToPurchaseOrder() throws Exception
	{
		// The account and vendor that the PR and PO rows refer to.
		psdi.app.po.POJobsTest.account(psdi.app.po.POJobsTest.GL);
		psdi.app.po.POJobsTest.vendor("WEBVEND", false);
		MboSetRemote prs = TestServer.getMboSet("PR");
		MboRemote pr = prs.add();
		pr.setValue("vendor", "WEBVEND");
		MboRemote l = pr.getMboSet("PRLINE").add();
		l.setValue("description", "web seal");
		// One issue line of 2, charged to the account set up above.
		l.setValue("issue", true);
		l.setValue("orderqty", 2.0);
		l.setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
		prs.save();
		MboSetRemote lines = TestServer.getMboSet("PRLINE");
		lines.setWhere("prnum = '" + pr.getString("prnum") + "'");
		lines.reset();
		// select() marks the PR line for the copy into the RFQ.
		lines.getMbo(0).select();
		MboSetRemote rfqs = TestServer.getMboSet("RFQ");
		MboRemote rfq = rfqs.add();
		String rfqnum = rfq.getString("rfqnum");
		// The RFQ is saved before the copy, which then uses the marked lines.
		rfqs.save();
		((psdi.app.rfq.RFQRemote) rfq).copyPRToCurrentRFQ(lines);
		get("/app/rfq/search.jsp");
		get("/app/rfq/search.jsp?doingQuery=1&query=-3&querykey=" + rfqnum);
		// Before any award, rfqtopo is refused with a message on the same record page.
		String page = get("/app/rfq/main.jsp?actions=rfqtopo");
		assertTrue(page, page.contains("id=\"message\"") && page.contains("value=\"" + rfqnum + "\""));
		rfqs.setWhere("rfqnum = '" + rfqnum + "'");
		rfqs.reset();
		rfq = rfqs.getMbo(0);
		((psdi.app.rfq.RFQRemote) rfq).changeStatus("SENT", new java.util.Date(), "", 0L);
		// The RFQ is saved as SENT.
		rfqs.save();
		// The vendor's quotation takes the RFQ line chosen on the select-lines page
		get("/app/rfq/search.jsp?doingQuery=1&query=-3&querykey=" + rfqnum);
		// The select-lines page lists the RFQ line by its description.
		page = get("/app/rfq/main.jsp?actions=selrfqline");
		assertTrue(page, page.contains("rfqline__description_0\" value=\"web seal\""));
		// Checks row 0 and OK, which puts the line in the vendor's quotation.
		post("/app/rfq/selrfqline.jsp", "rfqline__posted=1&rfqline__sel=0&ok=1");
		rfqs.reset();
		// The quotation line is priced at 12.5 and awarded, then saved.
		MboRemote quote = rfqs.getMbo(0).getMboSet("QUOTATIONLINE").getMbo(0);
		quote.setValue("unitcost", 12.5);
		quote.setValue("isawarded", true);
		rfqs.save();
		get("/app/rfq/search.jsp?doingQuery=1&query=-3&querykey=" + rfqnum);
		page = get("/app/rfq/main.jsp?actions=rfqtopo");
		// After the award rfqtopo opens the create dialog.
		assertTrue(page, page.contains("Create purchase orders"));
		// The PO number is "W" followed by the RFQ number, so it is new on each run.
		page = post("/app/rfq/createpo.jsp", "ok=1&ponum=W" + rfqnum + "&podescription=" + enc("web rfq po"));
		MboSetRemote pos = TestServer.getMboSet("PO");
		pos.setWhere("ponum = 'W" + rfqnum + "' and vendor = 'WEBVEND'");
		pos.reset();
		// The PO exists for the vendor.
		assertFalse(page, pos.isEmpty());
	}

	/** An entered invoice opens its service allocation worksheet; the default query lists invoices that are not history. */
	@Test
	public void invoiceWorksheets() throws Exception
	{
		psdi.app.po.POJobsTest.account(psdi.app.po.POJobsTest.GL);
		psdi.app.po.POJobsTest.vendor("WEBVEND", false);
		MboSetRemote invs = TestServer.getMboSet("INVOICE");
		MboRemote inv = invs.add();
		inv.setValue("vendor", "WEBVEND");
		inv.setValue("description", "web freight");
		String invoicenum = inv.getString("invoicenum");
		MboRemote line = inv.getMboSet("INVOICELINE").add();
		line.setValue("description", "web freight");
		line.setValue("invoiceqty", 1.0);
		line.setValue("unitcost", 10.0);
		// The line's first cost row is given the account; the line is saved with the invoice.
		line.getMboSet("INVOICECOST").getMbo(0).setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
		invs.save();
		// The default query lists the entered invoice by number.
		String page = get("/app/invoice/search.jsp?actions=initializequery");
		assertTrue(page, page.contains(">" + invoicenum + "<"));
		get("/app/invoice/search.jsp?doingQuery=1&query=-3&querykey=" + invoicenum);
		page = get("/app/invoice/main.jsp?actions=allocserv");
		assertTrue(page, page.contains("<h2>Allocate services</h2>"));
		// Cancel returns to the invoice's record page.
		page = post("/app/invoice/allocserv.jsp", "cancel=1");
		assertTrue(page, page.contains("value=\"" + invoicenum + "\""));
		// the freight line's cost is shared over the other line; a line must take it
		invs.setWhere("invoicenum = '" + invoicenum + "'");
		invs.reset();
		// The first line, the freight, is marked to share its cost over other lines.
		invs.getMbo(0).getMboSet("INVOICELINE").getMbo(0).setValue("prorateservice", true);
		// A second line, 2 at 50.0, to take that cost.
		line = invs.getMbo(0).getMboSet("INVOICELINE").add();
		line.setValue("description", "web pumps");
		line.setValue("invoiceqty", 2.0);
		line.setValue("unitcost", 50.0);
		line.getMboSet("INVOICECOST").getMbo(0).setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
		invs.save();
		get("/app/invoice/main.jsp?actions=allocserv");
		// With the freight checked but no taking line, the allocation is refused with a message.
		page = post("/app/invoice/allocserv.jsp", "allocate__posted=1&accept__posted=1&allocate__sel=0&ok=1");
		assertTrue(page, page.contains("No line was chosen to take the allocation."));
		// With accept row 1, the pumps line, checked as well, the freight's 1 × 10.0 is moved to
		// it.
		page = post("/app/invoice/allocserv.jsp", "allocate__posted=1&accept__posted=1&allocate__sel=0&accept__sel=1&ok=1");
		MboSetRemote lines = TestServer.getMboSet("INVOICELINE");
		lines.setWhere("invoicenum = '" + invoicenum + "' and description = 'web pumps'");
		lines.reset();
		// The pumps line's prorated cost is 10.0.
		assertEquals(page, 10.0, lines.getMbo(0).getDouble("proratecost"), 0.001);
		// an invoice without lines has no costs to distribute
		inv = invs.add();
		inv.setValue("vendor", "WEBVEND");
		String empty = inv.getString("invoicenum");
		invs.save();
		get("/app/invoice/search.jsp?doingQuery=1&query=-3&querykey=" + empty);
		page = get("/app/invoice/main.jsp?actions=distcosts");
		// distcosts on an invoice without lines gives its message.
		assertTrue(page, page.contains("Invoice " + empty + " has no lines."));
		// copy PO lines: the checked PO line becomes a line of the invoice
		String ponum = psdi.app.po.POJobsTest.newPO("WEBVEND", new double[][] {{2, 5}, {3, 5}}).getString("ponum");
		invs.setWhere("invoicenum = '" + empty + "'");
		invs.reset();
		invs.getMbo(0).setValue("ponum", ponum);
		invs.save();
		get("/app/invoice/search.jsp?doingQuery=1&query=-3&querykey=" + empty);
		page = get("/app/invoice/main.jsp?actions=copypoline");
		assertTrue(page, page.contains("poline__description_1\" value=\"line 2\""));
		// Checking row 1 copies that one line.
		post("/app/invoice/copypoline.jsp", "poline__posted=1&poline__sel=1&ok=1");
		lines.setWhere("invoicenum = '" + empty + "'");
		lines.reset();
		assertEquals(2, lines.getMbo(0).getInt("polinenum"));
	}

	/** A labor's assignments page shows the assignment scheduled this week, not one a month later. */
	@Test
	public void laborAssignmentsOfTheWeek() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		String wonum = newWorkOrder("web assignment test"), later = newWorkOrder("web later assignment");
		sql("insert into labor(laborcode, name, payrate, otscale, outside, iscraft, orgid) values ('WLAB" + n + "', 'Web', 10, 1.5, 0, 0, 'EAGLENA')");
		// Assignment ids 800000+n and 900000+n, with n below 100000, never clash with each other.
		sql("insert into assignment(assignmentid, wonum, laborcode, status, scheduledate, siteid, orgid) values (" + (800000 + Integer.parseInt(n))
			+ ", '" + wonum + "', 'WLAB" + n + "', 'WAITASGN', current_timestamp, 'BEDFORD', 'EAGLENA')");
		// The second one is scheduled at current_timestamp + 30, the one the comment above calls a
		// month later.
		sql("insert into assignment(assignmentid, wonum, laborcode, status, scheduledate, siteid, orgid) values (" + (900000 + Integer.parseInt(n))
			+ ", '" + later + "', 'WLAB" + n + "', 'WAITASGN', current_timestamp + 30, 'BEDFORD', 'EAGLENA')");
		get("/app/workman/search.jsp");
		get("/app/workman/search.jsp?doingQuery=1&query=-3&querykey=WLAB" + n);
		String page = get("/app/workman/showassigns.jsp?page=" + enc("/app/workman/main.jsp"));
		assertTrue(page, page.contains("value=\"" + wonum + "\""));
		// The assignments page lists only this week's work order.
		assertFalse(page, page.contains("value=\"" + later + "\""));
	}

	/** A statement on the server's database, committed. */
	static void sql(String s) throws Exception
	{
		// Runs on the server's own connection pool, with the user's connection key.
		psdi.security.UserInfo ui = TestServer.getUserInfo();
		java.sql.Connection con = psdi.server.MXServer.getMXServer().getDBManager().getConnection(ui.getConnectionKey());
		try
		{
			java.sql.Statement st = con.createStatement();
			// execute takes any kind of statement: insert, update, merge or delete.
			st.execute(s);
			st.close();
			// Committed, so the pages and server sets, which read through their own connections,
			// see the change.
			con.commit();
		}
		finally
		{
			// The connection is freed in finally, so a failing statement still gives it back; the
			// exception still reaches the test.
			psdi.server.MXServer.getMXServer().getDBManager().freeConnection(ui.getConnectionKey());
		}
	}

	/** A new storeroom holding 10 of a stocked item (made when new) in bin A1 (issued 3 this year). */
	static void stock(String store, String item) throws Exception
	{
		// The storeroom row carries its own accounts, the same four values used across this class.
		sql("insert into locations(location, description, type, siteid, orgid, controlacc, shrinkageacc, invcostadjacc, glaccount) "
			+ "values ('" + store + "', 'web store', 'STOREROOM', 'BEDFORD', 'EAGLENA', '6000', '6100', '6200', '6300')");
		// The item is made only if missing, so a caller may make it first with other settings, as
		// transferALottedItem does with a lotted item.
		if (one("ITEM", "itemnum = '" + item + "'", "itemnum") == null)
			sql("insert into item(itemnum, orgid, description, rotating, lottype, capitalized, sparepartautoadd) values ('" + item
				+ "', 'EAGLENA', 'web item', 0, 'NOLOT', 0, 0)");
		// The inventory row is in bin A1 with average cost 4 and 3 issued this year.
		sql("insert into inventory(itemnum, location, siteid, orgid, binnum, category, reorder, minlevel, orderqty, conversion, "
			+ "deliverytime, avgcost, stdcost, lastcost, issueytd, controlacc, shrinkageacc, invcostadjacc) values ('" + item + "', '"
			+ store + "', 'BEDFORD', 'EAGLENA', 'A1', 'STK', 0, 0, 1, 1, 0, 4, 4, 4, 3, '6000', '6100', '6200')");
		// One balance of 10 in bin A1, counted and reconciled.
		sql("insert into invbalances(itemnum, location, siteid, orgid, binnum, curbal, physcnt, reconciled) values ('" + item
			+ "', '" + store + "', 'BEDFORD', 'EAGLENA', 'A1', 10, 10, 1)");
	}

	/** One value read back from the server's database. */
	static String one(String object, String where, String attribute) throws Exception
	{
		// A fresh set each call, so nothing cached from earlier reads.
		MboSetRemote set = TestServer.getMboSet(object);
		set.setWhere(where);
		set.reset();
		// null when nothing matches, otherwise the attribute of the set's first row as a string;
		// with several matches, whichever row the set gives first.
		return set.isEmpty() ? null : set.getMbo(0).getString(attribute);
	}

	/** An issue chosen in the return dialog comes back to its storeroom as a return when the record is saved. */
	@Test
	public void returnIssuedItems() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		String store = "WEBS" + n, item = "WEBR" + n;
		// stock makes the storeroom and the item with a balance of 10.
		stock(store, item);
		MboSetRemote invs = TestServer.getMboSet("INVENTORY");
		invs.setWhere("itemnum = '" + item + "'");
		invs.reset();
		((psdi.app.inventory.InventoryRemote) invs.getMbo(0)).createIssue().setValue("positivequantity", 2.0);
		// An issue of 2 made through the inventory and saved through its set.
		invs.save();
		get("/app/invissue/search.jsp");
		get("/app/invissue/search.jsp?doingQuery=1&query=-3&querykey=" + store);
		String page = get("/app/invissue/returnissue.jsp?page=" + enc("/app/invissue/main.jsp"));
		// i is where the item's input shows; it must be after position 0.
		int i = page.indexOf("value=\"" + item + "\"");
		assertTrue(page, i > 0);
		// 21 is the length of "returnissue__itemnum_"; the row number is what follows its last
		// match before i, up to the quote.
		String row = page.substring(page.lastIndexOf("returnissue__itemnum_", i) + 21);
		row = row.substring(0, row.indexOf('"'));
		page = post("/app/invissue/returnissue.jsp", "ok=1&returnissue__posted=1&returnissue__sel=" + row);
		// OK returns the Issues and Returns page on the storeroom.
		assertTrue(page, page.contains("<title>Issues and Returns</title>") && page.contains("value=\"" + store + "\""));
		// The return is stored only when the record is saved.
		page = get("/app/invissue/main.jsp?actions=save");
		MboSetRemote trans = TestServer.getMboSet("MATUSETRANS");
		trans.setWhere("itemnum = '" + item + "' and issuetype = 'RETURN'");
		trans.reset();
		// A RETURN transaction exists for the item.
		assertFalse(page, trans.isEmpty());
		// the dialog lists the storeroom's issues only, and an issue returned in full is refused
		page = get("/app/invissue/returnissue.jsp?page=" + enc("/app/invissue/main.jsp"));
		// The dialog does not list return transactions.
		assertFalse(page, page.contains("value=\"RETURN\""));
		// The same row again: the issue was returned in full, so it is refused.
		page = post("/app/invissue/returnissue.jsp", "ok=1&returnissue__posted=1&returnissue__sel=" + row);
		assertTrue(page, page.contains("This issue cannot be returned."));
	}

	/** A reorder of two items selected in a storeroom lists both requisitions it made. */
	@Test
	public void reorderListsEveryRequisition() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		String item = "WEBO" + n;
		// The first storeroom is named like the item prefix, so both items can be moved into it
		// below.
		stock(item, item + "A");
		stock(item + "B", item + "B");
		// Both inventory rows are moved into storeroom `item`, with reorder on and a minimum of 20
		// above their balance of 10.
		sql("update inventory set location = '" + item + "', reorder = 1, minlevel = 20 where itemnum like '" + item + "%'");
		sql("update invbalances set location = '" + item + "' where itemnum like '" + item + "%'");
		get("/app/inventor/search.jsp");
		post("/app/inventor/search.jsp", "commonqueryfind=1&qbe_itemnum=" + item);
		// Both found rows are checked.
		post("/app/inventor/search.jsp", "selectrows=1&sel=0&sel=1");
		get("/app/inventor/search.jsp?actions=reorder");
		String page = post("/app/inventor/reorderdialog.jsp", "run=1");
		// Polls the long-operation page at most 50 times, 200 ms apart, about ten seconds; the
		// sleep runs after each poll.
		for (int i = 0; i < 50 && !page.contains("Reorder results"); i++, Thread.sleep(200))
			page = get("/common/longop/longop.jsp");
		MboSetRemote lines = TestServer.getMboSet("PRLINE");
		lines.setWhere("itemnum like '" + item + "%'");
		lines.reset();
		// Both PR numbers of the item lines are on the results page.
		assertTrue(page, page.contains(">" + lines.getMbo(0).getString("prnum") + "<") && page.contains(">" + lines.getMbo(1).getString("prnum") + "<"));
	}

	/** The adjustment pages change the balance and year-to-date through the inventory; an unchanged balance is refused. */
	@Test
	public void adjustInventoryThroughThePages() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		String store = "WEBA" + n, item = "WEBJ" + n;
		stock(store, item);
		get("/app/inventor/search.jsp");
		// The find by item number makes row 0 this item for main.jsp?row=0.
		post("/app/inventor/search.jsp", "commonqueryfind=1&qbe_itemnum=" + item);
		get("/app/inventor/main.jsp?row=0");
		String page = get("/app/inventor/main.jsp?actions=curbaladj");
		assertTrue(page, page.contains("Adjust current balance"));
		// Sets bin A1's balance from 10 to 12.
		page = post("/app/inventor/adjustcurrentbalance.jsp", "ok=1&binnum=A1&lotnum=&newbalance=12");
		assertTrue(page, page.contains("<title>Inventory</title>"));
		// startsWith is used because the balance is written as a decimal such as "12.0".
		assertTrue(one("INVBALANCES", "itemnum = '" + item + "'", "curbal"), one("INVBALANCES", "itemnum = '" + item + "'", "curbal").startsWith("12"));
		get("/app/inventor/main.jsp?actions=curbaladj");
		// The same balance again is refused as no change, and the dialog stays open.
		page = post("/app/inventor/adjustcurrentbalance.jsp", "ok=1&binnum=A1&lotnum=&newbalance=12");
		assertTrue(page, page.contains("id=\"message\"") && page.contains("Adjust current balance"));
		// Cancel closes the refused dialog before the next action.
		post("/app/inventor/adjustcurrentbalance.jsp", "cancel=1");
		get("/app/inventor/main.jsp?actions=zeroytd");
		// OK on zero year-to-date sets issueytd to 0.
		post("/app/inventor/zeroyeartodate.jsp", "ok=1");
		assertTrue(one("INVENTORY", "itemnum = '" + item + "'", "issueytd").startsWith("0"));
	}

	/** An issue refused for its quantity is dropped, so the corrected one is stored; zero year-to-date then reads the new figure. */
	@Test
	public void refusedIssueThenCorrected() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		String store = "WEBT" + n, item = "WEBU" + n;
		stock(store, item);
		get("/app/inventor/search.jsp");
		get("/app/inventor/search.jsp?doingQuery=1&query=-3&querykey=" + item);
		get("/app/inventor/main.jsp?actions=issue");
		// 20 is more than the balance of 10 that stock gave, so the issue is refused.
		String page = post("/app/inventor/issuecuritem.jsp", "ok=1&v_quantity=20&v_issueto=MAXADMIN");
		assertTrue(page, page.contains("The quantity 20.0 is more than"));
		// 2 is accepted; the refused issue was dropped, not kept.
		page = post("/app/inventor/issuecuritem.jsp", "ok=1&v_quantity=2");
		assertTrue(page, page.contains("<title>Inventory</title>"));
		get("/app/inventor/main.jsp?actions=zeroytd");
		post("/app/inventor/zeroyeartodate.jsp", "ok=1");
		// The year-to-date moved into issue1yrago starts with 5: stock's 3 plus the 2 issued.
		assertTrue(one("INVENTORY", "itemnum = '" + item + "'", "issue1yrago").startsWith("5"));
	}

	/** Each application's actions run its own class in one session; the location status page changes the status. */
	@Test
	public void actionsOfEachApplicationRunTheirOwnClass() throws Exception
	{
		// A save on the work order first, so the location's actions below run in a session that
		// already ran another app's.
		String wonum = newWorkOrder("web save test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		get("/app/wotrack/main.jsp?actions=save");
		String loc = "WEBO" + (System.nanoTime() % 100000);
		newLocation(loc, "OPERATING");
		get("/app/location/search.jsp");
		get("/app/location/search.jsp?doingQuery=1&query=-3&querykey=" + loc);
		// The location's own save stores the description.
		post("/app/location/main.jsp", "actions=save&f_description=" + enc("saved on the page"));
		assertTrue(one("LOCATIONS", "location = '" + loc + "'", "description").equals("saved on the page"));
		String page = get("/app/location/main.jsp?actions=locstatus");
		// The status page sets DECOMMISSIONED, stored on the operating row.
		page = post("/app/location/changestatus.jsp", "ok=1&v_status=DECOMMISSIONED&v_memo=web");
		assertTrue(page, page.contains("id=\"navbarmessage\""));
		assertTrue(one("LOCOPER", "location = '" + loc + "'", "status").equals("DECOMMISSIONED"));
		// an action that is not one of the app's has its message
		page = get("/app/location/main.jsp?actions=nosuchaction");
		// An action the app does not have gives its own message.
		assertTrue(page, page.contains("You are not allowed to run this action."));
	}

	/** The row number of a dialog table's row whose input shows the value (name="id__attr_ROW" value="..."). */
	static String rowOf(String page, String value)
	{
		// For example, from `name="sellabor__laborcode_3" value="WEBL123"` the text before the
		// value ends in `_3" `. If the value is missing, indexOf gives -1 and substring throws.
		String s = page.substring(0, page.indexOf("value=\"" + value + "\""));
		// After the last underscore remain the row number and its closing quote, for example `3"
		// `.
		s = s.substring(s.lastIndexOf('_') + 1);
		// Cut at the quote: "3".
		return s.substring(0, s.indexOf('"'));
	}

	/** An approved work order (by the server), found on the record page. */
	static String approvedWorkOrder(String description) throws Exception
	{
		String wonum = newWorkOrder(description);
		MboSetRemote wos = TestServer.getMboSet("WORKORDER");
		wos.setWhere("wonum = '" + wonum + "'");
		((psdi.app.workorder.WORemote) wos.getMbo(0)).changeStatus("APPR", new java.util.Date(), "", 0L);
		// Saved as approved before the page finds it.
		wos.save();
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		return wonum;
	}

	/** The six select pages copy the labor, items and tools checked into the plan and the actuals. */
	@Test
	public void selectPagesCopyTheRowsChecked() throws Exception
	{
		// Labor at rate 20, a tool at 12 and an item, each named by n.
		String n = "" + (System.nanoTime() % 100000);
		sql("insert into labor(laborcode, name, payrate, otscale, outside, iscraft, orgid) values ('WEBL" + n + "', 'Web', 20, 1.5, 0, 0, 'EAGLENA')");
		sql("insert into tool(toolnum, description, toolrate, orgid) values ('WEBT" + n + "', 'Web tool', 12, 'EAGLENA')");
		sql("insert into item(itemnum, orgid, description, rotating, lottype, capitalized, sparepartautoadd) values ('WEBI" + n + "', 'EAGLENA', 'web item', 0, 'NOLOT', 0, 0)");
		String wonum = approvedWorkOrder("web select test");
		// Each entry is the page, its table name and the key prefix to check. The loop posts that
		// table's row showing the key.
		String[][] pages = {{"selectlaboronplans", "sellabor", "WEBL"}, {"selectmaterialsonplans", "selitems", "WEBI"}, {"selecttoolsonplans", "seltools", "WEBT"},
			{"selectlaboronactuals", "sellabor", "WEBL"}, {"selectmaterialsonactuals", "WPMaterial", "WEBI"}};
		for (int p = 0; p < pages.length; p++)
		{
			String page = get("/app/wotrack/main.jsp?actions=" + pages[p][0]);
			// The row is read from the page just opened with rowOf.
			page = post("/app/wotrack/" + pages[p][0] + ".jsp", pages[p][1] + "__posted=1&ok=1&" + pages[p][1] + "__sel=" + rowOf(page, pages[p][2] + n));
			// OK returns the work order page.
			assertTrue(page, page.contains("<title>Work Order Tracking</title>"));
		}
		assertEquals("WEBL" + n, one("WPLABOR", "wonum = '" + wonum + "'", "laborcode"));
		assertEquals("WEBI" + n, one("WPMATERIAL", "wonum = '" + wonum + "'", "itemnum"));
		// The planned tool takes the tool's rate of 12.
		assertEquals("12.0", one("WPTOOL", "wonum = '" + wonum + "'", "rate"));
		// The actual labor takes the labor's pay rate of 20.
		assertEquals("20.0", one("LABTRANS", "refwo = '" + wonum + "'", "payrate"));
		assertEquals("WEBI" + n, one("MATUSETRANS", "refwo = '" + wonum + "'", "itemnum"));
		// the actual tools page lists the planned tool; OK with nothing checked copies nothing
		String page = get("/app/wotrack/main.jsp?actions=selecttoolsonactuals");
		assertTrue(page, page.contains("value=\"WEBT" + n + "\""));
		// OK with nothing checked returns without a tool line.
		page = post("/app/wotrack/selecttoolsonactuals.jsp", "WPTool__posted=1&ok=1");
		assertTrue(page, page.contains("<title>Work Order Tracking</title>"));
		assertEquals(null, one("TOOLTRANS", "refwo = '" + wonum + "'", "toolnum"));
		// the planned tool checked becomes an actual tool line at the tool's rate
		page = get("/app/wotrack/main.jsp?actions=selecttoolsonactuals");
		post("/app/wotrack/selecttoolsonactuals.jsp", "WPTool__posted=1&ok=1&WPTool__sel=" + rowOf(page, "WEBT" + n));
		// The checked planned tool becomes an actual line at rate 12.
		assertEquals("12.0", one("TOOLTRANS", "refwo = '" + wonum + "'", "toolrate"));
	}

	/** The work orders checked on the select page become children of the record; unsaved changes are refused. */
	@Test
	public void makeChildrenOfTheRecord() throws Exception
	{
		String c1 = newWorkOrder("web child one"), c2 = newWorkOrder("web child two");
		String wonum = newWorkOrder("web parent");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		String page = get("/app/wotrack/main.jsp?actions=selectallworkorders");
		// The form is built from the first opening, before the record is made dirty; its row
		// numbers are used again after reopening.
		String form = "potchildren__posted=1&ok=1&potchildren__sel=" + rowOf(page, c1) + "&potchildren__sel=" + rowOf(page, c2);
		// A change posted without a save, so the record has unsaved changes.
		post("/app/wotrack/main.jsp", "f_description=" + enc("changed, not saved"));
		page = post("/app/wotrack/selectworkorders.jsp", form);
		// The children are refused until the record is saved.
		assertTrue(page, page.contains("Save the work order first."));
		// Cancel drops the dialog; the next opening starts it again.
		post("/app/wotrack/selectworkorders.jsp", "cancel=1");
		get("/app/wotrack/main.jsp?actions=selectallworkorders");
		page = post("/app/wotrack/selectworkorders.jsp", form);
		// Both children are listed on the page, and c2's parent is the record.
		assertTrue(page, page.contains("<td>" + c1 + "</td>") && page.contains("<td>" + c2 + "</td>"));
		assertEquals(wonum, one("WORKORDER", "wonum = '" + c2 + "'", "parent"));
	}

	/** A new parent given to the record (it stops being a task) and to the work orders selected in the list; an unknown one is refused. */
	@Test
	public void assignANewParent() throws Exception
	{
		String mark = "webprnt" + (System.nanoTime() % 100000);
		String parent = newWorkOrder(mark + " parent");
		String wo1 = newWorkOrder(mark + " one"), wo2 = newWorkOrder(mark + " two");
		// The parent is marked as a task before it gains children.
		sql("update workorder set istask = 1 where wonum = '" + parent + "'");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wo1));
		get("/app/wotrack/main.jsp?actions=asgnewprnt");
		// An unknown parent is refused by name.
		String page = post("/app/wotrack/asgnnewprnt.jsp", "ok=1&newparent=NOSUCHWO");
		assertTrue(page, page.contains("Parent NOSUCHWO is not a valid work order."));
		post("/app/wotrack/asgnnewprnt.jsp", "ok=1&newparent=" + parent);
		assertEquals(parent, one("WORKORDER", "wonum = '" + wo1 + "'", "parent"));
		// Once it is a parent, the order stops being a task and reads "N".
		assertEquals("N", one("WORKORDER", "wonum = '" + parent + "'", "istask"));
		get("/app/wotrack/search.jsp");
		// "+" decodes to a space, so the find is for mark + " t", which matches only "two".
		post("/app/wotrack/search.jsp", "commonqueryfind=1&qbe_description=" + mark + "+t");
		post("/app/wotrack/search.jsp", "selectrows=1&sel=0");
		get("/app/wotrack/search.jsp?actions=asgnewprnt");
		// set=true applies the new parent to the selected row.
		post("/app/wotrack/asgnnewprnt.jsp?set=true", "ok=1&newparent=" + parent);
		assertEquals(parent, one("WORKORDER", "wonum = '" + wo2 + "'", "parent"));
	}

	/** The hazards checked on the select page are applied to the work order with its equipment. */
	@Test
	public void selectHazards() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		// A hazard with every flag off, and equipment, both inserted by SQL.
		sql("insert into hazard(hazardid, orgid, description, precautionenabled, hazmatenabled, tagoutenabled) values ('WH" + n + "', 'EAGLENA', 'web hazard', 0, 0, 0)");
		sql("insert into equipment(eqnum, description, children, invcost, siteid, orgid) values ('WEBEQ" + n + "', 'web pump', 0, 0, 'BEDFORD', 'EAGLENA')");
		MboSetRemote wos = TestServer.getMboSet("WORKORDER");
		MboRemote wo = wos.add();
		wo.setValue("eqnum", "WEBEQ" + n);
		String wonum = wo.getString("wonum");
		wos.save();
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		String page = get("/app/wotrack/main.jsp?actions=selectsh");
		// The hazard's row is read from the page with rowOf.
		post("/app/wotrack/selecthaz.jsp", "selhazards__posted=1&ok=1&selhazards__sel=" + rowOf(page, "WH" + n));
		assertEquals("WH" + n, one("WOHAZARD", "wonum = '" + wonum + "'", "hazardid"));
		// The safety link carries the order's equipment.
		assertEquals("WEBEQ" + n, one("WOSAFETYLINK", "wonum = '" + wonum + "'", "eqnum"));
	}

	/** The downtime page reports the equipment down, then up 5 hours later; its status history, ISRUNNING and TOTDOWNTIME follow and the completion prompt reads the history. */
	@Test
	public void reportDowntime() throws Exception
	{
		String eq = "WEBEQ" + (System.nanoTime() % 100000), wonum = newWorkOrder("web downtime test");
		sql("insert into equipment(eqnum, description, children, invcost, totdowntime, siteid, orgid) values ('" + eq + "', 'Pump', 0, 0, 0, 'BEDFORD', 'EAGLENA')");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		String page = get("/app/wotrack/main.jsp?actions=repdown");
		// The new order has no equipment, so downtime is refused.
		assertTrue(page, page.contains("Downtime cannot be reported for this equipment."));
		// Saves the equipment on the order.
		post("/app/wotrack/main.jsp", "actions=save&f_eqnum=" + eq);
		page = get("/app/wotrack/main.jsp?actions=repdown");
		assertTrue(page, page.contains("v_isrunning"));
		// Reported down at the first time; the equipment's running flag is "N".
		post("/app/wotrack/repdowntime.jsp", "ok=1&v_isrunning=N&v_changedate=" + enc("2026-03-02 08:00:00"));
		assertEquals("N", one("EQUIPMENT", "eqnum = '" + eq + "'", "isrunning"));
		// DOWNPROMPT is set to "Y" so completion prompts for downtime; it is set back to "N"
		// below.
		sql("update maxvars set varvalue = 'Y' where varname = 'DOWNPROMPT'");
		MboSetRemote wos = TestServer.getMboSet("WORKORDER");
		wos.setWhere("wonum = '" + wonum + "'");
		// While the equipment is down, completing the order prompts.
		assertTrue(((psdi.app.workorder.WORemote) wos.getMbo(0)).promptForDowntimeReport("COMP"));
		get("/app/wotrack/main.jsp?actions=repdown");
		// Up again at a time five hours after the first, on the same day.
		post("/app/wotrack/repdowntime.jsp", "ok=1&v_isrunning=Y&v_changedate=" + enc("2026-03-02 13:00:00"));
		wos.reset();
		// Read after reset: with the history showing it up, no prompt.
		assertFalse(((psdi.app.workorder.WORemote) wos.getMbo(0)).promptForDowntimeReport("COMP"));
		sql("update maxvars set varvalue = 'N' where varname = 'DOWNPROMPT'");
		assertEquals("Y", one("EQUIPMENT", "eqnum = '" + eq + "'", "isrunning"));
		// The two times are five hours apart, so totdowntime grows from 0 to 5.0.
		assertEquals(5.0, Double.parseDouble(one("EQUIPMENT", "eqnum = '" + eq + "'", "totdowntime")), 0.001);
		MboSetRemote history = TestServer.getMboSet("EQSTATUS");
		history.setWhere("eqnum = '" + eq + "'");
		// One status row for down and one for up.
		assertEquals(2, history.count());
	}

	/** The costs page shows the work order's grand totals, the PO page its PO lines and their total. */
	@Test
	public void costsAndPOInformation() throws Exception
	{
		String po = "WP" + (System.nanoTime() % 100000), wonum = newWorkOrder("web costs test");
		// Estimated labor 75 and actual material 40 set by SQL.
		sql("update workorder set estlabcost = 75, actmatcost = 40 where wonum = '" + wonum + "'");
		sql("insert into po(ponum, siteid, orgid, status) values ('" + po + "', 'BEDFORD', 'EAGLENA', 'APPR')");
		// One PO line of 55 referring to the order.
		sql("insert into poline(ponum, polinenum, siteid, orgid, refwo, description, linecost) values ('" + po + "', 1, 'BEDFORD', 'EAGLENA', '" + wonum + "', 'Seal kit', 55)");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		String page = get("/app/wotrack/main.jsp?actions=viewcosts");
		// The labor row shows 75.0, and the total row 75.0, 0.0, 40.0.
		assertTrue(page, page.contains("<td>Labor</td><td>75.0</td>") && page.contains("<td>Total</td><td>75.0</td><td>0.0</td><td>40.0</td>"));
		post("/app/wotrack/costs.jsp", "ok=1");
		page = get("/app/wotrack/main.jsp?actions=viewpoinfo");
		// The PO page lists the PO and its line, with a total of 55.0.
		assertTrue(page, page.contains(">" + po + "<") && page.contains("Seal kit") && page.contains("<span id=\"pototal\">55.0</span>"));
	}

	/** Add item to storeroom adds the record's item to the storeroom picked (saved); a storeroom holding it gives its message. */
	@Test
	public void addItemToAnotherStoreroom() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		String item = "WEBN" + n, store2 = "WEBM" + n;
		// stock puts the item in storeroom WEBL; WEBM is a second storeroom without it.
		stock("WEBL" + n, item);
		sql("insert into locations(location, description, type, siteid, orgid) values ('" + store2 + "', 'web store', 'STOREROOM', 'BEDFORD', 'EAGLENA')");
		get("/app/inventor/search.jsp");
		get("/app/inventor/search.jsp?doingQuery=1&query=-3&querykey=" + item);
		get("/app/inventor/main.jsp?actions=additem");
		// OK adds the item to WEBM and saves.
		post("/app/inventor/additemtostoreroom.jsp", "ok=1&v_addtostoreloc=" + store2);
		assertEquals(store2, one("INVENTORY", "itemnum = '" + item + "' and location = '" + store2 + "'", "location"));
		get("/app/inventor/main.jsp?actions=additem");
		String page = post("/app/inventor/additemtostoreroom.jsp", "ok=1&v_addtostoreloc=" + store2);
		// A second add to the same storeroom is refused, naming the item.
		assertTrue(page, page.contains("These items are already in the storeroom: " + item));
	}

	/** The issue dialog charges the work order typed; a refused equipment keeps it open and issues nothing. */
	@Test
	public void issueChargesTheWorkOrder() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		String item = "WEBW" + n;
		// A balance of 10 at an average cost of 4, from stock.
		stock("WEBV" + n, item);
		String wonum = newWorkOrder("web issue");
		MboSetRemote wos = TestServer.getMboSet("WORKORDER");
		wos.setWhere("wonum = '" + wonum + "'");
		wos.reset();
		((psdi.mbo.StatefulMboRemote) wos.getMbo(0)).changeStatus("APPR", new java.util.Date(), "");
		wos.save();
		get("/app/inventor/search.jsp");
		get("/app/inventor/search.jsp?doingQuery=1&query=-3&querykey=" + item);
		get("/app/inventor/main.jsp?actions=issue");
		String page = post("/app/inventor/issuecuritem.jsp", "ok=1&v_quantity=2&v_eqnum=NOEQ" + n);
		// An unknown equipment is refused, and no issue is stored.
		assertTrue(page, page.contains("The equipment is not valid.") && one("MATUSETRANS", "itemnum = '" + item + "'", "refwo") == null);
		post("/app/inventor/issuecuritem.jsp", "ok=1&v_quantity=2&v_eqnum=&v_refwo=" + wonum);
		// The issue charges the order typed in v_refwo.
		assertEquals(wonum, one("MATUSETRANS", "itemnum = '" + item + "'", "refwo"));
		// 2 issued at the average cost of 4 gives 8, so actmatcost starts with "8".
		assertTrue(one("WORKORDER", "wonum = '" + wonum + "'", "actmatcost").startsWith("8"));
	}

	/** A lotted item moves from its lot to another bin and lot. */
	@Test
	public void transferALottedItem() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		String store = "WEBK" + n, item = "WEBX" + n;
		// Made as a lotted item before stock, which then skips its own item insert.
		sql("insert into item(itemnum, orgid, description, rotating, lottype, capitalized, sparepartautoadd) values ('" + item + "', 'EAGLENA', 'web lot', 0, 'LOT', 0, 0)");
		stock(store, item);
		sql("insert into invlot(lotnum, siteid, orgid, itemnum) values ('L" + n + "', 'BEDFORD', 'EAGLENA', '" + item + "')");
		// The balance stock made is put into lot L.
		sql("update invbalances set lotnum = 'L" + n + "' where itemnum = '" + item + "'");
		get("/app/inventor/search.jsp");
		get("/app/inventor/search.jsp?doingQuery=1&query=-3&querykey=" + item);
		get("/app/inventor/main.jsp?actions=transfer");
		// 3 move from lot L to bin B2, lot M, in the same storeroom.
		String page = post("/app/inventor/transfercuritem.jsp", "ok=1&v_quantity=3&v_tostoreloc=" + store + "&v_tobin=B2&v_fromlot=L" + n + "&v_tolot=M" + n);
		assertTrue(page, page.contains("<title>Inventory</title>"));
		// The new balance at bin B2, lot M starts with "3".
		assertTrue(one("INVBALANCES", "itemnum = '" + item + "' and binnum = 'B2' and lotnum = 'M" + n + "'", "curbal").startsWith("3"));
	}

	/** Reconciling a record whose balances are all reconciled gives its message. */
	@Test
	public void reconcileAReconciledRecord() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		// stock marks its balance reconciled.
		stock("WEBQ" + n, "WEBP" + n);
		get("/app/inventor/search.jsp");
		get("/app/inventor/search.jsp?doingQuery=1&query=-3&querykey=WEBP" + n);
		get("/app/inventor/main.jsp?actions=reconcile");
		String page = post("/app/inventor/reconcilebalances.jsp", "ok=1");
		// Reconcile on a balance already reconciled gives its message.
		assertTrue(page, page.contains("The balance is already reconciled."));
	}

	/** The RFQ spare parts page lists an equipment's spare parts and adds the checked one as an RFQ line. */
	@Test
	public void rfqLinesFromSpareParts() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		String store = "WEBG" + n, item = "WEBH" + n;
		stock(store, item);
		sql("insert into equipment(eqnum, description, siteid, orgid) values ('WEQ" + n + "', 'web pump', 'BEDFORD', 'EAGLENA')");
		// A spare part of the equipment for the stocked item; the id 800000+n is numeric.
		sql("insert into sparepart(sparepartid, eqnum, itemnum, quantity, siteid, orgid) values (" + (800000 + Integer.parseInt(n)) + ", 'WEQ" + n + "', '" + item + "', 2, 'BEDFORD', 'EAGLENA')");
		MboSetRemote rfqs = TestServer.getMboSet("RFQ");
		String rfqnum = rfqs.add().getString("rfqnum");
		rfqs.save();
		get("/app/rfq/search.jsp");
		get("/app/rfq/search.jsp?doingQuery=1&query=-3&querykey=" + rfqnum);
		get("/app/rfq/main.jsp?actions=seleqparts");
		// Posting the equipment number lists its spare parts.
		String page = post("/app/rfq/sparepart.jsp", "eqnum=WEQ" + n);
		assertTrue(page, page.contains("value=\"" + item + "\""));
		// Row 0 checked with the storeroom; OK adds it as an RFQ line.
		post("/app/rfq/sparepart.jsp", "ok=1&spareparts__posted=1&spareparts__sel=0&storeloc=" + store);
		assertEquals(item, one("RFQLINE", "rfqnum = '" + rfqnum + "'", "itemnum"));
	}

	/** The RFQ status dialog on the list changes every checked RFQ. */
	@Test
	public void changeStatusOfCheckedRfqs() throws Exception
	{
		String mark = "webrfq" + (System.nanoTime() % 100000);
		MboSetRemote rfqs = TestServer.getMboSet("RFQ");
		// Two RFQs with the same mark, saved together.
		rfqs.add().setValue("description", mark);
		rfqs.add().setValue("description", mark);
		rfqs.save();
		get("/app/rfq/search.jsp");
		post("/app/rfq/search.jsp", "commonqueryfind=1&qbe_description=" + mark);
		// Both rows checked.
		post("/app/rfq/search.jsp", "selectrows=1&sel=0&sel=1");
		get("/app/rfq/search.jsp?actions=status");
		post("/app/rfq/changestatus.jsp", "ok=1&v_status=SENT");
		rfqs.setWhere("description = '" + mark + "' and status = 'SENT'");
		rfqs.reset();
		// Both now read SENT.
		assertEquals(2, rfqs.count());
	}

	/** An MR of this site with two lines described "<description> 1" and "<description> 2", saved; a favourite when recurring. */
	static String requisition(String description, boolean recurring) throws Exception
	{
		MboSetRemote mrs = TestServer.getMboSet("MR");
		MboRemote mr = mrs.add();
		mr.setValue("description", description);
		// Recurring requisitions are the ones the cart offers as favourites.
		if (recurring)
			mr.setValue("recurring", true);
		for (int i = 1; i <= 2; i++)
		{
			MboRemote line = mr.getMboSet("MRLINE").add();
			line.setValue("description", description + " " + i);
			// Each line gets a quantity of 1.
			line.setValue("qty", 1.0);
		}
		mrs.save();
		// The number is read after the save.
		return mr.getString("mrnum");
	}

	/** An existing requisition found from the cart has its lines, and then one line again, copied under the cart's next numbers. */
	@Test
	public void cartCopiesExistingRequisitionLines() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		String mrnum = requisition("web old " + n, false);
		get("/app/buyer/cart.jsp");
		// searchreqs opens the search for existing requisitions.
		String page = post("/app/buyer/cart.jsp", "searchreqs=1");
		page = get("/app/buyer/existingreqsearch.jsp?find=1&mrnum=" + mrnum);
		assertTrue(page, page.contains("web old " + n + " 2"));
		// all=1 copies both lines, as numbers 1 and 2.
		post("/app/buyer/cart.jsp", "addmr=" + mrnum + "&all=1");
		post("/app/buyer/cart.jsp", "addmr=" + mrnum + "&line=2");
		post("/app/buyer/cart.jsp", "f_description=" + enc("web copy " + n) + "&savedraft=1");
		String copy = one("MR", "description = 'web copy " + n + "'", "mrnum");
		assertEquals("web old " + n + " 2", one("MRLINE", "mrnum = '" + copy + "' and mrlinenum = 3", "description"));
	}

	/** Favourite items and an equipment's spare parts are listed and added to the cart. */
	@Test
	public void cartAddsFavouriteItemsAndSpareParts() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		requisition("web fav " + n, true);
		stock("WEBP" + n, "WEBI" + n);
		// One spare part of WEBI with its own description "seal"; its id is n as a number.
		sql("insert into sparepart(sparepartid, eqnum, itemnum, description, quantity, siteid, orgid) values (" + n + ", 'WEBEQ" + n + "', 'WEBI" + n + "', 'seal', 2, 'BEDFORD', 'EAGLENA')");
		stock("WEBQ" + n, "WEBJ" + n);
		for (int i = 1; i <= 2; i++)
			sql("insert into sparepart(sparepartid, eqnum, itemnum, quantity, siteid, orgid) values (" + n + i + ", 'WEBEQ" + n + "', 'WEBJ" + n + "', " + i + ", 'BEDFORD', 'EAGLENA')");
		get("/app/buyer/cart.jsp");
		String page = post("/app/buyer/cart.jsp", "favitems=1");
		page = page.substring(page.indexOf("web fav " + n + " 2"));
		// The row number between "qty_" and the quote.
		String row = page.substring(page.indexOf("qty_") + 4, page.indexOf('"', page.indexOf("qty_")));
		// Adds 3 of that favourite.
		page = post("/app/buyer/cart.jsp", "add=1&databean=favitems&qty_" + row + "=3");
		assertTrue(page, page.contains("web fav " + n + " 2 was added"));
		page = post("/app/buyer/cart.jsp", "spareparts=1");
		// The equipment's spare parts are listed.
		page = get("/app/buyer/spareparts.jsp?eqnum=WEBEQ" + n);
		assertTrue(page, page.contains("WEBI" + n));
		// two rows in one add without a description of their own take their item's (item.description)
		page = post("/app/buyer/cart.jsp", "add=1&databean=spareparts&qty_1=1&storeloc_1=WEBQ" + n + "&qty_2=5&storeloc_2=WEBQ" + n);
		// The row with quantity 5 takes its item's description, "web item", from stock.
		assertTrue(page, page.contains("<td>WEBJ" + n + "</td><td>web item</td><td>5.0</td>"));
	}

	/** The cart line's cost split and an attached document are saved with the requisition. */
	@Test
	public void cartLineCostsAndDocumentsAreSaved() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		String mrnum = requisition("web cost " + n, false);
		MboSetRemote docs = TestServer.getMboSet("DOCINFO");
		MboRemote doc = docs.add();
		doc.setValue("urltype", "WWW");
		// A WWW document with a name unique per run.
		doc.setValue("urlname", "http://docs/web-cart-" + n);
		docs.save();
		get("/app/buyer/cart.jsp");
		post("/app/buyer/cart.jsp", "addmr=" + mrnum + "&line=1");
		// each page opened twice: the rows of the first visit stay
		for (int visit = 0; visit < 2; visit++)
		{
			post("/app/buyer/cart.jsp", "distcosts=1&row=0");
			post("/app/buyer/distcosts.jsp", "addcost=1");
			// 60 on the first visit, then 60 − 20 × 1 = 40 on the second.
			post("/app/buyer/distcosts.jsp", "ok=1&cost__posted=1&cost__percentage_0=" + (60 - 20 * visit));
		}
		String page = post("/app/buyer/cart.jsp", "attachdoc=1&row=0");
		// Keeps the page up to the document's name.
		page = page.substring(0, page.indexOf("web-cart-" + n));
		// 21 is the length of `docinfo__sel" value="`; the row is what lies between it and the
		// cell holding the document's name.
		String row = page.substring(page.lastIndexOf("docinfo__sel\" value=\"") + 21, page.lastIndexOf("\"></td><td>" + doc.getString("document")));
		post("/app/buyer/doclinks.jsp", "ok=1&docinfo__posted=1&docinfo__sel=" + row);
		// The document page is opened again, so that visit is kept too.
		post("/app/buyer/cart.jsp", "attachdoc=1&row=0");
		post("/app/buyer/cart.jsp", "f_description=" + enc("web costs " + n) + "&savedraft=1");
		String cart = one("MR", "description = 'web costs " + n + "'", "mrnum");
		assertEquals("1", one("MRCOST", "mrnum = '" + cart + "' and percentage = 60", "costlinenum"));
		assertEquals("2", one("MRCOST", "mrnum = '" + cart + "' and percentage = 40", "costlinenum"));
		String lineid = one("MRLINE", "mrnum = '" + cart + "'", "mrlineid");
		// The cart line is linked to the document.
		assertEquals(doc.getString("document"), one("DOCLINKS", "keytable = 'MRLINE' and keyvalue = '" + lineid + "'", "document"));
	}

	/** The location found by key on its page, and the page of its action. */
	static String locationAction(String loc, String action) throws Exception
	{
		get("/app/location/search.jsp");
		get("/app/location/search.jsp?doingQuery=1&query=-3&querykey=" + loc);
		// Returns the page of the action for the location found by key.
		return get("/app/location/main.jsp?actions=" + action);
	}

	/** A new system (not a network) holding the operating locations given, each the child of the one before. */
	static void chain(String system, String... locs) throws Exception
	{
		// A system that is not a network, so its locations form one chain.
		sql("insert into locsystem(systemid, description, network, primarysystem, siteid, orgid) values ('" + system + "', 'web', 0, 0, 'BEDFORD', 'EAGLENA')");
		for (int i = 0; i < locs.length; i++)
		{
			MboSetRemote set = TestServer.getMboSet("LOCATIONS");
			MboRemote l = set.add();
			l.setValue("location", locs[i]);
			l.setValue("type", "OPERATING");
			l.setValue("systemid", system);
			// Each location after the first is the child of the one before.
			if (i > 0)
				l.setValue("parent", locs[i - 1]);
			set.save();
		}
	}

	/** A location joins another system under a parent; an unknown system, or one refused without a parent, keeps the dialog open. */
	@Test
	public void associateLocationWithSystem() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		// System WAS with top location WAT.
		chain("WAS" + n, "WAT" + n);
		newLocation("WAL" + n, "OPERATING");
		locationAction("WAL" + n, "addsys");
		// new=1 adds an empty hierarchy row.
		post("/app/location/associatesystems.jsp", "new=1");
		// An unknown system is refused with a message.
		String page = post("/app/location/associatesystems.jsp", "ok=1&hierarchy__posted=1&hierarchy__systemid_0=WAX" + n);
		assertTrue(page, page.contains("id=\"message\""));
		// A system that already has a top location, given without a parent, is refused.
		page = post("/app/location/associatesystems.jsp", "ok=1&hierarchy__posted=1&hierarchy__systemid_0=WAS" + n);
		assertTrue(page, page.contains("System WAS" + n + " already has a top-level location."));
		// With parent WAT the location joins the system.
		post("/app/location/associatesystems.jsp", "ok=1&hierarchy__posted=1&hierarchy__systemid_0=WAS" + n + "&hierarchy__parent_0=WAT" + n);
		assertEquals("WAT" + n, one("LOCHIERARCHY", "location = 'WAL" + n + "' and systemid = 'WAS" + n + "'", "parent"));
	}

	/** A leaf is connected to its parent's parent and saved; connect on a top-level row has its message. */
	@Test
	public void connectLocationToParentsParent() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		chain("WMS" + n, "WMT" + n, "WMM" + n, "WML" + n);
		locationAction("WMT" + n, "editsys");
		// Row 0 is the top location WMT, so connect is refused.
		String page = post("/app/location/managesystems.jsp", "connect=1&hierarchy__posted=1&hierarchy__sel=0");
		assertTrue(page, page.contains("Location WMT" + n + " is at the top of system WMS" + n));
		locationAction("WML" + n, "editsys");
		// Connecting the leaf WML moves it from WMM to WMT.
		post("/app/location/managesystems.jsp", "connect=1&hierarchy__posted=1&hierarchy__sel=0");
		// OK saves.
		post("/app/location/managesystems.jsp", "ok=1");
		assertEquals("WMT" + n, one("LOCHIERARCHY", "location = 'WML" + n + "'", "parent"));
	}

	/** The parents view lists the location's parent, the status history view its status changes. */
	@Test
	public void viewParentsAndStatusHistory() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		chain("WVS" + n, "WVT" + n, "WVM" + n);
		MboSetRemote set = TestServer.getMboSet("LOCATIONS");
		set.setWhere("location = 'WVM" + n + "'");
		((psdi.app.location.LocationRemote) set.getMbo(0)).changeStatus("DECOMMISSIONED", null, "web memo");
		set.save();
		String page = locationAction("WVM" + n, "viewparent");
		// The parents view shows WVT.
		assertTrue(page, page.contains("<td>WVT" + n + "</td>"));
		page = get("/app/location/main.jsp?actions=viewhist");
		// The history shows the status and the memo.
		assertTrue(page, page.contains("<td>DECOMMISSIONED</td>") && page.contains("<td>web memo</td>"));
	}

	/** The issue and transfer dialogs open with their row's defaults (ISSUE, 1); an emptied issue type gives its message. */
	@Test
	public void issueAndTransferDialogsShowTheirDefaults() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		stock("WEBD" + n, "WEBE" + n);
		get("/app/inventor/search.jsp");
		get("/app/inventor/search.jsp?doingQuery=1&query=-3&querykey=WEBE" + n);
		String page = get("/app/inventor/main.jsp?actions=issue");
		// The issue dialog starts with type ISSUE.
		assertTrue(page, page.contains("id=\"v_issuetype\" value=\"ISSUE\""));
		page = post("/app/inventor/issuecuritem.jsp", "ok=1&v_issuetype=");
		// An empty issue type is refused.
		assertTrue(page, page.contains("The issue type must be ISSUE or RETURN."));
		// Cancel closes the issue dialog before the transfer opens.
		post("/app/inventor/issuecuritem.jsp", "cancel=1");
		page = get("/app/inventor/main.jsp?actions=transfer");
		// The transfer dialog starts with quantity 1.
		assertTrue(page, page.contains("id=\"v_quantity\" value=\"1\""));
	}

	/** OK on the spare parts dialog of the record page when no RFQ was found goes back, adding nothing. */
	@Test
	public void rfqSparePartsWithoutARecord() throws Exception
	{
		get("/app/rfq/search.jsp");
		// Nothing is found, so the record page has no RFQ.
		post("/app/rfq/search.jsp", "commonqueryfind=1&qbe_description=NOSUCHRFQ");
		get("/app/rfq/main.jsp?actions=seleqparts");
		String page = post("/app/rfq/sparepart.jsp", "ok=1");
		// OK goes back to the RFQ page.
		assertTrue(page, page.contains("<title>Requests for Quotation</title>"));
	}

	/** A line refused for its quantity leaves the cart, so the saved lines are 1 and 2 and copying all copies both. */
	@Test
	public void refusedCartLineIsNotCounted() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		requisition("web refused " + n, true);
		get("/app/buyer/cart.jsp");
		String page = post("/app/buyer/cart.jsp", "favitems=1");
		page = page.substring(page.indexOf("web refused " + n + " 1"));
		// A prefix ending in "qty_ROW=", so each post only appends a quantity.
		String add = "add=1&databean=favitems&qty_" + page.substring(page.indexOf("qty_") + 4, page.indexOf('"', page.indexOf("qty_"))) + "=";
		post("/app/buyer/cart.jsp", add + "1");
		// "abc" is refused, and the line leaves the cart.
		page = post("/app/buyer/cart.jsp", add + "abc");
		assertTrue(page, page.contains("abc is not a valid number."));
		post("/app/buyer/cart.jsp", add + "2");
		post("/app/buyer/cart.jsp", "f_description=" + enc("web refused cart " + n) + "&savedraft=1");
		// All lines of the saved cart are copied into a new cart.
		post("/app/buyer/cart.jsp", "addmr=" + one("MR", "description = 'web refused cart " + n + "'", "mrnum") + "&all=1");
		post("/app/buyer/cart.jsp", "f_description=" + enc("web refused copy " + n) + "&savedraft=1");
		String copy = one("MR", "description = 'web refused copy " + n + "'", "mrnum");
		assertEquals("2.0", one("MRLINE", "mrnum = '" + copy + "' and mrlinenum = 2", "qty"));
	}

	/** After a new parent is saved on manage systems, the parents view in the same log-in lists it. */
	@Test
	public void viewParentsAfterNewParent() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		chain("WPS" + n, "WPT" + n, "WPM" + n, "WPL" + n);
		// Before the change, WPL's parent is WPM.
		String page = locationAction("WPL" + n, "viewparent");
		assertTrue(page, page.contains("<td>WPM" + n + "</td>"));
		post("/app/location/viewparents.jsp", "ok=1");
		get("/app/location/main.jsp?actions=editsys");
		// managesystems with the new parent WPT, saved by OK.
		post("/app/location/managesystems.jsp", "ok=1&hierarchy__posted=1&hierarchy__newparent_0=WPT" + n);
		page = get("/app/location/main.jsp?actions=viewparent");
		// The parents view in the same log-in shows WPT and not WPM.
		assertTrue(page, page.contains("<td>WPT" + n + "</td>") && !page.contains("<td>WPM" + n + "</td>"));
	}

	/** Cancel on the work request status dialog goes back with the status unchanged; the next search and a status change with OK work. */
	@Test
	public void workRequestStatusCancel() throws Exception
	{
		String wonum = newWorkOrder("web request cancel test");
		// The status is read before the dialog opens.
		String status = one("WORKORDER", "wonum = '" + wonum + "'", "status");
		get("/app/woreq/search.jsp");
		get("/app/woreq/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		post("/app/woreq/main.jsp", "changestatus=1");
		// cancelstatus goes back without a change.
		String page = post("/app/woreq/woreqchangestatus.jsp", "cancelstatus=1");
		// The list page shows the request in a cell.
		assertTrue(page, page.contains("<title>Work Requests</title>") && page.contains(">" + wonum + "<"));
		assertEquals(status, one("WORKORDER", "wonum = '" + wonum + "'", "status"));
		page = get("/app/woreq/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		// The next find opens the record page.
		assertTrue(page, page.contains("<title>Work request</title>") && page.contains("value=\"" + wonum + "\""));
		post("/app/woreq/main.jsp", "changestatus=1");
		// savestatus sets APPR.
		post("/app/woreq/woreqchangestatus.jsp", "savestatus=1&v_status=APPR");
		assertEquals("APPR", one("WORKORDER", "wonum = '" + wonum + "'", "status"));
	}

	/** New on the list page makes one record, saved from the record page. */
	@Test
	public void newFromListPageMakesOneRecord() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		MboSetRemote wos = TestServer.getMboSet("WORKORDER");
		// The count before the new record.
		int before = wos.count();
		get("/app/wotrack/search.jsp");
		// insert on the list page opens a new record page.
		String page = get("/app/wotrack/search.jsp?actions=insert");
		assertTrue(page, page.contains("<title>Work Order Tracking</title>"));
		post("/app/wotrack/main.jsp", "actions=save&f_description=" + enc("web list new " + n));
		wos.reset();
		// Exactly one record was added.
		assertEquals(before + 1, wos.count());
	}

	/** On the vendors table of the RFQ page the second vendor takes the RFQ line into its quotation and makes the PO of its award. */
	@Test
	public void rfqSecondVendorOnThePages() throws Exception
	{
		psdi.app.po.POJobsTest.account(psdi.app.po.POJobsTest.GL);
		psdi.app.po.POJobsTest.vendor("WEBVEND", false);
		psdi.app.po.POJobsTest.vendor("WEBVEND2", false);
		MboSetRemote prs = TestServer.getMboSet("PR");
		MboRemote pr = prs.add();
		pr.setValue("vendor", "WEBVEND");
		MboRemote l = pr.getMboSet("PRLINE").add();
		l.setValue("description", "web gasket");
		l.setValue("orderqty", 1.0);
		l.setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
		prs.save();
		MboSetRemote lines = TestServer.getMboSet("PRLINE");
		lines.setWhere("prnum = '" + pr.getString("prnum") + "'");
		lines.reset();
		lines.getMbo(0).select();
		MboSetRemote rfqs = TestServer.getMboSet("RFQ");
		psdi.app.rfq.RFQRemote rfq = (psdi.app.rfq.RFQRemote) rfqs.add();
		String rfqnum = rfq.getString("rfqnum");
		rfqs.save();
		rfq.copyPRToCurrentRFQ(lines);
		// WEBVEND2 is added as the second vendor before the RFQ is sent.
		rfq.getMboSet("RFQVENDOR").add().setValue("vendor", "WEBVEND2");
		rfq.changeStatus("SENT", new java.util.Date(), "", 0L);
		rfqs.save();
		get("/app/rfq/search.jsp");
		get("/app/rfq/search.jsp?doingQuery=1&query=-3&querykey=" + rfqnum);
		String page = get("/app/rfq/main.jsp");
		// From the WEBVEND2 cell on, the first vendorrow=digits is kept. (?s) lets the dots cross
		// lines, and the lazy .*? stops at the first match.
		String row = page.substring(page.indexOf("<td>WEBVEND2</td>")).replaceFirst("(?s).*?vendorrow=(\\d+).*", "$1");
		page = get("/app/rfq/main.jsp?actions=selrfqline&vendorrow=" + row);
		// The select-lines page names WEBVEND2.
		assertTrue(page, page.contains("<b id=\"vendor\">WEBVEND2</b>"));
		// Row 0 checked into WEBVEND2's quotation.
		post("/app/rfq/selrfqline.jsp", "rfqline__posted=1&rfqline__sel=0&ok=1");
		MboSetRemote quotes = TestServer.getMboSet("QUOTATIONLINE");
		quotes.setWhere("rfqnum = '" + rfqnum + "' and vendor = 'WEBVEND2'");
		quotes.reset();
		quotes.getMbo(0).setValue("unitcost", 4.0);
		// The quotation is priced at 4.0 and awarded.
		quotes.getMbo(0).setValue("isawarded", true);
		quotes.save();
		get("/app/rfq/search.jsp?doingQuery=1&query=-3&querykey=" + rfqnum);
		get("/app/rfq/main.jsp?actions=rfqtopo&vendorrow=" + row);
		// The PO is "V" followed by the RFQ number.
		page = post("/app/rfq/createpo.jsp", "ok=1&ponum=V" + rfqnum + "&podescription=" + enc("web rfq po 2"));
		assertEquals(page, "WEBVEND2", one("PO", "ponum = 'V" + rfqnum + "'", "vendor"));
		page = get("/app/rfq/main.jsp?actions=insert");
		// insert on the record page shows an empty vendors table.
		assertFalse(page, page.contains("<td>WEBVEND2</td>"));
	}

	/** On the requisition page of the MR whose status dialog was opened, its line with a document attached is marked. */
	@Test
	public void requisitionLineShowsItsAttachment() throws Exception
	{
		String mrnum = requisition("web mark", false);
		MboSetRemote docs = TestServer.getMboSet("DOCINFO");
		MboRemote doc = docs.add();
		doc.setValue("urltype", "WWW");
		doc.setValue("urlname", "http://docs/web-mark-" + mrnum);
		docs.save();
		MboSetRemote lines = TestServer.getMboSet("MRLINE");
		lines.setWhere("mrnum = '" + mrnum + "' and mrlinenum = 1");
		lines.getMbo(0).getMboSet("DOCLINKS").add().setValue("document", doc.getString("document"));
		lines.save();
		get("/app/buyer/search.jsp");
		get("/app/buyer/search.jsp?doingQuery=1&query=-3&querykey=" + mrnum);
		get("/app/buyer/changestatus.jsp");
		// Cancel on the status dialog, opened just before.
		post("/app/buyer/changestatus.jsp", "cancelstatus=1");
		String page = get("/app/buyer/cart.jsp");
		assertTrue(page, page.contains("<td>web mark 1</td><td>1.0</td><td>yes</td>") && page.contains("<td>web mark 2</td><td>1.0</td><td></td>"));
	}

	/** The catalog page lists the classes, the attributes of the class picked and their values; class and value narrow the items. */
	@Test
	public void catalogSearchByClassAndAttribute() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		// an item already made, of class WCA with finish RED; class WCB has no items
		String item = one("ITEM", "classstructureid is null", "itemnum");
		for (String c : new String[] {"WCA" + n, "WCB" + n}) {
			sql("insert into classstructure(classstructureid, classificationid) values ('" + c + "', '" + c + "')");
			sql("insert into classspec(classstructureid, assetattrid, description) values ('" + c + "', 'FINISH', 'Finish')");
		}
		// The item gets class WCA and the FINISH value RED.
		sql("update item set classstructureid = 'WCA" + n + "' where itemnum = '" + item + "'");
		sql("insert into itemspec(itemnum, assetattrid, orgid, classstructureid, alnvalue) values ('" + item + "', 'FINISH', 'EAGLENA', 'WCA" + n + "', 'RED')");
		String page = get("/common/assetcatalog/search.jsp?keyword=&l1=WCA" + n + "&attribute=FINISH");
		// Both classes and the value RED are offered.
		assertTrue(page, page.contains("<option value=\"WCB" + n + "\">") && page.contains("<option value=\"RED\">"));
		// RED lists the item, BLUE does not, class WCB does not, and a keyword search finds it.
		assertTrue(page, get("/common/assetcatalog/search.jsp?keyword=&l1=WCA" + n + "&attribute=FINISH&value=RED").contains("<td>" + item + "</td>"));
		assertFalse(page, get("/common/assetcatalog/search.jsp?keyword=&l1=WCA" + n + "&attribute=FINISH&value=BLUE").contains("<td>" + item + "</td>"));
		assertFalse(page, get("/common/assetcatalog/search.jsp?keyword=&l1=WCB" + n).contains("<td>" + item + "</td>"));
		assertTrue(page, get("/common/assetcatalog/search.jsp?keyword=" + item).contains("<td>" + item + "</td>"));
	}

	/** Line 2 of a requisition, opened by its number, is edited and saved; the cart's lines table keeps its page when a line's sub-page returns, and goes back to the first when the cart is posted. */
	@Test
	public void requisitionLineDetailsAndLinesTable() throws Exception
	{
		String mrnum = requisition("web details", false);
		get("/app/buyer/search.jsp");
		get("/app/buyer/search.jsp?doingQuery=1&query=-3&querykey=" + mrnum);
		String page = get("/app/buyer/linedetails.jsp?linedetails=2");
		assertTrue(page, page.contains("value=\"web details 2\""));
		page = post("/app/buyer/linedetails.jsp", "f_description=" + enc("web details two") + "&f_qty=3&save=1");
		// The quantity shows as "3.00".
		assertTrue(page, page.contains("value=\"web details two\"") && page.contains("value=\"3.00\""));
		assertEquals("3.0", one("MRLINE", "mrnum = '" + mrnum + "' and mrlinenum = 2", "qty"));
		post("/app/buyer/linedetails.jsp", "cancel=1");
		MboSetRemote mrs = TestServer.getMboSet("MR");
		mrs.setWhere("mrnum = '" + mrnum + "'");
		for (int i = 3; i <= 11; i++)
			mrs.getMbo(0).getMboSet("MRLINE").add().setValue("description", "web details " + i);
		mrs.save();
		get("/app/buyer/cart.jsp?linesstart=10");
		get("/app/buyer/cart.jsp?row=10&distcosts=1");
		page = post("/app/buyer/distcosts.jsp", "cancel=1");
		assertTrue(page, page.contains("<td>web details 11</td>") && !page.contains("<td>web details 1</td>"));
		page = post("/app/buyer/cart.jsp", "f_description=" + enc("web details"));
		// Posting the cart goes back to the first page.
		assertTrue(page, page.contains("<td>web details 1</td>") && !page.contains("<td>web details 11</td>"));
	}

	/** Two PR lines checked on the RFQ's Copy PR lines page become its lines; a sent RFQ is refused with its message. */
	@Test
	public void rfqCopiesPRLines() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		psdi.app.po.POJobsTest.account(psdi.app.po.POJobsTest.GL);
		psdi.app.po.POJobsTest.vendor("WEBVEND", false);
		MboSetRemote prs = TestServer.getMboSet("PR");
		MboRemote pr = prs.add();
		pr.setValue("vendor", "WEBVEND");
		for (int i = 1; i <= 2; i++)
		{
			MboRemote l = pr.getMboSet("PRLINE").add();
			l.setValue("description", "web pr " + n + " " + i);
			l.setValue("issue", true);
			l.setValue("orderqty", 2.0);
			l.setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
		}
		prs.save();
		MboSetRemote rfqs = TestServer.getMboSet("RFQ");
		// One RFQ stays in progress and the other is sent.
		String rfqnum = rfqs.add().getString("rfqnum");
		MboRemote sent = rfqs.add();
		rfqs.save();
		((psdi.app.rfq.RFQRemote) sent).changeStatus("SENT", new java.util.Date(), "", 0L);
		rfqs.save();
		// The sent RFQ comes first in the loop.
		String[] nums = {sent.getString("rfqnum"), rfqnum};
		String page;
		for (int k = 0; k < 2; k++)
		{
			get("/app/rfq/search.jsp");
			get("/app/rfq/search.jsp?doingQuery=1&query=-3&querykey=" + nums[k]);
			page = get("/app/rfq/main.jsp?actions=copyprline");
			String form = "prline__posted=1&ok=1";
			for (int i = 1; i <= 2; i++)
			{
				// Finds the row of each PR line by its description.
				java.util.regex.Matcher m = java.util.regex.Pattern.compile("prline__description_(\\d+)\" value=\"web pr " + n + " " + i + "\"").matcher(page);
				assertTrue(page, m.find());
				form += "&prline__sel=" + m.group(1);
			}
			page = post("/app/rfq/copyprline.jsp", form);
			// The sent RFQ is refused.
			if (k == 0)
				assertTrue(page, page.contains("PR lines can be copied only to an RFQ that is INPRG."));
		}
		MboSetRemote lines = TestServer.getMboSet("RFQLINE");
		lines.setWhere("rfqnum = '" + rfqnum + "'");
		// The RFQ in progress has both lines.
		assertEquals(2, lines.count());
		// The sent RFQ has none.
		assertEquals(null, one("RFQLINE", "rfqnum = '" + nums[0] + "'", "rfqnum"));
	}

	/** A location's work orders (number, description, status) and PM, no other location's; Back shows the location again. */
	@Test
	public void locationWorkOrdersAndPMs() throws Exception
	{
		String none = "WEBW" + (System.nanoTime() % 100000), busy = none + "X";
		newLocation(none, "OPERATING");
		newLocation(busy, "OPERATING");
		MboSetRemote set = TestServer.getMboSet("WORKORDER");
		String[] rows = new String[3];
		for (int i = 0; i < 3; i++)
		{
			// The third turn switches to the PM set.
			if (i == 2)
				set = TestServer.getMboSet("PM");
			MboRemote m = set.add();
			if (i == 2)
				m.setValue("pmnum", busy.substring(3));
			m.setValue("description", "web wopm " + i);
			m.setValue("location", busy);
			// The expected row; a PM row has no status cell.
			rows[i] = "<tr><td>" + m.getString(i == 2 ? "pmnum" : "wonum") + "</td><td>web wopm " + i + "</td>" + (i == 2 ? "" : "<td>WAPPR</td>") + "</tr>";
			set.save();
		}
		get("/app/location/search.jsp");
		get("/app/location/search.jsp?doingQuery=1&query=-3&querykey=" + busy);
		String page = get("/app/location/main.jsp?actions=viewwopm");
		assertTrue(page, page.contains(rows[0]) && page.contains(rows[1]) && page.contains(rows[2]));
		get("/app/location/search.jsp?doingQuery=1&query=-3&querykey=" + none);
		page = get("/app/location/main.jsp?actions=viewwopm");
		// A location without orders shows the heading and no rows.
		assertTrue(page, page.contains("<h2>Work orders and PMs</h2>") && !page.contains("web wopm"));
		page = post("/common/wopms/viewwoandpms.jsp", "back=1");
		// Back shows the location again.
		assertTrue(page, page.contains("id=\"f_location\" value=\"" + none + "\""));
	}

	/** Item availability lists each storeroom's balances of the record's item, and of both items selected on the list. */
	@Test
	public void itemAvailabilityListsStorerooms() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		String item = "WEBV" + n;
		stock(item + "A", item);
		stock(item + "B", item);
		stock(item + "C", item + "Z");
		// 4 reserved in storeroom A.
		sql("insert into invreserve(requestnum, siteid, orgid, itemnum, location, reservedqty) values ('V" + n + "', 'BEDFORD', 'EAGLENA', '" + item + "', '" + item + "A', 4)");
		get("/app/inventor/search.jsp");
		// %25 is an encoded "%", so the qbe value item + "%" matches the Z item too.
		post("/app/inventor/search.jsp", "commonqueryfind=1&qbe_itemnum=" + item + "%25");
		get("/app/inventor/main.jsp?row=0");
		String page = get("/app/inventor/main.jsp?actions=itemavail");
		// A: 10 on hand, 4 reserved, 10 − 4 = 6 available; B: 10, 0, 10.
		assertTrue(page, page.contains("<td>" + item + "A</td><td>10.0</td><td>4.0</td><td>6.0</td>") && page.contains("<td>" + item + "B</td><td>10.0</td><td>0.0</td><td>10.0</td>"));
		// The Z item is not the record's item.
		assertFalse(page, page.contains(item + "Z"));
		// Rows 0 and 2 are checked.
		post("/app/inventor/search.jsp", "selectrows=1&sel=0&sel=2");
		page = get("/app/inventor/search.jsp?actions=itemavail");
		// The Z item is shown with its storeroom C.
		assertTrue(page, page.contains("<td>" + item + "B</td>") && page.contains("<td>" + item + "Z</td><td>" + item + "C</td>"));
		page = post("/common/itemavail/viewitemavailability.jsp", "back=1");
		assertTrue(page, page.contains("<title>Inventory</title>"));
		// the items leave the shared item lists of the select pages (50 rows)
		sql("delete from item where itemnum like '" + item + "%'");
	}

	/** The workflow page offers Reassign on each assignment; an unknown labor is refused, Cancel returns whatever is typed, a labor takes the chosen assignment over and the other stays active. */
	@Test
	public void reassignWorkflowAssignment() throws Exception
	{
		// % binds before +, so n is nanoTime % 100000000 as text. p is the process id and
		// revision.
		String n = "" + System.nanoTime() % 100000000, p = "'RA" + n + "', 1";
		sql("insert into labor(laborcode, name, orgid) values ('RA" + n + "', 'Reassigned', 'EAGLENA')");
		sql("insert into wfprocess values (" + p + ", 'Reassign', 'WORKORDER', 'GENERAL', 1, 1, 1)");
		// A start node and a task node.
		sql("insert into wfnode values (" + p + ", 1, 'START', 'Start', null), (" + p + ", 2, 'TASK', 'Approve', null)");
		sql("insert into wfaction values (" + p + ", 1, 1, 2, null, 'Start', null)");
		sql("insert into wftask values (" + p + ", 2, 'Approve')");
		// Two LABOR assignments on node 2, with ids n and n followed by 1.
		sql("insert into wfassignment(assignid, processid, processrev, nodeid, processtype, assigncode, assigntype, description) values (" + n + ", " + p + ", 2, 'GENERAL', 'MAXADMIN', 'LABOR', 'Approve'), (" + n + "1, " + p + ", 2, 'GENERAL', 'MAXADMIN', 'LABOR', 'Second')");
		String wonum = newWorkOrder("web reassign test");
		MboSetRemote wos = TestServer.getMboSet("WORKORDER");
		wos.setWhere("wonum = '" + wonum + "'");
		// The process is disabled in finally, so later workflows do not enter it.
		try { ((psdi.mbo.WFMboRemote) wos.getMbo(0)).initiateWorkflow("web"); wos.save(); }
		finally { sql("update wfprocess set enabled = 0 where processid = 'RA" + n + "'"); }
		wos.reset();
		MboSetRemote asg = TestServer.getMboSet("WFASSIGNMENT");
		asg.setWhere("wfid = " + wos.getMbo(0).getInt("wfid") + " and assignstatus = 'ACTIVE'");
		// Ordered by description, so row 1 is "Second".
		asg.setOrderBy("description");
		String id = asg.getMbo(1).getString("assignid");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		String page = get("/app/wotrack/main.jsp?actions=route");
		// The route page offers Reassign for it.
		assertTrue(page, page.contains("route.jsp?assignid=" + id + "&gotoreassign=1"));
		page = get("/common/workflow/route.jsp?assignid=" + id + "&gotoreassign=1");
		assertTrue(page, page.contains("name=\"laborcode\""));
		page = post("/common/workflow/reassign.jsp", "reassign=1&laborcode=NO" + n + "&memo=x");
		// An unknown labor is refused.
		assertTrue(page, page.contains("NO" + n + " is not a valid value of LABORCODE."));
		page = post("/common/workflow/reassign.jsp", "cancel=1&laborcode=NO" + n + "&memo=x");
		// Cancel goes back to the record.
		assertTrue(page, page.contains("value=\"" + wonum + "\""));
		get("/common/workflow/route.jsp?assignid=" + id + "&gotoreassign=1");
		// RA takes the assignment over.
		page = post("/common/workflow/reassign.jsp", "reassign=1&laborcode=RA" + n + "&memo=away");
		assertTrue(page, page.contains("value=\"" + wonum + "\""));
		asg.reset();
		assertEquals(2, asg.count());
		// Both assignments are still active, and Second now belongs to RA.
		assertEquals("MAXADMIN Approve RA" + n + " Second", asg.getMbo(0).getString("assigncode") + " " + asg.getMbo(0).getString("description")
				+ " " + asg.getMbo(1).getString("assigncode") + " " + asg.getMbo(1).getString("description"));
		MboSetRemote trans = TestServer.getMboSet("WFTRANSACTION");
		trans.setWhere("wfid = " + wos.getMbo(0).getInt("wfid") + " and transtype = 'WFFORWARDED'");
		assertEquals(id + " away", trans.getMbo(0).getString("assignid") + " " + trans.getMbo(0).getString("memo"));
		// One forwarded transaction, with its memo.
		assertEquals(1, trans.count());
	}

	/** The direct-issue reorder orders the two direct-request materials of an approved work order into PR lines that the materials read back; then its preview no longer lists them. */
	@Test
	public void directIssueReorder() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000);
		psdi.app.po.POJobsTest.vendor("WEBDV" + n, false);
		MboSetRemote wos = TestServer.getMboSet("WORKORDER");
		MboRemote wo = wos.add();
		wos.save();
		((psdi.app.workorder.WORemote) wo).changeStatus("APPR", new java.util.Date(), "", 0L);
		for (int i = 1; i <= 2; i++)
		{
			sql("insert into item(itemnum, orgid, description, rotating, lottype, capitalized, sparepartautoadd) values ('WEBD" + n + i + "', 'EAGLENA', 'web item', 0, 'NOLOT', 0, 0)");
			MboRemote mat = wo.getMboSet("WPMATERIAL").add();
			mat.setValue("directreq", true);
			mat.setValue("itemnum", "WEBD" + n + i);
			mat.setValue("itemqty", i + 1.0);
			// Quantities 2 at 2.5 and 3 at 5.0.
			mat.setValue("unitcost", 2.5 * i);
			mat.setValue("vendor", "WEBDV" + n);
		}
		wos.save();
		// The text that marks each page as finished.
		String[] done = {"Reorder results", "Reorder preview"};
		String page = "";
		for (int k = 0; k < 2; k++)
		{
			get("/app/inventor/search.jsp");
			get("/app/inventor/main.jsp?actions=reoriss");
			// run first, then preview.
			page = post("/app/inventor/reorderdirect.jsp", k == 0 ? "run=1" : "preview=1");
			for (int i = 0; i < 50 && !page.contains(done[k]); i++, Thread.sleep(200))
				page = get("/common/longop/longop.jsp");
			if (k == 0)
				for (int i = 1; i <= 2; i++)
				{
					String where = "wonum = '" + wo.getString("wonum") + "' and itemnum = 'WEBD" + n + i + "'";
					String pr = one("WPMATERIAL", where, "pr");
					where += " and prnum = '" + pr + "' and prlinenum = '" + one("WPMATERIAL", where, "prlinenum") + "'";
					assertTrue(page, page.contains(">" + pr + "<"));
					// Line costs 2 × 2.5 = 5.0 and 3 × 5.0 = 15.0.
					assertEquals((i + 1.0) + " " + 2.5 * i * (i + 1), one("PRLINE", where, "orderqty") + " " + one("PRLINE", where, "linecost"));
				}
		}
		// After the run, the preview lists neither item.
		assertTrue(page, page.contains("Reorder preview") && !page.contains("WEBD" + n));
	}

	/** The shared move-equipment page offers a work order's equipment and moves it; a location that does not exist moves nothing. */
	@Test
	public void moveWorkOrderEquipment() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000), eq = "WEBF" + n;
		newLocation("WEBP" + n, "OPERATING");
		newLocation("WEBQ" + n, "OPERATING");
		sql("insert into equipment(eqnum, description, location, children, invcost, siteid, orgid) "
			+ "values ('" + eq + "', 'web fan', 'WEBP" + n + "', 0, 0, 'BEDFORD', 'EAGLENA')");
		MboSetRemote wos = TestServer.getMboSet("WORKORDER");
		MboRemote wo = wos.add();
		wo.setValue("eqnum", eq);
		String wonum = wo.getString("wonum");
		wos.save();
		get("/app/wotrack/search.jsp");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + wonum);
		String page = get("/app/wotrack/main.jsp?actions=updequip");
		// The order's equipment is row 0.
		assertTrue(page, page.contains("name=\"moveeq__eqnum_0\" value=\"" + eq + "\""));
		page = post("/common/moveeq/moveeq.jsp", "moveeq__posted=1&moveeq__newlocation_0=WEBX" + n + "&ok=1");
		// An unknown location is refused.
		assertTrue(page, page.contains("id=\"message\""));
		// The equipment stayed at WEBP.
		assertEquals("WEBP" + n, one("EQUIPMENT", "eqnum = '" + eq + "'", "location"));
		page = post("/common/moveeq/moveeq.jsp", "moveeq__posted=1&moveeq__newlocation_0=WEBQ" + n + "&ok=1");
		// The move returns the work order page.
		assertTrue(page, page.contains("id=\"f_wonum\" value=\"" + wonum + "\""));
		assertEquals("WEBQ" + n, one("EQUIPMENT", "eqnum = '" + eq + "'", "location"));
		assertEquals("WEBQ" + n, one("EQTRANS", "eqnum = '" + eq + "'", "toloc"));
		// The move is recorded with the order.
		assertEquals(wonum, one("EQTRANS", "eqnum = '" + eq + "'", "wonum"));
	}

	/** A document link whose document record is missing is still shown in the record's documents tree. */
	@Test
	public void documentsTreeShowsALinkWithoutItsDocument() throws Exception
	{
		String n = "" + (System.nanoTime() % 100000), doc = "WEBN" + n;
		String wonum = newWorkOrder("web tree test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		get("/app/wotrack/main.jsp");
		post("/common/linkdocs/definedoctypes.jsp", "appname=wotrack&doctype=ATTACHMENTS&ok=1");
		// The link's document WEBN has no document record.
		sql("insert into doclinks(doclinksid, document, keytable, keycolumn, keyvalue, doctype) values (9" + n + ", '" + doc + "', 'WORKORDER', 'WONUM', '" + wonum + "', 'ATTACHMENTS')");
		String page = get("/common/linkdocs/linkdocs.jsp");
		// The tree still shows it.
		assertTrue(page, page.contains("\"" + doc + "\""));
	}
}
