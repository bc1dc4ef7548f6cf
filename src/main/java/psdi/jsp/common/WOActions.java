/*
 * Web action handlers for a work order application, called from JSP pages with the current
 * PageContext. Each handler reads the search result set ("set") or the current record ("rec") from
 * the request's SAContext, then changes query state, saves, or forwards or redirects to another
 * JSP. Handlers return true after they have navigated or handed the request on, and false when
 * they stay on the page, usually after showing an error dialog. The status actions all go through
 * commonchangestatus, and save and route add a duplicate work order check before the CommonActions
 * versions run.
 */
package psdi.jsp.common;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.app.signature.SignatureServiceRemote;
import psdi.app.workorder.WORemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.beans.RecordMboSetBean;
import psdi.jsp.beans.WFMboSetBean;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;
import psdi.util.MXFormat;

public class WOActions extends CommonActions
{

    /**
     * Sets up the list query at application start and then hands over to
     * CommonActions.initializeapplication, which runs even when the query setup fails and its
     * MXException has been shown.
     */
    public static boolean initializeapplication(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
        ResultSetBean rsb = (ResultSetBean)SAContext.get(req).getValue("set");
        try
        {
            // The filter value is "=" followed by the locale's display text for "no value", so the
            // QBE matches only rows where the field is empty.
            String nullstr = "=" + MXFormat.getDisplayNoValue(Util.getLocale(pageContext));
            // Previous QBE values and user where text are cleared before new criteria are set, so
            // no filter from an earlier query is left behind.
            rsb.setQueryOption(-2);
            ((MboSetBean)rsb).resetQbe();
            ((MboSetBean)rsb).setUserWhere("");
            // A user with a saved default query keeps that query and is not given the
            // istask/historyflag restriction.
            if(!hasDefaultQuery(pageContext))
            {
                ((MboSetBean)rsb).setQbe("istask", nullstr);
                ((MboSetBean)rsb).setQbe("historyflag", nullstr);
            }
            // reset runs last so the set is fetched again with the criteria set above.
            rsb.reset();
        }
        catch(MXException e)
        {
            Util.showMessageDialog(pageContext, e);
        }
        return CommonActions.initializeapplication(pageContext);
    }

    /**
     * Does the same as initializeapplication, but always applies the istask and historyflag
     * filters and returns false so the caller stays on the page.
     */
    public static boolean initializequery(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
        ResultSetBean rsb = (ResultSetBean)SAContext.get(req).getValue("set");
        try
        {
            String nullstr = "=" + MXFormat.getDisplayNoValue(Util.getLocale(pageContext));
            rsb.setQueryOption(-2);
            ((MboSetBean)rsb).resetQbe();
            ((MboSetBean)rsb).setUserWhere("");
            ((MboSetBean)rsb).setQbe("istask", nullstr);
            ((MboSetBean)rsb).setQbe("historyflag", nullstr);
            rsb.reset();
        }
        catch(MXException e)
        {
            Util.showMessageDialog(pageContext, e);
        }
        return false;
    }

    /**
     * Asks the SIGNATURE service for the queries stored for this user and application, and reports
     * true when that set has a current position other than -1.
     */
    public static boolean hasDefaultQuery(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        try
        {
            HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
            SignatureServiceRemote ssr = (SignatureServiceRemote)Util.getMXSession(pageContext).lookup("SIGNATURE");
            MboSetRemote queries = ssr.getQueriesForUser(Util.getApp(req), Util.getMXSession(pageContext).getUserInfo());
            return queries.getCurrentPosition() != -1;
        }
        catch(MXException e)
        {
            // A lookup or query failure is treated as having no default query, so the caller
            // applies its own filters.
            return false;
        }
    }

