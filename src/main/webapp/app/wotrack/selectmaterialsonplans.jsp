<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Select materials of the plans: the items (bean selitems); OK copies the rows checked into the
// work order's planned materials (WORemote.copyItemToWpMatSet);
// ActionPageHandler then saves the record and goes back.
boolean entering = pageContext.getAttribute("sys_return_page") != null;
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, entering);
MboSetBean rows = dialogBean(pageContext, sac, "selitems", MboSetBean.class, null, "ITEM", entering);
String[] cols = {"itemnum", "description"};
boolean done = true;
try {
	applyTable(request, rows, "selitems", cols);
	if (Util.isParam(request, "ok") && rec.getCurrentRow() >= 0)
		((psdi.app.workorder.WORemote) rec.getMbo()).copyItemToWpMatSet(rows.getMboSet());
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
	done = false;
}
if (done && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Select materials of the plans</title></head><body>
<h2>Select materials of the plans</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="selectmaterialsonplans.jsp">
<% writeTable(out, rows, "selitems", cols); %>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
