<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "IFACE_CONTROL";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Integration global controls (psdi.jsp.app.iface.GlobalControlsHandler).
// read again from the database each time the page is opened (not on its own posts)
MboSetBean b_globalctl = dialogBean(pageContext, sac, "globalctl", MboSetBean.class, null, "IFACE_CONTROL", request.getParameter("globalctl__posted") == null);
if (request.getParameter("globalctl__posted") == null) {
	// the GLOBALCTL controls, which the handler saves
	psdi.mbo.SqlFormat ctlWhere = new psdi.mbo.SqlFormat("list_name = :1");
	ctlWhere.setObject(1, "IFACE_CONTROL", "LIST_NAME", "GLOBALCTL");
	b_globalctl.setWhereClause(ctlWhere.format());
	b_globalctl.reset();
}
try {
	applyTable(request, b_globalctl, "globalctl", new String[] {"list_name", "control_name", "value", "control_desc"});
	if (psdi.jsp.app.iface.GlobalControlsHandler.handleRequest(pageContext)) return;
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
%><html><head><title>Integration global controls</title></head><body>
<h2>Integration global controls</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="globalctl.jsp">
<% writeTable(out, b_globalctl, "globalctl", new String[] {"list_name", "control_name", "value", "control_desc"}); %>
<input type="submit" name="ok" id="ok" value="ok">
<input type="submit" name="cancel" id="cancel" value="cancel">
</form>
</body></html>
