<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// The warnings of a status change (context value csMessage); OK closes the dialog.
%><html><head><title>Status change</title></head><body>
<h2>Status change</h2>
<%@ include file="/common/app/messages.jspf" %>
<p id="csmessage"><%= esc((String) sac.getValue("csMessage")) %></p>
<form method="post" action="changestatus.jsp"><input type="submit" name="csconfirmok" id="csconfirmok" value="OK"></form>
</body></html>
