/*
 * Handles one request for a page that works on the equipment record in the "rec" bean and on its
 * "rotatechild" bean, picking a branch from the page's return-page attribute and the request
 * parameters. On entry, when a return page is set, it stores that page under "previousPage" and
 * saves the record. Later posts run a hierarchy action, the auto-number call, ok (which saves both
 * sets) or cancel (which resets the record), and ok and cancel redirect to the stored page. A true
 * result means the response has already been handled and the page should stop.
 */
package psdi.jsp.app.equipmnt;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import psdi.app.equipment.EquipmentRemote;
import psdi.app.item.ItemStructSetRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.common.CommonActions;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.util.MXException;

public class ApplyIASHandler {
	public ApplyIASHandler() {
	}

	public static boolean handleRequest(PageContext pageContext)
			throws RemoteException, ServletException, IOException, MXException {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		SAContext sa = SAContext.get(request);
		request.getSession(false);
		HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
		MboSetBean rec = (MboSetBean) sa.getValue("rec");
		MboSetBean rotatechild = (MboSetBean) sa.getValue("rotatechild");
		ItemStructSetRemote itemstructset = (ItemStructSetRemote) ((MboSetBean) sa.getValue("topitem")).getMboSet();
		// This runs on every call, before any branch is chosen.
		itemstructset.clearItemStructsVector();
		EquipmentRemote equipment = (EquipmentRemote) rec.getMbo();
		String returnPage = (String) pageContext.getAttribute("sys_return_page");
		if (!Util.isNull(returnPage)) {
			sa.putValue("previousPage", returnPage);
			try {
				// When authentication is needed, the record is not saved here and true is
				// returned.
				if (Util.needToAuthenticateForSave(pageContext, rec))
					return true;

				rec.save();
				return false;
			} catch (MXException me) {
				Util.showMessageDialog(pageContext, me);
				// If the save fails, the error dialog is set and the user is redirected back to
				// the return page.
				Util.sendRedirect(request, response, returnPage);
				return true;
			}
		} else if (Util.isParam(request, "actions")) {
			if (Util.needToAuthenticateForAction(pageContext, rec, "actions"))
				return false;
			// Any other action value falls through to the ok and cancel checks below.
			if (request.getParameter("actions").equals("moveToNewHierarchyLevel"))
				return CommonActions.movetonewhierarchylevel(pageContext);
		} else if (Util.isParam(request, "autonumberall"))
			try {
				equipment.applyIASAutoNumAll();
				// The loc_rotatequip table is refreshed after the numbering; on an error, a dialog
				// is shown and false keeps the page rendering.
				Util.refreshTable(pageContext, "loc_rotatequip");
				return false;
			} catch (MXException me) {
				Util.showMessageDialog(pageContext, me);
				return false;
			}
		if (Util.isParam(request, "ok")) {
			try {
				if (Util.needToAuthenticateForAction(pageContext, rec, "ok"))
					return false;
				// The child set is saved before the record; if either save throws, the dialog is
				// shown and no redirect is made.
				rotatechild.save();
				rec.save();
			} catch (MXException me) {
				Util.showMessageDialog(pageContext, me);
				return false;
			}
			Util.sendRedirect(request, response, (String) sa.getValue("previousPage"));
			return true;
		}
		if (Util.isParam(request, "cancel")) {
			try {
				// Errors from reset or setCurrentRow are ignored, so cancel still redirects to the
				// stored page.
				rec.reset();
				rec.setCurrentRow(0);
			} catch (Exception e) {
			}
			Util.sendRedirect(request, response, (String) sa.getValue("previousPage"));
			return true;
		} else {
			return false;
		}
	}
}
