/*
 * Handles the toolbar and menu actions of the inventory pages, and each action is a static method
 * that takes the JSP PageContext. Most of them read two beans from the request's SAContext: the
 * search result set under "set" and the current record set under "rec". They then branch on
 * whether the session's currentPage is the result list or a single record. Guards such as
 * canDoAction, a selected subset or unsaved changes decide whether the user is sent on, and a
 * failed guard or a caught MXException is shown through Util.showMessageDialog. A method returns
 * true only after it has forwarded or redirected the request, and false when the current page
 * stays.
 */
package psdi.jsp.app.inventor;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.app.inventory.InventoryRemote;
import psdi.app.inventory.InventorySetRemote;
import psdi.app.inventory.ReorderServiceRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.common.CommonActions;
import psdi.jsp.common.ResultSetBean;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.util.MXException;
import psdi.util.MXSession;

/**
 * Holds no state, since every action is static and the public constructor builds an instance that
 * carries nothing.
 */
public class Actions extends CommonActions
{
    public Actions()
    {
    }

    /**
     * Saves the WHEREUSED set first, when the context holds one, and then runs the inherited save.
     * An MXException from the WHEREUSED save skips the inherited save entirely and is shown as a
     * dialog. The method returns false on both the success and the failure path.
     */
    public static boolean save(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext bc = SAContext.get(request);

        MboSetBean bcWhereUsedSet = (MboSetBean)bc.getValue("WHEREUSED");
        try
        {
            if(bcWhereUsedSet != null)
            {
                bcWhereUsedSet.save();
            }
            CommonActions.save(pageContext);
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, (MXException)mxe);
            return false;
        }
        return false;
    }

    /**
     * Opens the average cost adjustment page only when canDoAction accepts the first record of
     * rec. setReturnPage records the current page before the forward.
     */
    public static boolean avgcostadj(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        if(canDoAction(pageContext))
        {
            Util.setReturnPage(pageContext);
            Util.forward(pageContext, "adjustaveragecost.jsp");
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Before the current balance adjustment page opens, canDoAction must accept the record and the
     * rec set must have no unsaved changes. Pending changes bring up the inventory savecontinue
     * message and the user stays where they are. recSet and invbalSet are used without null
     * checks, so both must be in the context once canDoAction passes.
     */
    public static boolean curbaladj(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext bc = SAContext.get(request);
        HttpSession session = request.getSession(false);

        MboSetBean invbalSet = (MboSetBean)bc.getValue("invbal");
        MboSetBean recSet = (MboSetBean)bc.getValue("rec");
        if(canDoAction(pageContext))
        {
            try
            {
                if(recSet.toBeSaved())
                {
                    if(invbalSet.toBeSaved())
                    {
                        Util.showMessageDialog(pageContext, "inventory", "savecontinue");
                        return false;
                    }
                    Util.showMessageDialog(pageContext, "inventory", "savecontinue");
                    return false;
                }
                Util.setReturnPage(pageContext);
                Util.forward(pageContext, "adjustcurrentbalance.jsp");
                return true;
            }
            catch(MXException mxe)
            {
                // toBeSaved may throw an MXException, which ends up here as a dialog and a false
                // result.
                Util.showMessageDialog(pageContext, (MXException)mxe);
                return false;
            }
        } else
        {
            return false;
        }
    }

    /**
     * On the result list, physical count adjustment works on the selected rows through
     * physcntselect.jsp. On a single record it applies the same guards as curbaladj and opens
     * adjustphysicalcount.jsp. The session's currentPage is stored as the return page before the
     * branch, so both paths have it.
     */
    public static boolean physcntadj(PageContext pageContext)
        throws RemoteException, IOException, ServletException, MXException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext bc = SAContext.get(request);
        HttpSession session = request.getSession(false);

        ResultSetBean rsb = (ResultSetBean)bc.getValue("set");
        MboSetBean recSet = (MboSetBean)bc.getValue("rec");
        MboSetBean invbalSet = (MboSetBean)bc.getValue("invbal");

        String currentPage = (String)session.getAttribute("currentPage");
        Util.setReturnPage(session, currentPage);
        try
        {
            // isSearchPage tells whether currentPage is the result list rather than a record view.
            // With no rows selected, the table_noselectedrows message is shown and the method
            // returns false.
            if(rsb.isSearchPage(currentPage))
            {
                if(Util.isSubsetSelected(rsb))
                {
                    Util.forward(pageContext, "physcntselect.jsp");
                }
                else
                {
                    Util.showMessageDialog(pageContext, "jspmessages", "table_noselectedrows");
                    return false;
                }
            }
            else
            {
                if(canDoAction(pageContext))
                {
                    if(recSet.toBeSaved())
                    {
                        if(invbalSet.toBeSaved())
                        {
                            Util.showMessageDialog(pageContext, "inventory", "savecontinue");
                            return false;
                        }
                        Util.showMessageDialog(pageContext, "inventory", "savecontinue");
                        return false;
                    }
                    // The record path sets the return page a second time, this time from the page
                    // context.
                    Util.setReturnPage(pageContext);
                    Util.forward(pageContext, "adjustphysicalcount.jsp");
                } else
                {
                    return false;
                }
            }
            return true;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, (MXException)mxe);
        }
        return false;
    }


    /**
     * Same guard and flow as avgcostadj, forwarding to the standard cost adjustment page.
     */
    public static boolean stdcostadj(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        if(canDoAction(pageContext))
        {
            Util.setReturnPage(pageContext);
            Util.forward(pageContext, "adjuststandardcost.jsp");
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * On the result list, reconciles the selected inventory rows in place and saves them, then
     * shows a completion message in the nav bar and stays on the list. On a record view it only
     * opens reconcilebalances.jsp after canDoAction passes, with currentPage as the return page.
     */
    public static boolean reconcile(PageContext pageContext)
        throws RemoteException, IOException, ServletException, MXException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext bc = SAContext.get(request);
        HttpSession session = request.getSession(false);

        ResultSetBean rsb = (ResultSetBean)bc.getValue("set");
        MboSetBean recSet = (MboSetBean)bc.getValue("rec");


        String currentPage = (String)session.getAttribute("currentPage");

        try
        {
            if(rsb.isSearchPage(currentPage))
            {
                // When needToAuthenticateForAction returns true, the method stops here, before any
                // reconcile or save.
                if(Util.needToAuthenticateForAction(pageContext, rsb, "actions"))
                    return false;
                if(Util.isSubsetSelected(rsb))
                {
                    // The result bean is also a MboSetBean, and its underlying set is cast to
                    // InventorySetRemote so that reconcileSet can be called on it.
                    InventorySetRemote reconcileSet = (InventorySetRemote)((MboSetBean)rsb).getMboSet();
                    // Save original user where clause.
                    UserInfo ui = ((MXSession)session.getAttribute("MXSession")).getUserInfo();
                    String userWhereClause = reconcileSet.getUserWhere();
                    //
                    // Restrict to the user's authorized storerooms
                    //
                    if(ui.getCountOfLocauths() > 0)
                    {
                        // Only reached when the user has at least one location authorization;
                        // without any, the set keeps its current filter. SqlFormat fills the :1
                        // and :2 markers with the user name and site, formatted as the LOCAUTH
                        // USERNAME and SITEID attributes.
                        SqlFormat sqf = new SqlFormat(" location in (select location from locauth where username = :1 and siteid = :2 ) ");
                        sqf.setObject(1, "LOCAUTH", "USERNAME", ui.getUserName());
                        sqf.setObject(2, "LOCAUTH", "SITEID", ui.getSite());
                        String userStoreroomWhereClause = sqf.format();
                        // A null or empty user filter leaves the restriction standing alone, so
                        // the clause never starts with " and ". For example, a filter of
                        // "status='ACTIVE'" becomes "(status='ACTIVE') and location in (...)".
                        if(userWhereClause != null && !userWhereClause.equals(""))
                        {
                            userStoreroomWhereClause = "(" + userWhereClause + ") and " + userStoreroomWhereClause;
                        }
                        // The restricted filter is set before reconcileSet and save so that they
                        // act on rows in the user's storerooms. The saved filter is put back
                        // afterwards, returning the list to the user's own query.
                        reconcileSet.setUserWhere(userStoreroomWhereClause);
                    }
                    reconcileSet.reconcileSet();
                    reconcileSet.save();

                    //
                    // reset the where clause
                    //
                    reconcileSet.setUserWhere(userWhereClause);
                    // Returns false even on success: the user stays on the list and sees the
                    // reconcile message in the nav bar rather than in a dialog.
                    Util.showNavBarMessage(pageContext, "inventory", "invbalReconcileComplete");
                    return false;
                }
                else
                {
                    Util.showMessageDialog(pageContext, "jspmessages", "table_noselectedrows");
                    return false;
                }
            }
            else
            {
                if(canDoAction(pageContext))
                {
                    Util.setReturnPage(session, currentPage);
                    Util.forward(pageContext, "reconcilebalances.jsp");
                    return true;
                } else
                    return false;
            }
        }
        catch(MXException mxex)
        {
            Util.showMessageDialog(pageContext,(MXException)mxex);
            return false;
        }
    }

    /**
     * Opens zeroyeartodate.jsp either for the selected rows of the result list or for the current
     * record, after canDoAction passes. On the list it also needs needToAuthenticateForAction to
     * return false and at least one row to be selected. The "zero" value placed in the context
     * records which mode the page was opened from: "results" for the list, "single" for a record.
     */
    public static boolean zeroytd(PageContext pageContext)
        throws RemoteException, IOException, ServletException, MXException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext bc = SAContext.get(request);
        HttpSession session = request.getSession(false);

        ResultSetBean rsb = (ResultSetBean)bc.getValue("set");
        MboSetBean recSet = (MboSetBean)bc.getValue("rec");

        String currentPage = (String)session.getAttribute("currentPage");
        try
        {
            if(rsb.isSearchPage(currentPage))
            {
                if(Util.needToAuthenticateForAction(pageContext, rsb, "actions"))
                    return false;
                if(canDoAction(pageContext))
                {
                    if(Util.isSubsetSelected(rsb))
                    {
                        bc.putValue("zero", "results");
                        Util.setReturnPage(session, currentPage);
                        Util.forward(pageContext, "zeroyeartodate.jsp");
                        return true;
                    }
                    else
                    {
                        Util.showMessageDialog(pageContext, "jspmessages", "table_noselectedrows");
                        return false;
                    }
                } else
                    return false;
            }
            else
            {
                if(canDoAction(pageContext))
                {
                    bc.putValue("zero", "single");
                    Util.setReturnPage(session, currentPage);
                    Util.forward(pageContext, "zeroyeartodate.jsp");
                    return true;
                } else
                    return false;
            }
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext,(MXException) mxe);
            return false;
        }
    }

    /**
     * Runs no canDoAction check and reads no set before forwarding to the add-item page.
     */
    public static boolean additem(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        Util.setReturnPage(pageContext);
        Util.forward(pageContext, "additemtostoreroom.jsp");
        return true;
    }

    /**
     * Same guard and flow as avgcostadj, forwarding to issuecuritem.jsp.
     */
    public static boolean issue(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        if(canDoAction(pageContext))
        {
            Util.setReturnPage(pageContext);
            Util.forward(pageContext, "issuecuritem.jsp");
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Opens reorderdialog.jsp after canReorderForStoreroom accepts the set the reorder will use:
     * the result set on the list, the rec set on a record view. An MXException from that check, or
     * from saving, is shown as a dialog and gives false.
     */
    public static boolean reorder(PageContext pageContext)
        throws RemoteException, IOException, ServletException, MXException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext bc = SAContext.get(request);
        HttpSession session = request.getSession(false);

        ResultSetBean rsb = (ResultSetBean)bc.getValue("set");
        MboSetBean recSet = (MboSetBean)bc.getValue("rec");
        // Both underlying sets are fetched before the branch, so both "set" and "rec" must be in
        // the context whichever path runs.
        InventorySetRemote rsbset = (InventorySetRemote)((MboSetBean)rsb).getMboSet();
        InventorySetRemote recset = (InventorySetRemote)recSet.getMboSet();

        String currentPage = (String)session.getAttribute("currentPage");
        Util.setReturnPage(session, currentPage);
        try
        {
            if(rsb.isSearchPage(currentPage))
            {
                // Its result is not used; only an MXException from it stops the action.
                rsbset.canReorderForStoreroom();
                if(Util.isSubsetSelected(rsb))
                {
                    Util.forward(pageContext, "reorderdialog.jsp");
                }
                else
                {
                    Util.showMessageDialog(pageContext, "jspmessages", "table_noselectedrows");
                    return false;
                }
            }
            else
            {
                // On a record view the rec set is saved before the reorder check, so pending edits
                // are written even if the check then fails.
                recSet.save();
                recset.canReorderForStoreroom();
                Util.forward(pageContext, "reorderdialog.jsp");
            }
            return true;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
            return false;
        }
    }

    /**
     * Opens reorderdirect.jsp for the selected rows of the list or for the current record. On the
     * list the rec set is saved before the selection is checked. An unsaved record is therefore
     * written even when no rows are selected and the method then returns false.
     */
    public static boolean reoriss(PageContext pageContext)
        throws RemoteException, IOException, ServletException, MXException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext bc = SAContext.get(request);
        HttpSession session = request.getSession(false);

        ResultSetBean rsb = (ResultSetBean)bc.getValue("set");
        MboSetBean recSet = (MboSetBean)bc.getValue("rec");
        // Both underlying sets are cast before the try, so both beans must be present and their
        // sets must be InventorySetRemote.
        InventorySetRemote rsbset = (InventorySetRemote)((MboSetBean)rsb).getMboSet();
        InventorySetRemote recset = (InventorySetRemote)recSet.getMboSet();

        String currentPage = (String)session.getAttribute("currentPage");
        Util.setReturnPage(session, currentPage);
        try
          {
              if(rsb.isSearchPage(currentPage))
              {
                  recSet.save();
                  if(Util.isSubsetSelected(rsb))
                  {
                      Util.forward(pageContext, "reorderdirect.jsp");
                  }
                  else
                  {
                      Util.showMessageDialog(pageContext, "jspmessages", "table_noselectedrows");
                      return false;
                  }
              }
              else
              {
                 Util.forward(pageContext, "reorderdirect.jsp");
              }
              return true;
          }
          catch(MXException mxe)
          {
              Util.showMessageDialog(pageContext, mxe);
              return false;
          }
     }

