/*
 * Handles the status change dialog of a work request through three SAContext beans: "woReq", "rec"
 * and "virtualset", the last holding the requested status. When the dialog is returned to, it
 * records the return page and, if no status can be chosen, shows a message and redirects back.
 * Otherwise parameters pick stop, save, cancel or confirm, and savestatus saves the status set,
 * shows its warnings other than success, resets the record and forwards to the return page. A true
 * result means the response was forwarded or redirected.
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
import psdi.jsp.beans.WFMboSetBean;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.util.MXException;
import psdi.util.MXSession;

/**
 * Event handler for changestatus jsp
 * 
 */
public class ChangeStatusHandler
{
	/**
	 * Processes the requests from change status page
	 */
	public static boolean handleRequest(PageContext pageContext) throws RemoteException, ServletException, IOException
	{
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
		SAContext sacontext = SAContext.get(request);
		request.getSession(false);

		MboSetBean woReq = (MboSetBean) sacontext.getValue("woReq");
		MboSetBean virtualset = (MboSetBean) sacontext.getValue("virtualset");

		String returnpage = (String) pageContext.getAttribute("sys_return_page");
		if (!Util.isNull(returnpage))
		{
			virtualset.setReturnPage(returnpage);
			try
			{
				// An empty "status" list on the first row means no status can be chosen, so the
				// dialog redirects back with the "closestatus" message.
				virtualset.setCurrentRow(0);
				if (virtualset.getList("status").isEmpty())
				{
					Util.showMessageDialog(pageContext, "jspmessages", "closestatus");
					Util.sendRedirect(request, response, virtualset.getReturnPage());
					return true;
				}
			}
			catch (MXException mxe)
			{
				// On error the message is shown and the dialog renders.
				Util.showMessageDialog(pageContext, mxe);
			}
			return false;
		}
		else
		{
			//stop button was pressed -> do nothing
			if (Util.isParam(request, "stop"))
				return false;

			if (Util.isParam(request, "savestatus"))
			{
				// While authentication for "savestatus" is still pending the dialog renders
				// without saving.
				if (Util.needToAuthenticateForAction(pageContext, virtualset, "savestatus"))
					return false;

				return savestatus(pageContext);
			}
			else if (Util.isParam(request, "cancelstatus"))
			{
				// the record is reset first, so the return page finds no pending change of the dialog
				try
				{
					woReq.reset();
					woReq.setCurrentRow(0);
				}
				catch (MXException mxe)
				{
					Util.showMessageDialog(pageContext, mxe);
				}
				Util.closeActionDialog(pageContext, virtualset.getReturnPage());
				return true;
			}
			else if (Util.isParam(request, "csconfirmok"))
			{
				// Confirmation forwards to the return page without saving anything.
				Util.forward(pageContext, virtualset.getReturnPage());
				return true;
			}
			return false;
		}
	}

	private static boolean savestatus(PageContext pageContext) throws RemoteException, ServletException, IOException
	{
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		SAContext sacontext = SAContext.get(request);
		HttpSession session = request.getSession(false);

		MboSetBean woReq = (MboSetBean) sacontext.getValue("woReq");
		MboSetBean rec = (WFMboSetBean) sacontext.getValue("rec");
		MboSetBean virtualset = (MboSetBean) sacontext.getValue("virtualset");

		try
		{
			// Warnings are read after the save; a key ending in STATUSCHANGESUCCESS, in any case,
			// is skipped, and each other one is shown on the return page.
			virtualset.save();
			// a refused change is left as a warning on the status set: shown on the return page
			MXException[] warnings = virtualset.getMboSet().getWarnings();
			for (int i = 0; warnings != null && i < warnings.length; i++)
				if (!warnings[i].getErrorKey().toUpperCase().endsWith("STATUSCHANGESUCCESS"))
					Util.showMessageDialog(pageContext, warnings[i]);
			// The record is reset and its first row selected so that the return page reads the
			// saved status.
			rec.reset();
			rec.setCurrentRow(0);
			Util.forward(pageContext, virtualset.getReturnPage());
			return true;
		}
		catch (MXException mxe)
		{
			Util.showMessageDialog(pageContext, mxe);
			// For the "ChangeStatusRunaway" key, in any case, the MXSession is also disconnected
			// and removed from the HTTP session.
			if (mxe.getErrorKey().equalsIgnoreCase("ChangeStatusRunaway"))
			{
				MXSession mx = (MXSession) session.getAttribute("MXSession");
				mx.disconnect();
				session.removeAttribute("MXSession");
			}
		}
		return false;
	}
}
