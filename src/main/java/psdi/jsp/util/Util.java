/*
 * Static helpers used by the pages. initPage sets up each request's page history. The URI helpers
 * derive package and app from a page path, and the navigation helpers redirect or forward with a
 * return page parked in the session. The message helpers store texts in the session for the next
 * page. The confirm and e-signature helpers both park a URL that replays the current request and
 * return true to tell the caller to stop, and the step resumes when that URL comes back.
 */
package psdi.jsp.util;

import java.io.IOException;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.jsp.beans.MboSetBean;
import psdi.jsp.common.ResultSetBean;
import psdi.util.MXException;
import psdi.util.MXSession;

/**
 * Navigation and message plumbing shared by the pages and their handlers.
 *
 * Messages are kept in the HTTP session until the next rendered page shows them: a dialog text
 * under "MXMessage", a navbar text under "navbarMessage", a question under "confirmMessage" with
 * its answer links "confirmURL" / "cancelURL". The return page given to setReturnPage reaches
 * the next page as its page attribute "sys_return_page" (see initPage).
 */
public class Util
{
	/** Log level up to which println writes (mxe.web.loglevel through the system property). */
	private static int logLevel = Integer.getInteger("mxe.web.loglevel", 0).intValue();

	/* ------------------------------------------------------------ page set-up */

	/**
	 * First call of every page: keeps this page's context in its SAContext, turns a pending return
	 * page (or else a "page" parameter) into the page attribute "sys_return_page", and records the
	 * current and previous page in the session: previousPage is the last other page,
	 * previousURI the page of the request before (this one when posted back to itself).
	 */
	public static void initPage(PageContext pc)
	{
		HttpServletRequest request = (HttpServletRequest) pc.getRequest();
		HttpSession session = request.getSession();
		// Stored first, so SAContext.getRequest and other code reading "pagecontext" see this
		// request.
		SAContext.get(request).putValue("pagecontext", pc);
		// A return page parked by setReturnPage is used once: removing it means only the very next
		// page receives it.
		String returnPage = (String) session.getAttribute("sys_return_page");
		if (returnPage != null)
			session.removeAttribute("sys_return_page");
		else
			returnPage = request.getParameter("page");
		if (!isNull(returnPage))
			pc.setAttribute("sys_return_page", returnPage);
		String uri = request.getRequestURI();
		String current = (String) session.getAttribute("currentPage");
		// previousPage only moves when the page changes, so a post back to the same page keeps the
		// real caller; visiting A, then B, then B again leaves previousPage at A.
		if (current != null && !current.equals(uri))
			session.setAttribute("previousPage", current);
		// previousURI moves on every request, so after A, B, B it is B.
		if (current != null)
			session.setAttribute("previousURI", current);
		session.setAttribute("currentPage", uri);
		session.setAttribute("currentURI", uri);
		// Only pages under the "app" package become the current app; common pages leave it as it
		// was.
		if (getPackage(uri).equals("app"))
			session.setAttribute("currentApp", uri);
	}

	/* ------------------------------------------------------------ parameters and strings */

	/** A parameter is present when it (or the "name.x" of an image button) was sent. */
	public static boolean isParam(ServletRequest request, String name)
	{
		// Image submit buttons send name.x and name.y instead of the bare name, so either form
		// counts as present.
		return request.getParameter(name) != null || request.getParameter(name + ".x") != null;
	}

	public static boolean isParam(PageContext pc, String name)
	{
		return isParam(pc.getRequest(), name);
	}

	public static boolean isNull(String s)
	{
		// Whitespace-only strings count as null too.
		return s == null || s.trim().length() == 0;
	}

	public static String replaceString(String s, String oldStr, String newStr)
	{
		// An empty oldStr would match at every position without end, so s is returned unchanged.
		if (s == null || oldStr == null || oldStr.length() == 0)
			return s;
		StringBuffer sb = new StringBuffer();
		int from = 0;
		int i;
		// The search resumes after each match, so inserted text is never scanned again;
		// replaceString("a-b-c", "-", "+") gives "a+b+c".
		while ((i = s.indexOf(oldStr, from)) >= 0)
		{
			sb.append(s.substring(from, i)).append(newStr);
			from = i + oldStr.length();
		}
		sb.append(s.substring(from));
		return sb.toString();
	}

