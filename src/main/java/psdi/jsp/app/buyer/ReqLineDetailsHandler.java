/*
 * Drives the requisition line detail page through the MRLineBean stored in SAContext under
 * "reqLine". It stores the return page once. On linedetails it positions the bean on the line with
 * that number. On cancel it clears the filter and redirects back. On addfavitem it redirects to
 * the favourites page for the current row. It returns true only after a redirect.
 */
package psdi.jsp.app.buyer;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.util.MXException;
import psdi.util.MXSession;

public class ReqLineDetailsHandler
{
  public ReqLineDetailsHandler()
  {
  }

  public static boolean handleRequest(PageContext pageContext) throws MXException, RemoteException, IOException, Exception
  {
    HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
    HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
    HttpSession session = request.getSession(false);
    MXSession mxSession = (MXSession)session.getAttribute("MXSession");
    SAContext sapp = SAContext.get(request);
    MRLineBean req = (MRLineBean)sapp.getValue("reqLine");

    if (sapp.getValue("linedetails_previousPage") == null)
      sapp.putValue("linedetails_previousPage", (String)session.getAttribute("previousPage"));

    if ( Util.isParam(request, "linedetails") ) {
      String linenum = request.getParameter("linedetails");
      // Round-tripping through Integer normalises the number, so "007" becomes "7", and a
      // non-numeric value throws NumberFormatException. The exact, case-sensitive QBE then matches
      // only that line number.
      linenum = Integer.toString(Integer.valueOf(linenum).intValue());

      req.resetQbe();
      req.setQbeExactMatch(true);
      req.getMboSet().setQbeCaseSensitive(true);
      req.setQbe("mrlinenum", linenum);
      // reset runs the query and next moves onto the first matching line. The method then returns
      // false so the detail page renders.
      req.reset();
      req.next();
    }
    else if ( Util.isParam(request, "cancel") ) {
      // Clearing the QBE before reset brings back all lines for the page being returned to.
      req.resetQbe();
      req.reset();
      String previousPage = (String)sapp.getValue("linedetails_previousPage");
      sapp.removeValue("linedetails_previousPage");
      Util.sendRedirect(request, response, previousPage);
      return(true);
    }
    else if ( Util.isParam(request, "addfavitem") ) {
      // Passes the current row index and the bean's SAContext key so the favourites page can find
      // the line.
      String faviten = "favitems.jsp?addfav="+req.getCurrentRow()+"&databean=reqLine";

      Util.sendRedirect(request, response, faviten);
      return(true);
    }

    return(false);
  }
}
