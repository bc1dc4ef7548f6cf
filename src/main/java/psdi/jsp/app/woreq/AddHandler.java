/*
 * Handles the form events of the page that creates a work request, working on the record bean
 * stored under "rec" in the request's SAContext. handleRequest returns true once it has redirected
 * the browser and false when the page should render as usual. A set "sys_return_page" attribute
 * means the page is being returned to, so only the return page is recorded. Otherwise request
 * parameters pick save, cancel, reset, attach or a workflow cancel or confirm reply, and a save
 * may first detour to a duplicate report page or the workflow input page. The session key
 * "woreqwfcancel" ties a workflow cancel to the next save of the same work order number.
 */
package psdi.jsp.app.woreq;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.app.workorder.WORemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.beans.WFMboSetBean;
import psdi.jsp.util.Resource;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Event handler for the Add Work request page.
 * 
 */
public class AddHandler
{
	/**
	 * Processes the Add Work request page
	 */
	public static boolean handleRequest(PageContext pageContext) throws RemoteException, java.io.IOException, ServletException
	{
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
		HttpSession session = request.getSession(false);
		SAContext sacontext = SAContext.get(request);

		String thispage = request.getRequestURI();
		// The search page sits in the same directory as this page, e.g. "/app/woreq/add.jsp" gives
		// "/app/woreq" and then "/app/woreq/search.jsp".
		String searchpage = thispage.substring(0, thispage.lastIndexOf("/"));
		searchpage += "/search.jsp";

		String returnpage = (String) pageContext.getAttribute("sys_return_page");
		if (!Util.isNull(returnpage))
		{
			// Coming back from another page: only the return page is stored on the record bean,
			// and the page renders.
			MboSetBean woreq = (MboSetBean) sacontext.getValue("rec");
			woreq.setReturnPage(returnpage);
			return false;
		}
		else
		{
			try
			{
				// The cast is to WFMboSetBean because the workflow calls below need it; wonum is
				// read first so that messages and the cancel check all use the same number.
				WFMboSetBean rec = (WFMboSetBean) sacontext.getValue("rec");
				String wonum = rec.getString("wonum");
				if (Util.isParam(request, "WFCancel"))
				{
					// Remembers which work order the workflow was cancelled for, so that the next
					// save of that number reopens the workflow input page.
					session.setAttribute("woreqwfcancel", wonum);
					return false;
				}

				if (Util.isParam(request, "WFConfirm"))
				{
					session.removeAttribute("woreqwfcancel");
					Util.showNavBarMessage(pageContext, "app", "CREATEWOREQ", new String[]{wonum});
					Util.sendRedirect(request, response, searchpage);
					return true;
				}

				if (Util.isParam(request, "savereq"))
				{
					// Similar work orders are stored under "wsr" for the already-reported page,
					// which receives this page and the search page as where to continue; a request
					// carrying "nodupcheck" skips this check.
					MboSetRemote svalues = ((WORemote) rec.getMbo()).getSimilarWorkOrders();
					if (svalues != null && !svalues.isEmpty() && !Util.isParam(request, "nodupcheck"))
					{
						sacontext.putValue("wsr", svalues);
						String currentPage = (String) session.getAttribute("currentPage");
						Util.sendRedirect(request, response, "alreadyreported.jsp?page=" + currentPage + "&continuePage=" + searchpage);
						return true;
					}

					// If workflow has already started, the input page is shown again only when the
					// cancel marker matches this wonum; if it has not started, it is begun when an
					// enabled process exists and initiateWorkflow returns true. Either detour sets
					// this page as the return page plus the "quickstart" flag, and any other case
					// falls through to a plain save.
					if (((WORemote) rec.getMbo()).startWFOnWoReqSave())
					{
						if (rec.isWorkflowStarted())
						{
							String woReqWfCancel = (String) session.getAttribute("woreqwfcancel");
							if (!Util.isNull(woReqWfCancel) && woReqWfCancel.equals(wonum))
							{
								Util.setReturnPage(pageContext, thispage);
								session.setAttribute("quickstart", "1");
								Util.sendRedirect(pageContext, "../../common/workflow/manualinput.jsp");
								return true;
							}
						}
						else
						{
							if (rec.hasEnabledProcess())
							{
								if (rec.initiateWorkflow())
								{
									Util.setReturnPage(pageContext, thispage);
									session.setAttribute("quickstart", "1");
									Util.sendRedirect(pageContext, "../../common/workflow/manualinput.jsp");
									return true;
								}
							}
						}
					}

					// When authentication is still needed the request ends here without saving.
					if (Util.needToAuthenticateForSave(pageContext, rec))
						return true;
					rec.save();

					Util.showNavBarMessage(pageContext, "app", "CREATEWOREQ", new String[]{wonum});
					// The "set" bean is reset so that the search page lists the new request.
					MboSetBean set = (MboSetBean) sacontext.getValue("set");
					set.reset();
					Util.sendRedirect(request, response, searchpage);
					return true;
				}
				else if (Util.isParam(request, "cancelreq"))
				{
					// Cancel discards the unsaved record before going back to search.
					rec.reset();
					Util.sendRedirect(request, response, searchpage);
					return true;
				}
				else if (Util.isParam(request, "reset"))
				{
					// Reset keeps the user on this page, hence false.
					resetFormFields(rec, sacontext);
					return false;
				}
				else if (Util.isParam(request, "attach"))
				{
					// The current URI is passed as the previous page so the attachment page can
					// lead back here.
					Util.sendRedirect(request, response, "../../common/linkdocs/attachdoclinksfile.jsp?RebuildTree=NO&PreviousPage=" + request.getRequestURI());
					return true;
				}
			}
			catch (MXException e)
			{
				// Any MXException becomes a message in session "MXMessage" and the page renders
				// again.
				session.setAttribute("MXMessage", Resource.getMessage(request, e));
				return false;
			}
		}
		return false;
	}

	/**
	 * Reset the form values.
	 */
	public static void resetFormFields(MboSetBean rec, SAContext sacontext) throws MXException, RemoteException
	{
		// Phone, report date and reporter are restored from the values kept in SAContext under the
		// "woReq" keys, and every other field is blanked.
		rec.setValue("phone", (String) sacontext.getValue("woReqphone"));
		rec.setValue("reportdate", (String) sacontext.getValue("woReqrepdate"));
		rec.setValue("description", "");
		rec.setValue("location", "");
		rec.setValue("eqnum", "");
		rec.setValue("failurecode", "");
		rec.setValue("targcompdate", "");
		rec.setValue("wopriority", "");
		rec.setValue("description_longdescription", "");
		// The reporter is cleared and then set, so the value kept in SAContext is what remains.
		rec.setValue("reportedby", "");
		rec.setValue("reportedby", (String) sacontext.getValue("woReqrepby"));
	}
}
