<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVENTORY";
Class actionClass = psdi.jsp.app.inventor.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Issue current item: OK sets the dialog values (the work order charged is REFWO, the debit
// account GLDEBITACCT; the storeroom is set before the bin it fills, the work order before the
// account it fills), then saving the dialog set issues (IssueCurrentItemSet.execute) and the
// record is saved (ActionPageHandler). A refused value keeps the dialog open and issues nothing.
String[] rfields = {"itemnum", "location"};
String[] vfields = {"issuetype", "storeloc", "quantity", "issueto", "refwo", "location", "eqnum", "gldebitacct", "binnum", "lotnum", "memo"};
MboSetBean virtualset = dialogBean(pageContext, sac, "virtualset", MboSetBean.class, "rec", "ISSUECURRENTITEM", pageContext.getAttribute("sys_return_page") != null);
// the dialog row is made now: read before, the bean shows an empty row, not its defaults
virtualset.getMboSet();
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
	// saved: the record is fetched again, as the adjustment pages do, so it shows the new balance and year-to-date
	if (Util.isParam(request, "ok")) { rec.reset(); rec.setCurrentRow(0); }
	return;
}
%><html><head><title>Issue current item</title></head><body>
<h2>Issue current item</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="issuecuritem.jsp"><table>
<% for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><input type="text" name="f_<%= rfields[c] %>" value="<%= esc(rec.getString(rfields[c])) %>"></td></tr><% } %>
<% for (int c = 0; c < vfields.length; c++) { %><tr><td><%= vfields[c] %></td><td><input type="text" name="v_<%= vfields[c] %>" id="v_<%= vfields[c] %>" value="<%= esc(virtualset.getString(vfields[c])) %>"></td></tr><% } %>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
