<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.app.buyer.*" %><%
String mboName = "MR";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.app.buyer.MRBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Distribute costs: the cost split (MRCOST rows, bean mrcost) of the cart's current line, where
// its cost is shared over GL accounts; "Add cost line" adds a row; OK keeps the rows for the
// requisition's save and goes back to the cart; Cancel goes back without the values on the page.
MRLineBean reqLine = (MRLineBean) sac.getValue("reqLine");
if (reqLine == null || reqLine.getCurrentRow() < 0) { Util.sendRedirect(request, response, "cart.jsp"); return; }
String[] cfields = {"costlinenum", "gldebitacct", "fincntrlid", "percentage", "linecost"};
// made once per cart, following its current line: a bean let go of drops the rows not saved yet
if (sac.getValue("mrcost") != null && ((MboSetBean) sac.getValue("mrcost")).getParent() != reqLine) sac.removeValue("mrcost");
MboSetBean costs = dialogBean(pageContext, sac, "mrcost", MboSetBean.class, "reqLine", "MRCOST", false);
if (Util.isParam(request, "cancel")) { Util.sendRedirect(request, response, "cart.jsp"); return; }
boolean failed = false;
try {
	applyTable(request, costs, "cost", cfields);
	if (Util.isParam(request, "addcost")) costs.getMboSet().add();
} catch (MXException e) {
	// a refused value stays on the page with its message
	Util.showMessageDialog(pageContext, e);
	failed = true;
}
if (!failed && Util.isParam(request, "ok")) { Util.sendRedirect(request, response, "cart.jsp"); return; }
%><html><head><title>Distribute costs</title></head><body>
<h2>Distribute costs</h2>
<%@ include file="/common/app/messages.jspf" %>
<p>Requisition <%= esc(reqLine.getString("mrnum")) %> line <b id="mrlinenum"><%= esc(reqLine.getString("mrlinenum")) %></b> <%= esc(reqLine.getString("itemnum")) %> <%= esc(reqLine.getString("description")) %> <%= esc(reqLine.getString("linecost")) %></p>
<form method="post" action="distcosts.jsp">
<% writeTable(out, costs, "cost", cfields); %>
<input type="submit" name="addcost" id="addcost" value="Add cost line">
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
