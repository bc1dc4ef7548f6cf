/*
 * Handles requests for the physical count selection page, which is backed by the physcntselect set
 * in the SAContext. When the user has location authorizations, each request first narrows the
 * set's filter to the storerooms the user is authorized for. It then records any sys_return_page
 * as previousPage. An ok request saves the set and redirects to previousPage, cancel redirects
 * there without saving, and any other request returns false so the page stays.
 */
package psdi.jsp.app.inventor;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.jsp.beans.MboSetBean;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.util.MXException;
import psdi.util.MXSession;

public class PhysCntSelect extends MboSetBean
{
    public PhysCntSelect()
    {
    }

    public static boolean handleRequest(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext bc = SAContext.get(request);
        HttpSession session = request.getSession(false);
        HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();

        UserInfo ui = ((MXSession)session.getAttribute("MXSession")).getUserInfo();

        MboSetBean invSet = (MboSetBean)bc.getValue("physcntselect");
        // With no location authorizations, the set's filter is left as it is.
        if(ui.getCountOfLocauths() > 0)
        {
            try {
                SqlFormat sqf = new SqlFormat( " location in (select location from locauth where username = :1 and siteid = :2 )");
                sqf.setObject(1, "LOCAUTH", "USERNAME", ui.getUserName());
                sqf.setObject(2, "LOCAUTH", "SITEID", ui.getSite());
                String userStoreroomWhereClause = sqf.format();
                if(invSet != null)
                {
                    String userWhereClause = invSet.getUserWhere();
                    if(userWhereClause != null && !userWhereClause.equals(""))
                    {
                        // Appending is skipped when the filter already contains the
                        // restriction, compared ignoring case. This keeps repeated requests from
                        // doubling the clause.
                        if(userWhereClause.toLowerCase().indexOf(userStoreroomWhereClause.toLowerCase()) < 0)
                            userStoreroomWhereClause = "(" + userWhereClause + ") and " + userStoreroomWhereClause;
                        else
                            userStoreroomWhereClause = userWhereClause;
                    }
                    invSet.setUserWhere(userStoreroomWhereClause);
                }
            }
            catch(RemoteException re)
            {
                re.printStackTrace();
            }
            catch(MXException mxex)
            {
                mxex.printStackTrace();
            }

        }


        // previousPage keeps the return page in the context so the ok and cancel branches redirect
        // to it.
        String returnPage = (String)pageContext.getAttribute("sys_return_page");
        if(!Util.isNull(returnPage))
        {
            bc.putValue("previousPage", returnPage);
        }

        if(Util.isParam(request, "ok"))
        {
            try
            {
                // When authentication is needed for ok, nothing is saved and the page stays.
                if(Util.needToAuthenticateForAction(pageContext, invSet, "ok"))
                    return false;

                invSet.save();
                Util.sendRedirect(request, response, (String)bc.getValue("previousPage"));
                return true;
            }
            catch(MXException mxe)
            {
                // A failed save is shown to the user, and the request falls through to the cancel
                // check and then returns false, so the page stays open.
                mxe.printStackTrace();
                Util.showMessageDialog(pageContext, mxe);
            }
        }
        if(Util.isParam(request, "cancel"))
        {
            // Cancel makes no save call; it only redirects to previousPage.
            Util.sendRedirect(request, response, (String)bc.getValue("previousPage"));
            return true;
        }
        return false;
    }


}
