<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Spare parts: the spare parts of the work order's equipment (bean spareparts, eqnum posted by
// the action); OK copies the rows checked into its actual materials
// (WORemote.copySparePartsToMatUseSet); ActionPageHandler then saves the record and goes back.
boolean entering = pageContext.getAttribute("sys_return_page") != null;
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, entering);
MboSetBean rows = dialogBean(pageContext, sac, "spareparts", MboSetBean.class, null, "SPAREPART", entering);
if (entering) { rows.setQbe("eqnum", "=" + request.getParameter("eqnum")); rows.reset(); }
String[] cols = {"itemnum", "description", "quantity"};
boolean done = true;
try {
	applyTable(request, rows, "spareparts", cols);
	if (Util.isParam(request, "ok") && rec.getCurrentRow() >= 0)
		((psdi.app.workorder.WORemote) rec.getMbo()).copySparePartsToMatUseSet(rows.getMboSet());
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
	done = false;
}
if (done && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Spare parts</title></head><body>
<h2>Spare parts</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="spareparts.jsp">
<% writeTable(out, rows, "spareparts", cols); %>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
