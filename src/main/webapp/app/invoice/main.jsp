<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVOICE";
Class actionClass = psdi.jsp.app.invoice.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
String[] cols = {"invoicenum", "vendor", "status", "ponum", "siteid"};
String[] fields = {"invoicenum", "description", "vendor", "status", "ponum", "invoicedate", "totalcost"};
%><%@ include file="/common/app/setup.jspf" %><%
// The app's record page: row=n makes list row n current; posted fields are set on the record.
if (request.getParameter("row") != null) set.setCurrentRow(Integer.parseInt(request.getParameter("row")));
try {
	if (rec.getCurrentRow() >= 0) applyFields(request, rec, "f_", fields);
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
// the lines of the record (worksheets: invoice.Actions)
dialogBean(pageContext, sac, "invoiceline", psdi.jsp.app.invoice.InvoiceLineBean.class, "rec", "INVOICELINE", true).setCurrentRow(0);
if (NavbarHandler.handleRequest(pageContext)) return;
%><%@ include file="/common/app/bookmark.jspf" %><html><head><title>Invoices</title></head><body>
<%@ include file="/common/app/navbar.jspf" %>
<%@ include file="/common/app/record.jspf" %>
</body></html>
