<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "IFACE_CONTROL";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Integration controls (psdi.jsp.app.iface.AdminControlsHandler).
// read again from the database each time the page is opened (not on its own posts)
MboSetBean b_adminctl = dialogBean(pageContext, sac, "adminctl", MboSetBean.class, null, "IFACE_CONTROL", request.getParameter("adminctl__posted") == null);
if (request.getParameter("adminctl__posted") == null) {
	// the ADMINCTL controls, which the handler saves
	psdi.mbo.SqlFormat ctlWhere = new psdi.mbo.SqlFormat("list_name = :1");
	ctlWhere.setObject(1, "IFACE_CONTROL", "LIST_NAME", "ADMINCTL");
	b_adminctl.setWhereClause(ctlWhere.format());
	b_adminctl.reset();
}
try {
	applyTable(request, b_adminctl, "adminctl", new String[] {"list_name", "control_name", "value", "control_desc"});
	if (psdi.jsp.app.iface.AdminControlsHandler.handleRequest(pageContext)) return;
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
%><html><head><title>Integration controls</title></head><body>
<h2>Integration controls</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="adminctl.jsp">
<% writeTable(out, b_adminctl, "adminctl", new String[] {"list_name", "control_name", "value", "control_desc"}); %>
<input type="submit" name="ok" id="ok" value="ok">
<input type="submit" name="cancel" id="cancel" value="cancel">
</form>
</body></html>
