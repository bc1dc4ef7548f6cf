/*
 * Routes navbar requests for JSP pages: handleRequest reads the request's parameters and either
 * runs a named action or performs a query, find, bookmark or saved-query operation against the
 * ResultSetBean and MboSetBean held in the SAContext. Actions go through handleAction, which calls
 * an optional static pre_ method, then the action method or a same-named JSP page, then an
 * optional post_ method. These extension methods are found by reflection, and both hits and misses
 * are cached in the HTTP session. The return value tells the caller whether the request was fully
 * handled, by a forward, redirect or action result, so the page should stop rendering.
 */
package psdi.jsp.common;

import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.app.signature.QuerySetRemote;
import psdi.app.signature.SignatureServiceRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.util.Resource;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

// NavbarHandler is a general handler for the common Navbar actions and query requests
public class NavbarHandler {
	// Runs the pre-action, action and post-action methods for the given action.
	public static boolean handleAction(PageContext pc, String actionName) {
		// A null action or page context returns false, so the caller treats the request as not
		// handled.
		if (actionName == null)
			return false;

		if (pc == null) // Return false if invalid page context
			return false;

		HttpServletRequest request = (HttpServletRequest) pc.getRequest();
		// getSession(false) does not create a session, so the session attribute calls below assume
		// one already exists.
		HttpSession session = request.getSession(false);

		// The loaded extension class and a marker for its absence are both cached in the session,
		// so the jspsettings lookup and Class.forName run at most once per session.
		Class actionClass = (Class) session.getAttribute("ActionExtClass");

		// Determine the name of the class to load for the action extension
		// classes.  This information is stored in the jspsettings file.
		if (actionClass == null &&
			session.getAttribute("ActionExtClassAbsent") == null)
		{
			if (!Resource.messageExists(request, "jspsettings", "ActionExtClass")) {
				Util.println(pc, "NavbarHandler: No ActionExtClass defined in jspsettings.txt file", 5);
				// Recording the absence stops every later request in this session from looking up
				// the setting again.
				session.setAttribute("ActionExtClassAbsent", "TRUE");
			} else {
				String strActionExtClass = Resource.getMessage(request, "jspsettings", "ActionExtClass");
				try {
					actionClass = Class.forName(strActionExtClass);
					Util.println(pc, "NavbarHandler: Loaded action extension class " + strActionExtClass, 5);
					session.setAttribute("ActionExtClass", actionClass);
				} catch (ClassNotFoundException e) {
					System.out.println("File " + strActionExtClass + " not found.");
					e.printStackTrace();
					// A class that fails to load is also marked absent, so the missing class is
					// reported once per session rather than on every action.
					session.setAttribute("ActionExtClassAbsent", "TRUE");
				}
			}
		}

		// Try to call the action extension classes for the pre, post and action
		// methods.
		switch(preAction(pc,actionName,actionClass))
		{
			// The pre-method's int decides the path: -1 means it handled the action itself (true);
			// 1 stops without handling (false); anything else, including 0 when no pre-method
			// exists or it failed, runs the action and then the post-method.
			case -1:
				Util.println(pc, "NavbarHandler: PreAction method for action " + actionName + " returned -1.", 5);
				return true;
			case 1:
				Util.println(pc, "NavbarHandler: PreAction method for action " + actionName + " returned 1.", 5);
				return false;
			default:
				Util.println(pc, "NavbarHandler: PreAction method for action " + actionName + " returned default.", 5);
				if (action(pc, actionName)) {
					Util.println(pc, "NavbarHandler: Action method for action " + actionName + " returned true.", 5);
					return true;
				}
				// The post-method runs only when the action returned false, and its result becomes
				// the overall answer.
				boolean flag = postAction(pc,actionName,actionClass);
				Util.println(pc, "NavbarHandler: PostAction method for action " + actionName + " returned " + flag + ".", 5);
				return flag;
		}
	}

