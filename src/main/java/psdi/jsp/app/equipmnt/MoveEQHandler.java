/*
 * Drives a move page for the asset in the "rec" bean through a separate "moveeq" bean, whose
 * equipment set has its move-page flag turned on at the start of every request. On entry it stores
 * the return page, sets a query on the move set for the user's site and the asset number, and
 * saves the asset record. The queryfind and queryclear parameters reset the move set, and
 * queryclear also empties its user where clause. Ok performs the move and saves both sets, cancel
 * resets the record, and both turn the flag off and redirect; true means the response has already
 * been sent.
 */
package psdi.jsp.app.equipmnt;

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

public class MoveEQHandler {

  public static boolean handleRequest(PageContext pageContext)
      throws RemoteException, ServletException, IOException, MXException {
    HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
    SAContext sa = SAContext.get(request);
    HttpSession session = request.getSession(false);
    HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
    MboSetBean rec = (MboSetBean) sa.getValue("rec");
    MboSetBean set = (MboSetBean) sa.getValue("set");
    MboSetBean moveeqset = (MboSetBean) sa.getValue("moveeq");
    EquipmentSetRemote eqset = (EquipmentSetRemote) moveeqset.getMboSet();
    eqset.setMoveEquipmentPageFlag(true);
    // get the return page
    String returnPage = (String) pageContext.getAttribute("sys_return_page");
    if (!Util.isNull(returnPage)) {
      sa.putValue("previousPage", returnPage);
      // With exact but case-insensitive matching, the two query values below select rows equal to
      // the current asset number at the site taken from the session user's info.
      moveeqset.setQbeExactMatch(true);
      moveeqset.setQbeCaseSensitive(false);
      String eqnumvalue = rec.getString("eqnum");
      String siteidvalue = ((MXSession) session.getAttribute("MXSession")).getUserInfo().getSite();
      // Before the move page is launched, the asset record must be saved.
      moveeqset.setQbe("SITEID", siteidvalue);
      moveeqset.setQbe("EQNUM", eqnumvalue);
      moveeqset.reset();
      try {
        if (Util.needToAuthenticateForSave(pageContext, rec))
          return true;
        rec.save();
        return false;
      } catch (MXException me) {
        Util.showMessageDialog(pageContext, me);
        Util.sendRedirect(request, response, returnPage);
        return true;
      }
    }
    // query
    if (Util.isParam(request, "queryfind")) {
      moveeqset.reset();
    } else if (Util.isParam(request, "queryclear")) {
      // clear the query
      moveeqset.reset();
      moveeqset.setUserWhere("");
    }
    if (Util.isParam(request, "ok")) {
      try {
        if (Util.needToAuthenticateForActionWithMsb(pageContext, moveeqset, "ok"))
          return false;
        // The order is move, then save the move set, then save the asset record and read it again
        // (the move was made on the move set's copy).
        eqset.moveEquipment();
        moveeqset.save();
        rec.save();
        rec.reset();
        rec.setCurrentRow(0);
        eqset.setMoveEquipmentPageFlag(false);
        // A current row of -1 after the reset means the record set has no row to show, so the user
        // is sent to search.jsp instead of the stored page.
        if (rec.getCurrentRow() == -1) {
          Util.sendRedirect(request, response, "search.jsp");
        } else {
          Util.sendRedirect(request, response, (String) sa.getValue("previousPage"));
        }
        return true;
      } catch (MXException me) {
        // The flag is turned off on failure too, and false keeps this page showing the error
        // dialog.
        eqset.setMoveEquipmentPageFlag(false);
        Util.showMessageDialog(pageContext, me);
        return false;
      }
    } else if (Util.isParam(request, "cancel")) {
      try {
        eqset.setMoveEquipmentPageFlag(false);
        rec.reset();
        rec.setCurrentRow(0);
      } catch (Exception e) {
      }

      // The flag is cleared again outside the try because failures inside it are ignored, so it
      // ends off whichever step failed.
      eqset.setMoveEquipmentPageFlag(false);
      Util.sendRedirect(request, response, (String) sa.getValue("previousPage"));
      return true;
    } else {
      return false;
    }
  }
}
