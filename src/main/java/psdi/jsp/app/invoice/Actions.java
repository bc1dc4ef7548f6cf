/*
 * Static action handlers for the invoice application, each given the JSP PageContext. Most of them
 * read the session attribute "currentPage" and pass it as the "page" parameter to the page they
 * open, and they share the "set", "rec" and "invoiceline" beans from the SAContext. Status changes
 * to a fixed code are passed on to commonchangestatus from CommonActions. The other handlers
 * return true after they redirect, forward or open a dialog; an MXException is shown with
 * Util.showMessageDialog and the handler returns false, so the current page is shown again.
 */
package psdi.jsp.app.invoice;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.app.invoice.InvoiceLineRemote;
import psdi.app.invoice.InvoiceRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.common.CommonActions;
import psdi.jsp.common.ResultSetBean;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXFormat;

public class Actions extends CommonActions
{
    /**
     * Constructor
     */
    public Actions()
    {
    }

    /**
     * switches to the Standard Services worksheet
     */
    public static boolean standserv(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
        // getSession(false) returns null when no session exists, so these handlers need a session
        // that is already open before they can read "currentPage".
        HttpSession session = request.getSession(false);
        String currentPage = (String) session.getAttribute("currentPage");

        Util.sendRedirect(request, response,
                        "../../common/purchasing/standardservices.jsp?page=" + currentPage);
        return true;
    }

    /**
     * switches to the Order Units worksheet
     */
    public static boolean orderunit(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
        HttpSession session = request.getSession(false);
        String currentPage = (String) session.getAttribute("currentPage");

        Util.sendRedirect(request, response,
                        "../../common/purchasing/orderunits.jsp?page=" + currentPage);
        return true;
    }

    
    /**
     * change status of the current object
     */
    public static boolean status(PageContext pageContext)
        throws RemoteException, IOException, ServletException, MXException
    {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        SAContext saContext = SAContext.get(request);
        HttpSession session = request.getSession(false);
        ResultSetBean setBean = (ResultSetBean) saContext.getValue("set");
        MboSetBean recBean = (MboSetBean) saContext.getValue("rec");
        String currentPage = (String) session.getAttribute("currentPage");
        
        try
        {
            // On a search page the status change applies to the rows selected in the list; on a
            // record page it applies to the current invoice.
            if ( setBean.isSearchPage(currentPage) )
            {
                if ( !Util.isSubsetSelected(setBean) )
                {
                    Util.showMessageDialog(pageContext, "jspmessages", "table_noselectedrows");
                    return false;
                }
                // The "set=true" parameter opens the status dialog for the selected subset rather
                // than for one record.
                Util.openActionDialog(pageContext, "changestatus.jsp?set=true&page=" + currentPage);
            }
            else
            {
              ((InvoiceRemote)recBean.getMbo()).checkForOpenStatus();
               // The invoice is checked first; if it passes, pending edits are saved before the
               // dialog opens, and the return page is recorded so the dialog can come back to it.
               recBean.save();
               Util.setReturnPage(session, currentPage);
               Util.openActionDialog(pageContext, "changestatus.jsp");
            }
            return true;
        }
        catch(MXException em)
        {
            Util.showMessageDialog(pageContext, em);
            return false;
        }
    }
    
    /**
     * change status of the current object to waiting for approval
     */
    public static boolean waitappr(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        // change status to waiting for approval and save
        return commonchangestatus( pageContext, "WAPPR" );
    }
    
    /**
     * change status of the current object to approved
     */
    public static boolean approve(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        // change status to approve and save
        return commonchangestatus( pageContext, "APPR" );
    }
    
    /**
     * change status of the current object to canceled
     */
    public static boolean cancel(PageContext pageContext)
        throws RemoteException, IOException, ServletException 
    {
        // change status to cancel and save
        return commonchangestatus( pageContext, "CANCEL" );
    }
    
    /**
     * change status of the current object to on hold
     */
    public static boolean hold(PageContext pageContext)
        throws RemoteException, IOException, ServletException 
    {
        // change status to hold and save
        return commonchangestatus( pageContext, "HOLD" );
    }
    
    /**
     * change status of the current object to paid
     */
    public static boolean paid(PageContext pageContext)
        throws RemoteException, IOException, ServletException 
    {
        // change status to paid and save
        return commonchangestatus( pageContext, "PAID" );
    }

    /**
    * change status of the current object to entered
    */
    public static boolean entered(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        // change status to entered and save
        return commonchangestatus( pageContext, "ENTERED" );
    }
    
