/*
 * Runs resume and stop commands on the interface service named "MIC" from an administration page.
 * The return page is stored on entry. On later requests, cancel just returns to that page, while
 * ok runs the command chosen by a request parameter and then returns to it. Unlike the controls
 * handlers, a request that carries a return page is never also treated as a button press.
 */
package psdi.jsp.app.iface;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import psdi.iface.mic.MicServiceRemote;
import psdi.iface.util.IfaceException;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.util.MXException;

public class AdministrationHandler
{
    public AdministrationHandler()
    {
    }

    public static boolean handleRequest(PageContext pageContext)
        throws RemoteException, ServletException, IOException, MXException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext sa = SAContext.get(request);
        HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
        
        String returnPage = (String) pageContext.getAttribute("sys_return_page");
        if (!Util.isNull(returnPage)) {
            sa.putValue("previousPage", returnPage);
        } else if (Util.isParam(request, "cancel")) {
            Util.sendRedirect(pageContext, (String)sa.getValue("previousPage"));
            return true;
        } else if(Util.isParam(request, "ok")) {
            // An exception from doAction skips the redirect and reaches the caller.
            doAction(request, sa);
            Util.sendRedirect(pageContext, (String)sa.getValue("previousPage"));
            return true;
        }
        return false;
    }
    
    private static void doAction(HttpServletRequest request, SAContext sa)
		throws MXException, RemoteException
	{
		// The service is looked up through the server of the session held by the "admin" bean.
		MicServiceRemote ms = (MicServiceRemote) ((MboSetBean)sa.getValue("admin")).getMXSession().getMXServerRemote().lookup("MIC");
		// Only the first matching parameter, in the order listed, is acted on. The resume calls
		// report failure by returning false, which is turned into an IfaceException, while the
		// stop calls return nothing to check. With none of these parameters nothing is done, and
		// ok still redirects.
		if (Util.isParam(request, "resumeout")) {
			if (!(ms.wakeUpMoutInterData()))
				throw new IfaceException("iface", "wakeupouterr");
		} else if (Util.isParam(request, "resumesin")) {
			if (!(ms.wakeUpMaxInterData()))
				throw new IfaceException("iface", "wakeupinerr");
		} else if (Util.isParam(request, "resumecin")) {
			if (!(ms.wakeUpMaxInterDataBatch()))
				throw new IfaceException("iface", "wakeupinerrcont");
		} else if (Util.isParam(request, "stopout")) {
			ms.stopMoutPoll();
		} else if (Util.isParam(request, "stopsin")) {
			ms.stopMaxPoll();
		} else if (Util.isParam(request, "stopcin")) {
			ms.stopMaxBatchPoll();
		}
	}
}
