<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "LOCATIONS";
Class actionClass = psdi.jsp.app.location.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Change location status: OK gives the record the posted status, date and memo
// (LocationRemote.changeStatus) and saves it; Cancel drops the changes. Both go back to the page
// the dialog was opened from.
String[] rfields = {"location", "status"};
if (pageContext.getAttribute("sys_return_page") != null) sac.putValue("csPrevious", pageContext.getAttribute("sys_return_page"));
if (Util.isParam(request, "ok")) {
	try {
		MXSession mxs = Util.getMXSession(pageContext);
		java.util.Date asof = psdi.util.MXFormat.stringToDateTime(request.getParameter("v_asofdate"), request.getLocale(), mxs.getUserInfo().getTimeZone());
		((psdi.app.location.LocationRemote) rec.getMbo()).changeStatus(request.getParameter("v_status"), asof == null ? mxs.getDate() : asof, request.getParameter("v_memo"));
		rec.save();
		rec.reset();
		rec.setCurrentRow(0);
		Util.showNavBarMessage(pageContext, "jspmessages", "statusChanged");
		Util.closeActionDialog(pageContext, (String) sac.getValue("csPrevious"));
		return;
	} catch (MXException e) {
		Util.showMessageDialog(pageContext, e);
	}
} else if (Util.isParam(request, "cancel")) {
	try {
		rec.reset();
		rec.setCurrentRow(0);
	} catch (MXException e) { }
	Util.closeActionDialog(pageContext, (String) sac.getValue("csPrevious"));
	return;
}
%><html><head><title>Change location status</title></head><body>
<h2>Change location status</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="changestatus.jsp"><table>
<% for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><%= esc(rec.getString(rfields[c])) %></td></tr><% } %>
<tr><td>status</td><td><input type="text" name="v_status" id="v_status"></td></tr>
<tr><td>asofdate</td><td><input type="text" name="v_asofdate" id="v_asofdate"></td></tr>
<tr><td>memo</td><td><input type="text" name="v_memo" id="v_memo"></td></tr>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
