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
// the vendors of the record (RFQ to PO, quotation lines: rfq.Actions)
dialogBean(pageContext, sac, "RFQVendor", MboSetBean.class, "rec", "RFQVENDOR", true).setCurrentRow(0);
if (NavbarHandler.handleRequest(pageContext)) return;
%><%@ include file="/common/app/bookmark.jspf" %><html><head><title>Requests for Quotation</title></head><body>
<%@ include file="/common/app/navbar.jspf" %>
<%@ include file="/common/app/record.jspf" %>
</body></html>
