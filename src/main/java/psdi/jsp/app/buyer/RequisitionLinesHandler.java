/*
 * Refreshes the "lines" table when the current URI in the session equals the previous one, so
 * reloading the same page re-reads the lines; the page always continues rendering.
 */
package psdi.jsp.app.buyer;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.jsp.util.Util;

public class RequisitionLinesHandler
{

	public RequisitionLinesHandler()
	{
	}

	public static boolean handleRequest(PageContext oPageContext)
		throws RemoteException, ServletException, IOException
	{
		HttpServletRequest oReq = (HttpServletRequest)oPageContext.getRequest();
		HttpSession session = oReq.getSession(true);
		String currURI = (String)session.getAttribute("currentURI");
		String prevURI = (String)session.getAttribute("previousURI");
		// currentURI must be present in the session, or this comparison fails.
		if(currURI.equals(prevURI))
			Util.refreshTable(oPageContext, "lines");
		return false;
	}
}
