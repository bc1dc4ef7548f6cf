<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "IFACECONTROL";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Integration administration (psdi.jsp.app.iface.AdministrationHandler).
if (psdi.jsp.app.iface.AdministrationHandler.handleRequest(pageContext)) return;
%><html><head><title>Integration administration</title></head><body>
<h2>Integration administration</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="admin.jsp">
<p>resumeout <input type="text" name="resumeout" id="resumeout"></p>
<p>resumesin <input type="text" name="resumesin" id="resumesin"></p>
<p>resumecin <input type="text" name="resumecin" id="resumecin"></p>
<p>stopout <input type="text" name="stopout" id="stopout"></p>
<p>stopsin <input type="text" name="stopsin" id="stopsin"></p>
<p>stopcin <input type="text" name="stopcin" id="stopcin"></p>
<input type="submit" name="ok" id="ok" value="ok">
<input type="submit" name="cancel" id="cancel" value="cancel">
</form>
</body></html>
