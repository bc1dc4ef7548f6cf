/*
 * Runs the move-equipment dialog for the current record, using the "rec" and "moveeq" beans kept
 * in the request's SAContext. When the page attribute sys_return_page is present, it stores that
 * page, queries the equipment set for the record's eqnum in the user's site and saves the record.
 * Later requests rerun or clear the query. On ok it moves the equipment, saves both beans and
 * redirects back; on cancel it only redirects back. The equipment set's move flag is cleared again
 * on the ok and cancel paths.
 */
package psdi.jsp.app.quickrep;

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
import psdi.security.UserInfo;
import psdi.util.MXException;
import psdi.util.MXSession;

public class MoveEQHandler
{
	public static boolean handleRequest(PageContext pageContext) throws RemoteException, ServletException, IOException, MXException
	{
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		SAContext saContext = SAContext.get(request);
		HttpSession session = request.getSession(false);
		HttpServletResponse response = (HttpServletResponse)pageContext.getResponse(); 

		MboSetBean rec = (MboSetBean)saContext.getValue("rec");
		MboSetBean set = (MboSetBean)saContext.getValue("set");
		MboSetBean moveeq = (MboSetBean)saContext.getValue("moveeq");
		// The flag and WONUM are set on every request before any branch runs, the first one
		// included.
		EquipmentSetRemote eqSet =(EquipmentSetRemote) moveeq.getMboSet();
		
		// Set the Equipment MP flag
        eqSet.setMoveEquipmentPageFlag(true);
        eqSet.setWoNumEqSetMv(rec.getString("WONUM"));
		
		String previousPage = (String)pageContext.getAttribute("sys_return_page");
		
		if (!Util.isNull(previousPage))
		{
			//If this is a details page, save if there's any dirty data
			saContext.putValue("previousPage",previousPage);
			// An exact, case-insensitive QBE on SITEID and EQNUM narrows the set to the record's
			// equipment in the user's site, and reset runs that query.
			moveeq.setQbeExactMatch(true);
			moveeq.setQbeCaseSensitive(false);
			String eqnum = rec.getString("eqnum");
			MXSession mxSession=(MXSession)session.getAttribute("MXSession");
			UserInfo userInfo = mxSession.getUserInfo();			
			String userSite = userInfo.getSite();
			moveeq.setQbe("SITEID", userSite);
			moveeq.setQbe("EQNUM", eqnum);
			moveeq.reset();
			try
			{
				// Returns true with nothing saved while authentication for the save is still
				// needed.
				if (Util.needToAuthenticateForSave(pageContext, rec))
					return true;
				rec.save();				
			}
			catch (MXException e)
			{
				// A failed save shows the error and redirects to the return page instead of
				// rendering the dialog.
				Util.showMessageDialog(pageContext,e);
				Util.sendRedirect(request, response, previousPage);
				return true;
			}
			
			return false;							
		}

		// queryfind reruns the current query; queryclear also empties the user where clause.
		if (Util.isParam(request,"queryfind"))
		{
			moveeq.reset();
		}
		else if (Util.isParam(request,"queryclear"))
		{
			moveeq.reset();
			moveeq.setUserWhere("");
		}
		
		if (Util.isParam(request,"ok"))
		{			
			try
			{
				if(Util.needToAuthenticateForActionWithMsb(pageContext,moveeq,"ok")) return false;
				// The move runs before both saves. The flag is cleared and rec is reloaded at row
				// 0 only after all three succeed, then the stored previousPage is the redirect
				// target.
				eqSet.moveEquipment();			
				moveeq.save();
				rec.save();
				
				eqSet.setMoveEquipmentPageFlag(false);
				rec.reset();
				rec.setCurrentRow(0);
				Util.sendRedirect(request, response, (String)saContext.getValue("previousPage"));
				return true;
			}
			catch (MXException e)
			{
				 // On failure the flag is still cleared, and false keeps the dialog on screen with
				 // the error.
				 eqSet.setMoveEquipmentPageFlag(false);
				 Util.showMessageDialog(pageContext,e);
				return false;
			}
		}
		else if (Util.isParam(request,"cancel"))
		{
			
			try { 
			// Errors from the reset are ignored, so on cancel the flag is cleared and the redirect
			// still happens.
			eqSet.setMoveEquipmentPageFlag(false);
			rec.reset();
			rec.setCurrentRow(0);} 
			
			catch (Exception e) {}
         
			eqSet.setMoveEquipmentPageFlag(false);
			Util.sendRedirect(request, response, (String)saContext.getValue("previousPage"));
			return true;
		}
		
		return false;
   	}
}
