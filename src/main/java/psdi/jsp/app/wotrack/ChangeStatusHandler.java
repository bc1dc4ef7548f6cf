/*
 * Runs the change-status dialog for either the current work order record or the whole result set,
 * using `SAContext` values to carry state between requests. The first request, which carries
 * `sys_return_page`, prepares the record and status beans and stores `csSet`, which `isSet` later
 * reads to pick set or single-record mode. A `savestatus` request passes to `savestatus`, which
 * saves and either forwards to `changestatusconfirm.jsp` with warning text in `csMessage` plus a
 * `stop` marker, or closes the dialog. The `return` and `stop` values, `cancelstatus` and
 * `csconfirmok` are handled on later requests.
 */
package psdi.jsp.app.wotrack;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.jsp.beans.MboSetBean;
import psdi.jsp.common.ResultSetBean;
import psdi.jsp.common.WOActions;
import psdi.jsp.util.Resource;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.server.MXServer;
import psdi.util.MXException;
import psdi.util.MXSession;

public class ChangeStatusHandler
{

    public ChangeStatusHandler()
    {
    }

    /**
     * Branch order matters: the return-page attribute is tested first, then the `return` and
     * `stop` `SAContext` values, and only then the request parameters. True is returned after the
     * dialog is closed or forwarded, or when authentication must happen before a save.
     */
    public static boolean handleRequest(PageContext pageContext)
        throws RemoteException, ServletException, IOException
    {
        HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
        HttpServletResponse resp = (HttpServletResponse)pageContext.getResponse();
        SAContext sa = SAContext.get(req);
        req.getSession(false);
        MboSetBean set = (ResultSetBean)sa.getValue("set");
        MboSetBean rec = (MboSetBean)sa.getValue("rec");
        MboSetBean status = (MboSetBean)sa.getValue("virtualset");
        String returnPage = (String)pageContext.getAttribute("sys_return_page");
        if(!Util.isNull(returnPage))
        {
            if(Util.isParam(req, "set"))
            {
                // With the `set` parameter, authentication is checked against the whole result
                // set; otherwise it is checked against the single record.
                if(Util.needToAuthenticateForSave(pageContext, set))
                    return true;
            } else
            if(Util.needToAuthenticateForSave(pageContext, rec))
                return true;
            set.setReturnPage(returnPage);
            String csSet = "false";
            // An unsaved new record is saved before the status bean works on it.
            if(rec.isNewRow())
                WOActions.save(pageContext);
            try
            {
                // A current row of -1 means none is selected, so row 0 is made current.
                if(rec.getCurrentRow() == -1)
                    rec.setCurrentRow(0);
                status.setCurrentRow(0);
                // `SINGLEWO` is set to "1" only in single-record mode, that is, when no `set`
                // parameter is present.
                if(!Util.isParam(req, "set"))
                    status.setValue("SINGLEWO", "1");
                // When the `status` value list is empty, a `closestatus` message is shown and the
                // dialog closes straight back to the return page.
                if(status.getList("status").isEmpty())
                {
                    Util.showMessageDialog(pageContext, "jspmessages", "closestatus");
                    String url = resp.encodeRedirectURL(set.getReturnPage());
                    Util.closeActionDialog(pageContext, url);
                    return true;
                }
            }
            catch(MXException e)
            {
                // An error here is only displayed; execution still falls through to record
                // `csSet`.
                Util.showMessageDialog(pageContext, e);
            }
            if(Util.isParam(req, "set"))
                csSet = "true";
            // `csSet` becomes "true" only when the `set` parameter came with this request; `isSet`
            // reads it on later requests.
            sa.putValue("csSet", csSet);
        } else
        if(!Util.isNull((String)sa.getValue("return")))
        {
            // The `return` value is used once: it becomes the set's return page and is then
            // removed.
            set.setReturnPage((String)sa.getValue("return"));
            sa.removeValue("return");
        } else
        if(!Util.isNull((String)sa.getValue("stop")))
        {
            // `stop` is written by `savestatus` before it forwards to the confirmation page; here
            // it is only cleared, and handling ends with false.
            sa.removeValue("stop");
        } else
        if(Util.isParam(req, "savestatus"))
        {
            MboSetBean currentSet;
            // The bean used for authentication follows the mode stored in `csSet`.
            if(isSet(pageContext))
                currentSet = set;
            else
                currentSet = rec;
            if(Util.needToAuthenticateForActionWithMsb(pageContext, currentSet, "savestatus"))
            {
                return false;
            } else
            {
                boolean altered = savestatus(pageContext);
                return altered;
            }
        } else
        if(Util.isParam(req, "cancelstatus"))
        {
            try
            {
                // Resetting discards the pending status change, and row 0 is selected again before
                // the dialog closes.
                rec.reset();
                rec.setCurrentRow(0);
            }
            catch(MXException e)
            {
                Util.showMessageDialog(pageContext, e);
            }
            String url = set.getReturnPage();
            Util.closeActionDialog(pageContext, url);
            return true;
        } else
        if(Util.isParam(req, "csconfirmok"))
        {
            String url = set.getReturnPage();
            Util.closeActionDialog(pageContext, url);
            return true;
        } else
        {
            return false;
        }
        // Reached after the return-page, `return` and `stop` branches.
        return false;
    }

