<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Work orders like the one being saved (context value woset): save it anyway or go back.
MboSetRemote woset = (MboSetRemote) sac.getValue("woset");
String back = (String) pageContext.getAttribute("sys_return_page");
if (back != null) sac.putValue("arPrevious", back);
if (Util.isParam(request, "continue")) {
	try {
		if (Util.needToAuthenticateForSave(pageContext, rec)) return;
		rec.save();
	} catch (MXException e) {
		Util.showMessageDialog(pageContext, e);
	}
	Util.sendRedirect(pageContext, (String) sac.getValue("arPrevious"));
	return;
}
if (Util.isParam(request, "cancel")) {
	Util.sendRedirect(pageContext, (String) sac.getValue("arPrevious"));
	return;
}
%><html><head><title>Similar work orders</title></head><body>
<h2>Similar work orders</h2>
<%@ include file="/common/app/messages.jspf" %>
<table border="1" id="similar"><tr><th>wonum</th><th>description</th><th>status</th></tr><%
MboRemote wm;
for (int i = 0; woset != null && i < 50 && (wm = woset.getMbo(i)) != null; i++) { %><tr><td><%= esc(wm.getString("wonum")) %></td><td><%= esc(wm.getString("description")) %></td><td><%= esc(wm.getString("status")) %></td></tr><% } %>
</table>
<form method="post" action="alreadyreported.jsp"><input type="submit" name="continue" value="Save anyway"> <input type="submit" name="cancel" value="Cancel"></form>
</body></html>
