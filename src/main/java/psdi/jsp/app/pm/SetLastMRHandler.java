/*
 * Sets the last meter readings of the current "rec" PM record from a dialog. A request with
 * sys_return_page only records "scPrevious". On "ok", "meter" and "meter2" are each taken from the
 * request or from the values cached in SAContext, falling back to the record's lastmeterreading
 * and lastmeterreading2 fields. Both are parsed with the default locale's NumberFormat, passed
 * together to setLastMeterReading, and the record is saved. "ok" and "cancel" then forward through
 * goback to "scPrevious" or the session's "previousPage".
 */
package psdi.jsp.app.pm;

import java.io.IOException;
import java.rmi.RemoteException;
import java.text.NumberFormat;
import java.util.Locale;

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

public class SetLastMRHandler
{

    public SetLastMRHandler()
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
        // Locale-aware parsing means the separators follow the server's default locale. In an
        // English locale "1,234.5" parses to 1234.5, and parse reads only a leading number, so
        // "12abc" gives 12.
        NumberFormat numberformat = NumberFormat.getInstance(Locale.getDefault());
        if(!Util.isNull(returnPage))
        {
            sacontext.putValue("scPrevious", returnPage);
            return false;
        }
        if(Util.isParam(httpservletrequest, "ok"))
        {
            String meterReading = "";
            String meterReading2 = "";
            // A parameter overwrites the cached reading only when present. The cache keeps a
            // reading across requests that lack the parameter, including one interrupted by the
            // authentication check below.
            if(httpservletrequest.getParameter("meter") != null)
                sacontext.putValue("meter", httpservletrequest.getParameter("meter"));
            if(sacontext.getValue("meter") != null)
                meterReading = sacontext.getValue("meter").toString();
            if(httpservletrequest.getParameter("meter2") != null)
                sacontext.putValue("meter2", httpservletrequest.getParameter("meter2"));
            if(sacontext.getValue("meter2") != null)
                meterReading2 = sacontext.getValue("meter2").toString();
            PMRemote pmremote = (PMRemote)mbosetbean.getMbo();
            if(Util.needToAuthenticateForAction(pagecontext, mbosetbean, "ok"))
                return false;
            try
            {
                if(Util.isNull(meterReading))
                    meterReading = mbosetbean.getString("lastmeterreading");
                if(Util.isNull(meterReading2))
                    meterReading2 = mbosetbean.getString("lastmeterreading2");
                // An empty string or a text with no leading number makes parse throw
                // ParseException, which the general catch turns into invalidNumber. The cached
                // readings are then not removed.
                pmremote.setLastMeterReading(numberformat.parse(meterReading).doubleValue(), numberformat.parse(meterReading2).doubleValue());
                sacontext.removeValue("meter");
                sacontext.removeValue("meter2");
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
     * Returns true after forwarding, using the session's "previousPage" when no scPrevious was
     * stored.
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
