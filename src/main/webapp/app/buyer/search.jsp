<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "MR";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.app.buyer.MRBean.class;
String[] cols = {"mrnum", "description", "status", "requestedby"};
String[] fields = {"mrnum", "description", "status", "requestedby", "requireddate"};
%><%@ include file="/common/app/setup.jspf" %><%@ include file="/common/app/listparams.jspf" %><%
// The app's list (find and results) page.
if (NavbarHandler.handleRequest(pageContext)) return;
%><html><head><title>Desktop Requisitions</title></head><body>
<%@ include file="/common/app/navbar.jspf" %>
<%@ include file="/common/app/list.jspf" %>
</body></html>