    /**
     * Saves the status change and decides between the confirmation page and closing the dialog. It
     * returns true on both of those paths and false after any `MXException`.
     */
    private static boolean savestatus(PageContext pageContext)
        throws RemoteException, ServletException, IOException
    {
        HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
        SAContext sa = SAContext.get(req);
        HttpSession session = req.getSession(false);
        HttpServletResponse resp = (HttpServletResponse)pageContext.getResponse();
        ResultSetBean set = (ResultSetBean)sa.getValue("set");
        MboSetBean rec = (MboSetBean)sa.getValue("rec");
        MboSetBean status = (MboSetBean)sa.getValue("virtualset");
        try
        {
            if(isSet(pageContext))
            {
                // In set mode, the status bean is saved against the first `Mbo` of the result set.
                status.save(set.getMbo(0));
                MXException mxe[] = status.getMboSet().getWarnings();
                // `startOfMessage` is the baseline. If the built text still equals it, no warning
                // is left to show. For example, one `STATUSCHANGESUCCESS` warning yields just
                // "\n", so the success branch runs.
                String statusConfirmText = startOfMessage;
                if(mxe != null)
                {
                    // `access`/`samestatus` warnings are dropped only in set mode, before the text
                    // is built.
                    stripWarnings(mxe, "access", "samestatus");
                    statusConfirmText = createStatusText(mxe, req);
                    sa.putValue("csMessage", statusConfirmText);
                }
                if(mxe != null && !statusConfirmText.equals(startOfMessage))
                {
                    // The `stop` marker lets the next request's `handleRequest` clear it instead
                    // of acting again.
                    sa.putValue("stop", "true");
                    pageContext.forward("changestatusconfirm.jsp");
                    set.reset();
                    return true;
                } else
                {
                    Util.showNavBarMessage(pageContext, "jspmessages", "allStatusChange");
                    set.reset();
                    String url = resp.encodeRedirectURL(((MboSetBean)set).getReturnPage());
                    Util.closeActionDialog(pageContext, url);
                    return true;
                }
            }
            // In single-record mode, the status bean is saved first and the work order after it.
            status.save();
            rec.save();
            String statusConfirmText = startOfMessage;
            MXException mxe[] = status.getMboSet().getWarnings();
            if(mxe != null)
            {
                statusConfirmText = createStatusText(mxe, req);
                sa.putValue("csMessage", statusConfirmText);
            }
            if(mxe != null && !statusConfirmText.equals(startOfMessage))
            {
                sa.putValue("stop", "true");
                pageContext.forward("changestatusconfirm.jsp");
                rec.reset();
                rec.setCurrentRow(0);
                return true;
            } else
            {
                rec.reset();
                rec.setCurrentRow(0);
                String url = resp.encodeRedirectURL(((MboSetBean)set).getReturnPage());
                Util.closeActionDialog(pageContext, url);
                Util.showNavBarMessage(pageContext, "jspmessages", "statusChanged");
                return true;
            }
        }
        catch(MXException e)
        {
            Util.showMessageDialog(pageContext, e);
            // A `ChangeStatusRunaway` error also disconnects the user's `MXSession` and removes it
            // from the HTTP session.
            if(e.getErrorKey().equalsIgnoreCase("ChangeStatusRunaway"))
            {
                ((MXSession)session.getAttribute("MXSession")).disconnect();
                session.removeAttribute("MXSession");
                MXServer.out.println(2, "**------- Status Change handler disconnect   ------");
            }
        }
        return false;
    }

    // Clears warnings matching the group and key, either directly or through their detail.
    private static void stripWarnings(MXException[] mxe, String group, String key)
    {
        // Matching entries are set to null in place rather than removed, and `createStatusText`
        // skips the nulls. A warning matches when its own group and key match, or those of an
        // `MXException` detail, compared ignoring case.
        for(int index = 0; index < mxe.length; index++)
        {
            MXException current = mxe[index];
            if(current.getErrorGroup().equalsIgnoreCase(group) && current.getErrorKey().equalsIgnoreCase(key))
                mxe[index] = null;
            else
            if(current.detail != null && (current.detail instanceof MXException))
            {
                MXException current2 = (MXException)current.detail;
                if(current2.getErrorGroup().equalsIgnoreCase(group) && current2.getErrorKey().equalsIgnoreCase(key))
                    mxe[index] = null;
            }
        }

    }

    /**
     * Starts from `startOfMessage` and appends "\n" plus the message of each non-null warning
     * whose key does not end in `STATUSCHANGESUCCESS`, ignoring case. For example, warnings
     * [success, `noaccess`] give "\n\n" followed by the `noaccess` text.
     */
    private static String createStatusText(MXException mxe[], HttpServletRequest req)
    {
        String statusErrorText = startOfMessage;
        for(int index = 0; index < mxe.length; index++)
        {
            MXException current = mxe[index];
            if(current == null)
                continue;
            // The message is looked up for every non-null warning, even one that is skipped
            // afterwards.
            String tmp = Resource.getMessage(req, current);
            if(!current.getErrorKey().toUpperCase().endsWith("STATUSCHANGESUCCESS"))
                statusErrorText = statusErrorText + "\n" + tmp;
        }

        return statusErrorText;
    }

    /**
     * True only when `csSet` is exactly "true"; null or any other value gives false.
     */
    public static boolean isSet(PageContext pageContext)
        throws RemoteException, ServletException, IOException
    {
        HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
        SAContext sa = SAContext.get(req);
        String ss = (String)sa.getValue("csSet");
        if(ss != null && ss.equals("true"))
            return true;
        else
            return false;
    }

    /**
     * The shared baseline text for warning messages, used both to start the text and to test
     * whether anything was added.
     */
    static String startOfMessage = "\n";

}
