<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.WFMboSetBean.class;
String[] cols = {"wonum", "description", "status", "location", "eqnum"};
String[] fields = {"wonum", "description", "status", "location", "eqnum", "reportedby", "phone"};
%><%@ include file="/common/app/setup.jspf" %><%@ include file="/common/app/listparams.jspf" %><%
// The app's list (find and results) page.
if (NavbarHandler.handleRequest(pageContext)) return;
%><html><head><title>Work Requests</title></head><body>
<%@ include file="/common/app/navbar.jspf" %>
<%@ include file="/common/app/list.jspf" %>
</body></html>