    /**
     * switches to the service allocation page
     */
    public static boolean allocserv(PageContext pageContext)
        throws RemoteException, IOException, ServletException 
    {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        HttpSession session = request.getSession(false);
        String currentPage = (String) session.getAttribute("currentPage");
        SAContext saContext = SAContext.get(pageContext);
        MboSetBean recBean = (MboSetBean) saContext.getValue("rec");
        // The "invoiceline" bean is cast to InvoiceLineBean here, while distcosts reads the same
        // key as a plain MboSetBean.
        InvoiceLineBean invoiceLineBean = (InvoiceLineBean) saContext.getValue("invoiceline");
        
        try
        {
            // This check can throw MXException, which is shown by the catch below and stops the
            // action before anything is saved.
            invoiceLineBean.CanAllocateServIfEnteredOrWappr();
            // Without allocated lines the record is saved and allocserv.jsp is opened at once;
            // with allocated lines the user must confirm first.
            if ( !invoiceLineBean.hasAllocatedLines())
            {
                // authenticate if needed
                if ( Util.needToAuthenticateForAction(pageContext, recBean, "actions") )
                return false;
                    
                // save changes
                recBean.save();
                    
                Util.setReturnPage(session, currentPage);
                Util.forward(pageContext, "allocserv.jsp");
            }
            else
            {
                String action = request.getParameter("confirm");
                // The first request has no "confirm" parameter, so a confirmation dialog is shown
                // that submits "actions=allocserv" again; the second request carries the answer,
                // and any answer other than "OK" ends without saving.
                if ( Util.isNull(action) )
                {
                    Util.showConfirmMessageDialog(pageContext, "app", "HASALLOCATEDLINES", "actions=allocserv");
                    return false;
                }
                if (!action.equals("OK") ) return false;
                
                // authenticate if needed
                if ( Util.needToAuthenticateForSave(pageContext, recBean, request.getRequestURI() + "?" + request.getQueryString()) )
                    return false;
                    
                recBean.save();
                Util.setReturnPage(session, currentPage);
                Util.forward(pageContext, "allocserv.jsp");
            }
            return true;
        }
        catch(MXException e)
        {
            Util.showMessageDialog(pageContext, e);
            return false;
        }
        catch(Exception e)
        {
            // Any other exception is only printed to standard error and the handler returns false.
            e.printStackTrace();
            return false;
        }  
    }
    
    /**
     * opens the issue cost distribution page
     */
    public static boolean distcosts(PageContext pageContext)
        throws RemoteException, IOException, ServletException 
    {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
        HttpSession session = request.getSession(false);
        SAContext saContext = SAContext.get(request);
        String currentPage = (String) session.getAttribute("currentPage");
        MboSetBean invoiceLineBean = (MboSetBean) saContext.getValue("invoiceline");
        
        try
       {
            // an invoice without lines has no current line to distribute
            if (invoiceLineBean == null || invoiceLineBean.getMbo() == null)
                throw new MXApplicationException("invoice", "NoLines", new Object[] {((MboSetBean) saContext.getValue("rec")).getString("invoicenum")});
            ((InvoiceLineRemote)invoiceLineBean.getMbo()).
                            canDistributeIssueInvoiceLine();
        }
        catch( psdi.util.MXException t )
        {
            Util.showMessageDialog(pageContext, t );
            return false;
        }
        
        Util.sendRedirect(request, response, "distcosts.jsp?page=" + currentPage);
        return true;
    }

    /**
     * opens the copy PO line page
     */
    public static boolean copypoline(PageContext pageContext)
        throws RemoteException, IOException, ServletException 
    {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
        HttpSession session = request.getSession(false);
        SAContext saContext = SAContext.get(request);
        String currentPage = (String) session.getAttribute("currentPage");
        
        MboSetBean invoiceBean = (MboSetBean) saContext.getValue("rec");
        // Listeners of the invoice bean are notified before the browser is sent to copypoline.jsp.
        invoiceBean.fireDataChangedEvent();

        Util.sendRedirect(request, response, "copypoline.jsp?page=" + currentPage);
        return true;
    }
    
    public static boolean initializeapplication(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        // initializeHistoryFlag runs first, and then the inherited initialization runs, whose
        // result is returned.
        initializeHistoryFlag(pageContext);
        return CommonActions.initializeapplication(pageContext);                
    }
    
     public static boolean initializequery(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
         HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
         SAContext saContext = SAContext.get(request);
         ResultSetBean bean = (ResultSetBean) saContext.getValue("set");
         try
         {
           // Sets the starting query: the user filter and all query-by-example values are cleared,
           // and only a historyflag condition equal to the "no" value shown for the user's locale
           // is kept. The bean is then requeried, and the method returns false in all cases, even
           // when an error has been shown.
           bean.setQueryOption(-2);
           ((MboSetBean)bean).setUserWhere("");
           ((MboSetBean)bean).resetQbe();
           ((MboSetBean)bean).setQbe("historyflag", "=" + MXFormat.getDisplayNoValue(Util.getLocale(pageContext)));
           bean.reset();
         }
         catch(MXException e) {
            Util.showMessageDialog(pageContext, e);
         }
        return false;
    }
    
}
