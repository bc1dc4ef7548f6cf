/*
 * Lets the user choose a safety plan for the current work order. The entry request stores the
 * return page as `ssPrevious`. `select` writes the chosen plan id into the record's `safetyplanid`
 * and goes back, `cancel` just goes back, and `submit` rebuilds the `SelectSafety` bean's set from
 * the `safety` choice and the `3a`/`3b` checkboxes, then returns false so the page is shown again.
 * `goback` forwards to `ssPrevious`, or to the session's `previousPage` when that is absent.
 */
package psdi.jsp.app.wotrack;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.app.workorder.WOServiceRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.common.ResultSetBean;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.security.UserInfo;
import psdi.util.MXException;

public class SelSafetyHandler
{

    public SelSafetyHandler()
    {
    }

    public static boolean handleRequest(PageContext pageContext)
        throws RemoteException, ServletException, IOException, MXException
    {
        HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
        SAContext sa = SAContext.get(req);
        req.getSession(false);
        ResultSetBean set = (ResultSetBean)sa.getValue("set");
        MboSetBean rec = (MboSetBean)sa.getValue("rec");
        String previousPage = (String)pageContext.getAttribute("sys_return_page");
        if(!Util.isNull(previousPage))
        {
            sa.putValue("ssPrevious", previousPage);
            return false;
        }
        if(Util.isParam(req, "select"))
        {
            try
            {
                rec.getMboSet();
                // The plan id comes from the unbound parameter of the `select` action.
                String splan = Util.getUnboundParm(pageContext, "select");
                MboSetBean changeset = (MboSetBean)sa.getValue("rec");
                // Authentication is checked against the result set; when it is needed, false is
                // returned and no plan is written.
                if(Util.needToAuthenticateForAction(pageContext, set, "select"))
                    return false;
                changeset.setValue("safetyplanid", splan);
            }
            catch(MXException e)
            {
                Util.showMessageDialog(pageContext, e);
            }
            // Reached even after an error dialog, so the user is sent back either way.
            return goback(pageContext);
        }
        if(Util.isParam(req, "cancel"))
            return goback(pageContext);
        if(Util.isParam(req, "submit"))
        {
            // The `safety` value picks how the plan list is filtered: "1", "2" or "3".
            String safetyPlanID = req.getParameter("safety");
            rec.getMboSet();
            MboSetBean oldPlanSet = (MboSetBean)sa.getValue("SelectSafety");
            UserInfo userInfo = rec.getMXSession().getUserInfo();
            if(safetyPlanID.equals("1"))
            {
                // Option "1" clears the where clause before the reset, so the set is re-queried
                // with no where restriction.
                oldPlanSet.setWhereClause("");
                oldPlanSet.reset();
            } else
            if(safetyPlanID.equals("2"))
            {
                WOServiceRemote woservice = (WOServiceRemote)rec.getMXSession().lookup("WORKORDER");
                System.out.println("woservice=" + woservice);
                // Option "2" uses the `SPLANJP` relationship. The name and value arrays are
                // parallel, so `jpnum` pairs with the record's `jpnum`, and so on through
                // `siteid`.
                oldPlanSet.setMboSet(woservice.getSetForRelationship("WORKORDER", "SPLANJP", new String[] {
                    "jpnum", "eqnum", "location", "siteid"
                }, new String[] {
                    rec.getString("jpnum"), rec.getString("eqnum"), rec.getString("location"), rec.getString("siteid")
                }, userInfo));
            } else
            if(safetyPlanID.equals("3"))
            {
                // Option "3": both boxes use `SPLANEQLOC` (`eqnum`, `location`, `siteid`), only
                // `3a` uses `SPLANEQ`, only `3b` uses `SPLANLOC`, and neither shows the
                // `SAFETYPLANCHECKBOX` message.
                if(Util.isParam(req, "3a"))
                    if(Util.isParam(req, "3b"))
                    {
                        WOServiceRemote woservice = (WOServiceRemote)rec.getMXSession().lookup("WORKORDER");
                        oldPlanSet.setMboSet(woservice.getSetForRelationship("WORKORDER", "SPLANEQLOC", new String[] {
                            "eqnum", "location", "siteid"
                        }, new String[] {
                            rec.getString("eqnum"), rec.getString("location"), rec.getString("siteid")
                        }, userInfo));
                    } else
                    {
                        WOServiceRemote woservice = (WOServiceRemote)rec.getMXSession().lookup("WORKORDER");
                        oldPlanSet.setMboSet(woservice.getSetForRelationship("WORKORDER", "SPLANEQ", new String[] {
                            "eqnum", "siteid"
                        }, new String[] {
                            rec.getString("eqnum"), rec.getString("siteid")
                        }, userInfo));
                    }
                else
                if(Util.isParam(req, "3b"))
                {
                    WOServiceRemote woservice = (WOServiceRemote)rec.getMXSession().lookup("WORKORDER");
                    oldPlanSet.setMboSet(woservice.getSetForRelationship("WORKORDER", "SPLANLOC", new String[] {
                        "location", "siteid"
                    }, new String[] {
                        rec.getString("location"), rec.getString("siteid")
                    }, userInfo));
                } else
                {
                    Util.showMessageDialog(pageContext, "app", "SAFETYPLANCHECKBOX");
                }
            }
            // `submit` returns false whatever was chosen, so the rebuilt list is displayed.
            return false;
        } else
        {
            return false;
        }
    }

    /**
     * Always returns true after forwarding, preferring `ssPrevious` over the session's
     * `previousPage`.
     */
    private static boolean goback(PageContext pageContext)
        throws RemoteException, ServletException, IOException
    {
        HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
        SAContext sa = SAContext.get(req);
        HttpSession session = req.getSession(false);
        String previousPage = (String)sa.getValue("ssPrevious");
        if(previousPage == null)
            previousPage = (String)session.getAttribute("previousPage");
        Util.forward(pageContext, previousPage);
        return true;
    }

    /**
     * Reads `ssSet`; the result is true only when it equals "true".
     */
    public static boolean isSet(PageContext pageContext)
        throws RemoteException, ServletException, IOException
    {
        HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
        SAContext sa = SAContext.get(req);
        String ss = (String)sa.getValue("ssSet");
        if(ss.equals("true"))
            return true;
        else
            return false;
    }
}
