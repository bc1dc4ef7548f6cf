<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.common.WOActions.class;
Class recClass = psdi.jsp.beans.WFMboSetBean.class;
String[] cols = {"wonum", "description", "status", "eqnum"};
String[] fields = {"wonum", "description", "status", "location", "eqnum", "failurecode", "problemcode"};
%><%@ include file="/common/app/setup.jspf" %><%@ include file="/common/app/listparams.jspf" %><%
// The app's list (find and results) page.
if (NavbarHandler.handleRequest(pageContext)) return;
%><html><head><title>Quick Reporting</title></head><body>
<%@ include file="/common/app/navbar.jspf" %>
<%@ include file="/common/app/list.jspf" %>
</body></html>
