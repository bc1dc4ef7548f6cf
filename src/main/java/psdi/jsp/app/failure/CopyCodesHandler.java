/*
 * Handles a copy-codes page in which the failure list record in "rec" copies codes from the set
 * held by the "CopyCodes" bean and is then saved. On entry the return page is stored under
 * "ccPrevious" and nothing else is done. Ok copies the codes, saves the record and resets the
 * source set, while cancel only resets the source set. Both forward back through goback, and a
 * failed copy or save also forwards back, after the error dialog has been set.
 */
package psdi.jsp.app.failure;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.app.failure.FailureListRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.common.ResultSetBean;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.util.MXException;

public class CopyCodesHandler
{
    public CopyCodesHandler()
    {
    }

    public static boolean handleRequest(PageContext pageContext)
        throws RemoteException, ServletException, IOException, MXException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext sa = SAContext.get(request);
        request.getSession(false);
        ResultSetBean set = (ResultSetBean)sa.getValue("set");
        MboSetBean rec = (MboSetBean)sa.getValue("rec");
        
        // get the return page
        String returnPage = (String) pageContext.getAttribute("sys_return_page");
        if (!Util.isNull(returnPage))
        {
            sa.putValue("ccPrevious", returnPage);
            return false;
        }      
        if (Util.isParam(request, "ok"))
        {
        	 
            MboSetBean currentSet = (MboSetBean) rec;
            if (Util.needToAuthenticateForAction(pageContext, currentSet, "ok"))
                return false;
            MboSetBean mosb = (MboSetBean)sa.getValue("CopyCodes");

            FailureListRemote fc = (FailureListRemote)rec.getMbo();
            try {
                // The copy runs on the current record before the save, and the source set is reset
                // only after the save succeeds.
                fc.copyFailureCodes(mosb.getMboSet());               
                rec.save();
                mosb.reset();
                
               
                return goback(pageContext);
                
            } catch (MXException me){
            	// display an error dialog
            	Util.showMessageDialog (pageContext, me) ;
            	return goback (pageContext) ;          	
            }
        }else if (Util.isParam(request, "cancel"))
        {
            ((MboSetBean) sa.getValue("CopyCodes")).reset();
            return goback(pageContext);
        }
        return false;
    }
    
    /**
     * Forwards to the page stored under ccPrevious, or to the session's previousPage when none was
     * stored, and returns true so the calling page stops.
     */
    static private boolean goback(PageContext pageContext)
        throws RemoteException, ServletException, IOException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext sa = SAContext.get(request);
        HttpSession session = request.getSession(false);
        String localPage = (String) sa.getValue("ccPrevious");
        if(localPage == null)
            localPage = (String)session.getAttribute("previousPage");
        Util.forward(pageContext, localPage);
        return true;        
    }
}
