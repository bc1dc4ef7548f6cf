/*
 * Static page actions for a location record. Each handler reads beans from the request's
 * SAContext, mostly the "rec" MboSetBean and sometimes the "set" ResultSetBean, then opens a
 * dialog, forwards to a page or shows a message. Where a dialog opens, Util.setReturnPage runs
 * first. Checks on the location object (canChangeStatus, canAssociateSystem, isOperating) run
 * before any navigation. An MXException from a check or a save becomes a message dialog, and the
 * handler returns false instead of moving on.
 */
package psdi.jsp.app.location;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.app.location.LocationRemote;
import psdi.app.location.LocationSetRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.common.CommonActions;
import psdi.jsp.common.ResultSetBean;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public class Actions extends CommonActions
{

    public Actions()
    {
    }

    /**
     * Opens the status-change dialog for the current location only if canChangeStatus does not
     * throw.
     */
    public static boolean locstatus(PageContext pagecontext)
        throws RemoteException, IOException, ServletException
    {
        HttpServletRequest httpservletrequest = (HttpServletRequest)pagecontext.getRequest();
        SAContext sacontext = SAContext.get(httpservletrequest);
        MboSetBean mbosetbean = (MboSetBean)sacontext.getValue("rec");
        String page = "changestatus.jsp";
        try
        {
            LocationRemote locationremote = (LocationRemote)mbosetbean.getMbo();
            // The call's only effect here is its exception: an MXException skips both the
            // return-page setup and the dialog, and the message is shown instead.
            locationremote.canChangeStatus();
            Util.setReturnPage(pagecontext);
            Util.openActionDialog(pagecontext, page);
            return true;
        }
        catch(MXException mxexception)
        {
            Util.showMessageDialog(pagecontext, mxexception);
        }
        return false;
    }

    /**
     * Opens the status history dialog with no check and always returns true.
     */
    public static boolean viewhist(PageContext pagecontext)
        throws RemoteException, IOException, ServletException
    {
        String page = "viewstatushist.jsp";
        Util.setReturnPage(pagecontext);
        Util.openActionDialog(pagecontext, page);
        return true;
    }

    /**
     * Saves the current record before opening the dialog; a failed save shows the error, opens
     * nothing and returns false.
     */
    public static boolean spectemp(PageContext pagecontext)
        throws RemoteException, IOException, ServletException
    {
        HttpServletRequest httpservletrequest = (HttpServletRequest)pagecontext.getRequest();
        SAContext sacontext = SAContext.get(httpservletrequest);
        MboSetBean mbosetbean = (MboSetBean)sacontext.getValue("rec");
        String page = "spectemp.jsp";
        try
        {
            mbosetbean.save();
            Util.setReturnPage(pagecontext);
            Util.openActionDialog(pagecontext, page);
            return true;
        }
        catch(MXException mxexception)
        {
            Util.showMessageDialog(pagecontext, mxexception);
        }
        return false;
    }

    /**
     * Opens the location drilldown dialog, but first shows INVALIDTYPE in the nav bar and returns
     * false when the chosen location is not operating.
     */
    public static boolean drilldown(PageContext pagecontext)
        throws RemoteException, IOException, ServletException
    {
        HttpServletRequest httpservletrequest = (HttpServletRequest)pagecontext.getRequest();
        SAContext sacontext = SAContext.get(httpservletrequest);
        HttpSession httpsession = httpservletrequest.getSession(false);
        HttpServletResponse httpservletresponse = (HttpServletResponse)pagecontext.getResponse();
        MboSetBean mbosetbean = (MboSetBean)sacontext.getValue("rec");
        ResultSetBean resultsetbean = (ResultSetBean)sacontext.getValue("set");
        try
        {
            if(mbosetbean != null)
            {
                LocationRemote locationremote = (LocationRemote)mbosetbean.getMbo();
                // On a record page the current record is checked. On a search page the check uses
                // the location typed in the query field, and is skipped when that field is null or
                // empty.
                if(!Util.isSearchPage(pagecontext))
                {
                    if(locationremote != null && !locationremote.isOperating())
                    {
                        Util.showNavBarMessage(pagecontext, "app", "INVALIDTYPE");
                        return false;
                    }
                } else
                {
                    String location = resultsetbean.getQbe("location");
                    if(location != null && !location.equals(""))
                    {
                        MboRemote currentRow = resultsetbean.getMbo();
                        MboRemote firstRow = resultsetbean.getMbo(0);
                        // If the result set's current row differs from its first row, that row's
                        // location replaces the typed value. For example, typed "A100" with first
                        // row A100 and current row B200 checks B200. When the current row is the
                        // first row, the typed value is kept.
                        if(currentRow != null && firstRow != null)
                            if(!currentRow.getString("location").equals(firstRow.getString("location")))
                                location = currentRow.getString("location");
                        // Fetches the location through a separate LOCATIONS set with exact
                        // matching on, so the row at index 0 is the location equal to the value.
                        // Only that object is checked after the set is reset.
                        MboSetRemote mboset = Util.getMXSession(pagecontext).getMboSet("LOCATIONS");
                        mboset.setQbe("location", location);
                        mboset.setQbeExactMatch(true);
                        locationremote = (LocationRemote)mboset.getMbo(0);
                        mboset.reset();
                        if(locationremote != null && !locationremote.isOperating())
                        {
                            Util.showNavBarMessage(pagecontext, "app", "INVALIDTYPE");
                            return false;
                        }
                    }
                }
            }
            String mboSetId = "rec";
            String queryField = "false";
            // The dialog opens only when checkToSave returns false. When it returns true, nothing
            // opens and the method returns false.
            if(!Util.checkToSave(pagecontext, mbosetbean, "actions=drilldown"))
            {
                // The bean that the drilldown binds to follows the page. A search page gives
                // "...queryfield=true&mbosetid=set", and a record page gives
                // "...queryfield=false&mbosetid=rec".
                if(Util.isSearchPage(pagecontext))
                {
                    mboSetId = "set";
                    queryField = "true";
                }
                String url = "../../common/drilldown/locationsdrilldown.jsp?init=true&mboattribute=location&queryfield=" + queryField + "&mbosetid=" + mboSetId;
                Util.openActionDialog(pagecontext, url);
                return true;
            }
        }
        catch(MXException mxexception)
        {
            Util.showMessageDialog(pagecontext, mxexception);
        }
        return false;
    }

    /**
     * Checks canAssociateSystem on row 0 of the set, not the current row, then forwards to the
     * association page instead of opening a dialog. True is returned only when no MXException
     * occurs.
     */
    public static boolean addsys(PageContext pagecontext)
        throws RemoteException, IOException, ServletException
    {
        HttpServletRequest httpservletrequest = (HttpServletRequest)pagecontext.getRequest();
        SAContext sacontext = SAContext.get(httpservletrequest);
        MboSetBean mbosetbean = (MboSetBean)sacontext.getValue("rec");
        String page = "associatesystems.jsp";
        try
        {
            LocationRemote locationremote = (LocationRemote)mbosetbean.getMbo(0);
            locationremote.canAssociateSystem();
            Util.setReturnPage(pagecontext);
            Util.forward(pagecontext, page);
        }
        catch(MXException mxexception)
        {
            Util.showMessageDialog(pagecontext, mxexception);
            return false;
        }
        return true;
    }

    /**
     * Opens the manage-systems dialog unconditionally and returns true.
     */
    public static boolean editsys(PageContext pagecontext)
        throws RemoteException, IOException, ServletException
    {
        String page = "managesystems.jsp";
        Util.setReturnPage(pagecontext);
        Util.openActionDialog(pagecontext, page);
        return true;
    }

    /**
     * Opens the apply page handled by ApplyIASHandler and returns true.
     */
    public static boolean applyias(PageContext pagecontext)
        throws RemoteException, IOException, ServletException
    {
        String page = "applyias.jsp";
        Util.setReturnPage(pagecontext);
        Util.openActionDialog(pagecontext, page);
        return true;
    }

    public static boolean ADDASSOC(PageContext pagecontext)
        throws RemoteException, IOException, ServletException
    {
        return false;
    }

    public static boolean viewparent(PageContext pagecontext)
        throws RemoteException, IOException, ServletException
    {
        String page = "viewparents.jsp";
        Util.setReturnPage(pagecontext);
        Util.openActionDialog(pagecontext, page);
        return true;
    }

    /**
     * Opens the shared work order and PM viewer bound to "rec" with the location attribute as key,
     * and always returns true.
     */
    public static boolean viewwopm(PageContext pagecontext)
        throws RemoteException, IOException, ServletException
    {
        HttpServletRequest httpservletrequest = (HttpServletRequest)pagecontext.getRequest();
        SAContext sacontext = SAContext.get(httpservletrequest);
        HttpSession httpsession = httpservletrequest.getSession(false);
        HttpServletResponse httpservletresponse = (HttpServletResponse)pagecontext.getResponse();
        ResultSetBean resultsetbean = (ResultSetBean)sacontext.getValue("set");
        MboSetBean mbosetbean = (MboSetBean)sacontext.getValue("rec");
        String currentPage = (String)httpsession.getAttribute("currentPage");
        String location = mbosetbean.getString("LOCATION");
        String url = "../../common/wopms/viewwoandpms.jsp?init=true&mbosetid=rec&key=location&mboattribute=location";
        Util.openActionDialog(pagecontext, url);
        return true;
    }

    /**
     * Limits both the "set" and "tempforkey" location sets with setNonStoreroom and then resets
     * the result set. An MXException is shown, but the common initialization still runs and its
     * result is returned.
     */
    public static boolean initializeapplication(PageContext pagecontext)
        throws RemoteException, IOException, ServletException
    {
        SAContext sacontext = SAContext.get((HttpServletRequest)pagecontext.getRequest());
        ResultSetBean resultsetbean = (ResultSetBean)sacontext.getValue("set");
        MboSetBean mbosetbean = (MboSetBean)sacontext.getValue("tempforkey");
        LocationSetRemote locationsetremote = (LocationSetRemote)resultsetbean.getMboSet();
        LocationSetRemote locationsetremote1 = (LocationSetRemote)mbosetbean.getMboSet();
        try
        {
            locationsetremote.setNonStoreroom();
            locationsetremote1.setNonStoreroom();
            resultsetbean.reset();
        }
        catch(MXException mxexception)
        {
            Util.showMessageDialog(pagecontext, mxexception);
        }
        return CommonActions.initializeapplication(pagecontext);
    }
}
