/*
 * Handles the workflow buttons and links posted to a record page. handleRequest first works out
 * which page to return to and which record set (held under "rec" in the SAContext) to act on. It
 * then runs one action chosen by the request parameters. Most actions save or reset that record
 * set and then forward or redirect. The session flags "wfforward" and "quickstart" each make
 * exactly one later call return early and are then cleared.
 */
package psdi.jsp.common.workflow;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.jsp.beans.CompleteWFMboSetBean;
import psdi.jsp.beans.ManualInputWFMboSetBean;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.beans.RecordMboSetBean;
import psdi.jsp.beans.StartWFMboSetBean;
import psdi.jsp.beans.WFMboSetBean;
import psdi.jsp.util.Resource;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.util.MXException;

/**
 * HandleRequest method for processing workflow
 * 
 */
public class Workflow
{
	/**
	 * The returned boolean tells the calling page whether to go on rendering; true means it should
	 * stop.
	 */
	private final static boolean CONTINUE_PROCESSING_PAGE = false;
	private final static boolean STOP_PROCESSING_PAGE = true;

	/**
	 * HandleRequest processes the parameters for workflow given in the
	 * request
	 * 
	 * @return <code>STOP_PROCESSING_PAGE</code> if no more processing of the
	 *         current page should take place and
	 *         <code>CONTINUE_PROCESSING_PAGE</code> if processing of the current
	 *         page should continue.
	 */
	public static boolean handleRequest(PageContext pageContext) throws MXException, RemoteException, IOException, ServletException
	{
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		HttpSession session = request.getSession(true);
		HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
		SAContext context = SAContext.get(request);
		WFMboSetBean recMboSet = null;
		boolean saveCurrentRec = false;

		if (!(Util.isNull((String) session.getAttribute("wfforward"))))
		{
			/*
			 * In case of a navigation, this method runs twice. This prevents
			 * the second run of a navigation
			 */
			session.removeAttribute("wfforward");
			return CONTINUE_PROCESSING_PAGE;
		}

		// A sys_return_page page attribute marks a call from a record page. It is kept in the
		// session for later calls, and it makes this call save or reset the record and then return
		// without dispatching any action.
		String returnPage = (String) pageContext.getAttribute("sys_return_page");

		if (Util.isNull(returnPage))
		{
			returnPage = (String) session.getAttribute("wfReturnPage");
		}
		else
		{
			session.setAttribute("wfReturnPage", returnPage);
			saveCurrentRec = true;
			// The record set is read from the return page's own context and copied into this
			// request's context, so every branch below works on that page's record.
			recMboSet = (WFMboSetBean) SAContext.get(session, returnPage).getValue("rec");
			context.putValue("rec", recMboSet);
		}

		if (Util.isParam(request, "actions_src") && request.getParameter("actions_src").equals("inbox"))
		{
			context.putValue("actions_src", "inbox");
		}

		// Once the context holds "inbox", every exit goes to the start center instead of the
		// record page. Each redirecting branch removes the value first, so a later request from
		// the application does not inherit it.
		String actions_src = "app";

		if (context.getValue("actions_src") != null)
		{
			actions_src = (String) context.getValue("actions_src");
			if (actions_src.equals("inbox"))
				returnPage = "../../common/startcenters/startcenter.jsp";
		}

		// With no return page from the page context, the session or the inbox, redirects come back
		// to the current request URI.
		if (returnPage == null)
		{
			returnPage = request.getRequestURI();
		}

		if (recMboSet == null)
			recMboSet = (WFMboSetBean) context.getValue("rec");

		if (!(Util.isNull((String) session.getAttribute("quickstart"))))
		{
			session.removeAttribute("quickstart");
			return CONTINUE_PROCESSING_PAGE;
		}

		// This block is reached only on a first call from a record page. An empty set sends the
		// "norecord" message back to the return page. Otherwise, pending changes are saved, or the
		// workflow state is reset when there are none.
		if (saveCurrentRec)
		{
			if (recMboSet.isEmpty())
			{
				session.setAttribute("MXMessage", Resource.getMessage(request, "system", "norecord"));
				if (actions_src.equals("inbox"))
					context.removeValue("actions_src");

				Util.sendRedirect(request, response, returnPage);
				return STOP_PROCESSING_PAGE;
			}
			// If the record needs to be saved, call save() method
			if (recMboSet.toBeSaved())
			{
				// If authentication is needed before saving, the page stops here and nothing is
				// saved.
				if (Util.needToAuthenticateForSave(pageContext, recMboSet))
				{
					return STOP_PROCESSING_PAGE;
				}

				recMboSet.save();
			}
			else
			// If the record does not need to be saved, call resetWF() method
			{
				recMboSet.resetWF();
			}
		}

		// Setting the assignment id here matters because the complete and reassign branches later
		// copy it into their own beans through getAssignID().
		String assignId = request.getParameter("assignid");

		if (!Util.isNull(assignId))
		{
			recMboSet.setAssignID(assignId);
		}

		// A first call ends here after the save or reset; the action branches run only on later
		// posts.
		if (saveCurrentRec)
			return CONTINUE_PROCESSING_PAGE;

		try
		{
			// The branches are tested in this order, and the first parameter present decides the
			// action, so a request carrying both "complete" and "cancel" completes.
			if (Util.isParam(request, "complete"))
			{
				// When authentication is required, CONTINUE_PROCESSING_PAGE is returned and the
				// assignment is not completed in this call.
				if (Util.needToAuthenticateForAction(pageContext, recMboSet, "complete"))
					return CONTINUE_PROCESSING_PAGE;

				CompleteWFMboSetBean completeWFMboSetBean = (CompleteWFMboSetBean) context.getValue("completewf");
				completeWFMboSetBean.setValue("assignid", recMboSet.getAssignID());

				// A true result means the workflow needs manual input. "wfforward" is set before
				// forwarding so the forwarded page's own call to this method returns at once. A
				// false result means the workflow went on by itself, so the record is saved and
				// the user is sent back.
				if (completeWFMboSetBean.executeWorkflow())
				{
					/*
					 * Move to the next page
					 */
					session.setAttribute("wfforward", "1");
					Util.forward(pageContext, "../../common/workflow/manualinput.jsp");
				}
				else
				{
					recMboSet.save();
					if (actions_src.equals("inbox"))
						context.removeValue("actions_src");

					Util.sendRedirect(request, response, returnPage);
				}
				// Completed with complete button
				return STOP_PROCESSING_PAGE;
			}
			else if (Util.isParam(request, "okhistory"))
			{
				if (actions_src.equals("inbox"))
					context.removeValue("actions_src");

				Util.sendRedirect(request, response, returnPage);
				return STOP_PROCESSING_PAGE;
			}
			else if (Util.isParam(request, "okdetails"))
			{
				if (actions_src.equals("inbox"))
					context.removeValue("actions_src");

				// history_src was stored by the detailedwfhistory branch; the user is sent back to
				// that URI, and its cached "wfhistory" value is dropped first.
				String history_src = (String) session.getAttribute("history_src");
				SAContext.get(session, history_src).removeValue("wfhistory");
				Util.setReturnPage(pageContext, returnPage);
				Util.sendRedirect(request, response, history_src);
				return STOP_PROCESSING_PAGE;
			}
			else if (Util.isParam(request, "cancel"))
			{
				recMboSet.resetWF();

				ManualInputWFMboSetBean maninpWFMboSetBean = (ManualInputWFMboSetBean) context.getValue("wfmanualinput");
				if (maninpWFMboSetBean != null)
					maninpWFMboSetBean.nullMboSet();

				// For an existing row with unsaved changes, the set is reset and positioned again
				// with next(); a new row keeps its values.
				if (recMboSet.toBeSaved() && !recMboSet.isNewRow())
				{
					recMboSet.reset();
					recMboSet.next();
				}

				if (actions_src.equals("inbox"))
					context.removeValue("actions_src");

				Util.sendRedirect(request, response, returnPage + "?WFCancel=1");
				return STOP_PROCESSING_PAGE;
			}
			else if (Util.isParam(request, "gotoreassign"))
			{
				session.setAttribute("wfforward", "1");
				Util.forward(pageContext, "../../common/workflow/reassign.jsp");
				return STOP_PROCESSING_PAGE;
			}
			else if (Util.isParam(request, "reassign"))
			{
				if (Util.needToAuthenticateForAction(pageContext, recMboSet, "reassign"))
					return CONTINUE_PROCESSING_PAGE;

				MboSetBean reassignMboSetBean = (MboSetBean) context.getValue("reassignwf");
				reassignMboSetBean.setValue("assignid", recMboSet.getAssignID());
				reassignMboSetBean.save();
				recMboSet.save();
				if (actions_src.equals("inbox"))
					context.removeValue("actions_src");

				Util.sendRedirect(request, response, returnPage);
				return STOP_PROCESSING_PAGE;
			}
			else if (Util.isParam(request, "assignment"))
			{
				// The stored "completewf" bean is removed before the assignment page is shown.
				context.remove("completewf");
				session.setAttribute("wfforward", "1");
				Util.forward(pageContext, "../../common/workflow/completeassignment.jsp");
				return STOP_PROCESSING_PAGE;
			}
			else if (Util.isParam(request, "actionid"))
			{
				String actionId = request.getParameter("actionid");

				ManualInputWFMboSetBean maninpWFMboSetBean = (ManualInputWFMboSetBean) context.getValue("wfmanualinput");
				if (maninpWFMboSetBean != null)
					maninpWFMboSetBean.nullMboSet();

				// A true result from applyAction leaves the page rendering without a save.
				// Otherwise the record is saved and the return page receives WFConfirm=1.
				if (recMboSet.applyAction(actionId))
					return CONTINUE_PROCESSING_PAGE;

				recMboSet.save();
				if (actions_src.equals("inbox"))
					context.removeValue("actions_src");

				Util.sendRedirect(request, response, returnPage + "?WFConfirm=1");
				return STOP_PROCESSING_PAGE;
			}
			else if (Util.isParam(request, "initiate"))
			{
				if (Util.needToAuthenticateForAction(pageContext, recMboSet, "initiate"))
					return CONTINUE_PROCESSING_PAGE;

				StartWFMboSetBean startWFMboSetBean = (StartWFMboSetBean) context.getValue("startwf");
				// Follows the same two paths as the complete branch: forward to manual input, or
				// save and redirect.
				if (startWFMboSetBean.executeWorkflow())
				{
					/*
					 * Move on to next page
					 */
					session.setAttribute("wfforward", "1");
					Util.forward(pageContext, "../../common/workflow/manualinput.jsp");
				}
				else
				{
					recMboSet.save();
					if (actions_src.equals("inbox"))
						context.removeValue("actions_src");

					Util.sendRedirect(request, response, returnPage);
				}
				return STOP_PROCESSING_PAGE;
			}
			else if (Util.isParam(request, "stop"))
			{
				if (Util.needToAuthenticateForAction(pageContext, recMboSet, "stop"))
					return CONTINUE_PROCESSING_PAGE;

				MboSetBean stopWFMboSetBean = (MboSetBean) context.getValue("stopwf");
				// The stop bean is saved before the record, and the success message is queued
				// before the redirect.
				stopWFMboSetBean.save();
				recMboSet.save();
				Util.showNavBarMessage(pageContext, Resource.getMessage(request, "workflow", "stopworkflowsuccess"));
				if (actions_src.equals("inbox"))
					context.removeValue("actions_src");

				Util.sendRedirect(request, response, returnPage);
				return STOP_PROCESSING_PAGE;
			}
			else if (Util.isParam(request, "detailedwfhistory"))
			{
				if (actions_src.equals("inbox"))
					context.removeValue("actions_src");

				if (returnPage != null)
				{
					Util.setReturnPage(pageContext, returnPage);
					// The record set is put into the return page's context so that page finds the
					// same record when history is closed.
					SAContext.get(session, returnPage).putValue("rec", recMboSet);
				}

				session.setAttribute("history_src", request.getRequestURI());
				Util.sendRedirect(pageContext, "../../common/workflow/detailedwfhistory.jsp");
				return STOP_PROCESSING_PAGE;
			}
		}
		catch (MXException mxe)
		{
			// An application error is shown as a dialog, and control falls through to
			// CONTINUE_PROCESSING_PAGE so the page still renders with the message.
			Util.showMessageDialog(pageContext, mxe);
		}

		return CONTINUE_PROCESSING_PAGE;
	}

}
