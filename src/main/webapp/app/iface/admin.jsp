<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "IFACE_CONTROL";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Integration administration: wake up or stop the outbound, inbound and inbound-batch adapters
// through the MIC service (AdministrationHandler); "admin" is the bean whose session reaches it.
dialogBean(pageContext, sac, "admin", MboSetBean.class, null, null, false);
try {
	if (psdi.jsp.app.iface.AdministrationHandler.handleRequest(pageContext)) return;
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
%><html><head><title>Integration administration</title></head><body>
<h2>Integration administration</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="admin.jsp">
<p><input type="checkbox" name="resumeout" value="1"> Resume outbound <input type="checkbox" name="stopout" value="1"> Stop outbound</p>
<p><input type="checkbox" name="resumesin" value="1"> Resume inbound <input type="checkbox" name="stopsin" value="1"> Stop inbound</p>
<p><input type="checkbox" name="resumecin" value="1"> Resume inbound batch <input type="checkbox" name="stopcin" value="1"> Stop inbound batch</p>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
<p><a href="adminctl.jsp">Adapter controls</a> | <a href="globalctl.jsp">Global controls</a></p>
</body></html>
