<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVOICE";
Class actionClass = psdi.jsp.app.invoice.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Distribute costs: the invoice's lines (bean "virtualset"; line=n makes line n current) and the
// cost rows of the current line (INVOICECOST), where its cost is shared over work orders,
// locations, equipment or GL accounts; "Add cost line" adds a row; OK saves the lines, then the
// record (ActionPageHandler); Cancel drops the changes.
String[] lfields = {"invoicelinenum", "description", "invoiceqty", "linecost"};
String[] cfields = {"costlinenum", "wonum", "location", "eqnum", "gldebitacct", "percentage", "linecost"};
boolean entry = pageContext.getAttribute("sys_return_page") != null;
MboSetBean lines = dialogBean(pageContext, sac, "virtualset", psdi.jsp.app.invoice.InvoiceLineBean.class, "rec", "INVOICELINE", entry);
if (entry) sac.removeValue("invoicecost");
// the costs bean follows the current line (a listener of the lines bean), made once per visit
MboSetBean costs = dialogBean(pageContext, sac, "invoicecost", MboSetBean.class, "virtualset", "INVOICECOST", false);
if (entry || request.getParameter("line") != null)
	lines.setCurrentRow(request.getParameter("line") == null ? 0 : Integer.parseInt(request.getParameter("line")));
boolean failed = false;
try {
	applyTable(request, costs, "cost", cfields);
	if (Util.isParam(request, "addcost")) costs.getMboSet().add();
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
	failed = true;
}
// a refused value stays on the page with its message
if (!failed && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Distribute costs</title></head><body>
<h2>Distribute costs</h2>
<%@ include file="/common/app/messages.jspf" %>
<p>Invoice <b id="invoicenum"><%= esc(rec.getString("invoicenum")) %></b> <%= esc(rec.getString("description")) %></p>
<table border="1" id="lines"><tr><% for (int c = 0; c < lfields.length; c++) { %><th><%= lfields[c] %></th><% } %></tr>
<% MboRemote lm; for (int r = 0; (lm = lines.getMboSet().getMbo(r)) != null; r++) { %><tr><% for (int c = 0; c < lfields.length; c++) { %><td><% if (c == 0) { %><a href="distcosts.jsp?line=<%= r %>"><%= r == lines.getCurrentRow() ? "*" : "" %><%= esc(lm.getString(lfields[c])) %></a><% } else { %><%= esc(lm.getString(lfields[c])) %><% } %></td><% } %></tr><% } %>
</table>
<form method="post" action="distcosts.jsp">
<h3>Costs of line <%= lines.getCurrentRow() >= 0 ? esc(lines.getString("invoicelinenum")) : "" %></h3>
<% writeTable(out, costs, "cost", cfields); %>
<input type="submit" name="addcost" id="addcost" value="Add cost line">
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
