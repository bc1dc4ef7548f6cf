<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Select reserved items: the work order's reservations (bean InvReserve); OK issues the rows
// checked as actual materials (WORemote.copyInvresvItemsToMatUseSet); ActionPageHandler then
// saves the record and goes back.
boolean entering = pageContext.getAttribute("sys_return_page") != null;
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, entering);
MboSetBean rows = dialogBean(pageContext, sac, "InvReserve", MboSetBean.class, "rec", "INVRESERVE", false);
String[] cols = {"itemnum", "location", "reservedqty"};
boolean done = true;
try {
	applyTable(request, rows, "InvReserve", cols);
	if (Util.isParam(request, "ok") && rec.getCurrentRow() >= 0)
		((psdi.app.workorder.WORemote) rec.getMbo()).copyInvresvItemsToMatUseSet(rows.getMboSet());
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
	done = false;
}
if (done && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Select reserved items</title></head><body>
<h2>Select reserved items</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="selresitems.jsp">
<% writeTable(out, rows, "InvReserve", cols); %>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
