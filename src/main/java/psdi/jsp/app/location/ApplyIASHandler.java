/*
 * Processes each request of the apply page opened from a location record. Each request first
 * clears the item structure list held by the "topitem" set. A request carrying sys_return_page
 * stores that page as "previousPage" and saves. Otherwise the "actions", "autonumberall", "ok" and
 * "cancel" parameters are tested in that order. "ok" saves the "rotatechild" set and then "rec",
 * and "cancel" resets "rec"; both redirect to the stored previousPage.
 */
package psdi.jsp.app.location;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.app.item.ItemStructSetRemote;
import psdi.app.location.LocationRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.common.CommonActions;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.util.MXException;

public class ApplyIASHandler
{

    public ApplyIASHandler()
    {
    }

    public static boolean handleRequest(PageContext pagecontext)
        throws RemoteException, ServletException, IOException, MXException
    {
        HttpServletRequest httpservletrequest = (HttpServletRequest)pagecontext.getRequest();
        SAContext sacontext = SAContext.get(httpservletrequest);
        HttpSession httpsession = httpservletrequest.getSession(false);
        HttpServletResponse httpservletresponse = (HttpServletResponse)pagecontext.getResponse();
        MboSetBean mbosetbean = (MboSetBean)sacontext.getValue("rec");
        MboSetBean mbosetbean1 = (MboSetBean)sacontext.getValue("rotatechild");
        MboSetBean mbosetbean2 = (MboSetBean)sacontext.getValue("topitem");
        ItemStructSetRemote itemstructsetremote = (ItemStructSetRemote)mbosetbean2.getMboSet();
        // Runs before any branch, so the list is cleared even for requests that only save or
        // cancel.
        itemstructsetremote.clearItemStructsVector();
        LocationRemote locationremote = (LocationRemote)mbosetbean.getMbo();
        String returnPage = (String)pagecontext.getAttribute("sys_return_page");
        // Entry from the calling page: the return page is remembered for ok and cancel. If
        // authentication is needed the method returns true without saving. After a successful save
        // it returns false. A failed save shows the error, redirects back to the return page and
        // returns true.
        if(!Util.isNull(returnPage))
        {
            sacontext.putValue("previousPage", returnPage);
            try
            {
                if(Util.needToAuthenticateForSave(pagecontext, mbosetbean))
                    return true;
                mbosetbean.save();
                return false;
            }
            catch(MXException mxexception)
            {
                Util.showMessageDialog(pagecontext, mxexception);
                Util.sendRedirect(httpservletrequest, httpservletresponse, returnPage);
            }
            return true;
        }
        // Only moveToNewHierarchyLevel is handled here. Any other action value does not return, so
        // control falls through to the ok and cancel checks below.
        if(Util.isParam(httpservletrequest, "actions"))
        {
            if(Util.needToAuthenticateForAction(pagecontext, mbosetbean, "actions"))
                return false;
            String action = httpservletrequest.getParameter("actions");
            if(action.equals("moveToNewHierarchyLevel"))
                return CommonActions.movetonewhierarchylevel(pagecontext);
        } else
        if(Util.isParam(httpservletrequest, "autonumberall"))
        {
            try
            {
                // Auto-numbers all and refreshes the loc_rotatequip table. Success and failure
                // both return false, leaving the page in place.
                locationremote.applyIASAutoNumAll();
                Util.refreshTable(pagecontext, "loc_rotatequip");
            }
            catch(MXException mxexception)
            {
                Util.showMessageDialog(pagecontext, mxexception);
            }
            return false;
        }
        if(Util.isParam(httpservletrequest, "ok"))
        {
            try
            {
                if(Util.needToAuthenticateForAction(pagecontext, mbosetbean, "ok"))
                    return false;
                // The child set is saved before the location. A failure in either shows the
                // message and returns false, so no redirect happens.
                mbosetbean1.save();
                mbosetbean.save();
            }
            catch(MXException mxexception)
            {
                Util.showMessageDialog(pagecontext, mxexception);
                return false;
            }
            Util.sendRedirect(httpservletrequest, httpservletresponse, (String)sacontext.getValue("previousPage"));
            return true;
        }
        if(Util.isParam(httpservletrequest, "cancel"))
        {
            try
            {
                // Any exception from reset or setCurrentRow is ignored, so cancel always redirects
                // to the stored previous page.
                mbosetbean.reset();
                mbosetbean.setCurrentRow(0);
            }
            catch(Exception exception) { }
            Util.sendRedirect(httpservletrequest, httpservletresponse, (String)sacontext.getValue("previousPage"));
            return true;
        }
        return false;
    }
}