	public static String encodeURL(String s)
	{
		if (s == null)
			return "";
		try
		{
			// Form encoding: a space becomes '+', and reserved characters become %XX escapes of
			// their UTF-8 bytes.
			return URLEncoder.encode(s, "UTF-8");
		}
		catch (java.io.UnsupportedEncodingException e)
		{
			return s;
		}
	}

	/** The value of a parameter that no bean field is bound to. */
	public static String getUnboundParm(PageContext pc, String name)
	{
		return pc.getRequest().getParameter(name);
	}

	public static void println(PageContext pc, String msg, int level)
	{
		// A message prints when its level is at most logLevel, so lower numbers are printed more
		// often.
		if (level <= logLevel)
			System.out.println(msg);
	}

	/* ------------------------------------------------------------ URI parts */

	/** The path of a URI without query string, "." and ".." steps and empty steps, as a list. */
	private static Vector pathSteps(String uri)
	{
		Vector steps = new Vector();
		if (uri == null)
			return steps;
		int q = uri.indexOf('?');
		if (q >= 0)
			uri = uri.substring(0, q);
		// StringTokenizer skips empty tokens, so "//" collapses; "." and ".." are dropped rather
		// than resolved, so "/a/../b" keeps both a and b.
		StringTokenizer st = new StringTokenizer(uri, "/");
		while (st.hasMoreTokens())
		{
			String t = st.nextToken();
			if (!t.equals(".") && !t.equals(".."))
				steps.addElement(t);
		}
		return steps;
	}

