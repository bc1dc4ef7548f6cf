<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.WFMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Work orders like the request being saved (context value wsr): submit it anyway (savereq with
// nodupcheck on the add page) or go back to the page named by "page".
MboSetRemote woset = (MboSetRemote) sac.getValue("wsr");
if (request.getParameter("page") != null) sac.putValue("arPrevious", request.getParameter("page"));
if (Util.isParam(request, "continue")) {
	Util.sendRedirect(pageContext, "add.jsp?savereq=1&nodupcheck=1");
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