	// Run the pre-action method for the given action
	private static int preAction(PageContext pc, String actionName, Class actionClass)
	{
		try {
			Method method = getActionMethod(pc,"pre_"+actionName,actionClass);
			if (method != null) {
				// invoke ignores the receiver only for static methods, so the class object passed
				// here works only when the extension method is static; otherwise invoke throws and
				// the catch falls through to 0.
				Object obj = method.invoke(actionClass,new Object[]{pc});
				// A pre-method that returns anything other than an Integer is treated like a
				// missing one, giving 0.
				if (obj instanceof Integer)
					return ((Integer)obj).intValue();
			}
		} catch (Throwable exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	// Run the action method for the given action, or forward to its JSP page
	private static boolean action(PageContext ctx, String action)
	{
		HttpServletRequest request = (HttpServletRequest) ctx.getRequest();
		SAContext sac = SAContext.get(request);
		HttpSession session = request.getSession(false);

		try {
// If the action method exists and returns a Boolean then that is the result
// and the JSP page corresponding to the action is not forwarded to.
			session.setAttribute("esigaction", action);
			// The action method is looked up on the SAContext's "actionclass", not on the
			// session's ActionExtClass that pre_ and post_ methods use.
			Class actionClass = (Class)sac.getValue("actionclass");
			if (actionClass != null) {
				Method method = getActionMethod(ctx,action,actionClass);
				if (method != null) {
					Object obj = method.invoke(actionClass,new Object[]{ctx});
					// When the method returns true or false, that value is returned and the JSP
					// page is never looked up; a missing method or a non-Boolean result falls
					// through to the page lookup.
					if (obj instanceof Boolean)
						return ((Boolean)obj).booleanValue();
				}
			}
		} catch (Throwable exception) {
			exception.printStackTrace();
			return false;
		}

		try {
			// an action with neither a method nor a page of the app's own is not one of its actions
			String path = request.getServletPath();
			// The page is taken from the current servlet path's directory; for example, servlet
			// path "/wo/list.jsp" and action "Route" give "/wo/route.jsp". A null resource means
			// there is no such page, so the invalidAction message is set.
			if (ctx.getServletContext().getResource(path.substring(0, path.lastIndexOf('/') + 1) + action.toLowerCase() + ".jsp") == null) {
				session.setAttribute("MXMessage", Resource.getMessage(request, "jspmessages", "invalidAction"));
				return false;
			}
			Util.println(ctx,"NavbarHandler: Action forwarded to page " + action.toLowerCase(),5);
			// The return page is recorded before forwarding, so the action page can navigate back.
			Util.setReturnPage(ctx);
			Util.forward(ctx,action.toLowerCase() + ".jsp");
			return true;
		} catch (Throwable exception) {
			exception.printStackTrace();
			return false;
		}
	}

	// Run the post-action method for the given action
	private static boolean postAction(PageContext ctx, String action, Class ptcls)
	{
		try {
			// A missing post_ method, a non-Boolean result or any thrown error all give false.
			Method method = getActionMethod(ctx,"post_"+action,ptcls);
			if (method != null) {
				Object obj = method.invoke(ptcls,new Object[]{ctx});
				if (obj instanceof Boolean)
					return ((Boolean)obj).booleanValue();
			}
			return false;
		} catch (Throwable exception) {
			exception.printStackTrace();
		}
		return false;
	}

	/**
	 * Finds a public single-argument method taking a PageContext, named by the lowercased
	 * methodName. Found methods go into the ActionExtMethods table and misses into the
	 * ActionExtInvalidMethodNames vector, both stored in the session. Either way, reflection runs
	 * at most once per class and name per session.
	 */
	private static final Method getActionMethod(PageContext pc, String methodName, Class actionClass) {
		Method method = null;

		// Make sure the class exists
		if (actionClass == null)
			return null;

		// The cache key is the class name plus the lowercased method name; for example, class
		// a.Ext and "Pre_Save" give "a.Ext.pre_save".
		HttpSession session = ((HttpServletRequest) pc.getRequest()).getSession(false);
		// every application shares the session: the caches are kept per action class
		String key = actionClass.getName() + "." + methodName.toLowerCase();

		// If the methodName does not exist in the actionExtMethods table or
		// invalidMethodNames vector then try to get it from the class.
		// If it is found add it to the methods table, otherwise add
		// it to the invalidMethodNames vector so that this function
		// will not search for it again.
		Vector invalidMethodNames = (Vector) session.getAttribute("ActionExtInvalidMethodNames");
		if (invalidMethodNames == null) {
			Util.println(pc, "NavbarHandler: Created invalidMethodNames vector", 5);
			invalidMethodNames = new Vector();
			session.setAttribute("ActionExtInvalidMethodNames", invalidMethodNames);
		}

		// The miss cache is checked before the hit cache, and a key is never in both because it is
		// added to only one.
		if (invalidMethodNames.contains(key)) {
			Util.println(pc, "NavbarHandler: Found " + methodName.toLowerCase() + " in invalidMethodNames vector", 5);
			return null;
		}

		Hashtable actionExtMethods = (Hashtable) session.getAttribute("ActionExtMethods");
		if (actionExtMethods == null) {
			Util.println(pc, "NavbarHandler: Created actionExtMethods vector", 5);
			actionExtMethods = new Hashtable();
			session.setAttribute("ActionExtMethods", actionExtMethods);
		}

		if (actionExtMethods.containsKey(key)) {
			Util.println(pc, "NavbarHandler: Found " + methodName.toLowerCase() + " in actionExtMethods vector", 5);
			return (Method) actionExtMethods.get(key);
		}

		try {
			// getMethod finds only public methods, including inherited ones, whose one parameter
			// is exactly PageContext.
			Class ptvcls[] = {Class.forName("javax.servlet.jsp.PageContext")};
			method = actionClass.getMethod(methodName.toLowerCase(),ptvcls);
			Util.println(pc, "NavbarHandler: Added " + methodName.toLowerCase() + " to actionExtMethods vector", 5);
			actionExtMethods.put(key, method);
			return method;
		} catch (NoSuchMethodException noSuchMethodException) {
			// It is ok for a class to not have this action extension method
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		// Any failure, not only NoSuchMethodException, puts the key in the miss cache, so a
		// failing lookup is not retried this session.
		invalidMethodNames.addElement(key);
		Util.println(pc, "NavbarHandler: Added " + methodName.toLowerCase() + " to invalidMethodNames vector", 5);
		return null;
	}

	public static boolean handleRequest(PageContext pc) throws RemoteException, IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) pc.getRequest();
		SAContext sac = SAContext.get(request);
		HttpSession session = request.getSession(false);

		ResultSetBean	resultSet = (ResultSetBean)sac.getValue("set");
     	MboSetBean  mboSet = (MboSetBean)sac.getValue("rec");
     	MboSetRemote msrQuery = (MboSetRemote)sac.getValue("msrQuery");
		// The user's saved queries are fetched from the SIGNATURE service once and cached in the
		// SAContext; if the lookup throws, msrQuery stays null for this request.
		if (msrQuery == null ) {
			try {
				SignatureServiceRemote signmxs = (SignatureServiceRemote)Util.getMXSession(pc).lookup("SIGNATURE");
				msrQuery = signmxs.getQueriesForUser(Util.getApp(request),Util.getMXSession(pc).getUserInfo());
				sac.putValue("msrQuery", msrQuery);
			} catch (Exception e) {
System.out.println("here");
			}
		}
     	BookmarkSetBean bookmarks = (BookmarkSetBean)sac.getValue("bookmarks");
		// "Processed" is a one-shot flag: when set, it is cleared and this request is skipped as
		// not handled.
		if (Util.getSacBoolean(pc,"Processed")) {
			Util.setSacBoolean(pc,"Processed", false);
			return false;
		}
		try {
			String handling = (String)session.getAttribute("currentPage");
			if (handling != null) {
				// When the current page is a search page and the record set has unsaved changes,
				// the intended find URI is stored and checksave is set. The user is then sent back
				// to the previous page to confirm saving.
				if (resultSet.isSearchPage(handling) && mboSet.toBeSaved()) {
					// Go to the page where unsaved data needs to be saved
					String strFindPage = request.getRequestURI();
					String strQueryString = request.getQueryString();
					if (Util.isParam(pc,"tabletab")) {
						// The tabletab parameter is kept on the stored find URI, so the redirect
						// after confirmation returns to the same tab.
						strFindPage += "?tabletab=" + ((HttpServletRequest)request).getParameter("tabletab");
					}
					Util.putSAContextVariable(pc, "findURI", strFindPage);
					session.setAttribute("checksave","true");
					String previousPage = (String)session.getAttribute("previousPage");
					// Forward to the page where unsaved data needs to be saved
					Util.forward(pc, previousPage);
					return true;
				}
	
				// On the request after the forward, checksave or a confirm parameter is present;
				// checksave is removed first, so the confirmation is asked only once.
				if (!Util.isNull((String)session.getAttribute("checksave")) || Util.isParam(pc,"confirm")) {
					session.removeAttribute("checksave");
					String strSave = ((HttpServletRequest) request).getParameter("confirm");
					if (Util.isNull(strSave)) {
						Util.showConfirmMessageDialog(pc,"jspmessages","savecontinue");
						return false;
					} else if (strSave.equals("OK")) {
						boolean bForward = true;
						if (Util.isParam(request, "actions")) {
							String action = ((HttpServletRequest) request).getParameter("actions");
							// When an actions parameter is present, the changes are discarded only
							// for the "results" action; any other action keeps them and continues
							// below.
							bForward = action.equals("results");
						}
						if (bForward) {
							// Clearing the underlying set drops the unsaved changes before the
							// bean is reset and its listeners are told the structure changed.
							if (mboSet.getMboSet() != null)
								mboSet.getMboSet().clear();
							mboSet.reset();
							mboSet.structureChangedEvent(resultSet,0);
							HttpServletResponse resp = (HttpServletResponse)pc.getResponse();
							String strURI = (String)Util.getSAContextVariable(pc,"findURI");
							if (strURI != null)
							{
								Util.sendRedirect(request, resp, strURI);
								return true;
							}
						}
					}
				}
			}
		}catch (MXException m) {
			Util.showMessageDialog(pc, m);
		}
		if (Util.isParam(request, "actions") ||
			(resultSet != null && resultSet.needToInit()))
		{
			String action = null;
			// A result set that still needs initialising takes priority over any actions
			// parameter.
			if (resultSet != null && resultSet.needToInit()) {
				action = "initializeApplication";
			} else {
				action = ((HttpServletRequest) request).getParameter("actions");
				// An empty action or "0" means nothing was selected.
				if (Util.isNull(action) || action.equals("0"))
					return false;
				// Actions the user is not allowed to perform set the invalidAction message instead
				// of running.
				if (!sac.canPerformAction(session, Util.getApp(request), action)) {
					session.setAttribute("MXMessage", Resource.getMessage(request, "jspmessages", "invalidAction"));
					return false;
				}
			}
			return handleAction(pc, action);
		}
		if (Util.isParam(request, "doingQuery"))
		{
			try{
				// Builds the query parameters to carry through a save prompt; for example, find,
				// querykey=1001 and query=-3 give "find=true&querykey=1001&query=-3".
				StringBuffer sb = new StringBuffer("");
				if (Util.isParam(request, "find"))
					sb.append("find=true");

				if (((HttpServletRequest) request).getParameter("querykey") != null) {
					if (sb.length() > 0) { sb.append("&"); }
					sb.append("querykey=" + ((HttpServletRequest) request).getParameter("querykey"));
				}
				if (((HttpServletRequest) request).getParameter("query") != null) {
					if (sb.length() > 0) { sb.append("&"); }
					sb.append("query=" + ((HttpServletRequest) request).getParameter("query"));
				}
				// When checkToSave returns true, the request is reported as not handled so the
				// page can show the save prompt.
				if (Util.checkToSave(pc, mboSet, sb.toString()))
					return false;
	
				if (Util.isParam(request, "find")) {
					boolean bret = handleAction(pc, "findquerykey");
					// A "findFailed" page attribute after the find action makes the QBE and query
					// state reset, then the query is initialised again.
					if (pc.getAttribute("findFailed") != null) {
						pc.removeAttribute("findFailed");
						try {
							((MboSetBean)resultSet).clearSavedQbeSettings();
							mboSet.reset();
							resultSet.reset();
							resultSet.setQueryOption(-1);
							handleAction(pc, "initializequery");
							((MboSetBean)resultSet).saveCurrentQbeSettings();
						} catch (MXException m) {
							Util.showMessageDialog(pc, m);
						}
					}
					return bret;
				}
				
				String strQueryOption = ((HttpServletRequest) request).getParameter("query");
				int queryOption = -1;
				if (!Util.isNull(strQueryOption))
					queryOption = Integer.parseInt(strQueryOption);
				switch (queryOption) {
					case -1:
						return false;
	
					// Bookmarked records
					case -4:
						if (mboSet != null && mboSet.toBeSaved() && mboSet.getMboSet() != null) {
							mboSet.getMboSet().clear();
						}
						((MboSetBean)resultSet).setUserWhere("");
						resultSet.setQueryOption(-4);
						((MboSetBean)resultSet).resetQbe();
						((MboSetBean)resultSet).setWhereClause(new String("where " + resultSet.getKeyName() +
							" in (select keyvalue from bookmark where app='" + Util.getApp(request) + "' and username='" + mboSet.getMXSession().getUserName().toUpperCase() + "')"));
						boolean success = Navigate.findFromSearch(pc);
						pc.removeAttribute("findFailed");
						return success;
	
					// Find by key
					case -3: {
						String strKey = ((HttpServletRequest)request).getParameter("querykey");
						if (Util.isNull(strKey))
							return false; // do nothing, as this is not an acceptable case
						if (mboSet != null && mboSet.toBeSaved() && mboSet.getMboSet() != null) {
							mboSet.getMboSet().clear();
						}
						((MboSetBean)resultSet).setUserWhere("");
						resultSet.setQueryOption(-3);
						((MboSetBean)resultSet).resetQbe();
						((MboSetBean)resultSet).setWhereClause("");
						return Navigate.findFromKey(pc,strKey);
					}
	
					// -2 runs the search with the user where, QBE and where clause all empty.
					case -2:
						if (mboSet != null && mboSet.toBeSaved() && mboSet.getMboSet() != null) {
							mboSet.getMboSet().clear();
						}
						((MboSetBean)resultSet).setUserWhere("");
						resultSet.setQueryOption(-2);
						((MboSetBean)resultSet).resetQbe();
						((MboSetBean)resultSet).setWhereClause("");
						success = Navigate.findFromSearch(pc);
						pc.removeAttribute("findFailed");
						return success;

					// Stored query at the given position
					default:
						if (mboSet != null && mboSet.toBeSaved() && mboSet.getMboSet() != null) {
							mboSet.getMboSet().clear();
						}
						((MboSetBean)resultSet).resetQbe();
						((MboSetBean)resultSet).setWhereClause("");
	
						TreeMap ftyqrymap = sac.getAppQueryOptions();
						// With no stored queries the switch falls through, and the later parameter
						// checks run.
						if (ftyqrymap != null && !ftyqrymap.isEmpty()) {
							// A non-negative option is a position in the TreeMap's key order; for
							// example, query=2 picks the third entry. The same position is then
							// used in msrQuery, so both must list the queries in the same order.
							Hashtable ht = (Hashtable)ftyqrymap.values().toArray()[queryOption];
							String clausename = (String)ht.get("CLAUSENAME");
							resultSet.setQueryOption(queryOption);
							msrQuery.moveTo(queryOption);
							((MboSetBean)resultSet).useStoredQuery(clausename);
							return Navigate.findFromSavedQuery(pc);
						}
				}
			}
			catch (MXException m) {
				Util.showMessageDialog(pc, m);
			}
		}
		// Runs a fresh search with no user where and no where clause; the QBE fields are saved
		// first so they survive the reset.
		if (Util.isParam(request, "commonqueryfind"))
		{
			try {
				((MboSetBean)resultSet).setUserWhere("");
				((MboSetBean)resultSet).setWhereClause("");
				((MboSetBean)resultSet).saveCurrentQbeSettings();
				resultSet.reset();
				mboSet.reset();
				resultSet.setQueryOption(-1);
			}
			catch (MXException m) {
				Util.showMessageDialog(pc, m);
			}
			boolean success = Navigate.findFromSearch(pc);
			pc.removeAttribute("findFailed");
			return success;
		}
		// Clears the QBE and where clause, then runs the "initializequery" action to rebuild the
		// query form. It returns false so the page redraws instead of navigating.
		if (Util.isParam(request, "commonqueryclear"))
		{
			try {
				((MboSetBean)resultSet).clearSavedQbeSettings();
				((MboSetBean)resultSet).setWhereClause("");
				mboSet.reset();
				resultSet.reset();
				resultSet.setQueryOption(-1);
				handleAction(pc, "initializequery");
				((MboSetBean)resultSet).saveCurrentQbeSettings();
			}
			catch (MXException m) {
				Util.showMessageDialog(pc, m);
			}
			return false;
		}
		if (Util.isParam(request, "commonqueryexecute"))
		{
			try {
				((MboSetBean)resultSet).setUserWhere(((HttpServletRequest)request).getParameter("sql"));
				((MboSetBean)resultSet).setWhereClause("");
				((MboSetBean)resultSet).resetQbe();
				resultSet.setQueryOption(-1);
			}
			catch (MXException m) {
				Util.showMessageDialog(pc, m);
			}
			boolean success = Navigate.findFromSearch(pc);
			pc.removeAttribute("findFailed");
			return success;
		}
		if (Util.isParam(request, "commonquerysave"))
		{
			try {
				// Only the presence of "querydefault" or "querypublic" matters; any non-empty
				// value means true.
				boolean defaultQuery = !Util.isNull(((HttpServletRequest)request).getParameter("querydefault"));
				String clausename = null;
				String where = ((HttpServletRequest)request).getParameter("sql");
				// The where clause comes from the "sql" parameter or, failing that, from the
				// current user and QBE where; with neither, the save is refused.
				if (Util.isNull(where)) { // no plain text where clause passed in
					where = ((MboSetBean)resultSet).getUserAndQbeWhere();
					if (Util.isNull(where)) { // no auto-generated where clause either
						Util.showMessageDialog(pc, "jspmessages", "noWhereClause");
						return false;
					}
				}
				boolean publicQuery = !Util.isNull(((HttpServletRequest)request).getParameter("querypublic"));
				int queryOption = resultSet.getQueryOption();
				// The current stored query's clause name is remembered, so its position can be
				// checked after the save.
				if (queryOption >= 0) {
					msrQuery.moveTo(queryOption);
					clausename = msrQuery.getString("clausename");
				}
				QuerySetRemote qsr = (QuerySetRemote)msrQuery;
				try {
					qsr.addAndSaveQuery(Util.getApp(request),
						((HttpServletRequest)request).getParameter("queryname"),
						where, publicQuery, defaultQuery,
						((HttpServletRequest)request).getParameter("querydescr"));
				} catch (MXException m) {
					// On failure the set is saved and the error is rethrown, so the outer catch
					// shows it.
					qsr.save();
					throw m;
				}
				Util.showNavBarMessage(pc, "system", "savequery");
				sac.refreshQueryMap(session, Util.getApp(request)); // to reflect saved query
				if (queryOption >= 0) {
					msrQuery.moveTo(queryOption);
					// After the query map is refreshed, a different name at the same position
					// means the new query was inserted ahead of it; for example, option 2 named
					// "B" becomes option 3.
					if (!clausename.equals(msrQuery.getString("clausename"))) {
						// this means the query's position has changed, so the
						// query option needs to be adjusted to point to it
						resultSet.setQueryOption (queryOption+1);
					}
				}
			}
			catch (MXException m) {
				Util.showMessageDialog(pc, m);
			}
			return false;
		}
		if (Util.isParam(request, "commonquerytablesave"))
		{
			try{
				// Saves the edits made in the query table bean, then refreshes the query map to
				// show them.
				QuerySetBean msrQuery2 = (QuerySetBean)sac.getValue("query");
				msrQuery2.save();
				sac.refreshQueryMap(session, Util.getApp(request)); // to reflect saved query
			}catch(MXException m){
				Util.showMessageDialog(pc, m);
			}
			return false;
		}
		if(Util.isParam(request,"queryrow"))
		{
			String index = ((HttpServletRequest) request).getParameter("row");
			// The "row" value is parsed as an integer; a missing or non-numeric value throws
			// NumberFormatException.
			Integer i = new Integer(index);
			try {
				msrQuery.moveTo(i);
				((MboSetBean) resultSet).setUserWhere(msrQuery.getString("clause"));
				resultSet.reset();
			} catch (MXException m) {
				Util.showMessageDialog(pc, m);
			}
			return false;
		}
		if (Util.isParam(request, "querydelete"))
		{
			String id = ((HttpServletRequest) request).getParameter("delete");
			int queryId = Integer.parseInt(id);
			try {
				// The "delete" parameter is the index passed to remove; the removal takes effect
				// only when save runs.
				msrQuery.remove(queryId);
				msrQuery.save();
			} catch (MXException m) {
				Util.showMessageDialog(pc, m);
			}
			return false;
		}
		// No known parameter was present, so the request is left for the page to render.
		return false;
	}
}