    /**
     * Reads the current record as a work order before it forwards to costs.jsp, so a failure to
     * get the record shows a dialog and skips the navigation.
     */
    public static boolean viewcosts(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        SAContext sa = SAContext.get((HttpServletRequest)pageContext.getRequest());
        ResultSetBean rsb = (ResultSetBean)sa.getValue("set");
        WFMboSetBean rec = (WFMboSetBean)sa.getValue("rec");
        try
        {
            WORemote mbo = (WORemote)rec.getMbo();
        }
        catch(MXException e)
        {
            Util.showMessageDialog(pageContext, e);
            return false;
        }
        Util.setReturnPage(pageContext);
        Util.forward(pageContext, "costs.jsp");
        return true;
    }

    public static boolean failrep(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        Util.setReturnPage(pageContext);
        Util.forward(pageContext, "failrep.jsp");
        return true;
    }

    /**
     * On a search page it needs at least one selected row and redirects with set=true so the
     * target page works on that selection; on a record page it saves the record first and then
     * forwards.
     */
    public static boolean asgnewprnt(PageContext pageContext)
        throws RemoteException, IOException, ServletException, MXException
    {
        HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
        SAContext sa = SAContext.get(req);
        HttpSession sess = req.getSession(false);
        ResultSetBean rsb = (ResultSetBean)sa.getValue("set");
        WFMboSetBean rec = (WFMboSetBean)sa.getValue("rec");
        String currentPage = (String)sess.getAttribute("currentPage");
        try
        {
            if(rsb.isSearchPage(currentPage))
            {
                if(!Util.isSubsetSelected(rsb))
                {
                    Util.showMessageDialog(pageContext, "jspmessages", "table_noselectedrows");
                    return false;
                }
                Util.sendRedirect(pageContext, "asgnnewprnt.jsp?set=true&page=" + currentPage);
            } else
            {
                // When authentication is needed before saving, it returns true without saving or
                // forwarding.
                if(Util.needToAuthenticateForSave(pageContext, rec))
                    return true;
                rec.save();
                // The session's currentPage is stored as the return page, so the assign page can
                // send the user back to the page the action began on.
                Util.setReturnPage(sess, currentPage);
                Util.forward(pageContext, "asgnnewprnt.jsp");
            }
        }
        catch(MXException e)
        {
            Util.showMessageDialog(pageContext, e);
            return false;
        }
        return true;
    }

    public static boolean selectsp(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        Util.setReturnPage(pageContext);
        Util.forward(pageContext, "selsafety.jsp");
        return true;
    }

    /**
     * Only a record with pending changes is saved, so the hazard selection page starts from stored
     * data.
     */
    public static boolean selectsh(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
        SAContext sa = SAContext.get(req);
        WFMboSetBean rec = (WFMboSetBean)sa.getValue("rec");
        try
        {
            if(((RecordMboSetBean)rec).toBeSaved())
                rec.save();
            Util.setReturnPage(pageContext);
            Util.forward(pageContext, "selecthaz.jsp");
        }
        catch(MXException e)
        {
            Util.showMessageDialog(pageContext, e);
            return false;
        }
        return true;
    }

    public static boolean viewpoinfo(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        Util.setReturnPage(pageContext);
        Util.forward(pageContext, "viewpoinfo.jsp");
        return true;
    }

    /**
     * Each status action below passes one status code to commonchangestatus and returns its
     * result.
     */
    public static boolean init(PageContext context)
        throws RemoteException, IOException, ServletException
    {
        return commonchangestatus(context, "INPRG");
    }

    public static boolean undoappr(PageContext context)
        throws RemoteException, IOException, ServletException
    {
        return commonchangestatus(context, "WAPPR");
    }

    public static boolean wmatl(PageContext context)
        throws RemoteException, IOException, ServletException
    {
        return commonchangestatus(context, "WMATL");
    }

    public static boolean appr(PageContext context)
        throws RemoteException, IOException, ServletException
    {
        return commonchangestatus(context, "APPR");
    }

    public static boolean cancel(PageContext context)
        throws RemoteException, IOException, ServletException
    {
        return commonchangestatus(context, "CAN");
    }

