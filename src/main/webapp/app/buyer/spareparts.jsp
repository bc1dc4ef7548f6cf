<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "MR";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.app.buyer.MRBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Spare parts: OK saves the record (ActionPageHandler), Cancel drops its changes.
String[] rfields = {"mrnum", "description", "status", "requestedby", "requireddate"};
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
%><html><head><title>Spare parts</title></head><body>
<h2>Spare parts</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="spareparts.jsp"><table>
<% for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><input type="text" name="f_<%= rfields[c] %>" value="<%= esc(rec.getString(rfields[c])) %>"></td></tr><% } %>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
