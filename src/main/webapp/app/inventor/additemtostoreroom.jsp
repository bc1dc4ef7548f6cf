<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVENTORY";
Class actionClass = psdi.jsp.app.inventor.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Add item to storeroom: OK saves the record (ActionPageHandler), Cancel drops its changes.
String[] rfields = {"itemnum", "location", "binnum", "curbal", "minlevel", "orderqty", "avgcost", "stdcost", "category"};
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
%><html><head><title>Add item to storeroom</title></head><body>
<h2>Add item to storeroom</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="additemtostoreroom.jsp"><table>
<% for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><input type="text" name="f_<%= rfields[c] %>" value="<%= esc(rec.getString(rfields[c])) %>"></td></tr><% } %>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
