<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVENTORY";
Class actionClass = psdi.jsp.app.inventor.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Transfer current item: OK sets the dialog values (a lotted item's lots after the bins, as the
// to-bin fills the to-lot), then saving the dialog set makes the transfer
// (TransferCurItemSet.execute) and the record is saved (ActionPageHandler). A refused value
// keeps the dialog open and transfers nothing.
String[] rfields = {"itemnum", "location"};
String[] vfields = {"quantity", "tostoreloc", "tobin", "frombin", "fromlot", "tolot"};
MboSetBean virtualset = dialogBean(pageContext, sac, "virtualset", MboSetBean.class, "rec", "TRANSFERCURITEM", pageContext.getAttribute("sys_return_page") != null);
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
%><html><head><title>Transfer current item</title></head><body>
<h2>Transfer current item</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="transfercuritem.jsp"><table>
<% for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><input type="text" name="f_<%= rfields[c] %>" value="<%= esc(rec.getString(rfields[c])) %>"></td></tr><% } %>
<% for (int c = 0; c < vfields.length; c++) { %><tr><td><%= vfields[c] %></td><td><input type="text" name="v_<%= vfields[c] %>" id="v_<%= vfields[c] %>" value="<%= esc(virtualset.getString(vfields[c])) %>"></td></tr><% } %>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
