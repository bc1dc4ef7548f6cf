<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "RFQ";
Class actionClass = psdi.jsp.app.rfq.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
String[] cols = {"rfqnum", "description", "status", "siteid"};
String[] fields = {"rfqnum", "description", "status", "purchaseagent", "closeondate"};
%><%@ include file="/common/app/setup.jspf" %><%@ include file="/common/app/listparams.jspf" %><%
// The app's list (find and results) page.
// the vendors of the record (RFQ to PO, quotation lines: rfq.Actions)
dialogBean(pageContext, sac, "RFQVendor", MboSetBean.class, "rec", "RFQVENDOR", true).setCurrentRow(0);
if (NavbarHandler.handleRequest(pageContext)) return;
%><html><head><title>Requests for Quotation</title></head><body>
<%@ include file="/common/app/navbar.jspf" %>
<%@ include file="/common/app/list.jspf" %>
</body></html>
