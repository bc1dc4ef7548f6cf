package psdi.jsp;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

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
	private static String base;

	@BeforeClass
	public static void startHost() throws Exception
	{
		TestServer.get();
		Properties p = new Properties();
		p.setProperty("mxe.web.port", "0");
		p.setProperty("mxe.web.root", "src/main/webapp");
		p.setProperty("mxe.web.workdir", System.getProperty("java.io.tmpdir") + "/mxweb-test-" + System.nanoTime());
		WebClientHost.start(p);
		base = "http://localhost:" + WebClientHost.getPort();
		CookieHandler.setDefault(new CookieManager());
		String page = post("/login.jsp", "username=MAXADMIN&password=maxadmin");
		assertTrue(page, page.contains("Start center"));
	}

	static String get(String path) throws Exception
	{
		return read((HttpURLConnection) new URL(base + path).openConnection());
	}

	static String post(String path, String form) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream os = c.getOutputStream();
		os.write(form.getBytes("UTF-8"));
		os.close();
		return read(c);
	}

	static String read(HttpURLConnection c) throws Exception
	{
		InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while (in != null && (n = in.read(b)) > 0)
			bo.write(b, 0, n);
		return c.getResponseCode() + "\n" + bo.toString("UTF-8");
	}

	static String enc(String s) throws Exception
	{
		return URLEncoder.encode(s, "UTF-8");
	}

	/** A work order made through the server, saved, for the pages to find. */
	static String newWorkOrder(String description) throws Exception
	{
		MboSetRemote wos = TestServer.getMboSet("WORKORDER");
		MboRemote wo = wos.add();
		wo.setValue("description", description);
		String wonum = wo.getString("wonum");
		wos.save();
		return wonum;
	}

	@Test
	public void loginRefusesWrongPassword() throws Exception
	{
		CookieHandler keep = CookieHandler.getDefault();
		CookieHandler.setDefault(new CookieManager());
		try
		{
			String page = post("/login.jsp", "username=MAXADMIN&password=wrong");
			assertTrue(page, page.contains("id=\"message\""));
			assertFalse(page, page.contains("Start center"));
		}
		finally
		{
			CookieHandler.setDefault(keep);
		}
	}

	/** J1: find by key; an unknown key leaves the list with "no record". */
	@Test
	public void findWorkOrderByKey() throws Exception
	{
		String wonum = newWorkOrder("web find test");
		get("/app/wotrack/search.jsp");
		String page = get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		assertTrue(page, page.contains("value=\"" + wonum + "\""));
		assertTrue(page, page.contains("web find test"));
		page = get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=NOSUCHWO");
		assertTrue(page, page.contains("id=\"navbarmessage\""));
	}

	/** J4: a set status change on the list needs selected rows. */
	@Test
	public void statusChangeOnListNeedsSelection() throws Exception
	{
		get("/app/wotrack/search.jsp");
		post("/app/wotrack/search.jsp", "selectrows=1");
		String page = get("/app/wotrack/search.jsp?actions=status");
		assertTrue(page, page.contains("Select at least one row first."));
	}

	/** J4: the status dialog of one work order changes its status and says so on the record page. */
	@Test
	public void changeWorkOrderStatus() throws Exception
	{
		String wonum = newWorkOrder("web status test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		String dialog = get("/app/wotrack/main.jsp?actions=status");
		assertTrue(dialog, dialog.contains("v_status"));
		String page = post("/app/wotrack/changestatus.jsp", "savestatus=1&v_status=APPR&v_memo=web");
		assertTrue(page, page.contains("id=\"navbarmessage\"") || page.contains("csmessage"));
		MboSetRemote wos = TestServer.getMboSet("WORKORDER");
		wos.setWhere("wonum = '" + wonum + "'");
		wos.reset();
		assertTrue(wos.getMbo(0).getString("status"), wos.getMbo(0).getString("status").equals("APPR"));
	}

	/** J1 confirm: moving on with unsaved changes asks first; OK drops the changes. */
	@Test
	public void unsavedChangesAreConfirmed() throws Exception
	{
		String wonum = newWorkOrder("web confirm test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		post("/app/wotrack/main.jsp", "f_description=" + enc("changed but not saved") + "&actions=0");
		String page = get("/app/wotrack/main.jsp?actions=next");
		assertTrue(page, page.contains("id=\"confirm\""));
		assertTrue(page, page.contains("actions=next&amp;confirm=OK") || page.contains("actions=next&confirm=OK"));
		page = get("/app/wotrack/main.jsp?actions=next&confirm=OK");
		assertFalse(page, page.contains("id=\"confirm\""));
	}

	/** J36: a script tag in a parameter reaches the page defused. */
	@Test
	public void scriptTagsAreDefused() throws Exception
	{
		String page = get("/common/moveeq/moveeq.jsp?reqeqnum=" + enc("<script>alert(1)</script>"));
		assertFalse(page, page.contains("<script>alert"));
		assertTrue(page, page.contains("[script]") || page.contains("&lt;script"));
	}

	/** J26: a day picked in the date lookup is written into the record's field. */
	@Test
	public void dateLookupFillsTheField() throws Exception
	{
		String wonum = newWorkOrder("web date test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		get("/app/wotrack/main.jsp");
		String page = get("/common/lookup/datelookup.jsp?beanid=rec&attribute=targstartdate");
		assertTrue(page, page.contains("datelookup.jsp?select="));
		page = get("/common/lookup/datelookup.jsp?select=2030;0;15");
		assertTrue(page, page.contains("f_targstartdate"));
		assertTrue(page, page.contains("2030"));
	}

	/** J23: routing a record without an enabled process starts nothing and comes back. */
	@Test
	public void routeOpensTheWorkflowPage() throws Exception
	{
		String wonum = newWorkOrder("web route test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		String page = get("/app/wotrack/main.jsp?actions=route");
		assertTrue(page, page.contains("Route workflow"));
	}

	/** J2: an action without a method of its own opens the page of that name. */
	@Test
	public void actionWithoutMethodOpensItsPage() throws Exception
	{
		String wonum = newWorkOrder("web costs test");
		get("/app/wotrack/search.jsp?doingQuery=1&query=-3&querykey=" + enc(wonum));
		String page = get("/app/wotrack/main.jsp?actions=repdown");
		assertTrue(page, page.contains("Report downtime"));
		page = post("/app/wotrack/repdowntime.jsp", "cancel=1");
		assertTrue(page, page.contains("value=\"" + wonum + "\""));
	}
}
