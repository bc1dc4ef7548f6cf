<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.WFMboSetBean.class;
String[] cols = {"wonum", "description", "status", "location", "eqnum"};
String[] fields = {"wonum", "description", "location", "eqnum", "reportedby", "phone"};
%><%@ include file="/common/app/setup.jspf" %><%
// A new work request: the record's fields, then savereq (similar requests first, workflow when
// the process asks for it).
if (request.getParameter("new") != null) { try { rec.insert(); } catch (MXException e) { Util.showMessageDialog(pageContext, e); } }
boolean fieldsSet = true;
try {
	if (rec.getCurrentRow() >= 0 && Util.isParam(request, "savereq")) applyFields(request, rec, "f_", fields);
} catch (MXException e) {
	// a refused field is shown and the request is not submitted
	Util.showMessageDialog(pageContext, e);
	fieldsSet = false;
}
if (fieldsSet && psdi.jsp.app.woreq.AddHandler.handleRequest(pageContext)) return;
%><html><head><title>Work request</title></head><body>
<h2>New work request</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="add.jsp"><table>
<% for (int c = 1; c < fields.length; c++) { %><tr><td><%= fields[c] %></td><td><input type="text" name="f_<%= fields[c] %>" id="f_<%= fields[c] %>" value="<%= rec.getCurrentRow() >= 0 ? esc(rec.getString(fields[c])) : "" %>"></td></tr><% } %>
</table>
<input type="submit" name="savereq" id="savereq" value="Submit"> <input type="submit" name="cancelreq" value="Cancel"> <input type="submit" name="reset" value="Reset">
</form>
</body></html>
