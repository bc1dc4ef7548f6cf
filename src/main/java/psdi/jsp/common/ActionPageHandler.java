package psdi.jsp.common;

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

/**
 * Decides how an action dialog request ends; true means the dialog was closed or authentication is
 * pending, false means the page is rendered again.
 */
public class ActionPageHandler {

    /**
     * Check to see if action set page should be closed.
     */
    public static boolean handleRequest(PageContext pageContext) throws RemoteException, IOException, ServletException {
    	HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
    	SAContext saContext = SAContext.get(request);
        MboSetBean mboSet = (MboSetBean)saContext.getValue("rec");
        MboSetBean virtualSet = (MboSetBean)saContext.getValue("virtualset");
        String returnPage = (String)pageContext.getAttribute("sys_return_page");
        
        // A return page takes priority over ok/cancel: the record set is saved and the virtual set
        // keeps that page for later.
        if ( !Util.isNull(returnPage) ) // may have to authenticate
        {
            boolean needAuth = Util.needToAuthenticateForSave(pageContext, mboSet);
            if ( needAuth )
                return true;
                
            try
            {
                mboSet.save();
            }
            catch (Throwable t)
            {
                // Any failure of the save, not only MXException, closes the dialog toward
                // returnPage, and the return page is then not stored on the virtual set. An
                // MXException's message is shown there.
                if (t instanceof MXException)
                    Util.showMessageDialog(pageContext,(MXException)t);
                HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
                Util.closeActionDialog(pageContext,returnPage);
                return true;
            }
            virtualSet.setReturnPage(returnPage);
            return false;
        }

        // standard ok/close processing
        if ( Util.isParam(request, "ok") )
        {
            // verify authorization
            boolean needAuth = Util.needToAuthenticateForAction(pageContext,virtualSet,"ok");
            if ( needAuth ) {
                // authentication failed - reloading page
                return false;
            }

            // If mboSet.save() throws, virtualSet.save() has already run; either MXException
            // leaves the dialog open with a message.
            try
            {
                // save virtualset with new form values
                virtualSet.save();

                // persist recset
                mboSet.save();

                // close popup and restore original returnpage
                Util.closeActionDialog(pageContext,virtualSet.getReturnPage());
                return true;
            }
            catch (MXException e)
            {
                Util.showMessageDialog(pageContext,e);
                return false;
            }
        }

        // standard cancel processing
        if ( Util.isParam(request, "cancel") )
        {
            // Reset errors are ignored, so cancel always closes the dialog.
            try
            {
                mboSet.reset();
                mboSet.setCurrentRow(0);
            }
            catch (Exception ignore) {}

            // close popup and restore original returnpage
            Util.closeActionDialog(pageContext,virtualSet.getReturnPage());
            return true;
        }
        return false;
    }
}
