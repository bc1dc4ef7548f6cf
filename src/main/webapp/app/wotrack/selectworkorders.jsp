<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Select work orders: the work order's potential children (bean potchildren); OK makes the rows
// checked its children, each saved there (WORemote.makeSelectedChildren, refused while the work
// order has unsaved changes); ActionPageHandler then goes back.
boolean entering = pageContext.getAttribute("sys_return_page") != null;
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, entering);
MboSetBean rows = dialogBean(pageContext, sac, "potchildren", MboSetBean.class, "rec", "POTENTIALCHILDREN", entering);
// newest first: the table shows 50 rows
if (entering) rows.setOrderBy("wonum desc");
String[] cols = {"wonum", "description", "status"};
boolean done = true;
try {
	applyTable(request, rows, "potchildren", cols);
	if (Util.isParam(request, "ok") && rec.getCurrentRow() >= 0) {
		((psdi.app.workorder.WORemote) rec.getMbo()).makeSelectedChildren(rows.getMboSet());
		// the record page lists the work order's children again, with the new ones
		rec.getMbo().getMboSet("CHILDREN").reset();
	}
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
	done = false;
}
if (done && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Select work orders</title></head><body>
<h2>Select work orders</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="selectworkorders.jsp">
<% writeTable(out, rows, "potchildren", cols); %>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
