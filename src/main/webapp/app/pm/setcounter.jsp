<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "PM";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Set the PM counter (psdi.jsp.app.pm.SetCounterHandler).
if (psdi.jsp.app.pm.SetCounterHandler.handleRequest(pageContext)) return;
%><html><head><title>Set the PM counter</title></head><body>
<h2>Set the PM counter</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="setcounter.jsp">
<p>counter <input type="text" name="counter" id="counter"></p>
<input type="submit" name="ok" id="ok" value="ok">
<input type="submit" name="cancel" id="cancel" value="cancel">
</form>
</body></html>
