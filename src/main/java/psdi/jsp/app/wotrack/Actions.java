/*
 * Static action handlers for the work order tracking pages. Each takes the current PageContext,
 * reads the beans it needs from the request's SAContext: "rec" is the work order record, "set" is
 * the result list, and child sets go under keys such as "Labtrans", "WPTool" and "assignment". The
 * session supplies "currentPage" and, for the safety plan removal, "confirmAnswer" and
 * "authenticated". A handler then either sends the user on to another JSP by forward, redirect or
 * action dialog, or leaves them on the current page with a message. Most return true after sending
 * the user on and false when the page stays. Most catch MXException and show it in a message
 * dialog instead of letting it propagate.
 */
package psdi.jsp.app.wotrack;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.app.workorder.AssignmentRemote;
import psdi.app.workorder.FailureReportSetRemote;
import psdi.app.workorder.WORemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.beans.RecordMboSetBean;
import psdi.jsp.beans.WFMboSetBean;
import psdi.jsp.common.ResultSetBean;
import psdi.jsp.common.WOActions;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.mbo.MboSetRemote;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Every method here is a public static handler whose only argument is the PageContext; the empty
 * constructor sets up no state, so handlers share nothing except what SAContext and the session
 * hold.
 */
public class Actions extends WOActions
{
    public Actions()
    {
    }

