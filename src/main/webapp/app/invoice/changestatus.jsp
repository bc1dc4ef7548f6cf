<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVOICE";
Class actionClass = psdi.jsp.app.invoice.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Change invoice status: OK gives the invoice (with set=true, each selected invoice of the list)
// the posted status, date and memo (changeStatus) and saves; Cancel drops the changes. Both go
// back to the page the dialog was opened from.
String[] rfields = {"invoicenum", "status"};
if (pageContext.getAttribute("sys_return_page") != null) {
	sac.putValue("csPrevious", pageContext.getAttribute("sys_return_page"));
	sac.putValue("csSet", Util.isParam(request, "set") ? "true" : "false");
}
boolean setMode = "true".equals(sac.getValue("csSet"));
if (Util.isParam(request, "ok")) {
	try {
		MXSession mxs = Util.getMXSession(pageContext);
		java.util.Date asof = psdi.util.MXFormat.stringToDateTime(request.getParameter("v_asofdate"), request.getLocale(), mxs.getUserInfo().getTimeZone());
		if (asof == null) asof = mxs.getDate();
		java.util.Vector targets = new java.util.Vector();
		if (setMode) targets = set.getSelection(); else targets.add(rec.getMbo());
		for (int i = 0; i < targets.size(); i++)
			((psdi.mbo.StatefulMboRemote) targets.elementAt(i)).changeStatus(request.getParameter("v_status"), asof, request.getParameter("v_memo"));
		if (setMode) set.save(); else rec.save();
		rec.reset();
		rec.setCurrentRow(0);
		Util.showNavBarMessage(pageContext, "jspmessages", setMode ? "allStatusChange" : "statusChanged");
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
%><html><head><title>Change invoice status</title></head><body>
<h2>Change invoice status</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="changestatus.jsp"><table>
<% if (!setMode) for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><%= esc(rec.getString(rfields[c])) %></td></tr><% } %>
<tr><td>status</td><td><input type="text" name="v_status" id="v_status"></td></tr>
<tr><td>asofdate</td><td><input type="text" name="v_asofdate" id="v_asofdate"></td></tr>
<tr><td>memo</td><td><input type="text" name="v_memo" id="v_memo"></td></tr>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
