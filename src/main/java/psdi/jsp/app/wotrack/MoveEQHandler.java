/*
 * Runs the move-equipment page for the current work order. Each request puts the `moveeq`
 * equipment set into move mode tied to the record's `WONUM`. The entry request, which carries
 * `sys_return_page`, remembers the previous page, queries the equipment matching the record's
 * `eqnum` at the user's site, and saves the work order. Later requests refresh the query, perform
 * the move on `ok`, or abandon it on `cancel`, and both of those redirect back to `previousPage`.
 */
package psdi.jsp.app.wotrack;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.app.equipment.EquipmentSetRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.util.MXException;
import psdi.util.MXSession;

public class MoveEQHandler
{

    public MoveEQHandler()
    {
    }

    public static boolean handleRequest(PageContext pageContext)
        throws RemoteException, ServletException, IOException, MXException
    {
        HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
        SAContext sa = SAContext.get(req);
        HttpSession session = req.getSession(false);
        HttpServletResponse resp = (HttpServletResponse)pageContext.getResponse();
        MboSetBean rec = (MboSetBean)sa.getValue("rec");
        MboSetBean set = (MboSetBean)sa.getValue("set");
        MboSetBean moveeq = (MboSetBean)sa.getValue("moveeq");
        EquipmentSetRemote eqset = (EquipmentSetRemote)moveeq.getMboSet();
        // The flag and `WONUM` are set before any branch on every request; `ok`, `cancel` and a
        // failed `ok` turn the flag off again.
        eqset.setMoveEquipmentPageFlag(true);
        eqset.setWoNumEqSetMv(rec.getString("WONUM"));
        String returnPage = (String)pageContext.getAttribute("sys_return_page");
        if(!Util.isNull(returnPage))
        {
            sa.putValue("previousPage", returnPage);
            // The query is an exact match but ignores case, and it is limited to the site taken
            // from the session's `MXSession` user info.
            moveeq.setQbeExactMatch(true);
            moveeq.setQbeCaseSensitive(false);
            String oldEq = rec.getString("eqnum");
            moveeq.setQbe("SITEID", ((MXSession)session.getAttribute("MXSession")).getUserInfo().getSite());
            moveeq.setQbe("EQNUM", oldEq);
            moveeq.reset();
            try
            {
                // When authentication is needed, true is returned before the work order is saved.
                if(Util.needToAuthenticateForSave(pageContext, rec))
                    return true;
                rec.save();
                return false;
            }
            catch(MXException e)
            {
                Util.showMessageDialog(pageContext, e);
                // A save error is displayed and the user is redirected to the page that opened
                // this one.
                Util.sendRedirect(req, resp, returnPage);
                return true;
            }
        }
        if(Util.isParam(req, "queryfind"))
            moveeq.reset();
        else
        if(Util.isParam(req, "queryclear"))
        {
            moveeq.reset();
            // `queryclear` also empties the user where clause; `queryfind` only re-runs the query.
            moveeq.setUserWhere("");
        }
        if(Util.isParam(req, "ok"))
        {
            try
            {
                if(Util.needToAuthenticateForActionWithMsb(pageContext, moveeq, "ok"))
                {
                    return false;
                } else
                {
                    // Order: move the equipment, save the equipment set, then save the work order.
                    // Only after that are the flag cleared and the record reset to row 0 before
                    // redirecting.
                    eqset.moveEquipment();
                    moveeq.save();
                    rec.save();
                    eqset.setMoveEquipmentPageFlag(false);
                    rec.reset();
                    rec.setCurrentRow(0);
                    Util.sendRedirect(req, resp, (String)sa.getValue("previousPage"));
                    return true;
                }
            }
            catch(MXException e)
            {
                // On failure the flag is cleared and false is returned after the error is shown.
                eqset.setMoveEquipmentPageFlag(false);
                Util.showMessageDialog(pageContext, e);
            }
            return false;
        } else
        if(Util.isParam(req, "cancel"))
        {
            try
            {
                eqset.setMoveEquipmentPageFlag(false);
                rec.reset();
                rec.setCurrentRow(0);
            }
            catch(Exception exception) { }
            // Any exception from the reset is ignored, and the flag is cleared again here so it is
            // off even if the block above threw.
            eqset.setMoveEquipmentPageFlag(false);
            Util.sendRedirect(req, resp, (String)sa.getValue("previousPage"));
            return true;
        } else
        {
            return false;
        }
    }
}
