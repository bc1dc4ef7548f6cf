<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.common.WOActions.class;
Class recClass = psdi.jsp.beans.WFMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Quick reporting: new=1 adds a work order at the end of the bean "wotask" in quick reporting
// mode (WOTaskBean); its fields are then entered and saved.
String[] qfields = {"description", "location", "eqnum", "failurecode", "problemcode"};
psdi.jsp.app.quickrep.WOTaskBean wotask = (psdi.jsp.app.quickrep.WOTaskBean) dialogBean(pageContext, sac, "wotask", psdi.jsp.app.quickrep.WOTaskBean.class, null, "WORKORDER", false);
try {
	if (request.getParameter("new") != null)
		wotask.insertAtEnd();
	if (Util.isParam(request, "save") && wotask.getCurrentRow() >= 0) {
		applyFields(request, wotask, "f_", qfields);
		String wonum = wotask.getString("wonum");
		wotask.save();
		Util.showNavBarMessage(pageContext, "app", "QUICKREPSAVED", new String[] {wonum});
	}
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
boolean hasRow = wotask.getCurrentRow() >= 0 && wotask.getMbo() != null && wotask.getMbo().toBeAdded();
%><html><head><title>Quick reporting</title></head><body>
<h2>Quick reporting</h2>
<%@ include file="/common/app/messages.jspf" %>
<% if (hasRow) { %>
<form method="post" action="report.jsp"><table id="report">
<tr><td>wonum</td><td id="wonum"><%= esc(wotask.getString("wonum")) %></td></tr>
<% for (int c = 0; c < qfields.length; c++) { %><tr><td><%= qfields[c] %></td><td><input type="text" name="f_<%= qfields[c] %>" value="<%= esc(wotask.getString(qfields[c])) %>"></td></tr><% } %>
</table>
<input type="submit" name="save" id="save" value="Save">
</form>
<% } %>
<p><a href="report.jsp?new=1">New quick report</a> | <a href="search.jsp">Work orders</a></p>
</body></html>
