<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Assign labor: the current assignment of the work order (bean assignment, row chosen by Check
// availability, else the first) takes the posted labor and schedule; the labor's other
// assignments are shown. ActionPageHandler then saves the record and goes back.
boolean entering = pageContext.getAttribute("sys_return_page") != null;
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, entering);
MboSetBean assignment = dialogBean(pageContext, sac, "assignment", MboSetBean.class, "rec", "ASSIGNMENT", false);
String[] afields = {"laborcode", "scheduledate"};
// the row chosen is kept: saving the record on entry binds the assignments anew
if (entering) sac.putValue("asgnRow", new Integer(Math.max(assignment.getCurrentRow(), 0)));
assignment.setCurrentRow(((Integer) sac.getValue("asgnRow")).intValue());
boolean done = true;
try {
	if (Util.isParam(request, "ok") && assignment.getCurrentRow() >= 0) applyFields(request, assignment, "a_", afields);
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
	done = false;
}
if (done && ActionPageHandler.handleRequest(pageContext)) return;
assignment.setCurrentRow(((Integer) sac.getValue("asgnRow")).intValue());
MboRemote current = assignment.getMbo();
MboSetRemote busy = null;
if (current != null && !current.isNull("laborcode")) {
	busy = Util.getMXSession(pageContext).getMboSet("ASSIGNMENT");
	psdi.mbo.SqlFormat busyWhere = new psdi.mbo.SqlFormat("laborcode = :1");
	busyWhere.setObject(1, "ASSIGNMENT", "LABORCODE", current.getString("laborcode"));
	busy.setWhere(busyWhere.format());
	busy.reset();
}
%><html><head><title>Assign labor</title></head><body>
<h2>Assign labor to <%= esc(rec.getString("wonum")) %></h2>
<%@ include file="/common/app/messages.jspf" %>
<% if (current == null) { %><p>The work order has no assignments.</p><% } else { %>
<form method="post" action="assignlabor.jsp"><table>
<tr><td>craft</td><td><%= esc(current.getString("craft")) %></td></tr>
<tr><td>status</td><td><%= esc(current.getString("status")) %></td></tr>
<% for (int c = 0; c < afields.length; c++) { %><tr><td><%= afields[c] %></td><td><input type="text" name="a_<%= afields[c] %>" id="a_<%= afields[c] %>" value="<%= esc(current.getString(afields[c])) %>"></td></tr><% } %>
</table>
<h3>Other assignments of <%= esc(current.getString("laborcode")) %></h3>
<table border="1" id="busy"><tr><th>wonum</th><th>status</th><th>scheduled</th></tr><%
	MboRemote bm;
	for (int r = 0; busy != null && r < 50 && (bm = busy.getMbo(r)) != null; r++) { if (bm.getString("assignmentid").equals(current.getString("assignmentid"))) continue; %><tr><td><%= esc(bm.getString("wonum")) %></td><td><%= esc(bm.getString("status")) %></td><td><%= esc(bm.getString("scheduledate")) %></td></tr><% } %>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
<% } %>
<% if (current == null) { %><form method="post" action="assignlabor.jsp"><input type="submit" name="cancel" id="cancel" value="Cancel"></form><% } %>
</body></html>
