/*
 * Gathers static action handlers that application pages dispatch to by name. Each reads the page's
 * beans through Util or the SAContext ("set" for the list result set, "rec" for the record) and
 * reports MXExceptions in a message dialog instead of throwing them. A true return means a forward
 * or redirect has already been sent, so the caller must stop writing the page; false lets the
 * current page render with whatever changed.
 */
package psdi.jsp.common;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import psdi.jsp.beans.MboSetBean;
import psdi.jsp.beans.WFMboSetBean;
import psdi.jsp.util.Resource;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.mbo.MboRemote;
import psdi.mbo.StatefulMboRemote;
import psdi.util.MXAccessException;
import psdi.util.MXException;

/**
 * The menu actions every application has. Each is a static boolean x(PageContext): true when it
 * has forwarded or redirected (the page stops), false to let the page render. Application action
 * classes extend this class and add or replace actions.
 */
public class CommonActions
{
	/**
	 * First request of an app: the list's row limit is set from jspsettings, then the user's
	 * default query (or the find page) is shown.
	 */
	public static boolean initializeapplication(PageContext pageContext) throws RemoteException, IOException, ServletException
	{
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		ResultSetBean rsb = Util.getResultSetBean(pageContext);
		try
		{
			// The setting is trimmed before parsing; a non-numeric value leaves the result set's
			// limit as it was.
			rsb.setSubSetMaxRowCount(Integer.parseInt(Resource.getMessage(request, "jspsettings", "subsetmaxrowcount").trim()));
		}
		catch (NumberFormatException e)
		{
		}
		// The limit is set before the initial find, so the first list is already limited by it.
		rsb.initDone();
		// The result of findInitial decides whether the page stops.
		return Navigate.findInitial(pageContext);
	}

	/** Clears the search values back to the app's starting query. */
	public static boolean initializequery(PageContext pageContext) throws RemoteException, IOException, ServletException
	{
		ResultSetBean rsb = Util.getResultSetBean(pageContext);
		try
		{
			// The option, QBE values and user where clause are all cleared before reset, so the
			// reset runs the starting query with none of the old search left.
			rsb.setQueryOption(-2);
			rsb.resetQbe();
			rsb.setUserWhere("");
			rsb.reset();
		}
		catch (MXException e)
		{
			Util.showMessageDialog(pageContext, e);
		}
		return false;
	}

	/** Lists only records that are not history (historyflag = no). */
	public static boolean initializeHistoryFlag(PageContext pageContext) throws RemoteException, IOException, ServletException
	{
		ResultSetBean rsb = Util.getResultSetBean(pageContext);
		try
		{
			// The flag value comes from Util.getNo rather than from a literal.
			rsb.setQbe("historyflag", "=" + Util.getNo(pageContext));
		}
		catch (MXException e)
		{
			Util.showMessageDialog(pageContext, e);
		}
		return false;
	}

	public static boolean next(PageContext pageContext) throws RemoteException, IOException, ServletException
	{
		return Navigate.getNext(pageContext);
	}

	public static boolean previous(PageContext pageContext) throws RemoteException, IOException, ServletException
	{
		return Navigate.getPrevious(pageContext);
	}

	/** Find by the key typed in the navbar (querykey). */
	public static boolean findquerykey(PageContext pageContext) throws RemoteException, IOException, ServletException
	{
		String key = pageContext.getRequest().getParameter("querykey");
		// A blank key does nothing, and the page renders as before.
		if (Util.isNull(key))
			return false;
		return Navigate.findFromKey(pageContext, key);
	}

	/** Back to the list of the current query. */
	public static boolean results(PageContext pageContext) throws RemoteException, IOException, ServletException
	{
		Util.forwardToResultsPage(pageContext);
		return true;
	}

	/** A new record in the record bean, shown on the record page. */
	public static boolean insert(PageContext pageContext) throws RemoteException, IOException, ServletException
	{
		MboSetBean rec = Util.getRecordBean(pageContext);
		try
		{
			rec.insert();
		}
		catch (MXException e)
		{
			Util.showMessageDialog(pageContext, e);
			return false;
		}
		// On the record page nothing is forwarded, so the page renders the new record.
		if (Util.isSearchPage(pageContext))
		{
			// a redirect: a forward would take the insert action to the record page, which runs it again
			Util.sendRedirect(pageContext, "main.jsp");
			return true;
		}
		return false;
	}

	/** Saves the record bean (after the electronic signature, when one is asked for). */
	public static boolean save(PageContext pageContext) throws RemoteException, IOException, ServletException
	{
		MboSetBean rec = Util.getRecordBean(pageContext);
		try
		{
			// When a signature is needed, the action stops the page without saving here.
			if (Util.needToAuthenticateForSave(pageContext, rec))
				return true;
			rec.save();
		}
		catch (MXException e)
		{
			Util.showMessageDialog(pageContext, e);
		}
		return false;
	}

