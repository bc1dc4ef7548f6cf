<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "LABOR";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
String[] cols = {"laborcode", "craft", "worklocation"};
String[] fields = {"laborcode", "craft", "worklocation"};
%><%@ include file="/common/app/setup.jspf" %><%
// The app's record page: row=n makes list row n current; posted fields are set on the record.
if (request.getParameter("row") != null) set.setCurrentRow(Integer.parseInt(request.getParameter("row")));
try {
	if (rec.getCurrentRow() >= 0) applyFields(request, rec, "f_", fields);
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (NavbarHandler.handleRequest(pageContext)) return;
%><%@ include file="/common/app/bookmark.jspf" %><html><head><title>Labor</title></head><body>
<%@ include file="/common/app/navbar.jspf" %>
<%@ include file="/common/app/record.jspf" %>
</body></html>
