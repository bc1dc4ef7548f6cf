<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "RFQ";
Class actionClass = psdi.jsp.app.rfq.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Change RFQ status: OK saves the dialog values, then the record (ActionPageHandler). Opened
// from the list (set=true) the dialog is bound to the list, so its save changes each checked
// RFQ (ChangeStatusSet.execute acts on the owner's selection). A refused value keeps it open.
String[] rfields = {"rfqnum", "status"};
String[] vfields = {"status", "asofdate", "memo"};
MboSetBean virtualset = dialogBean(pageContext, sac, "virtualset", MboSetBean.class, Util.isParam(request, "set") ? "set" : "rec", "RFQCHANGESTATUS", pageContext.getAttribute("sys_return_page") != null);
boolean fieldsSet = true;
try {
	if (Util.isParam(request, "ok")) {
		applyFields(request, rec, "f_", rfields);
		applyFields(request, virtualset, "v_", vfields);
	}
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
	fieldsSet = false;
}
if (fieldsSet && ActionPageHandler.handleRequest(pageContext)) {
	// a refused change is left on the dialog's set as the warning rfq/StatusChangeFailure
	MXException[] refused = Util.isParam(request, "ok") && virtualset.getMboSet() != null ? virtualset.getMboSet().getWarnings() : null;
	for (int w = 0; refused != null && w < refused.length; w++)
		if ("StatusChangeFailure".equals(refused[w].getErrorKey())) Util.showMessageDialog(pageContext, refused[w]);
	return;
}
%><html><head><title>Change RFQ status</title></head><body>
<h2>Change RFQ status</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="changestatus.jsp"><table>
<% for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><input type="text" name="f_<%= rfields[c] %>" value="<%= esc(rec.getString(rfields[c])) %>"></td></tr><% } %>
<% for (int c = 0; c < vfields.length; c++) { %><tr><td><%= vfields[c] %></td><td><input type="text" name="v_<%= vfields[c] %>" id="v_<%= vfields[c] %>" value="<%= esc(virtualset.getString(vfields[c])) %>"></td></tr><% } %>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