	/** The URI without query string and relative steps: "../../common/x/y.jsp?a=1" gives "/common/x/y.jsp". */
	public static String getActualURI(String uri)
	{
		Vector steps = pathSteps(uri);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < steps.size(); i++)
			sb.append('/').append(steps.elementAt(i));
		return sb.toString();
	}

	/** The package step of a page URI: "app" in /app/wotrack/main.jsp, "common" in /common/workflow/x.jsp. */
	public static String getPackage(String uri)
	{
		Vector steps = pathSteps(uri);
		// The package is the third step from the end, so a leading context path does not matter:
		// /ctx/app/wotrack/main.jsp gives "app"; fewer than three steps give "".
		if (steps.size() < 3)
			return "";
		return (String) steps.elementAt(steps.size() - 3);
	}

	public static String getPackage(PageContext pc)
	{
		return getPackage(((HttpServletRequest) pc.getRequest()).getRequestURI());
	}

	/** The application of a page URI, as the server names it: "WOTRACK" for /app/wotrack/main.jsp. */
	public static String getApp(String uri)
	{
		Vector steps = pathSteps(uri);
		if (steps.size() < 2)
			return "";
		// The second step from the end, upper-cased; fewer than two steps give "".
		return ((String) steps.elementAt(steps.size() - 2)).toUpperCase();
	}

	public static String getApp(HttpServletRequest request)
	{
		return getApp(request.getRequestURI());
	}

	public static String getApp(PageContext pc)
	{
		return getApp((HttpServletRequest) pc.getRequest());
	}

	/** The list (search) page of an app is the one named search.jsp. */
	public static boolean isSearchPage(String uri)
	{
		// Matches "search." anywhere in the URI, including in a directory name.
		return uri != null && uri.indexOf("search.") >= 0;
	}

	public static boolean isSearchPage(PageContext pc)
	{
		return isSearchPage(((HttpServletRequest) pc.getRequest()).getRequestURI());
	}

	public static String getCurrentPage(PageContext pc)
	{
		return (String) ((HttpServletRequest) pc.getRequest()).getSession().getAttribute("currentPage");
	}

	public static String getPreviousPage(PageContext pc)
	{
		return (String) ((HttpServletRequest) pc.getRequest()).getSession().getAttribute("previousPage");
	}

	/* ------------------------------------------------------------ session things */

	public static MXSession getMXSession(PageContext pc)
	{
		return (MXSession) ((HttpServletRequest) pc.getRequest()).getSession().getAttribute("MXSession");
	}

	public static Locale getLocale(PageContext pc)
	{
		MXSession s = getMXSession(pc);
		// Same preference as Resource: the server session's locale first, then the browser's.
		if (s != null && s.getLocale() != null)
			return s.getLocale();
		return pc.getRequest().getLocale();
	}

	/** The user's word for yes in value lists and QBE (YORN attributes are stored as 1/0). */
	public static String getYes(PageContext pc)
	{
		return getYes((HttpServletRequest) pc.getRequest());
	}

	public static String getYes(HttpServletRequest request)
	{
		return "Y";
	}

	public static String getNo(PageContext pc)
	{
		return "N";
	}

	public static Object getSAContextVariable(PageContext pc, String key)
	{
		return SAContext.get((HttpServletRequest) pc.getRequest()).getValue(key);
	}

	public static void putSAContextVariable(PageContext pc, String key, Object value)
	{
		SAContext.get((HttpServletRequest) pc.getRequest()).putValue(key, value);
	}

	public static boolean getSacBoolean(PageContext pc, String key)
	{
		// Booleans are stored as the strings "true" and "false"; a missing key reads as false.
		return "true".equals(getSAContextVariable(pc, key));
	}

	public static void setSacBoolean(PageContext pc, String key, boolean value)
	{
		putSAContextVariable(pc, key, value ? "true" : "false");
	}

	public static ResultSetBean getResultSetBean(PageContext pc)
	{
		return (ResultSetBean) getSAContextVariable(pc, "set");
	}

	public static MboSetBean getRecordBean(PageContext pc)
	{
		return (MboSetBean) getSAContextVariable(pc, "rec");
	}

	/** True while the user came here through a link from another application. */
	public static boolean getAppLinkActive(PageContext pc)
	{
		HttpServletRequest request = (HttpServletRequest) pc.getRequest();
		return request.getSession().getAttribute("AppLink") != null && isParam(request, "applinkkey");
	}

	/** True when rows of the list are selected (the list page's check boxes). */
	public static boolean isSubsetSelected(ResultSetBean rsb) throws MXException
	{
		return rsb != null && rsb.getSelection().size() > 0;
	}

	public static InputRegistry getInputRegistry(HttpSession session)
	{
		InputRegistry reg = (InputRegistry) session.getAttribute("InputRegistry");
		// One registry per session, created on first use and kept as a session attribute.
		if (reg == null)
		{
			reg = new InputRegistry();
			session.setAttribute("InputRegistry", reg);
		}
		return reg;
	}

	/** Starts a table's rows again from the top: its bean re-reads on the next rendering. */
	public static void refreshTable(PageContext pc, String tableId)
	{
		Object t = getSAContextVariable(pc, tableId);
		// Anything that is not a TableBean, including a missing id, is ignored.
		if (t instanceof psdi.jsp.beans.TableBean)
			((psdi.jsp.beans.TableBean) t).setStartRow(0);
	}

	/* ------------------------------------------------------------ navigation */

	public static void forward(PageContext pc, String url) throws ServletException, IOException
	{
		pc.forward(url);
	}

	public static void sendRedirect(HttpServletRequest request, HttpServletResponse response, String url) throws IOException
	{
		// encodeRedirectURL adds the session id to the URL when the container needs it, for
		// example when cookies are off.
		response.sendRedirect(response.encodeRedirectURL(url));
	}

	public static void sendRedirect(PageContext pc, String url) throws IOException
	{
		sendRedirect((HttpServletRequest) pc.getRequest(), (HttpServletResponse) pc.getResponse(), url);
	}

	/** The find page is the app's list page. */
	public static void forwardToFindPage(PageContext pc) throws ServletException, IOException
	{
		// Relative to the current page, so it reaches the search.jsp of the current app's
		// directory.
		forward(pc, "search.jsp");
	}

	public static void forwardToResultsPage(PageContext pc) throws ServletException, IOException
	{
		forward(pc, "search.jsp");
	}

	/** The current page (without its query) becomes the return page of the page opened next. */
	public static void setReturnPage(PageContext pc)
	{
		HttpServletRequest request = (HttpServletRequest) pc.getRequest();
		setReturnPage(pc, (String) request.getSession().getAttribute("currentPage"));
	}

	public static void setReturnPage(PageContext pc, String url)
	{
		setReturnPage(((HttpServletRequest) pc.getRequest()).getSession(), url);
	}

	public static void setReturnPage(HttpSession session, String url)
	{
		// A null url leaves any return page already parked in place.
		if (url != null)
			session.setAttribute("sys_return_page", url);
	}

	/**
	 * Opens an action dialog page in the browser window. A "page" parameter of the url, or else the
	 * current page, becomes the dialog's return page unless one was set already.
	 */
	public static void openActionDialog(PageContext pc, String url) throws IOException
	{
		HttpServletRequest request = (HttpServletRequest) pc.getRequest();
		HttpSession session = request.getSession();
		// A return page that is already parked wins, so the dialog goes back to the page that
		// parked it.
		if (session.getAttribute("sys_return_page") == null)
		{
			String page = null;
			int i = url.indexOf("page=");
			// "page=" must start the url or follow '?' or '&', so a parameter such as "homepage="
			// is not taken; "x.jsp?a=1&page=/app/po/main.jsp&b=2" gives "/app/po/main.jsp".
			if (i >= 0 && (i == 0 || url.charAt(i - 1) == '?' || url.charAt(i - 1) == '&'))
			{
				page = url.substring(i + 5);
				int amp = page.indexOf('&');
				if (amp >= 0)
					page = page.substring(0, amp);
			}
			if (isNull(page))
				page = (String) session.getAttribute("currentPage");
			setReturnPage(session, page);
		}
		sendRedirect(pc, url);
	}

	public static void closeActionDialog(PageContext pc, String returnUrl) throws IOException
	{
		HttpServletRequest request = (HttpServletRequest) pc.getRequest();
		// Without a url the dialog returns to the session's previousPage.
		if (isNull(returnUrl))
			returnUrl = (String) request.getSession().getAttribute("previousPage");
		sendRedirect(pc, returnUrl);
	}

	/* ------------------------------------------------------------ messages */

	public static void showMessageDialog(PageContext pc, MXException e)
	{
		showMessageDialog((HttpServletRequest) pc.getRequest(), e);
	}

	public static void showMessageDialog(HttpServletRequest request, MXException e)
	{
		// Stored for the next rendered page; nothing is shown during this request.
		request.getSession().setAttribute("MXMessage", Resource.getMessage(request, e));
	}

	public static void showMessageDialog(PageContext pc, String group, String key)
	{
		showMessageDialog(pc, group, key, null);
	}

	public static void showMessageDialog(PageContext pc, String group, String key, Object[] params)
	{
		HttpServletRequest request = (HttpServletRequest) pc.getRequest();
		request.getSession().setAttribute("MXMessage", Resource.getMessage(request, group, key, params));
	}

	public static void showNavBarMessage(PageContext pc, String group, String key)
	{
		showNavBarMessage(pc, group, key, null);
	}

	public static void showNavBarMessage(PageContext pc, String group, String key, String[] params)
	{
		HttpServletRequest request = (HttpServletRequest) pc.getRequest();
		showNavBarMessage(pc, Resource.getMessage(request, group, key, params));
	}

	public static void showNavBarMessage(PageContext pc, String text)
	{
		((HttpServletRequest) pc.getRequest()).getSession().setAttribute("navbarMessage", text);
	}

	public static void showConfirmMessageDialog(PageContext pc, String group, String key)
	{
		showConfirmMessageDialog(pc, group, key, null);
	}

	/**
	 * Asks a question whose answer replays this page with confirm=OK (or confirm=CANCEL) plus the
	 * extra parameters, or the request's own query when none are given.
	 */
	public static void showConfirmMessageDialog(PageContext pc, String group, String key, String extraParams)
	{
		HttpServletRequest request = (HttpServletRequest) pc.getRequest();
		HttpSession session = request.getSession();
		String params = extraParams;
		if (params == null)
			params = request.getQueryString();
		// Any earlier confirm parameter is stripped so each answer URL carries exactly one; the
		// query "a=1&confirm=OK" gives a confirmURL ending in "?a=1&confirm=OK" and a cancelURL
		// ending in "?a=1&confirm=CANCEL".
		params = removeParam(params, "confirm");
		// With no parameters left the base is "<uri>?", so the answers become "<uri>?confirm=OK"
		// and "<uri>?confirm=CANCEL".
		String base = request.getRequestURI() + "?" + (isNull(params) ? "" : params + "&");
		session.setAttribute("confirmMessage", Resource.getMessage(request, group, key));
		session.setAttribute("confirmURL", base + "confirm=OK");
		session.setAttribute("cancelURL", base + "confirm=CANCEL");
	}

	private static String removeParam(String query, String name)
	{
		if (query == null)
			return null;
		StringBuffer sb = new StringBuffer();
		StringTokenizer st = new StringTokenizer(query, "&");
		while (st.hasMoreTokens())
		{
			String p = st.nextToken();
			// Only the bare name or name= is dropped, so "confirmed=1" is kept.
			if (p.equals(name) || p.startsWith(name + "="))
				continue;
			if (sb.length() > 0)
				sb.append('&');
			sb.append(p);
		}
		return sb.toString();
	}

	/**
	 * When the bean has unsaved changes, asks whether to go on without saving and returns true (the
	 * caller stops). The answer replays the pending step; confirm=OK drops the changes and returns
	 * false so the step goes ahead.
	 */
	public static boolean checkToSave(PageContext pc, MboSetBean bean, String pendingParams) throws MXException, RemoteException
	{
		// No bean or no unsaved changes lets the step go ahead at once.
		if (bean == null || !bean.toBeSaved())
			return false;
		String answer = pc.getRequest().getParameter("confirm");
		if ("OK".equals(answer))
		{
			// The set's changes are cleared and the bean reset before the step goes on, so it
			// starts from saved data.
			if (bean.getMboSet() != null)
				bean.getMboSet().clear();
			bean.reset();
			return false;
		}
		// A CANCEL answer or no answer at all asks again; the pending parameters become the query
		// that the answers replay.
		showConfirmMessageDialog(pc, "jspmessages", "savecontinue", pendingParams);
		return true;
	}

	/* ------------------------------------------------------------ e-signature */

	/**
	 * Before saving a bean with changes: when the server asks for an electronic signature, the
	 * request is parked (replay url) and the signature page is shown; true tells the caller to stop.
	 */
	public static boolean needToAuthenticateForSave(PageContext pc, MboSetBean bean) throws RemoteException, IOException, ServletException
	{
		HttpServletRequest request = (HttpServletRequest) pc.getRequest();
		String query = request.getQueryString();
		// The replay URL is the full current request, including its query.
		return needToAuthenticateForSave(pc, bean, request.getRequestURI() + (query == null ? "" : "?" + query));
	}

	public static boolean needToAuthenticateForSave(PageContext pc, MboSetBean bean, String replayUrl) throws RemoteException, IOException, ServletException
	{
		try
		{
			if (bean == null || !bean.toBeSaved())
				return false;
		}
		catch (MXException e)
		{
			// An error while checking for changes is shown, and the save is not blocked by a
			// signature.
			showMessageDialog(pc, e);
			return false;
		}
		return authenticate(pc, bean, "save", replayUrl);
	}

	public static boolean needToAuthenticateForAction(PageContext pc, MboSetBean bean, String key) throws RemoteException, IOException, ServletException
	{
		if (bean == null)
			return false;
		HttpServletRequest request = (HttpServletRequest) pc.getRequest();
		String query = request.getQueryString();
		String eSigKey = key;
		// For the generic "actions" key, the action named in the request's actions parameter
		// becomes the signature key.
		if ("actions".equals(key) && request.getParameter("actions") != null)
			eSigKey = request.getParameter("actions");
		return authenticate(pc, bean, eSigKey, request.getRequestURI() + (query == null ? "" : "?" + query));
	}

	public static boolean needToAuthenticateForActionWithMsb(PageContext pc, MboSetBean bean, String key) throws RemoteException, IOException, ServletException
	{
		return needToAuthenticateForAction(pc, bean, key);
	}

	private static boolean authenticate(PageContext pc, MboSetBean bean, String eSigKey, String replayUrl) throws RemoteException, IOException, ServletException
	{
		try
		{
			if (!bean.needToAuthenticate(pc, eSigKey))
				return false;
		}
		catch (MXException e)
		{
			showMessageDialog(pc, e);
			return false;
		}
		HttpSession session = ((HttpServletRequest) pc.getRequest()).getSession();
		// The replay URL is parked in the session for the signature page, which is reached by a
		// redirect under the context path.
		session.setAttribute("esigReplayURL", replayUrl);
		sendRedirect(pc, ((HttpServletRequest) pc.getRequest()).getContextPath() + "/common/esig/esig.jsp");
		return true;
	}
}
