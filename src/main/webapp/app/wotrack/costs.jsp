<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Costs: the estimated, at-approval and actual totals of the work order and its children
// (WORemote.getGrandTotals, three figures per line); OK and Cancel go back.
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, pageContext.getAttribute("sys_return_page") != null);
if (ActionPageHandler.handleRequest(pageContext)) return;
java.util.Vector totals = null;
try {
	totals = ((psdi.app.workorder.WORemote) rec.getMbo()).getGrandTotals();
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
String[] lines = {"Labor hours", "Labor", "Material", "Tools", "Services", "Total"};
%><html><head><title>Costs</title></head><body>
<h2>Costs of <%= esc(rec.getString("wonum")) %></h2>
<%@ include file="/common/app/messages.jspf" %>
<table border="1" id="costs"><tr><th></th><th>Estimate</th><th>Estimate at approval</th><th>Actual</th></tr><%
for (int r = 0; totals != null && r < lines.length; r++) { %><tr><td><%= lines[r] %></td><% for (int c = 0; c < 3; c++) { %><td><%= totals.elementAt(r * 3 + c) %></td><% } %></tr><% } %>
</table>
<form method="post" action="costs.jsp">
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
