/*
 * Handles the dialog that adds items to a storeroom, which is read from the "addToStoreLoc" field
 * of the "additems" bean on every request. On first entry it checks save authentication, stores
 * the calling page as "previousPage" and saves the record. On "ok" it passes the items and the
 * storeroom to the LOCATION service, shows any warnings from that call, and then either returns to
 * the stored page or, when new inventory records were made, puts them in the "newinventory" bean
 * and redirects to additems.jsp. "cancel" resets the "additems" bean and forwards back.
 */
package psdi.jsp.app.item;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import psdi.app.item.ItemSetRemote;
import psdi.app.location.LocationServiceRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;
import psdi.util.MXSession;

public class SelectStoreroomHandler
{
    public SelectStoreroomHandler()
    {
    }

    public static boolean handleRequest(PageContext pageContext)
        throws RemoteException, ServletException, IOException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext saContext = SAContext.get(request);
        MboSetBean recBean = (MboSetBean)saContext.getValue("rec");
        MboSetBean set = (MboSetBean)saContext.getValue("set");
        MboSetBean addItemsBean = (MboSetBean)saContext.getValue("additems");
        // The storeroom is read before any branch runs, so "ok" uses whatever value the bean holds
        // when this request starts.
        String storeLoc = addItemsBean.getString("addToStoreLoc");
        String returnPage = (String)pageContext.getAttribute("sys_return_page");
        if(!Util.isNull(returnPage))
        {
            // When authentication is needed the handler returns true at this point, before
            // "previousPage" is stored or anything is saved.
            if(Util.needToAuthenticateForSave(pageContext, recBean))
                return true;
            saContext.putValue("previousPage", returnPage);
            try
            {
                recBean.save();
            }
            catch(MXException e)
            {
                Util.showMessageDialog(pageContext, e);
                Util.sendRedirect(request, (HttpServletResponse)pageContext.getResponse(), returnPage);
                return true;
            }
        } else
        if(Util.isParam(request, "ok"))
        {
            try
            {
                ItemSetRemote itemSet = null;
                String previousPage = (String)saContext.getValue("previousPage");
                // When the dialog was opened from a search page, the items come from the list's
                // "set" bean; otherwise they come from the set behind the "rec" bean.
                if(Util.isSearchPage(previousPage))
                    itemSet = (ItemSetRemote)set.getMboSet();
                else
                    itemSet = (ItemSetRemote)recBean.getMboSet();
                request.getSession(false);
                HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
                MXSession mxSession = Util.getMXSession(pageContext);
                LocationServiceRemote locationService = (LocationServiceRemote)mxSession.lookup("LOCATION");
                MboSetRemote newrecls = locationService.addItemsToStoreroom(mxSession.getUserInfo(), itemSet, storeLoc);
                try
                {
                    // Warnings are caught on their own, so one is shown but does not stop the
                    // redirect that follows.
                    locationService.warningsFromAddItemsToStore();
                }
                catch(MXException e)
                {
                    Util.showMessageDialog(pageContext, e);
                }
                // An empty result means no new inventory records were made, so there is nothing to
                // edit and the user goes straight back.
                if(newrecls.isEmpty())
                {
                    Util.sendRedirect(request, response, previousPage);
                    return true;
                } else
                {
                    MboSetBean newinventory = (MboSetBean)saContext.getValue("newinventory");
                    // The returned records become the set of the "newinventory" bean, and the main
                    // record is saved before the redirect.
                    newinventory.setMboSet(newrecls);
                    recBean.save();
                    Util.sendRedirect(request, response, "additems.jsp");
                    return true;
                }
            }
            catch(MXException e)
            {
                // Errors from the service or the save are shown, and the method returns false so
                // the dialog stays open.
                Util.showMessageDialog(pageContext, e);
                return false;
            }
            catch(IOException e) { throw e; }
            catch(Exception e) { throw new ServletException(e); }
        } else
        if(Util.isParam(request, "cancel"))
        {
            try
            {
                // Errors from reset are ignored so that "cancel" always goes back to the stored
                // page.
                addItemsBean.reset();
            }
            catch(Exception e) { }
            return goback(pageContext);
        }
        return false;
    }

    private static boolean goback(PageContext pageContext)
        throws RemoteException, ServletException, IOException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext saContext = SAContext.get(request);
        String previousPage = (String)saContext.getValue("previousPage");
        Util.forward(pageContext, previousPage);
        return true;
    }
}
