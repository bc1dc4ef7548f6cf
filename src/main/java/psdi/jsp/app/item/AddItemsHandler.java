/*
 * Handles the dialog that edits the "newinventory" bean together with the main "rec" record. On
 * first entry it stores the calling page as "previousPage" and saves the record; if that save
 * fails, the error is shown and the browser is redirected back to the calling page. "ok" checks
 * authentication, saves both beans and forwards back, while "cancel" discards the changes to
 * "newinventory" and forwards back. The method returns true once it has forwarded or redirected.
 */
package psdi.jsp.app.item;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import psdi.jsp.beans.MboSetBean;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.util.MXException;

public class AddItemsHandler
{
    public AddItemsHandler()
    {
    }

    public static boolean handleRequest(PageContext pageContext)
        throws RemoteException, ServletException, IOException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext saContext = SAContext.get(request);
        MboSetBean recBean = (MboSetBean)saContext.getValue("rec");
        MboSetBean newinventory = (MboSetBean)saContext.getValue("newinventory");
        String returnPage = (String)pageContext.getAttribute("sys_return_page");
        if(!Util.isNull(returnPage))
        {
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
            if(Util.needToAuthenticateForAction(pageContext, recBean, "ok"))
                return false;
            try
            {
                // The new inventory records are saved before the main record; if either save
                // throws, the error is shown and control falls through to return false, so the
                // dialog stays open.
                newinventory.save();
                recBean.save();
                return goback(pageContext);
            }
            catch(MXException e)
            {
                Util.showMessageDialog(pageContext, e);
            }
        } else
        if(Util.isParam(request, "cancel"))
        {
            try
            {
                newinventory.reset();
            }
            catch(Exception e) { }
            return goback(pageContext);
        }
        return false;
    }

    /**
     * Uses a server-side forward to the "previousPage" value stored when the dialog was entered,
     * rather than a browser redirect.
     */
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
