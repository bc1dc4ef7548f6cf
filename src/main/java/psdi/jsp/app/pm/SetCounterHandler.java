/*
 * Sets the PM counter of the current "rec" record from a dialog. A request with sys_return_page
 * only records that page as "scPrevious". "ok" takes the counter from the request or from a cached
 * SAContext value, falling back to the record's pmcounter field. It then parses the value as an
 * integer, applies it and saves. Both "ok" and "cancel" leave through goback, which forwards to
 * "scPrevious", or to the session's "previousPage" when none is stored.
 */
package psdi.jsp.app.pm;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.app.pm.PMRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.common.ResultSetBean;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.util.MXException;

public class SetCounterHandler
{

    public SetCounterHandler()
    {
    }

    public static boolean handleRequest(PageContext pagecontext)
        throws RemoteException, ServletException, IOException, MXException
    {
        HttpServletRequest httpservletrequest = (HttpServletRequest)pagecontext.getRequest();
        SAContext sacontext = SAContext.get(httpservletrequest);
        HttpSession httpsession = httpservletrequest.getSession(false);
        ResultSetBean resultsetbean = (ResultSetBean)sacontext.getValue("set");
        MboSetBean mbosetbean = (MboSetBean)sacontext.getValue("rec");
        String returnPage = (String)pagecontext.getAttribute("sys_return_page");
        if(!Util.isNull(returnPage))
        {
            sacontext.putValue("scPrevious", returnPage);
            return false;
        }
        if(Util.isParam(httpservletrequest, "ok"))
        {
            PMRemote pmremote = (PMRemote)mbosetbean.getMbo();
            String counter = "";
            // The posted value is cached before the authentication check and read back from
            // SAContext afterwards. A later request without the parameter therefore still uses the
            // value posted earlier.
            counter = httpservletrequest.getParameter("counter");
            if(!Util.isNull(counter))
                sacontext.putValue("counter", counter);
            if(Util.needToAuthenticateForAction(pagecontext, mbosetbean, "ok"))
                return false;
            try
            {
                counter = (String)sacontext.getValue("counter");
                if(Util.isNull(counter))
                    counter = mbosetbean.getString("pmcounter");
                // Integer.parseInt accepts only whole numbers: "12" sets 12, while "12.5" or an
                // empty pmcounter throws NumberFormatException and shows invalidNumber. The cached
                // value is removed only after a successful set, so a bad value stays cached.
                pmremote.setPMCounter(Integer.parseInt(counter));
                sacontext.remove("counter");
                mbosetbean.save();
            }
            catch(MXException mxexception)
            {
                Util.showMessageDialog(pagecontext, mxexception);
                return false;
            }
            catch(Exception exception)
            {
                Util.showMessageDialog(pagecontext, "pm", "invalidNumber");
                return false;
            }
            return goback(pagecontext);
        }
        if(Util.isParam(httpservletrequest, "cancel"))
            return goback(pagecontext);
        return false;
    }

    /**
     * Returns true after forwarding. A null scPrevious falls back to the session's "previousPage"
     * attribute.
     */
    private static boolean goback(PageContext pagecontext)
        throws RemoteException, ServletException, IOException
    {
        HttpServletRequest httpservletrequest = (HttpServletRequest)pagecontext.getRequest();
        SAContext sacontext = SAContext.get(httpservletrequest);
        HttpSession httpsession = httpservletrequest.getSession(false);
        String previousPage = (String)sacontext.getValue("scPrevious");
        if(previousPage == null)
            previousPage = (String)httpsession.getAttribute("previousPage");
        Util.forward(pagecontext, previousPage);
        return true;
    }
}