/**
 * Redirects to the shared item availability page, passing currentPage as the page parameter. On
 * the list it needs a selected row. On a record view it also passes mbosetid=rec and
 * mboattribute=itemnum as query parameters.
 */
public static boolean itemavail(PageContext pageContext)
        throws RemoteException, IOException, ServletException, MXException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext bc = SAContext.get(request);
        HttpSession session = request.getSession(false);
        HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();

        ResultSetBean rsb = (ResultSetBean)bc.getValue("set");
        MboSetBean recSet = (MboSetBean)bc.getValue("rec");

        // Reading ITEMNUM happens before the try, so an MXException here is not turned into a
        // dialog and leaves through the method's throws clause.
        String itemnum = recSet.getString("ITEMNUM");

        String currentPage = (String)session.getAttribute("currentPage");
        try
        {
            if(rsb.isSearchPage(currentPage))
            {
                if(Util.isSubsetSelected(rsb))
                {
                    Util.sendRedirect(request, response, "../../common/itemavail/viewitemavailability.jsp?page=" + currentPage);
                }
                else
                {
                    Util.showMessageDialog(pageContext, "jspmessages", "table_noselectedrows");
                    return false;
                }
            }
            else
            {
                Util.sendRedirect(request, response, "../../common/itemavail/viewitemavailability.jsp?page=" + currentPage + "&mbosetid=" + "rec" + "&mboattribute=" + "itemnum");
            }
            return true;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext, mxe);
            return false;
        }
    }

    /**
     * Redirects to the shared order units page with currentPage as the page parameter. It has no
     * guard and no MXException handling.
     */
    public static boolean orderunit(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
        HttpSession session = request.getSession(false);


        String currentPage = (String)session.getAttribute("currentPage");

        Util.sendRedirect(request, response, "../../common/purchasing/orderunits.jsp?page=" + currentPage);
        return true;
    }


    /**
     * Calls canDoAction and canTransferCurrentItem on the first rec record directly rather than
     * through the private helper. A failure of either check shows a single dialog and the transfer
     * page is not opened.
     */
    public static boolean transfer(PageContext pageContext)
        throws RemoteException, IOException, ServletException, MXException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext bc = SAContext.get(request);
        ResultSetBean rsb = (ResultSetBean)bc.getValue("set");
        MboSetBean recSet = (MboSetBean)bc.getValue("rec");
        // getMbo(0) is outside the try, so an MXException from it propagates to the caller instead
        // of becoming a dialog.
        InventoryRemote aMbo = (InventoryRemote)recSet.getMbo(0);
        try
        {
            aMbo.canDoAction();
            aMbo.canTransferCurrentItem();

        }
        catch (MXException mxe)
        {
            Util.showMessageDialog(pageContext,(MXException) mxe);
            return false;
        }
        // The return page is set and the forward made only after both checks have passed.
        Util.setReturnPage(pageContext);
        Util.forward(pageContext, "transfercuritem.jsp");

        return true;
    }

    /**
     * Redirects to the shared move equipment page, adding set=true when the move applies to the
     * selected rows of the result list. Returns false after a caught MXException is shown.
     */
    public static boolean moveequip(PageContext pageContext)
        throws RemoteException, IOException, ServletException, MXException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext bc = SAContext.get(request);
        HttpSession session = request.getSession(false);
        HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();

        ResultSetBean rsb = (ResultSetBean)bc.getValue("set");
        MboSetBean recSet = (MboSetBean)bc.getValue("rec");

        String currentPage = (String)session.getAttribute("currentPage");
        try
        {
            if(rsb.isSearchPage(currentPage))
            {
                if(Util.isSubsetSelected(rsb))
                    Util.sendRedirect(request, response, "../../common/moveeq/moveeq.jsp?set=true&page=" + currentPage);
                else
                {
                    Util.showMessageDialog(pageContext, "jspmessages", "table_noselectedrows");
                    return false;
                }
            } else
                Util.sendRedirect(request, response, "../../common/moveeq/moveeq.jsp?page=" + currentPage);
            return true;
        }
        catch (MXException mxe)
        {
            Util.showMessageDialog(pageContext, (MXException) mxe);
        }
        return false;
    }

    /**
     * Looks up the REORDER service through the session's MXSession and releases the reorder locks
     * for the current user. It then shows the reorderreleaselocks message with the user name as
     * its argument. Returns false on success and failure alike, so the user stays on the page.
     */
    public static boolean rellocks(PageContext pageContext)
        throws RemoteException, IOException, ServletException
    {
        try
        {
        HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        SAContext bc = SAContext.get(request);
        HttpSession session = pageContext.getSession();
        MXSession mxs = (MXSession)session.getAttribute("MXSession");
        UserInfo ui = mxs.getUserInfo();
        ReorderServiceRemote rsr = (ReorderServiceRemote) mxs.lookup("REORDER");
        // The locks are released before the message is built, so the dialog appears only after
        // releaseLocks has returned without an MXException.
        rsr.releaseLocks(mxs.getUserInfo());

        String userName = ui.getUserName();
        Util.showMessageDialog(pageContext, "inventory", "reorderreleaselocks", new Object[]
 {
                userName
            });
        }
        catch (MXException maxE)
        {
        	Util.showMessageDialog(pageContext, (MXException) maxE);
            return false;
        }

        return false;
    }

    /**
     * Shared guard for most actions: it asks the first record of rec, at index 0, whether an
     * action may run. A refusal arrives as an MXException and is turned into a message dialog and
     * false. When this returns false, callers return false at once, so the dialog is the only
     * response.
     */
    private static boolean canDoAction(PageContext pageContext)
        throws RemoteException
    {
        SAContext bc = SAContext.get((HttpServletRequest)pageContext.getRequest());
        ResultSetBean rsb = (ResultSetBean)bc.getValue("set");
        MboSetBean recSet = (MboSetBean)bc.getValue("rec");
        try
        {
            InventoryRemote aMbo = (InventoryRemote)recSet.getMbo(0);
            aMbo.canDoAction();
            return true;
        }
        catch(MXException mxe)
        {
            Util.showMessageDialog(pageContext,(MXException) mxe);
            return false;
        }
    }

}
