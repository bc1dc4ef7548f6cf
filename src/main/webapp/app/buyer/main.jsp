<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "MR";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.app.buyer.MRBean.class;
String[] cols = {"mrnum", "description", "status", "requestedby"};
String[] fields = {"mrnum", "description", "status", "requestedby", "requireddate"};
%><%@ include file="/common/app/setup.jspf" %><%
// The app's record page: row=n makes list row n current; posted fields are set on the record.
if (request.getParameter("row") != null) set.setCurrentRow(Integer.parseInt(request.getParameter("row")));
try {
	if (rec.getCurrentRow() >= 0) applyFields(request, rec, "f_", fields);
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (NavbarHandler.handleRequest(pageContext)) return;
%><%@ include file="/common/app/bookmark.jspf" %><html><head><title>Desktop Requisitions</title></head><body>
<%@ include file="/common/app/navbar.jspf" %>
<%@ include file="/common/app/record.jspf" %>
<form method="get" action="linedetails.jsp"><p>Line <input type="text" name="linedetails" id="linedetails" size="4"> <input type="submit" value="Line details"></p></form>
</body></html>
