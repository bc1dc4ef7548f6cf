<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVENTORY";
Class actionClass = psdi.jsp.app.inventor.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
String[] cols = {"itemnum", "location", "curbal", "minlevel", "orderqty", "siteid"};
String[] fields = {"itemnum", "location", "binnum", "curbal", "minlevel", "orderqty", "avgcost", "stdcost", "category"};
%><%@ include file="/common/app/setup.jspf" %><%
// The app's record page: row=n makes list row n current; posted fields are set on the record.
// "invbal": the record's balances, which the adjustment actions check for unsaved changes.
dialogBean(pageContext, sac, "invbal", MboSetBean.class, "rec", "INVBALANCES", false);
if (request.getParameter("row") != null) set.setCurrentRow(Integer.parseInt(request.getParameter("row")));
try {
	if (rec.getCurrentRow() >= 0) applyFields(request, rec, "f_", fields);
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (NavbarHandler.handleRequest(pageContext)) return;
%><%@ include file="/common/app/bookmark.jspf" %><html><head><title>Inventory</title></head><body>
<%@ include file="/common/app/navbar.jspf" %>
<%@ include file="/common/app/record.jspf" %>
</body></html>
