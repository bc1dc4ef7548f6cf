<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "RFQ";
Class actionClass = psdi.jsp.app.rfq.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Create purchase orders: OK saves the record (ActionPageHandler), Cancel drops its changes.
String[] rfields = {"rfqnum", "description", "status", "purchaseagent", "closeondate"};
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, pageContext.getAttribute("sys_return_page") != null);
boolean fieldsSet = true;
try {
	if (Util.isParam(request, "ok")) applyFields(request, rec, "f_", rfields);
	// OK makes the PO of the vendor's awarded lines (rfq.Actions.rfqtopo checked them); saved with the record
	if (Util.isParam(request, "ok")) ((psdi.app.rfq.RFQVendorRemote) ((MboSetBean) sac.getValue("RFQVendor")).getMbo()).createPOFromRFQ(request.getParameter("ponum"), request.getParameter("podescription"));
} catch (MXException e) {
	// a refused value is shown and the dialog stays open, nothing saved
	Util.showMessageDialog(pageContext, e);
	fieldsSet = false;
}
if (fieldsSet && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Create purchase orders</title></head><body>
<h2>Create purchase orders</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="createpo.jsp"><table>
<% for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><input type="text" name="f_<%= rfields[c] %>" value="<%= esc(rec.getString(rfields[c])) %>"></td></tr><% } %>
<tr><td>PO</td><td><input type="text" name="ponum" id="ponum"></td></tr>
<tr><td>PO description</td><td><input type="text" name="podescription" id="podescription"></td></tr>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
