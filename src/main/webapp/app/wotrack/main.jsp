<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
String[] cols = {"wonum", "description", "status", "location", "eqnum", "siteid"};
String[] fields = {"wonum", "description", "status", "location", "eqnum", "worktype", "wopriority", "failurecode", "problemcode", "reportedby", "targstartdate", "schedstart"};
%><%@ include file="/common/app/setup.jspf" %><%
// The app's record page: row=n makes list row n current; posted fields are set on the record.
// With an action, row=n is the row of the action's table (children, tasks, assignments).
if (request.getParameter("row") != null && request.getParameter("actions") == null) set.setCurrentRow(Integer.parseInt(request.getParameter("row")));
// The work order's related beans the menu actions read (wotrack Actions): actuals, plans,
// assignments, reservations, children and tasks.
String[][] related = {{"Labtrans", "LABTRANS"}, {"WPLabor", "WPLABOR"}, {"assignment", "ASSIGNMENT"}, {"Tooltrans", "TOOLTRANS"},
	{"WPTool", "WPTOOL"}, {"Matusetrans", "MATUSETRANS"}, {"InvReserve", "INVRESERVE"}, {"WPMaterial", "WPMATERIAL"},
	{"children", "CHILDREN"}, {"WOTask", "CHILDREN"}};
for (int b = 0; b < related.length; b++) dialogBean(pageContext, sac, related[b][0], MboSetBean.class, "rec", related[b][1], false);
MboSetBean assignment = (MboSetBean) sac.getValue("assignment");
try {
	if (rec.getCurrentRow() >= 0) applyFields(request, rec, "f_", fields);
	// complete works on the current assignment: the row of the assignment chosen
	if ("complete".equals(request.getParameter("actions")) && request.getParameter("row") != null)
		assignment.setCurrentRow(Integer.parseInt(request.getParameter("row")));
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (NavbarHandler.handleRequest(pageContext)) return;
%><%@ include file="/common/app/bookmark.jspf" %><html><head><title>Work Order Tracking</title></head><body>
<%@ include file="/common/app/navbar.jspf" %>
<%@ include file="/common/app/record.jspf" %>
<h3>Child work orders and tasks</h3>
<table border="1" id="children"><tr><th>wonum</th><th>description</th><th>status</th><th>task</th><th></th></tr><%
MboSetRemote childSet = ((MboSetBean) sac.getValue("children")).getMboSet();
MboRemote cm;
for (int r = 0; childSet != null && r < 50 && (cm = childSet.getMbo(r)) != null; r++) { %><tr><td><%= esc(cm.getString("wonum")) %></td><td><%= esc(cm.getString("description")) %></td><td><%= esc(cm.getString("status")) %></td><td><%= esc(cm.getString("istask")) %></td><td><a href="main.jsp?actions=<%= cm.getBoolean("istask") ? "taskstatus" : "chldstatus" %>&amp;row=<%= r %>">Change status</a></td></tr><% } %>
</table>
<h3>Assignments</h3>
<table border="1" id="assignments"><tr><th>labor</th><th>craft</th><th>status</th><th>scheduled</th><th></th></tr><%
MboSetRemote asgnSet = assignment.getMboSet();
MboRemote am;
for (int r = 0; asgnSet != null && r < 50 && (am = asgnSet.getMbo(r)) != null; r++) { %><tr><td><%= esc(am.getString("laborcode")) %></td><td><%= esc(am.getString("craft")) %></td><td><%= esc(am.getString("status")) %></td><td><%= esc(am.getString("scheduledate")) %></td><td><a href="main.jsp?actions=checkavailability&amp;row=<%= r %>">Check availability</a> <a href="main.jsp?actions=complete&amp;row=<%= r %>">Complete</a></td></tr><% } %>
</table>
</body></html>
