<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVENTORY";
Class actionClass = psdi.jsp.app.inventor.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Reconcile balances: OK saves the dialog values, then the record (ActionPageHandler).
String[] rfields = {"itemnum", "location", "curbal"};
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, pageContext.getAttribute("sys_return_page") != null);
try {
	if (Util.isParam(request, "ok")) {
		applyFields(request, rec, "f_", rfields);
	}
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Reconcile balances</title></head><body>
<h2>Reconcile balances</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="reconcilebalances.jsp"><table>
<% for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><input type="text" name="f_<%= rfields[c] %>" value="<%= esc(rec.getString(rfields[c])) %>"></td></tr><% } %>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
