<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Work plan: the planned labor, materials and tools of the work order (beans WPLabor, WPMaterial
// and WPTool of the record page); OK and Cancel go back.
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, pageContext.getAttribute("sys_return_page") != null);
String[][] plans = {{"WPLabor", "WPLABOR", "laborcode", "craft", "craftqty", "laborhrs"}, {"WPMaterial", "WPMATERIAL", "itemnum", "description", "location", "itemqty"},
	{"WPTool", "WPTOOL", "toolnum", "toolqty", "toolhrs", "linecost"}};
for (int p = 0; p < plans.length; p++) dialogBean(pageContext, sac, plans[p][0], MboSetBean.class, "rec", plans[p][1], false);
if (ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Work plan</title></head><body>
<h2>Work plan of <%= esc(rec.getString("wonum")) %></h2>
<%@ include file="/common/app/messages.jspf" %>
<% for (int p = 0; p < plans.length; p++) {
	MboSetRemote planSet = ((MboSetBean) sac.getValue(plans[p][0])).getMboSet(); %>
<h3><%= plans[p][1] %></h3>
<table border="1" id="<%= plans[p][0] %>"><tr><% for (int c = 2; c < plans[p].length; c++) { %><th><%= plans[p][c] %></th><% } %></tr><%
	MboRemote pm;
	for (int r = 0; planSet != null && r < 50 && (pm = planSet.getMbo(r)) != null; r++) { %><tr><% for (int c = 2; c < plans[p].length; c++) { %><td><%= esc(pm.getString(plans[p][c])) %></td><% } %></tr><% } %>
</table>
<% } %>
<form method="post" action="showplan.jsp">
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