	/** Routes the record through workflow on the workflow page, which returns here. */
	public static boolean route(PageContext pageContext) throws RemoteException, IOException, ServletException
	{
		MboSetBean rec = Util.getRecordBean(pageContext);
		// A record bean that is not a WFMboSetBean has no route; the page just renders.
		if (!(rec instanceof WFMboSetBean))
			return false;
		// The return page is stored first so the route page can come back here.
		Util.setReturnPage(pageContext);
		Util.sendRedirect(pageContext, "../../common/workflow/route.jsp");
		return true;
	}

	/**
	 * Quick status change: on the list page of every selected record, elsewhere of the current
	 * record, to the given status as of now; then saved.
	 */
	public static boolean commonchangestatus(PageContext pageContext, String status) throws RemoteException, IOException, ServletException
	{
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		SAContext sac = SAContext.get(request);
		ResultSetBean rsb = (ResultSetBean) sac.getValue("set");
		MboSetBean rec = (MboSetBean) sac.getValue("rec");
		try
		{
			if (Util.isSearchPage(pageContext))
			{
				// Nothing changes on the list page unless at least one row is selected.
				if (!Util.isSubsetSelected(rsb))
				{
					Util.showMessageDialog(pageContext, "jspmessages", "table_noselectedrows");
					return false;
				}
				if (Util.needToAuthenticateForAction(pageContext, rsb, "actions"))
					return true;
				Vector selection = rsb.getSelection();
				// Each selected record gets the status with the session date read at that moment;
				// one save of the result set afterwards saves them all together.
				for (int i = 0; i < selection.size(); i++)
					((StatefulMboRemote) selection.elementAt(i)).changeStatus(status, Util.getMXSession(pageContext).getDate(), "");
				rsb.save();
				Util.showNavBarMessage(pageContext, "jspmessages", "allStatusChange");
				return false;
			}
			if (Util.needToAuthenticateForAction(pageContext, rec, "actions"))
				return true;
			MboRemote mbo = rec.getMbo();
			// With no current record the action does nothing.
			if (mbo == null)
				return false;
			((StatefulMboRemote) mbo).changeStatus(status, Util.getMXSession(pageContext).getDate(), "");
			rec.save();
			Util.showNavBarMessage(pageContext, "jspmessages", "statusChanged");
		}
		catch (MXException e)
		{
			// A failure in any step is shown as a dialog and the page still renders; on the list
			// page, records changed before the failure are not saved by this call.
			Util.showMessageDialog(pageContext, e);
		}
		return false;
	}

	/**
	 * Back from an application reached through a link (session AppLink) to the one that linked
	 * here; with returnwithvalue=1 the current record's return field is written into the linking
	 * bean's attribute first (refused when that field is read-only there).
	 */
	public static boolean handleapplink(PageContext pageContext) throws RemoteException, IOException, ServletException
	{
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		AppLink appLink = (AppLink) request.getSession().getAttribute("AppLink");
		// Fewer than two entries means there is no linking app to go back to.
		if (appLink == null || appLink.getAppLinkCount() < 2)
			return false;
		// Read before the chain is shortened, because both the bean lookup and the redirect need
		// the linking app's URL.
		String url = appLink.getPreviousAppURL();
		try
		{
			if ("1".equals(request.getParameter("returnwithvalue")))
			{
				if (appLink.getLinkedAppReturnFieldReadonly())
					throw new MXAccessException("access", "field", new Object[] {appLink.getMBOAttribute()});
				// The linking page's bean is found in the context kept for that page's URL, under
				// the bean id the link recorded.
				MboSetBean target = (MboSetBean) SAContext.get(request.getSession(), url).getValue(appLink.getMboSetBeanId());
				String value = Util.getRecordBean(pageContext).getString(appLink.getLinkedAppReturnField());
				// A query-field link fills the linking bean's search value; otherwise the record
				// value itself is set.
				if (appLink.isQueryField())
					target.setQbe(appLink.getMBOAttribute(), value);
				else
					target.setValue(appLink.getMBOAttribute(), value);
			}
		}
		catch (MXException e)
		{
			Util.showMessageDialog(pageContext, e);
			// A failure keeps the user in this app with the link chain unchanged.
			return false;
		}
		appLink.removeLastApp(pageContext);
		// Once only one app remains, the chain is ended and removed from the session.
		if (appLink.getAppLinkCount() < 2)
		{
			appLink.endAppLink();
			request.getSession().removeAttribute("AppLink");
		}
		Util.sendRedirect(pageContext, url);
		return true;
	}

	/** Opens the page that moves the record to another level of its hierarchy. */
	public static boolean movetonewhierarchylevel(PageContext pageContext) throws RemoteException, IOException, ServletException
	{
		// The return page is stored before the forward so the hierarchy page can come back here.
		Util.setReturnPage(pageContext);
		Util.forward(pageContext, "movetonewhierarchylevel.jsp");
		return true;
	}
}
