<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "IFACE_CONTROL";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Integration controls (psdi.jsp.app.iface.AdminControlsHandler).
MboSetBean b_adminctl = dialogBean(pageContext, sac, "adminctl", MboSetBean.class, null, "IFACE_CONTROL", false);
try {
	applyTable(request, b_adminctl, "adminctl", new String[] {"list_name", "control_name", "value", "control_desc"});
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (psdi.jsp.app.iface.AdminControlsHandler.handleRequest(pageContext)) return;
%><html><head><title>Integration controls</title></head><body>
<h2>Integration controls</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="adminctl.jsp">
<% writeTable(out, b_adminctl, "adminctl", new String[] {"list_name", "control_name", "value", "control_desc"}); %>
<input type="submit" name="ok" id="ok" value="ok">
<input type="submit" name="cancel" id="cancel" value="cancel">
</form>
</body></html>