    public static boolean close(PageContext context)
        throws RemoteException, IOException, ServletException
    {
        return commonchangestatus(context, "CLOSE");
    }

    public static boolean comp(PageContext context)
        throws RemoteException, IOException, ServletException
    {
        return commonchangestatus(context, "COMP");
    }

    /**
     * No action is performed; returning false keeps the user on the current page.
     */
    public static boolean fielddefs(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        return false;
    }

    public static boolean sendrecord(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        return false;
    }

    /**
     * Before a normal save, it checks for work orders similar to the current record and, if any
     * exist, sends the user to alreadyreported.jsp instead of saving.
     */
    public static boolean save(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        try
        {
            HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
            SAContext sa = SAContext.get(req);
            HttpSession session = req.getSession(false);
            WFMboSetBean recordMboSetBean = (WFMboSetBean)sa.getValue("rec");
            WORemote mbo = (WORemote)recordMboSetBean.getMbo();
            MboSetRemote mboset = mbo.getSimilarWorkOrders();
            if(mboset != null && !mboset.isEmpty())
            {
                // The similar work order set is kept in the SAContext as "woset" so the forwarded
                // page can read it.
                sa.putValue("woset", mboset);
                // The return page comes from the sys_return_page page attribute when present,
                // otherwise from the session's currentPage.
                String currentPage = (String)pageContext.getAttribute("sys_return_page");
                if(Util.isNull(currentPage))
                    currentPage = (String)session.getAttribute("currentPage");
                String actions = req.getParameter("actions");
                // The incoming actions parameter is passed on to the forwarded page, or left off
                // when it is empty.
                String actionsArg = !Util.isNull(actions) ? "?actions=" + actions : "";
                Util.setReturnPage(pageContext, currentPage);
                Util.forward(pageContext, "alreadyreported.jsp" + actionsArg);
                return true;
            } else
            {
                // With no similar work orders, saving is left entirely to CommonActions.save.
                return CommonActions.save(pageContext);
            }
        }
        catch(MXException me)
        {
            Util.showMessageDialog(pageContext, me);
        }
        return false;
    }

    /**
     * Sends the record's EQNUM and LOCATION values, along with the current page, to the shared
     * move equipment page, with refresh=true.
     */
    public static boolean updequip(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
        SAContext sa = SAContext.get(req);
        HttpSession sess = req.getSession(false);
        ResultSetBean rsb = (ResultSetBean)sa.getValue("set");
        MboSetBean rec = (MboSetBean)sa.getValue("rec");
        String eqNum = rec.getString("EQNUM");
        String location = rec.getString("LOCATION");
        String currentPage = (String)sess.getAttribute("currentPage");
        Util.sendRedirect(pageContext, "../../common/moveeq/moveeq.jsp?page=" + currentPage + "&reqeqnum=" + eqNum + "&reqloc=" + location + "&refresh=true");
        return true;
    }

    /**
     * Saves pending changes before routing. The save call here is this class's save, so the
     * similar work order check can send the user to alreadyreported.jsp, and true is then returned
     * without routing.
     */
    public static boolean route(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
        SAContext sa = SAContext.get(req);
        req.getSession(false);
        MboSetBean recordMboSetBean = (MboSetBean)sa.getValue("rec");
        try
        {
            if(recordMboSetBean.toBeSaved())
            {
                if(Util.needToAuthenticateForSave(pageContext, recordMboSetBean))
                    return true;
                if(save(pageContext))
                    return true;
                // A failed save leaves changes pending, and its message is already shown.
                if(recordMboSetBean.toBeSaved())
                    return false;
            }
        }
        catch(MXException me)
        {
            Util.showMessageDialog(pageContext, me);
            return false;
        }
        // This is reached when nothing was pending or when a save returned false with no changes
        // left, and routing is left to CommonActions.route.
        return CommonActions.route(pageContext);
    }
}