    /**
     * Starts a status change. On a list page it needs a selection and opens the dialog for the
     * whole selected set. On a record page it first saves pending edits. If the work order has
     * similar work orders, it sends the user to alreadyreported.jsp before any save.
     */
    public static boolean status(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException, MXException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(request);
        HttpSession session = request.getSession(false);
        ResultSetBean resset = (ResultSetBean)sctx.getValue("set");
        WFMboSetBean wfrec = (WFMboSetBean)sctx.getValue("rec");
        String curPage = (String)session.getAttribute("currentPage");
        try
        {
            // Which page the session says is current decides between the set mode and the
            // single-record mode of the dialog.
            if(resset.isSearchPage(curPage))
            {
                // With no selected rows there is nothing to change, so a table_noselectedrows
                // message is shown and the dialog never opens.
                if(!Util.isSubsetSelected(resset))
                {
                    Util.showMessageDialog(pageContext, "jspmessages", "table_noselectedrows");
                    return false;
                }
                // set=true tells changestatus.jsp to work on the selection, and page carries the
                // list page name so it can return there.
                Util.openActionDialog(pageContext, "changestatus.jsp?set=true&page=" + curPage);
                return true;
            }
            // Similar work orders are looked up and the save is done only when the record has
            // unsaved changes; an already saved record goes straight to the dialog.
            if(((RecordMboSetBean)wfrec).toBeSaved())
            {
                // getSimilarWorkOrders may return null; null and an empty set both fall through to
                // the save.
                MboSetRemote similarWOs = ((WORemote)((MboSetBean)wfrec).getMbo()).getSimilarWorkOrders();
                if(similarWOs != null && !similarWOs.isEmpty())
                {
                    // alreadyreported.jsp reads the similar work orders from SAContext under
                    // "woset", so they must be stored before the forward.
                    sctx.putValue("woset", similarWOs);
                    // The return page is taken from the "sys_return_page" page attribute and falls
                    // back to the session's current page when that attribute is empty.
                    String returnpage = (String)pageContext.getAttribute("sys_return_page");
                    if(Util.isNull(returnpage))
                        returnpage = (String)session.getAttribute("currentPage");
                    String actions = request.getParameter("actions");
                    String params = "";
                    // The actions parameter is carried over so the next page can re-run the
                    // action; for example actions=status gives
                    // "alreadyreported.jsp?actions=status", and an empty value gives a bare
                    // "alreadyreported.jsp".
                    if(!Util.isNull(actions))
                        params = "?actions=" + actions;
                    Util.setReturnPage(pageContext, returnpage);
                    Util.forward(pageContext, "alreadyreported.jsp" + params);
                    return true;
                }
                // Saving before the dialog opens means the status change starts from the stored
                // state of the record and not from pending edits.
                wfrec.save();
            }
            // Sets the session's return page to the current page, so closing the dialog leads back
            // to it.
            Util.setReturnPage(session, curPage);
            Util.openActionDialog(pageContext, "changestatus.jsp");
            return true;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Saves the work order and asks it to generate follow-up work, then reports the result in the
     * navigation bar. It returns false in every path, so the user stays on the record page.
     */
    public static boolean followup(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(request);
        HttpSession session = request.getSession(false);
        ResultSetBean resset = (ResultSetBean)sctx.getValue("set");
        WorkOrderBean wobean = (WorkOrderBean)sctx.getValue("rec");
        try
        {
            // If authentication is needed for this action the handler stops here without saving;
            // "actions" is passed as the request parameter name for the action.
            if(Util.needToAuthenticateForAction(pageContext, wobean, "actions"))
                return false;
            // The save comes before generateFollowup, so the follow-up is built from stored data;
            // a failed save skips the generation and shows its exception.
            wobean.save();
            wobean.generateFollowup();
            String args1[] = new String[1];
            // The number shown in the FOLLOWUPWO message is read from whichever Mbo the bean holds
            // once generation has returned.
            args1[0] = ((MboSetBean)wobean).getMbo().getString("wonum");
            Util.showNavBarMessage(pageContext, "app", "FOLLOWUPWO", args1);
            return false;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Saves the record and forwards to applyroute.jsp. A failed save returns false with the error
     * shown and no forward.
     */
    public static boolean applyrte(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest HttpRequest = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(HttpRequest);
        MboSetBean rec = (MboSetBean)sctx.getValue("rec");
        try
        {
            // When authentication is required before saving, the handler returns true with no save
            // and no forward here.
            if(Util.needToAuthenticateForSave(pageContext, rec))
                return true;
            rec.save();
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
            return false;
        }
        // The return page is recorded before the forward so applyroute.jsp can send the user back.
        Util.setReturnPage(pageContext);
        Util.forward(pageContext, "applyroute.jsp");
        return true;
    }

    /**
     * Removes the safety plan from the current work order after the user confirms. The handler can
     * be entered more than once: first to ask for confirmation, then again with the answer,
     * possibly after an authentication prompt. It returns false in every path.
     */
    public static boolean removesp(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(request);
        HttpSession session = request.getSession(false);
        String actions = request.getParameter("actions");
        ResultSetBean resset = (ResultSetBean)sctx.getValue("set");
        WFMboSetBean wfrec = (WFMboSetBean)sctx.getValue("rec");
        String curPage = (String)session.getAttribute("currentPage");
        try
        {
            WORemote wo = (WORemote)((MboSetBean)wfrec).getMbo();
            // No return value is used, so this check only takes effect through an MXException,
            // which the catch below turns into a message.
            wo.canRemoveSafetyPlan();
            // The answer comes from the confirm request parameter, or else from the session's
            // "confirmAnswer". A later re-entry of this action without the parameter, such as one
            // after authentication, still counts as confirmed.
            String confirm = request.getParameter("confirm");
            if(Util.isNull(confirm))
                confirm = (String)session.getAttribute("confirmAnswer");
            // With no answer yet, a REMOVESAFETY confirmation dialog is shown, carrying "actions="
            // plus the original action name so the answer comes back to this action.
            if(Util.isNull(confirm))
            {
                Util.showConfirmMessageDialog(pageContext, "app", "REMOVESAFETY", "actions=" + actions);
                return false;
            }
            // Any answer other than "OK" skips the removal and falls through to return false.
            if(confirm.equals("OK"))
            {
                session.setAttribute("confirmAnswer", "OK");
                // The action-level authentication check is skipped once the session holds a
                // non-empty "authenticated" attribute; "OK" is stored first so it survives the
                // authentication round trip.
                if(Util.isNull((String)session.getAttribute("authenticated")) && Util.needToAuthenticateForAction(pageContext, wfrec, "actions"))
                    return false;
                wo.removeSafetyPlan();
                // The safety plan is already removed on the Mbo at this point. The current URI and
                // query string are passed so that any authentication for the save leads back to
                // this same request.
                if(Util.needToAuthenticateForSave(pageContext, wfrec, request.getRequestURI() + "?" + request.getQueryString()))
                    return false;
                wfrec.save();
                // The stored answer is cleared only after a successful save, so the next removal
                // asks again.
                session.removeAttribute("confirmAnswer");
                String args1[] = new String[1];
                args1[0] = ((MboSetBean)wfrec).getMbo().getString("wonum");
                Util.showNavBarMessage(pageContext, "app", "safeplanWO", args1);
                return false;
            }
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
            return false;
        }
        return false;
    }

    /**
     * Saves the record, then checks that downtime can be reported, then forwards to
     * repdowntime.jsp. If the check throws, the save has already happened and only the message is
     * shown.
     */
    public static boolean repdown(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest HttpRequest = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(HttpRequest);
        MboSetBean rec = (MboSetBean)sctx.getValue("rec");
        try
        {
            rec.save();
            ((WORemote)rec.getMbo()).canReportDowntime();
            Util.setReturnPage(pageContext);
            Util.forward(pageContext, "repdowntime.jsp");
            return true;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Forwards to viewfollowupwork.jsp with the current page as return page; no data is read or
     * checked.
     */
    public static boolean viewfollow(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        Util.setReturnPage(pageContext);
        Util.forward(pageContext, "viewfollowupwork.jsp");
        return true;
    }

    /**
     * Gate for entering actual labor from planned labor. The Labtrans set must exist and allow
     * "add", and the "assignment" set must hold at least one row. Only then is the WPLabor
     * selection cleared and selpllabor.jsp opened.
     */
    public static boolean aclabor(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest HttpRequest = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(HttpRequest);
        ResultSetBean resset = (ResultSetBean)sctx.getValue("set");
        WFMboSetBean rec = (WFMboSetBean)sctx.getValue("rec");
        MboSetBean labtrans = (MboSetBean)sctx.getValue("Labtrans");
        MboSetBean woplabor = (MboSetBean)sctx.getValue("WPLabor");
        MboSetBean assignment = (MboSetBean)sctx.getValue("assignment");
        try
        {
            // A missing Labtrans set is treated the same as one without add access and leads to
            // the NOTAPPROVED message.
            if(labtrans != null && labtrans.checkMethodAccess("add"))
            {
                if(assignment != null && !assignment.isEmpty())
                {
                    // Clearing WPLabor's selection first means the selection page starts with no
                    // rows ticked.
                    woplabor.unselectAll();
                    Util.setReturnPage(pageContext);
                    Util.forward(pageContext, "selpllabor.jsp");
                    return true;
                } else
                {
                    Util.showMessageDialog(pageContext, "app", "NOASSIGNMENTS");
                    return false;
                }
            }
            Util.showMessageDialog(pageContext, "app", "NOTAPPROVED");
            return false;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Same gate as the labor one, for tools. Tooltrans must allow "add" and WPTool must be
     * non-empty, otherwise NOWPTOOL or NOTAPPROVED is shown. WPTool's selection is cleared before
     * selpltools.jsp opens.
     */
    public static boolean actools(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest HttpRequest = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(HttpRequest);
        ResultSetBean resset = (ResultSetBean)sctx.getValue("set");
        WFMboSetBean rec = (WFMboSetBean)sctx.getValue("rec");
        MboSetBean tooltrans = (MboSetBean)sctx.getValue("Tooltrans");
        MboSetBean woptool = (MboSetBean)sctx.getValue("WPTool");
        try
        {
            if(tooltrans != null && tooltrans.checkMethodAccess("add"))
            {
                if(woptool != null && !woptool.isEmpty())
                {
                    woptool.unselectAll();
                    Util.setReturnPage(pageContext);
                    Util.forward(pageContext, "selpltools.jsp");
                    return true;
                } else
                {
                    Util.showMessageDialog(pageContext, "app", "NOWPTOOL");
                    return false;
                }
            }
            Util.showMessageDialog(pageContext, "app", "NOTAPPROVED");
            return false;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Gate for issuing reserved items. Matusetrans must allow adding Mbos and InvReserve must be
     * non-empty, otherwise NORESERVES or NOTAPPROVED is shown. The reservation selection is
     * cleared before selresitems.jsp opens.
     */
    public static boolean acmaterials(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest HttpRequest = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(HttpRequest);
        ResultSetBean resset = (ResultSetBean)sctx.getValue("set");
        WFMboSetBean rec = (WFMboSetBean)sctx.getValue("rec");
        MboSetBean mtrans = (MboSetBean)sctx.getValue("Matusetrans");
        MboSetBean reserves = (MboSetBean)sctx.getValue("InvReserve");
        try
        {
            // Permission here comes from canAddMbos on the set, where the otherwise identical
            // selresitems handler uses checkMethodAccess("add").
            if(mtrans != null && mtrans.canAddMbos())
            {
                if(reserves != null && !reserves.isEmpty())
                {
                    reserves.unselectAll();
                    Util.setReturnPage(pageContext);
                    Util.forward(pageContext, "selresitems.jsp");
                    return true;
                } else
                {
                    Util.showMessageDialog(pageContext, "app", "NORESERVES");
                    return false;
                }
            }
            Util.showMessageDialog(pageContext, "app", "NOTAPPROVED");
            return false;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Same flow and messages as acmaterials, forwarding to selresitems.jsp, but add permission is
     * tested with checkMethodAccess("add").
     */
    public static boolean selresitems(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest HttpRequest = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(HttpRequest);
        ResultSetBean resset = (ResultSetBean)sctx.getValue("set");
        WFMboSetBean rec = (WFMboSetBean)sctx.getValue("rec");
        MboSetBean mtrans = (MboSetBean)sctx.getValue("Matusetrans");
        MboSetBean reserves = (MboSetBean)sctx.getValue("InvReserve");
        try
        {
            if(mtrans != null && mtrans.checkMethodAccess("add"))
            {
                if(reserves != null && !reserves.isEmpty())
                {
                    reserves.unselectAll();
                    Util.setReturnPage(pageContext);
                    Util.forward(pageContext, "selresitems.jsp");
                    return true;
                } else
                {
                    Util.showMessageDialog(pageContext, "app", "NORESERVES");
                    return false;
                }
            }
            Util.showMessageDialog(pageContext, "app", "NOTAPPROVED");
            return false;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Sends the user to the spare parts list for the work order's equipment, provided Matusetrans
     * allows "add"; otherwise NOTAPPROVED is shown.
     */
    public static boolean equipparts(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest HttpRequest = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(HttpRequest);
        HttpSession session = HttpRequest.getSession(false);
        ResultSetBean resset = (ResultSetBean)sctx.getValue("set");
        MboSetBean rec = (MboSetBean)sctx.getValue("rec");
        MboSetBean mtrans = (MboSetBean)sctx.getValue("Matusetrans");
        try
        {
            if(mtrans != null && mtrans.checkMethodAccess("add"))
            {
                String eqnum = rec.getString("EQNUM");
                String curPage = (String)session.getAttribute("currentPage");
                // A client redirect, not a forward, so the browser makes a fresh request. The page
                // and equipment number travel in the query; for example a current page of
                // "wotrack.jsp" and EQNUM "P-100" give
                // "spareparts.jsp?page=wotrack.jsp&eqnum=P-100".
                Util.sendRedirect(HttpRequest, (HttpServletResponse)pageContext.getResponse(), "spareparts.jsp?page=" + curPage + "&eqnum=" + eqnum);
                return true;
            }
            Util.showMessageDialog(pageContext, "app", "NOTAPPROVED");
            return false;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Planned-material version of equipparts. It redirects to plspareparts.jsp with the same page
     * and eqnum parameters when WPMaterial allows "add".
     */
    public static boolean plequipparts(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(request);
        HttpSession session = request.getSession(false);
        ResultSetBean resset = (ResultSetBean)sctx.getValue("set");
        MboSetBean rec = (MboSetBean)sctx.getValue("rec");
        MboSetBean wpmaterial = (MboSetBean)sctx.getValue("WPMaterial");
        try
        {
            if(wpmaterial != null && wpmaterial.checkMethodAccess("add"))
            {
                String eqnum = rec.getString("EQNUM");
                String curPage = (String)session.getAttribute("currentPage");
                Util.sendRedirect(request, (HttpServletResponse)pageContext.getResponse(), "plspareparts.jsp?page=" + curPage + "&eqnum=" + eqnum);
                return true;
            }
            // Unlike equipparts, a missing set or missing permission returns false with no
            // message.
            return false;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Flips the SAContext flag "showallprec" between "true" and "false" and returns false, so the
     * current page is shown again with the new flag.
     */
    public static boolean showallprec(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(request);
        HttpSession session = request.getSession(false);
        MboSetBean parentbean = (MboSetBean)sctx.getValue("rec");
        String wonum = parentbean.getString("wonum");
        MboSetBean bkbookmarkbean = (MboSetBean)sctx.getValue("WOPrecaution");
        boolean result = false;
        // A missing flag or a non-String value throws inside this try and leaves result false; the
        // first call therefore sets the flag to "true".
        try
        {
            result = ((String)sctx.getValue("showallprec")).equals("true");
        }
        catch(Exception ex) { }
        // Only the exact string "true" counts as on; any other stored value switches the flag to
        // "true".
        if(result)
            sctx.putValue("showallprec", "false");
        else
            sctx.putValue("showallprec", "true");
        return false;
    }

    /**
     * Same toggle as showallprec, for the SAContext flag "showalltag"; a missing flag also ends up
     * as "true" after the first call.
     */
    public static boolean showalltag(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(request);
        HttpSession session = request.getSession(false);
        MboSetBean parentbean = (MboSetBean)sctx.getValue("rec");
        String wonum = parentbean.getString("wonum");
        MboSetBean bkbookmarkbean = (MboSetBean)sctx.getValue("WOTagOut");
        boolean result = false;
        try
        {
            result = ((String)sctx.getValue("showalltag")).equals("true");
        }
        catch(Exception ex) { }
        if(result)
            sctx.putValue("showalltag", "false");
        else
            sctx.putValue("showalltag", "true");
        return false;
    }

    /**
     * Forwards to cataloglist.jsp after recording the return page; no data is read.
     */
    public static boolean catalogs(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        Util.setReturnPage(pageContext);
        Util.forward(pageContext, "cataloglist.jsp");
        return true;
    }

    /**
     * Forwards to assignlabor.jsp without moving the assignment row; checkavailability forwards to
     * the same page after positioning it.
     */
    public static boolean assignlabor(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        Util.setReturnPage(pageContext);
        Util.forward(pageContext, "assignlabor.jsp");
        return true;
    }

    /**
     * Puts the work order into history-edit mode after the action-level authentication check, then
     * leaves the user on the same page.
     */
    public static boolean edithist(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(request);
        HttpSession session = request.getSession(false);
        ResultSetBean resset = (ResultSetBean)sctx.getValue("set");
        WorkOrderBean wobean = (WorkOrderBean)sctx.getValue("rec");
        try
        {
            if(Util.needToAuthenticateForAction(pageContext, wobean, "actions"))
                return false;
            ((WORemote)wobean.getMbo()).editHistory();
            // editHistory is called on the Mbo directly, so the bean is told its data changed and
            // can refresh what it shows.
            wobean.fireDataChangedEvent();
            return false;
        }
        catch(MXException me)
        {
            Util.showMessageDialog(pageContext, me);
        }
        return false;
    }

    /**
     * Redirects to moveeq.jsp with set=true and the current page. On a list page it first requires
     * a selection.
     */
    public static boolean moveeq(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException, MXException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(request);
        HttpSession session = request.getSession(false);
        HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
        ResultSetBean resset = (ResultSetBean)sctx.getValue("set");
        MboSetBean rec = (MboSetBean)sctx.getValue("rec");
        String curPage = (String)session.getAttribute("currentPage");
        try
        {
            // Both branches redirect to the same URL; the list-page branch only adds the check for
            // selected rows.
            if(resset.isSearchPage(curPage))
            {
                if(!Util.isSubsetSelected(resset))
                {
                    Util.showMessageDialog(pageContext, "jspmessages", "table_noselectedrows");
                    return false;
                }
                Util.sendRedirect(request, response, "moveeq.jsp?set=true&page=" + curPage);
            } else
            {
                Util.sendRedirect(request, response, "moveeq.jsp?set=true&page=" + curPage);
            }
            return true;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Opens the failure code list for the current failure report row. The work order must be
     * editable (not history, or in history-edit mode), pending edits are saved, and the report
     * must not already be complete. Each step that fails shows its own message and returns false.
     */
    public static boolean listfailurecodes(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
        SAContext sctx = SAContext.get(request);
        WFMboSetBean wfrec = (WFMboSetBean)sctx.getValue("rec");
        MboSetBean failurereport = (MboSetBean)sctx.getValue("failurereport");
        MboSetRemote frset = failurereport.getMboSet();
        // The current failure report row is captured before the save and restored after it, so the
        // failure code page works on the row the user chose.
        int pos = failurereport.getCurrentRow();
        try
        {
            WORemote wo = (WORemote)((MboSetBean)wfrec).getMbo();
            // A work order flagged as history can only proceed while isWOInEditHist is true;
            // otherwise the WOHistory message names the work order number.
            if(wo.getBoolean("HistoryFlag") && !wo.isWOInEditHist())
            {
                Util.showMessageDialog(pageContext, "workorder", "WOHistory", new String[] {
                    wo.getString("wonum")
                });
                return false;
            }

        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
            return false;
        }
        try
        {
            // Only unsaved changes trigger a save; a record with nothing to save skips straight to
            // restoring the row.
            if(((RecordMboSetBean)wfrec).toBeSaved())
                wfrec.save();
        }
        catch(MXException me)
        {
            Util.showMessageDialog(pageContext, me);
            return false;
        }
        try
        {
            failurereport.setCurrentRow(pos);
        }
        catch(MXException me)
        {
            Util.showMessageDialog(pageContext, me);
            return false;
        }
        try
        {
            WORemote wo = (WORemote)((MboSetBean)wfrec).getMbo();
            // The history check is repeated on the Mbo fetched after the save and the row restore.
            if(wo.getBoolean("HistoryFlag") && !wo.isWOInEditHist())
            {
                Util.showMessageDialog(pageContext, "workorder", "WOHistory", new String[] {
                    wo.getString("wonum")
                });
                return false;
            }

        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
            return false;
        }
        try
        {
            // A failure report set that reports itself complete cannot take more codes, so the
            // completereport message is shown instead of the list.
            if(((FailureReportSetRemote)frset).isComplete())
            {
                Util.showMessageDialog(pageContext, "jspmessages", "completereport");
                return false;
            }
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
            return false;
        }
        String failurecode = ((MboSetBean)sctx.getValue("rec")).getString("failurecode");
        Util.setReturnPage(pageContext);
        // A redirect rather than a forward; the return page was recorded just before so
        // failurecodes.jsp can send the user back.
        Util.sendRedirect(request, response, "failurecodes.jsp");
        return true;
    }

    /**
     * Clears WPLabor's selection and forwards to selectlaboronplans.jsp when the set exists and
     * allows "add".
     */
    public static boolean selectlaboronplans(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest HttpRequest = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(HttpRequest);
        MboSetBean wpl = (MboSetBean)sctx.getValue("WPLabor");
        try
        {
            if(wpl != null && wpl.checkMethodAccess("add"))
            {
                wpl.unselectAll();
                Util.setReturnPage(pageContext);
                Util.forward(pageContext, "selectlaboronplans.jsp");
                return true;
            }
            // A missing set or missing add access returns false with no message.
            return false;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Planned-material version: clears WPMaterial's selection and forwards to
     * selectmaterialsonplans.jsp when "add" is allowed, otherwise returns false silently.
     */
    public static boolean selectmaterialsonplans(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest HttpRequest = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(HttpRequest);
        MboSetBean wpmaterial = (MboSetBean)sctx.getValue("WPMaterial");
        try
        {
            if(wpmaterial != null && wpmaterial.checkMethodAccess("add"))
            {
                wpmaterial.unselectAll();
                Util.setReturnPage(pageContext);
                Util.forward(pageContext, "selectmaterialsonplans.jsp");
                return true;
            }
            return false;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Planned-tool version: clears WPTool's selection and forwards to selecttoolsonplans.jsp when
     * "add" is allowed, otherwise returns false silently.
     */
    public static boolean selecttoolsonplans(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest HttpRequest = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(HttpRequest);
        MboSetBean wptool = (MboSetBean)sctx.getValue("WPTool");
        try
        {
            if(wptool != null && wptool.checkMethodAccess("add"))
            {
                wptool.unselectAll();
                Util.setReturnPage(pageContext);
                Util.forward(pageContext, "selecttoolsonplans.jsp");
                return true;
            }
            return false;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Permission is checked on the Labtrans set, but the selection cleared is WPLabor's, the
     * planned labor offered on selectlaboronactuals.jsp.
     */
    public static boolean selectlaboronactuals(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest HttpRequest = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(HttpRequest);
        MboSetBean laben = (MboSetBean)sctx.getValue("Labtrans");
        MboSetBean woplabor = (MboSetBean)sctx.getValue("WPLabor");
        try
        {
            if(laben != null && laben.checkMethodAccess("add"))
            {
                woplabor.unselectAll();
                Util.setReturnPage(pageContext);
                Util.forward(pageContext, "selectlaboronactuals.jsp");
                return true;
            }
            return false;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Here the permission check and the cleared selection are both on Matusetrans before
     * selectmaterialsonactuals.jsp opens.
     */
    public static boolean selectmaterialsonactuals(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest HttpRequest = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(HttpRequest);
        MboSetBean mttrans = (MboSetBean)sctx.getValue("Matusetrans");
        try
        {
            if(mttrans != null && mttrans.checkMethodAccess("add"))
            {
                mttrans.unselectAll();
                Util.setReturnPage(pageContext);
                Util.forward(pageContext, "selectmaterialsonactuals.jsp");
                return true;
            }
            return false;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Permission is checked on Tooltrans while WPTool's selection is cleared before
     * selecttoolsonactuals.jsp opens.
     */
    public static boolean selecttoolsonactuals(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest HttpRequest = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(HttpRequest);
        MboSetBean woptool = (MboSetBean)sctx.getValue("WPTool");
        MboSetBean tooltrans = (MboSetBean)sctx.getValue("Tooltrans");
        try
        {
            if(tooltrans != null && tooltrans.checkMethodAccess("add"))
            {
                woptool.unselectAll();
                Util.setReturnPage(pageContext);
                Util.forward(pageContext, "selecttoolsonactuals.jsp");
                return true;
            }
            return false;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Opens the status change dialog for one child work order, chosen by the row request
     * parameter. The parent record must have no unsaved changes.
     */
    public static boolean chldstatus(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(request);
        HttpSession session = request.getSession(false);
        WFMboSetBean wfrec = (WFMboSetBean)sctx.getValue("rec");
        String curPage = (String)session.getAttribute("currentPage");
        try
        {
            // Unsaved edits block the action with UnsavedNoUsage, naming the parent's WONUM, so
            // the child dialog never opens on top of pending parent changes.
            if(((RecordMboSetBean)wfrec).toBeSaved())
            {
                Object args[] = {
                    ((MboSetBean)wfrec).getString("WONUM")
                };
                Util.showMessageDialog(pageContext, new MXApplicationException("workorder", "UnsavedNoUsage", args));
                return false;
            }
            ((MboSetBean)sctx.getValue("children")).setCurrentRow(Integer.parseInt(request.getParameter("row")));
            // Reached only after the "children" set is moved to the requested row; a missing or
            // non-numeric row throws NumberFormatException, which the MXException handler does not
            // catch.
            Util.setReturnPage(session, curPage);
            Util.openActionDialog(pageContext, "childstatuschange.jsp");
            return true;
        }
        catch(MXException ex)
        {
            Util.showMessageDialog(pageContext, ex);
        }
        return false;
    }

    /**
     * Task version of chldstatus. The parent must be saved, the "WOTask" set is positioned from
     * the row parameter, and then taskstatuschange.jsp opens as an action dialog.
     */
    public static boolean taskstatus(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(request);
        HttpSession session = request.getSession(false);
        WFMboSetBean wfrec = (WFMboSetBean)sctx.getValue("rec");
        String curPage = (String)session.getAttribute("currentPage");
        try
        {
            if(((RecordMboSetBean)wfrec).toBeSaved())
            {
                Object args[] = {
                    ((MboSetBean)wfrec).getString("WONUM")
                };
                Util.showMessageDialog(pageContext, new MXApplicationException("workorder", "UnsavedNoUsage", args));
                return false;
            }
            ((MboSetBean)sctx.getValue("WOTask")).setCurrentRow(Integer.parseInt(request.getParameter("row")));
            Util.setReturnPage(session, curPage);
            Util.openActionDialog(pageContext, "taskstatuschange.jsp");
            return true;
        }
        catch(MXException ex)
        {
            Util.showMessageDialog(pageContext, ex);
        }
        return false;
    }

    /**
     * Clears the selection of the record set before forwarding to selectworkorders.jsp, so that
     * page starts with nothing selected.
     */
    public static boolean selectallworkorders(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest HttpRequest = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(HttpRequest);
        MboSetBean rec = (MboSetBean)sctx.getValue("rec");
        try
        {
            rec.unselectAll();
            Util.setReturnPage(pageContext);
            Util.forward(pageContext, "selectworkorders.jsp");
            return true;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Forwards to showplan.jsp with a return page; the record bean is only read from SAContext.
     */
    public static boolean showplan(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest HttpRequest = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(HttpRequest);
        MboSetBean rec = (MboSetBean)sctx.getValue("rec");
        Util.setReturnPage(pageContext);
        Util.forward(pageContext, "showplan.jsp");
        return true;
    }

    /**
     * Completes the current assignment and saves the assignment set. It returns false whether this
     * succeeds or fails, so the page stays and any error is shown as a dialog.
     */
    public static boolean complete(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest HttpRequest = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(HttpRequest);
        MboSetBean rec = (MboSetBean)sctx.getValue("rec");
        MboSetBean assignment = (MboSetBean)sctx.getValue("assignment");
        try
        {
            ((AssignmentRemote)assignment.getMbo()).completeAssignment();
            // The save runs only if completeAssignment did not throw; an exception there skips the
            // save.
            assignment.save();
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Positions the "assignment" set at the row from the request, then forwards to assignlabor.jsp
     * so that page opens on that assignment.
     */
    public static boolean checkavailability(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(request);
        String curPage = (String)request.getSession(false).getAttribute("currentPage");
        try
        {
            ((MboSetBean)sctx.getValue("assignment")).setCurrentRow(Integer.parseInt(request.getParameter("row")));
            Util.setReturnPage(pageContext);
            Util.forward(pageContext, "assignlabor.jsp");
            return true;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }

    /**
     * Removes the work plan from the current work order, shows the first warning its set
     * collected, saves, and reports the removal in the navigation bar. It returns false in every
     * path.
     */
    public static boolean removewp(PageContext pageContext)
        throws RemoteException, IOException, javax.servlet.ServletException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext sctx = SAContext.get(request);
        HttpSession session = request.getSession(false);
        ResultSetBean resset = (ResultSetBean)sctx.getValue("set");
        WorkOrderBean wobean = (WorkOrderBean)sctx.getValue("rec");
        try
        {
            WORemote wo = (WORemote)((MboSetBean)wobean).getMbo();
            wo.removeWorkPlan();
            // Warnings are read from the work order's own Mbo set right after removeWorkPlan,
            // before the save.
            MXException mxes[] = wo.getThisMboSet().getWarnings();
            // Only the first warning is shown, and the handler still goes on to save.
            if(mxes != null)
                Util.showMessageDialog(pageContext, mxes[0]);
            // A failed save goes to the catch, so the workplanWO message is shown only after a
            // successful save.
            wobean.save();
            String args1[] = new String[1];
            args1[0] = ((MboSetBean)wobean).getMbo().getString("wonum");
            Util.showNavBarMessage(pageContext, "app", "workplanWO", args1);
            return false;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
        }
        return false;
    }
}
