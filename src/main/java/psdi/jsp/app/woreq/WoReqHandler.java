/*
 * Handles the edit page of an existing work request, dispatching on the saveedit, canceledit,
 * changestatus and attach parameters against the "rec" bean. Saving checks authentication and runs
 * WOActions.save; only when the record no longer needs saving are the attached document tree
 * saved, the record and search set reset and the search page shown. A true result means it
 * forwarded or redirected, and MXException messages go to session "MXMessage" while the page
 * renders.
 */
package psdi.jsp.app.woreq;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.jsp.beans.MboSetBean;
import psdi.jsp.common.ResultSetBean;
import psdi.jsp.common.WOActions;
import psdi.jsp.common.linkdocs.LinkDocsTreeBean;
import psdi.jsp.util.Resource;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.util.MXException;

/**
 * Event handler for the Work request main page.
 * 
 */
public class WoReqHandler
{
	/**
	 * Processes the Work request main page
	 */
	public static boolean handleRequest(PageContext pageContext) throws RemoteException, java.io.IOException, ServletException
	{
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
		HttpSession session = request.getSession(false);
		SAContext sacontext = SAContext.get(request);
		try
		{
			request.getParameter("action");
			request.getParameter("changestatus");
			request.getParameter("status");

			if (Util.isParam(request, "saveedit"))
			{
				MboSetBean woreq = (MboSetBean) sacontext.getValue("rec");
				ResultSetBean set = (ResultSetBean) sacontext.getValue("set");
				LinkDocsTreeBean doctree = (LinkDocsTreeBean) sacontext.getValue("linkdoctree");
				String wonum = woreq.getString("wonum");

				// The reason dialog target carries saveedit=1, which leads back into this same
				// branch.
				String reasondlg = request.getRequestURI() + "?saveedit=1";
				if (Util.needToAuthenticateForSave(pageContext, woreq, reasondlg))
					return false;

				// Authentication has passed at this point, so the pending e-signature action is
				// cleared.
				session.removeAttribute("esigaction");

				WOActions.save(pageContext);

				// If the record still needs saving, the save did not complete and the edit page
				// renders again.
				if (!woreq.toBeSaved())
				{
					doctree.save();
					woreq.reset();
					set.reset();

					Util.showNavBarMessage(pageContext, "app", "EDITSAVE", new String[]{wonum});
					Util.forward(pageContext, "search.jsp");
					return true;
				}
			}
			else if (Util.isParam(request, "canceledit"))
			{
				MboSetBean woreq = (MboSetBean) sacontext.getValue("rec");
				woreq.getString("wonum");
				woreq.reset();
				Util.forward(pageContext, "search.jsp");
				return true;
			}
			else if (Util.isParam(request, "changestatus"))
			{
				MboSetBean woreq = (MboSetBean) sacontext.getValue("rec");
				String wonum = woreq.getString("wonum");
				String pageid = (String) session.getAttribute("previousPage");
				// Opens the status dialog for this record, e.g. wonum 1001 gives
				// "...&mboSetBeanId=rec&key=1001", with the previous page id as "page".
				Util.forward(pageContext, "woreqchangestatus.jsp?page=" + pageid + "&action=&mboSetBeanId=rec&key=" + wonum);
				return true;
			}
			else if (Util.isParam(request, "attach"))
			{
				// The current URI is passed as the previous page so the attachment page can return
				// here.
				Util.sendRedirect(request, response, "../../common/linkdocs/attachdoclinksfile.jsp?RebuildTree=NO&PreviousPage=" + request.getRequestURI());
				return true;
			}
		}
		catch (MXException e)
		{
			session.setAttribute("MXMessage", Resource.getMessage(request, e));
		}
		return false;
	}
}
