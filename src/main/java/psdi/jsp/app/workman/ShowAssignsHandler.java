/*
 * Runs a dialog that lists the labor assignments of one labor code for the week shown in a
 * calendar view, using the SAContext beans "set", "calendarview", "showassignments" and "labor".
 * On entry, when "sys_return_page" is set, it saves the return page under "showAssign" and
 * rebuilds the assignment query. "ok" saves the assignments and resets the labor and main sets,
 * while "cancel" changes nothing; both leave through goback. A true result means the browser was
 * redirected.
 */
package psdi.jsp.app.workman;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.app.workorder.virtual.CalendarViewSetRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXException;

public class ShowAssignsHandler
{

	public static boolean handleRequest(PageContext pageContext) throws RemoteException, java.io.IOException, ServletException
	{
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		SAContext sacontext = SAContext.get(request);
		HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();

		request.getSession(false);

		MboSetBean set = (MboSetBean) sacontext.getValue("set");
		MboSetBean calendarview = (MboSetBean) sacontext.getValue("calendarview");
		MboSetBean showassignments = (MboSetBean) sacontext.getValue("showassignments");
		MboSetBean labor = (MboSetBean) sacontext.getValue("labor");

		String returnpage = (String) pageContext.getAttribute("sys_return_page");
		if (!Util.isNull(returnpage))
		{
			sacontext.putValue("showAssign", returnpage);

			try
			{
				UserInfo sys_ui = MXServer.getMXServer().getSystemUserInfo();
				// Restricts the list to the labor code of the current labor record.
				showassignments.setQbe("laborcode", labor.getString("laborcode"));

				// The range runs from day1 to one day after day7, so the "<" below still covers
				// day7; e.g. day7 on the 7th gives an end on the 8th.
				Date startDate = calendarview.getDate("day1");
				Date endDatePart = calendarview.getDate("day7");

				GregorianCalendar cal = new GregorianCalendar();
				cal.setTime(endDatePart);
				cal.add(Calendar.DATE, 1);
				Date endDate = cal.getTime();

				// the start and end dates are client dates, so convert
				// them to server dates before using them in the where clause
				CalendarViewSetRemote calendarViewMboSet = (CalendarViewSetRemote) calendarview.getMboSet();
				Date startDate_Converted = calendarViewMboSet.getServerDTFromClientDT(startDate);
				Date endDate_Converted = calendarViewMboSet.getServerDTFromClientDT(endDate);

				// The system user's info formats the clause, and :1 and :2 are filled as
				// timestamps with the converted dates.
				SqlFormat where = new SqlFormat(sys_ui, "(scheduledate >= :1) And (scheduledate < :2)");
				where.setTimestamp(1, startDate_Converted);
				where.setTimestamp(2, endDate_Converted);
				showassignments.setUserWhere(where.format());

				// The reset reloads the set under the new query.
				showassignments.reset();
			}
			catch (MXException mx)
			{
				Util.showMessageDialog(pageContext, mx);
			}
			return false;
		}
		else
		{
			if (Util.isParam(request, "ok"))
			{
				try
				{
					showassignments.save();
					labor.reset();
					set.reset();
				}
				catch (MXException mx)
				{
					// Even when saving fails, the message is shown and the dialog still goes back.
					Util.showMessageDialog(pageContext, mx);
				}
				return goback(pageContext);
			}
			else if (Util.isParam(request, "cancel"))
				return goback(pageContext);
			else
				return false;
		}
	}

	/**
	 * Sends the browser back to the page stored under "showAssign" or, when none is stored, to the
	 * session's "previousPage", and always returns true.
	 */
	private static boolean goback(PageContext pageContext) throws RemoteException, ServletException, IOException
	{
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
		SAContext sacontext = SAContext.get(request);
		HttpSession session = request.getSession(false);

		String returnto = (String) sacontext.getValue("showAssign");
		if (returnto == null)
			returnto = (String) session.getAttribute("previousPage");
		Util.sendRedirect(request, response, returnto);
		return true;
	}
}
