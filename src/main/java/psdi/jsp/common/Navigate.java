/*
 * Static handlers that move through or re-query the page's ResultSetBean (the "set" value in the
 * request's SAContext) and then either show a navigation-bar message or forward to main.jsp, the
 * results page or the find page. Each returns true only after it has forwarded, so the caller
 * knows the response is taken; it returns false when the page should keep rendering, including
 * after an MXException has been shown in a dialog. findInitial loads the user's stored queries
 * into the SAContext, then tries an active app link before falling back to the current stored
 * query or the find page.
 */
package psdi.jsp.common;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.app.signature.SignatureServiceRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public class Navigate {
	public static boolean getNext(PageContext pageContext) throws RemoteException, ServletException, IOException {
		MboSetBean mboSet = Util.getRecordBean(pageContext);
		try {
			// When checkToSave returns true the move stops here, before the result set is touched.
			if (Util.checkToSave(pageContext, mboSet, "actions=next")) return false;
			ResultSetBean rsb = Util.getResultSetBean(pageContext);
			// A false from next() leaves the position unchanged; in subset mode it also means no
			// later selected row exists.
			if (!rsb.next()) Util.showNavBarMessage(pageContext, "system", "lastrecord");
		} catch (MXException mxe) {
			Util.showMessageDialog(pageContext, mxe);
		}

		// Moving never forwards, so the current page always renders again.
		return false;
	}

	public static boolean getPrevious(PageContext pageContext) throws RemoteException, ServletException, IOException {
		MboSetBean mboSet = Util.getRecordBean(pageContext);
		try {
			if (Util.checkToSave(pageContext, mboSet, "actions=previous")) return false;
			ResultSetBean rsb = Util.getResultSetBean(pageContext);
			// Mirrors getNext: false means no earlier record, or no earlier selected row in subset
			// mode.
			if (!rsb.previous()) Util.showNavBarMessage(pageContext, "system", "firstrecord");
		} catch (MXException mxe) {
			Util.showMessageDialog(pageContext, mxe);
		}
		return false;
	}

	public static boolean findFromKey(PageContext pageContext, String value) throws RemoteException, ServletException, IOException {
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		// The field searched is the set's key attribute, which getKeyName caches after the first
		// lookup.
		ResultSetBean rsb = (ResultSetBean)((SAContext.get(request)).getValue("set"));
		return findFromAttribute(pageContext, rsb.getKeyName(), value);
	}

	public static boolean findFromAttribute(PageContext pageContext, String field, String value) throws RemoteException, ServletException, IOException {
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		SAContext sa = SAContext.get(request);
		// The "tempforkey" set is queried first as a probe, so the main set's query is only
		// replaced once a match is known to exist.
		MboSetBean tempForKeySet = (MboSetBean)sa.getValue("tempforkey");
		ResultSetBean rsb = (ResultSetBean)sa.getValue("set");
		HttpSession ss = request.getSession(false);

		try {
			pageContext.removeAttribute("findFailed");
			tempForKeySet.setQbeExactMatch(true);
            tempForKeySet.setQbeCaseSensitive(false);
			// Exact but case-insensitive: a value "abc" matches "ABC" but not "abcd".
			tempForKeySet.setQbe(field, value);
			tempForKeySet.reset();
			if (tempForKeySet.isEmpty()) {
				Util.showNavBarMessage(pageContext, "system", "norecord");
                /**
                 * Flag the failure when the query was issued from the search page
                 **/
                try {
                    // The findFailed attribute is set only for a query issued with a doingQuery
                    // parameter whose URI contains "search." past its first character; any error
                    // here is swallowed so the norecord message stays the only outcome.
                    if (Util.isParam(request,"doingQuery") && request.getRequestURI().indexOf("search.") > 0) {
                        pageContext.setAttribute("findFailed", "1");
                    }
                }
                //ignore any exception
                catch (Throwable e) { }
				return false;
			}
			rsb.resetQbe();
			// Clearing earlier QBE values and the user where clause leaves field = value as the
			// only filter on the main set.
			rsb.setUserWhere("");
			rsb.setQbeExactMatch(true);
            rsb.setQbeCaseSensitive(false);
			rsb.setQbe(field, value);
			rsb.reset();
			rsb.next(); // set to the first record in the ResultSetBean
			// Forwarding to main.jsp happens only when the session's current page is a search
			// page; otherwise the caller keeps rendering with the new position and gets false.
			if (rsb.isSearchPage((String)ss.getAttribute("currentPage"))) {
				Util.setSacBoolean(pageContext, "Processed", true);
				Util.forward(pageContext, "main.jsp");
				return true;
			}
			return false;
		} catch (MXException mxe) {
			Util.showMessageDialog(pageContext, mxe);
			return false;
		}
	}

	public static boolean findFromSearch(PageContext pageContext) throws RemoteException, ServletException, IOException {
		ResultSetBean rsb = Util.getResultSetBean(pageContext);
		try {
			pageContext.removeAttribute("findFailed");
            // The QBE values already on the set are reused here, matched loosely and
            // case-insensitively.
            rsb.setQbeExactMatch(false);
            rsb.setQbeCaseSensitive(false);
            rsb.reset();
			// The count chooses the target: 0 shows norecord and returns false, 1 goes straight to
			// main.jsp, and for example 3 goes to the results page.
			int cnt = rsb.count();
			if (cnt == 0) {
				Util.showNavBarMessage(pageContext, "system", "norecord");
                /**
                 * Flag the failure when the query was issued from the search page
                 **/
                try {
                    HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
                    if (Util.isParam(request, "doingQuery") &&
                            request.getRequestURI().indexOf("search.") > 0)
                        pageContext.setAttribute("findFailed", "1");
                }
                //ignore any exception
                catch (Throwable e) { }
				return false;
			} else {
				rsb.setCurrentRow(0); // set to the first record in the ResultSetBean
				Util.setSacBoolean(pageContext, "Processed", true);
				if (cnt == 1) {
					Util.forward(pageContext, "main.jsp");
				} else {
					Util.forwardToResultsPage(pageContext);
				}
				return true;
			}
		} catch (MXException mxe) {
			Util.showMessageDialog(pageContext, mxe);
			return false;
		}
	}

	public static boolean findFromSavedQuery(PageContext pageContext) throws RemoteException, ServletException, IOException {
		ResultSetBean rsb = Util.getResultSetBean(pageContext);
		try {
			// reset() runs whatever query the set currently holds; both outcomes forward, so true
			// is returned either way.
			rsb.reset();
			if (rsb.isEmpty()) {
				Util.showNavBarMessage(pageContext, "system", "norecord");
				Util.setSacBoolean(pageContext, "Processed", true);
				Util.forwardToFindPage(pageContext);
			} else {
				rsb.setCurrentRow(0); // set to the first record in the ResultSetBean
				Util.setSacBoolean(pageContext, "Processed", true);
				Util.forwardToResultsPage(pageContext);
			}

			return true;
		} catch (MXException mxe) {
			Util.showMessageDialog(pageContext, mxe);
			return false;
		}
	}

	private static boolean findFromAppLink(PageContext pageContext) throws RemoteException, ServletException, IOException {
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		SAContext sa = SAContext.get(request);
		ResultSetBean rsb = (ResultSetBean)sa.getValue("set");
		HttpSession ss = request.getSession(false);
		AppLink appLink = null;
		String field = null;

		// Both request parameters are required; without them false lets findInitial go on to the
		// stored query.
		if (!Util.isParam(request, "applinkkey") || !Util.isParam(request, "linkedappkeyfield")) return false;

		boolean appLinkErr = false;

		try {
			// The value to look up is the one the AppLink object in the session carries over from
			// the linking application.
			appLink = (AppLink)ss.getAttribute("AppLink");
			String lastAppFieldValue = appLink.getLastAppFieldValue();

			if (Util.isParam(request, "linkedappkeyfield"))
				field = ((ServletRequest)request).getParameter("linkedappkeyfield");
			else
				field = rsb.getKeyName();

			String queryField = ((ServletRequest)request).getParameter("queryfield");

			// A failure of this exact-match query only sets appLinkErr, so the method still
			// retries instead of showing a dialog.
			try {
				rsb.resetQbe();
				rsb.setQbeExactMatch(true);
                rsb.setQbeCaseSensitive(false);
				rsb.setQbe(field, lastAppFieldValue);
				rsb.reset();
			} catch (MXException mxe) {
				appLinkErr = true;
			}

			if (!appLinkErr && !rsb.isEmpty()) {
				rsb.setCurrentRow(0); // set to the first record in the ResultSetBean
				Util.forward(pageContext, "main.jsp");
				return true;
			} else {
				// retry against the key attribute if the linked field could not be queried
				if (appLinkErr || field == null || field.equals(""))
					field = rsb.getKeyName();

				rsb.resetQbe();
				// The retry matches exactly unless queryfield is "true", e.g. queryfield=true
				// allows a partial match.
				rsb.setQbeExactMatch(!(queryField != null && queryField.equals("true")));
                rsb.setQbeCaseSensitive(false);
				rsb.setQbe(field, lastAppFieldValue);
				rsb.reset();

				// An empty retry still forwards, to the find page with a norecord message, so true
				// is returned.
				if (rsb.isEmpty()) {
					Util.showNavBarMessage(pageContext, "system", "norecord");
					Util.forwardToFindPage(pageContext);
					return true;
				} else {
					rsb.setCurrentRow(0); // set to the first record in the ResultSetBean
					Util.forward(pageContext, "main.jsp");
					return true;
				}
			}
		} catch (MXException mxe) {
			Util.showMessageDialog(pageContext, mxe);
			return false;
		}
	}

	public static boolean findInitial(PageContext pageContext) throws RemoteException, ServletException, IOException {
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		SAContext sa = SAContext.get(request);
		ResultSetBean rsb = (ResultSetBean)sa.getValue("set");
		MboSetBean queryMboSet = (MboSetBean)sa.getValue("query");
		MboSetRemote msrQuery;

		try {
			// The user's stored queries for this application come from the SIGNATURE service; they
			// are kept in the SAContext and wrapped by the "query" bean for the page.
			msrQuery = ((SignatureServiceRemote)Util.getMXSession(pageContext).lookup("SIGNATURE")).getQueriesForUser(Util.getApp(request), Util.getMXSession(pageContext).getUserInfo());
			sa.putValue("msrQuery", msrQuery);
			queryMboSet.setMboSet(msrQuery);
			// An active app link takes priority, but only if findFromAppLink actually forwarded.
			if (Util.getAppLinkActive(pageContext) && findFromAppLink(pageContext)) return true;
		} catch (MXException mxe) {
			Util.showMessageDialog(pageContext, mxe);
			return false;
		}

		// Should display first record
		int optionNum = msrQuery.getCurrentPosition();
		if (optionNum != -1) {
			try {
				// The current stored query is applied by its clausename and its position recorded
				// as the set's query option before running it.
				rsb.useStoredQuery(msrQuery.getString("clausename"));
				rsb.setQueryOption(optionNum);
				rsb.reset();

				if (rsb.isEmpty()) {
					Util.showNavBarMessage(pageContext, "system", "norecord");
					Util.forwardToFindPage(pageContext);
				} else {
					rsb.setCurrentRow(0); // set to the first record in the ResultSetBean
					Util.forwardToResultsPage(pageContext);
				}
			} catch (MXException mxe) {
				Util.showMessageDialog(pageContext, mxe);
				return false;
			}
		} else {
			// With no stored query the option becomes -2 and the current QBE settings are saved
			// before the find page is shown.
			rsb.setQueryOption(-2);
			rsb.saveCurrentQbeSettings();
			Util.forwardToFindPage(pageContext);
		}

		// Every branch that reaches here has forwarded.
		return true;
	}
}
