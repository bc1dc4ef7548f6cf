<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Select planned labor: the work order's assignments (their set gives the TaskId, Craftcode, Labor,
// laborhrs and Rate that the copy reads); OK copies the rows checked into its actual labor
// (WORemote.copyPlanLaborToLabTransSet); ActionPageHandler then saves the record and goes back.
boolean entering = pageContext.getAttribute("sys_return_page") != null;
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, entering);
MboSetBean rows = dialogBean(pageContext, sac, "selassign", MboSetBean.class, "rec", "ASSIGNMENT", entering);
String[] cols = {"laborcode", "craft", "laborhrs"};
boolean done = true;
try {
	applyTable(request, rows, "selassign", cols);
	if (Util.isParam(request, "ok") && rec.getCurrentRow() >= 0)
		((psdi.app.workorder.WORemote) rec.getMbo()).copyPlanLaborToLabTransSet(rows.getMboSet());
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
	done = false;
}
if (done && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Select planned labor</title></head><body>
<h2>Select planned labor</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="selpllabor.jsp">
<% writeTable(out, rows, "selassign", cols); %>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
