<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Select work orders: OK saves the record (ActionPageHandler), Cancel drops its changes.
String[] rfields = {"wonum", "description", "status", "location", "eqnum", "worktype", "wopriority", "failurecode", "problemcode", "reportedby", "targstartdate", "schedstart"};
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, pageContext.getAttribute("sys_return_page") != null);
boolean fieldsSet = true;
try {
	if (Util.isParam(request, "ok")) applyFields(request, rec, "f_", rfields);
} catch (MXException e) {
	// a refused value is shown and the dialog stays open, nothing saved
	Util.showMessageDialog(pageContext, e);
	fieldsSet = false;
}
if (fieldsSet && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Select work orders</title></head><body>
<h2>Select work orders</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="selectworkorders.jsp"><table>
<% for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><input type="text" name="f_<%= rfields[c] %>" value="<%= esc(rec.getString(rfields[c])) %>"></td></tr><% } %>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
