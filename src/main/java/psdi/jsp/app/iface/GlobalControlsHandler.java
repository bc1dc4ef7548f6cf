/*
 * Saves or drops edits held in the "globalctl" bean and redirects to the page remembered as
 * "previousPage". Any request that carries a return page updates that value first, so a button
 * press in the same request still returns to it.
 */
package psdi.jsp.app.iface;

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

public class GlobalControlsHandler
{
    public GlobalControlsHandler()
    {
    }

    /**
     * True once a redirect has been sent (the page stops, so its messages reach the next page).
     */
    public static boolean handleRequest(PageContext pageContext)
        throws RemoteException, ServletException, IOException, MXException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext sa = SAContext.get(request);
        HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
        MboSetBean globalCtlSet = (MboSetBean)sa.getValue("globalctl");
        
        String returnPage = (String) pageContext.getAttribute("sys_return_page");
        if (!Util.isNull(returnPage)) {
            sa.putValue("previousPage", returnPage);
        }
        // The redirect uses the page stored on entry.
        if(Util.isParam(request, "cancel"))
        {
            Util.sendRedirect(pageContext, (String)sa.getValue("previousPage"));
            return true;
        }
        if(Util.isParam(request, "ok"))
        {
        	// The save happens before the redirect; if it throws, the exception goes to the caller
        	// and no redirect is sent.
        	globalCtlSet.save();
            Util.sendRedirect(pageContext, (String)sa.getValue("previousPage"));
            return true;
        }
        return false;
    }
}
