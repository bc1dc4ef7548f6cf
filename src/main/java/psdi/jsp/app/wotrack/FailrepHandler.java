/*
 * Saves the current work order through `WOActions.save` on each request and always returns false,
 * leaving the rest of the response to the caller.
 */
package psdi.jsp.app.wotrack;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import psdi.jsp.common.WOActions;
import psdi.jsp.util.SAContext;

public class FailrepHandler
{
    public FailrepHandler()
    {
    }
    
    public static boolean handleRequest(PageContext pageContext) throws RemoteException,
    ServletException, IOException
    {
        HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
        SAContext sa = SAContext.get(req);
        WorkOrderBean fwo = (WorkOrderBean)sa.getValue("rec");
        
        WOActions.save(pageContext);
        return false;
    }
}
