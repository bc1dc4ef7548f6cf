/*
 * Handles the change-status form for the requisition bean stored in SAContext under "req". On the
 * first call it remembers the session's previous page. On save it applies the chosen status, date
 * and memo to the first record of the bean's set, saves, and redirects back. On cancel it only
 * redirects back. handleRequest returns true only after sending a redirect, so a false result
 * means the calling page should keep rendering. getCurrentDate formats the MXSession's date in the
 * user's time zone and the request locale.
 */
package psdi.jsp.app.buyer;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.jsp.beans.MboSetBean;
import psdi.jsp.util.Resource;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.mbo.StatefulMboRemote;
import psdi.util.MXException;
import psdi.util.MXFormat;
import psdi.util.MXSession;

public class ChangeStatusHandler
{
  public ChangeStatusHandler()
  {
  }

  public static boolean handleRequest(PageContext pageContext) throws RemoteException, IOException, ServletException
  {
    HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
    HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
    HttpSession session = request.getSession(false);
    SAContext sapp = SAContext.get(request);
    String changeStatus = request.getParameter("changestatus");
    String statusNum = request.getParameter("statuslist");
    String statusDateTime = request.getParameter("statusdate");
    String memo = request.getParameter("memo");
    MboSetBean req = (MboSetBean)sapp.getValue("req");
    try {
      // The return page is captured only once, so later posts of this form keep the first stored
      // page even if the session's previousPage changes in between.
      if (sapp.getValue("status_previousPage") == null)
        sapp.putValue("status_previousPage", (String)session.getAttribute("previousPage"));
      if ( Util.isParam(request, "savestatus") ) {
        // Saving with no status chosen does nothing and returns false, leaving the form on screen
        // without a redirect.
        if( Util.isNull(statusNum) )
        {
          return(false);
        }

        String mrnum = req.getString("mrnum");
        String status = statusNum;
        // Only row 0 of the bean's set gets the new status. The date string is parsed with the
        // browser locale and the time zone of the logged-in user.
        StatefulMboRemote poRemote = (StatefulMboRemote)req.getMboSet().getMbo(0);
        if ( poRemote != null ) {
          MXSession mxSession = (MXSession)session.getValue("MXSession");
          TimeZone tz = mxSession.getUserInfo().getTimeZone();
          poRemote.changeStatus( status, MXFormat.stringToDate(statusDateTime, request.getLocale(), tz), memo );
        }

        // Save errors are shown as a dialog rather than thrown, so the confirmation message and
        // redirect below still run.
        try {
          req.save();
        }
        catch (MXException mxe) {
          Util.showMessageDialog(pageContext, mxe);
          // For the ChangeStatusRunaway error key, the MXSession is also disconnected and removed
          // from the HTTP session.
          if ( mxe.getErrorKey().equalsIgnoreCase("ChangeStatusRunaway") == true ) {
            MXSession mxSession = (MXSession)session.getAttribute("MXSession");
            mxSession.disconnect();
            session.removeAttribute("MXSession");
          }
        }

        // The message uses the mrnum read before the save and the requested status, whether or not
        // the save succeeded.
        Util.showNavBarMessage(pageContext, "app", "changestatus", new String[] { mrnum, status });
        String previousPage = (String)sapp.getValue("status_previousPage");
        sapp.removeValue("status_previousPage");
        response.sendRedirect(response.encodeRedirectURL(previousPage));
        return(true);
      }
      else if ( Util.isParam(request, "cancelstatus") ) {
        String previousPage = (String)sapp.getValue("status_previousPage");
        sapp.removeValue("status_previousPage");
        response.sendRedirect(response.encodeRedirectURL(previousPage));
        return(true);
      }
      return false;
    }
    catch (MXException mxe) {
      session.putValue("MXMessage", Resource.getMessage(request, mxe));
      return(false);
    }
  }

  /**
   * Needs an existing HTTP session holding an MXSession. The server date from the MXSession is
   * formatted for the request locale and the user's time zone.
   */
  public static String getCurrentDate(HttpServletRequest request)
  {
    HttpSession session = request.getSession(false);
    Locale locale = request.getLocale();
    MXFormat mf = null;
    MXSession mxSession = (MXSession)session.getValue("MXSession");
    TimeZone tz = mxSession.getUserInfo().getTimeZone();
    String dateStr = MXFormat.dateTimeToString(mxSession.getDate(), locale, tz);
    return dateStr;
  }
}
