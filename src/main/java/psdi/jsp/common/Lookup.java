/*
 * Drives a lookup page through one request. On the opening request it captures the request's
 * lookup parameters into a LookupState, kept in this page's SAContext under "lookupState". It then
 * handles, in this order, the subclass's own parameters, a cancel, or the subclass's selection. A
 * selection is written through updateSelectedLookupValue or updateVariableWithSelectedLookupValue,
 * which both read that stored state. goBack then drops the state and redirects to the return page.
 * MX and remote errors become a session "MXMessage" for the next rendered page to show.
 */
package psdi.jsp.common;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.jsp.beans.MboSetBean;
import psdi.jsp.util.Resource;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.util.MXAccessException;
import psdi.util.MXException;

/**
 * A lookup page: opened from a page with the parameters linktype (s1..s4, default s1), beanid
 * (a bean of the calling page's context), attribute, row, scope and variable, it keeps them in a
 * LookupState, lets the subclass react to its own parameters, and on a selection writes the value
 * and goes back to the calling page. Subclasses supply the selection.
 */
public abstract class Lookup
{
	protected HttpServletRequest request;
	protected HttpSession session;
	protected PageContext pageContext;
	protected SAContext saContext;

	/**
	 * SAContext.get(request) keys the context by package and app taken from the request URI, so
	 * lookup pages of the same app directory share one context and one "lookupState".
	 */
	public Lookup(PageContext pageContext)
	{
		this.pageContext = pageContext;
		this.request = (HttpServletRequest) pageContext.getRequest();
		this.session = request.getSession();
		this.saContext = SAContext.get(request);
	}

	/** true when the lookup has finished (gone back to the calling page). */
	protected boolean handleLookupRequest()
	{
		try
		{
			// The state is rebuilt only when attribute or variable is sent, which marks the
			// opening request; later posts (cancel, a selection) reuse the state stored then.
			if (Util.isParam(request, "attribute") || Util.isParam(request, "variable"))
			{
				String returnPage = (String) pageContext.getAttribute("sys_return_page");
				// sys_return_page is the page attribute that Util.initPage sets from a parked
				// return page or a "page" parameter; without it the session's previousPage is
				// used.
				if (Util.isNull(returnPage))
					returnPage = (String) session.getAttribute("previousPage");
				MboSetBean bean = null;
				String beanId = request.getParameter("beanid");
				// The bean is looked up in the calling page's context, not this one, so a
				// selection writes straight into the caller's bean; without a return page no bean
				// is found.
				if (!Util.isNull(beanId) && returnPage != null)
					bean = (MboSetBean) SAContext.get(session, returnPage).getValue(beanId);
				String attribute = request.getParameter("attribute");
				// A missing or non-numeric row gives -1, which later means the bean's current
				// record; a missing scope gives 1, the calling app's context.
				int row = parseInt(request.getParameter("row"), -1);
				// Read-only is only known when both bean and attribute are present; otherwise it
				// is false.
				boolean readonly = bean != null && attribute != null && bean.isReadOnly(attribute);
				LookupState state = new LookupState(request.getParameter("linktype"), bean, attribute, readonly,
						row, parseInt(request.getParameter("scope"), 1), request.getParameter("variable"), returnPage);
				// Stored before initializeLookup runs, so the subclass can already reach it
				// through getLookupState.
				saContext.putValue("lookupState", state);
				if (bean != null)
					initializeLookup(state);
			}
			// Subclass parameters are handled before cancel and selection, so a subclass that
			// answers the request stops the lookup from finishing on the same post.
			if (handleLookupRequestParams())
				return true;
			if (Util.isParam(request, "cancel"))
			{
				goBack();
				return true;
			}
			if (handleLookupSelection())
			{
				goBack();
				return true;
			}
		}
		catch (MXException e)
		{
			// Errors are shown on the next page and false is returned, so the lookup page renders
			// again with its state kept.
			session.setAttribute("MXMessage", Resource.getMessage(request, e));
		}
		catch (RemoteException e)
		{
			session.setAttribute("MXMessage", Resource.getMessage(request, e));
		}
		catch (IOException e)
		{
			// A failed redirect is only printed; the method still returns false.
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Any failure gives the default, including null input, since Integer.parseInt throws
	 * NumberFormatException on null; for example "abc" with default -1 gives -1.
	 */
	private static int parseInt(String s, int dflt)
	{
		try
		{
			return Integer.parseInt(s);
		}
		catch (Exception e)
		{
			return dflt;
		}
	}

	private void goBack() throws IOException
	{
		// The return page is read before the state is removed, because removal drops the only
		// stored copy.
		LookupState state = getLookupState();
		String returnPage = state == null ? null : state.getReturnPage();
		saContext.removeValue("lookupState");
		if (Util.isNull(returnPage))
			returnPage = (String) session.getAttribute("previousPage");
		Util.sendRedirect(pageContext, returnPage);
	}

	/** The subclass's own parameters; true when it has answered the request. */
	protected boolean handleLookupRequestParams() throws MXException, RemoteException, IOException
	{
		return false;
	}

	/** The user's choice; true when a value was chosen and written. */
	protected abstract boolean handleLookupSelection() throws MXException, RemoteException, IOException;

	/** Prepares the lookup from the calling field's value. */
	protected boolean initializeLookup(LookupState lookupState) throws MXException, RemoteException
	{
		return true;
	}

	protected LookupState getLookupState()
	{
		return (LookupState) saContext.getValue("lookupState");
	}

	/** Writes the chosen value to the field, its search value or its default, by link type. */
	protected void updateSelectedLookupValue(String value) throws MXException, RemoteException, IOException
	{
		LookupState state = getLookupState();
		// Without state or without a bean, as when the lookup was opened for a variable only,
		// nothing is written.
		if (state == null || state.getMboSetBean() == null)
			return;
		String linkType = state.getLookupLinkType();
		MboSetBean bean = state.getMboSetBean();
		String attribute = state.getMboAttribute();
		// Only s1 checks the read-only flag; s2 and s4 set the search value or the default
		// whatever that flag says, and an unknown link type writes nothing.
		if (linkType.equalsIgnoreCase("s2"))
			bean.setQbe(attribute, value);
		else if (linkType.equalsIgnoreCase("s4"))
			bean.setDefaultValue(attribute, value);
		else if (linkType.equalsIgnoreCase("s1"))
		{
			if (state.getReadonly())
				throw new MXAccessException("access", "field", new Object[] {attribute});
			if (state.getMboSetRow() == -1)
				bean.setValue(attribute, value);
			else
				bean.setValue(state.getMboSetRow(), attribute, value);
		}
	}

	/** Puts the chosen value into the page variable of an "s3" lookup. */
	protected void updateVariableWithSelectedLookupValue(Object value) throws MXException, RemoteException, IOException
	{
		LookupState state = getLookupState();
		// Only an s3 lookup writes a variable; other link types return without change.
		if (state == null || !state.getLookupLinkType().equalsIgnoreCase("s3"))
			return;
		// Scope 2 and 5 go to the JSP application and session scopes; any other value, such as the
		// default 1, puts the variable into the calling page's SAContext, and without a return
		// page nothing is stored.
		if (state.getLookupScope() == 2)
			pageContext.setAttribute(state.getVariableName(), value, PageContext.APPLICATION_SCOPE);
		else if (state.getLookupScope() == 5)
			pageContext.setAttribute(state.getVariableName(), value, PageContext.SESSION_SCOPE);
		else if (state.getReturnPage() != null)
			SAContext.get(session, state.getReturnPage()).putValue(state.getVariableName(), value);
	}
}
