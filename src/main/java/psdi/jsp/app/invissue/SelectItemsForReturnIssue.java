/*
 * Handles one request to the dialog where the user picks transactions to return against the
 * location held in the "rec" bean, working on the "returnissue" set bean from the SAContext. When
 * the dialog is opened from another page, that page is stored as "previousPage" and the user
 * filter is cleared; later requests carry "queryfind", "queryclear", "ok" or "cancel". On "ok" the
 * selected rows are copied onto the location, and both "ok" and "cancel" redirect to the stored
 * page. The method returns true only after a redirect has been sent, and false when the dialog
 * should be shown again.
 */
package psdi.jsp.app.invissue;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import psdi.app.location.LocationRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.util.Resource;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public class SelectItemsForReturnIssue
{

    public SelectItemsForReturnIssue()
    {
    }

    public static boolean handleRequest(PageContext pageContext)
        throws RemoteException, ServletException, IOException, MXException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext saContext = SAContext.get(request);
        request.getSession(false);
        HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
        MboSetBean returnIssueBean = (MboSetBean)saContext.getValue("returnissue");
        MboSetRemote returnIssueMboSet = returnIssueBean.getMboSet();
        MboSetBean recBean = (MboSetBean)saContext.getValue("rec");
        // The current record of the "rec" bean is cast to LocationRemote, so this dialog only
        // works while a location is the current record.
        LocationRemote location = (LocationRemote)recBean.getMbo();
        String returnPage = (String)pageContext.getAttribute("sys_return_page");
        // The "sys_return_page" attribute is only present when the dialog is first entered;
        // keeping it in the SAContext lets later "ok" and "cancel" requests know where to go back
        // to.
        if(!Util.isNull(returnPage))
        {
            saContext.putValue("previousPage", returnPage);
            returnIssueBean.setUserWhere("");
            returnIssueBean.reset();
        }
        if(Util.isParam(request, "queryfind"))
        {
            returnIssueBean.setWhereClause("");
            returnIssueBean.reset();
        }
        // Unlike "queryfind", this also drops the query-by-example values before the set is
        // requeried.
        if(Util.isParam(request, "queryclear"))
        {
            returnIssueBean.setWhereClause("");
            returnIssueBean.resetQbe();
            returnIssueBean.reset();
        }
        if(Util.isParam(request, "ok"))
            try
            {
                // The limit comes from the "jspsettings" resource; a non-numeric value makes
                // Integer.valueOf throw NumberFormatException, which the catch below does not
                // handle. With a limit of 100, selecting 101 rows shows the message and keeps the
                // dialog open, while exactly 100 rows go ahead.
                int iMaxRowCount = Integer.valueOf(Resource.getMessage(request, "jspsettings", "subsetmaxrowcount")).intValue();
                if(returnIssueMboSet.getSelection().size() > iMaxRowCount)
                {
                    Util.showMessageDialog(pageContext, "jspmessages", "tomanyresults", new Object[] {
                        iMaxRowCount + ""
                    });
                    return false;
                }
                // Runs before the redirect, so an MXException from the copy shows its message and
                // sends the user back to the page that opened the dialog.
                location.copyMatUseTransSetForReturn(returnIssueMboSet);
                Util.sendRedirect(request, response,
                    (String)saContext.getValue("previousPage"));
                return true;
            }
            catch(MXException e)
            {
                // A failed copy is reported but still leaves the dialog, redirecting to the stored
                // page and returning true.
                Util.showMessageDialog(pageContext, e);
                Util.sendRedirect(request, response, (String)saContext.getValue("previousPage"));
                return true;
            }
        if(Util.isParam(request, "cancel"))
        {
            Util.sendRedirect(request, response,
                (String)saContext.getValue("previousPage"));
            return true;
        } else
        {
            return false;
        }
    }
}
