<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "EQUIPMENT";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Apply item assembly structure (psdi.jsp.app.equipmnt.ApplyIASHandler).
// made anew on entry; the rotating children follow the structure's top row
boolean entering = pageContext.getAttribute("sys_return_page") != null;
MboSetBean b_topitem = dialogBean(pageContext, sac, "topitem", MboSetBean.class, "rec", "TOPITEMSTRUCT", entering);
b_topitem.setCurrentRow(0);
MboSetBean b_rotatechild = dialogBean(pageContext, sac, "rotatechild", MboSetBean.class, "topitem", "CHILDREN_ROTATING_EQUIPMENT", entering);
boolean failed = false;
try {
	applyTable(request, b_topitem, "topitem", new String[] {"itemnum", "itemid", "parent", "quantity"});
	applyTable(request, b_rotatechild, "rotatechild", new String[] {"itemnum", "eqnum", "parent"});
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
	failed = true;
}
// a refused value stays on the page with its message, for the user to correct
if (!failed && psdi.jsp.app.equipmnt.ApplyIASHandler.handleRequest(pageContext)) return;
%><html><head><title>Apply item assembly structure</title></head><body>
<h2>Apply item assembly structure</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="applyias.jsp">
<% writeTable(out, b_topitem, "topitem", new String[] {"itemnum", "itemid", "parent", "quantity"}); %>
<% writeTable(out, b_rotatechild, "rotatechild", new String[] {"itemnum", "eqnum", "parent"}); %>
<input type="submit" name="ok" id="ok" value="ok">
<input type="submit" name="cancel" id="cancel" value="cancel">
<input type="submit" name="autonumberall" id="autonumberall" value="autonumberall">
</form>
</body></html>
