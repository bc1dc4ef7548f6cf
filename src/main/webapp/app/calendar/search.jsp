<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "CALENDAR";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
String[] cols = {"calnum", "description", "orgid"};
String[] fields = {"calnum", "description", "orgid"};
%><%@ include file="/common/app/setup.jspf" %><%@ include file="/common/app/listparams.jspf" %><%
// The app's list (find and results) page.
if (NavbarHandler.handleRequest(pageContext)) return;
%><html><head><title>Calendars</title></head><body>
<%@ include file="/common/app/navbar.jspf" %>
<%@ include file="/common/app/list.jspf" %>
</body></html>
