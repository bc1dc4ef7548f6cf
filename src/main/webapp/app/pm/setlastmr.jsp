<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "PM";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Set the last meter readings (psdi.jsp.app.pm.SetLastMRHandler).
if (psdi.jsp.app.pm.SetLastMRHandler.handleRequest(pageContext)) return;
%><html><head><title>Set the last meter readings</title></head><body>
<h2>Set the last meter readings</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="setlastmr.jsp">
<p>meter <input type="text" name="meter" id="meter"></p>
<p>meter2 <input type="text" name="meter2" id="meter2"></p>
<input type="submit" name="ok" id="ok" value="ok">
<input type="submit" name="cancel" id="cancel" value="cancel">
</form>
</body></html>
