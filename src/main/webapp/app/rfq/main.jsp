<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "RFQ";
Class actionClass = psdi.jsp.app.rfq.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
String[] cols = {"rfqnum", "description", "status", "siteid"};
String[] fields = {"rfqnum", "description", "status", "purchaseagent", "closeondate"};
%><%@ include file="/common/app/setup.jspf" %><%
// The app's record page: row=n makes list row n current; posted fields are set on the record.
if (request.getParameter("row") != null) set.setCurrentRow(Integer.parseInt(request.getParameter("row")));
try {
	if (rec.getCurrentRow() >= 0) applyFields(request, rec, "f_", fields);
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
// the vendors of the record (RFQ to PO, quotation lines: rfq.Actions); vendorrow=n (the vendors
// table's links) makes vendor row n current for the action, else the first vendor
dialogBean(pageContext, sac, "RFQVendor", MboSetBean.class, "rec", "RFQVENDOR", true).setCurrentRow(request.getParameter("vendorrow") == null ? 0 : Integer.parseInt(request.getParameter("vendorrow")));
if (NavbarHandler.handleRequest(pageContext)) return;
%><%@ include file="/common/app/bookmark.jspf" %><html><head><title>Requests for Quotation</title></head><body>
<%@ include file="/common/app/navbar.jspf" %>
<%@ include file="/common/app/record.jspf" %>
<p><a href="main.jsp?actions=copyprline">Copy PR lines</a></p>
<h3>Vendors</h3>
<table border="1" id="vendors"><tr><th>vendor</th><th></th></tr><%
MboSetRemote vendorSet = dialogBean(pageContext, sac, "RFQVendor", MboSetBean.class, "rec", "RFQVENDOR", true).getMboSet(); // of the record shown, after Next or New
MboRemote vm;
for (int r = 0; vendorSet != null && r < 50 && (vm = vendorSet.getMbo(r)) != null; r++) { %><tr><td><%= esc(vm.getString("vendor")) %></td><td><a href="main.jsp?actions=selrfqline&amp;vendorrow=<%= r %>">Select RFQ lines</a> <a href="main.jsp?actions=rfqtopo&amp;vendorrow=<%= r %>">Create PO</a></td></tr><% } %>
</table>
</body></html>
