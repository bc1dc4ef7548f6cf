<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.app.buyer.*" %><%
String mboName = "MR";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.app.buyer.MRBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// The shopping cart: the requisition (bean req) and its lines (reqLine); items of the item master
// (bean items, the "databean") are added with qty_n / dateneeded_n / storeloc_n; then the
// requisition is saved, saved as a draft or as a favourite (RequisitionHandler). row=n makes line
// n current for the sub-pages of a line (attached documents, cost split); the other sub-pages
// (favourite items, spare parts, existing requisitions) post back here what they add.
MRBean req = (MRBean) sac.getValue("req");
if (req == null) {
	req = new MRBean(); req.setMboSetBeanId("req"); req.setMboName("MR"); req.initialize(pageContext);
	sac.putValue("req", req);
}
if (sac.getValue("reqLine") == null) {
	MRLineBean lines = new MRLineBean(); lines.setMboSetBeanId("reqLine"); lines.setMboName("MRLINE");
	lines.setParent(req, "MRLINE", true); req.addListener(lines); lines.setPageContext(pageContext);
	sac.putValue("reqLine", lines);
}
MboSetBean items = dialogBean(pageContext, sac, "items", MboSetBean.class, null, "ITEM", false);
if (req.getCurrentRow() < 0) {
	try { req.insert(); } catch (MXException e) { Util.showMessageDialog(pageContext, e); }
}
try {
	if (request.getParameter("f_description") != null) applyFields(request, req, "f_", new String[] {"description"});
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (request.getParameter("row") != null) ((MRLineBean) sac.getValue("reqLine")).setCurrentRow(Integer.parseInt(request.getParameter("row")));
if (psdi.jsp.app.buyer.RequisitionHandler.handleRequest(pageContext)) return;
MRLineBean reqLine = (MRLineBean) sac.getValue("reqLine");
// the lines table (TableBean lines, 10 rows a page from linesstart) goes back to its first page
// when the cart is posted to itself (RequisitionLinesHandler), not when a line's sub-page returns
if (sac.getValue("lines") == null || ((TableBean) sac.getValue("lines")).getRowDataBean() != reqLine) sac.putValue("lines", new TableBean(reqLine, 10));
if (psdi.jsp.app.buyer.RequisitionLinesHandler.handleRequest(pageContext)) return;
TableBean linesTable = (TableBean) sac.getValue("lines");
if (request.getParameter("linesstart") != null) linesTable.setStartRow(Integer.parseInt(request.getParameter("linesstart")));
int start = linesTable.getStartRow();
MboSetRemote itemSet = items.getMboSet();
MboSetRemote lineSet = reqLine.getMboSet();
%><html><head><title>Requisition</title></head><body>
<h2>Requisition <%= esc(req.getString("mrnum")) %></h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="cart.jsp">
<p>Description <input type="text" name="f_description" value="<%= esc(req.getString("description")) %>"></p>
<h3>Items</h3>
<table border="1" id="items"><tr><th>item</th><th>description</th><th>quantity</th><th>needed</th><th>storeroom</th></tr><%
MboRemote im;
for (int r = 0; itemSet != null && r < 20 && (im = itemSet.getMbo(r)) != null; r++) { %><tr><td><%= esc(im.getString("itemnum")) %></td><td><%= esc(im.getString("description")) %></td><td><input type="text" name="qty_<%= r %>" size="4"></td><td><input type="text" name="dateneeded_<%= r %>" size="10"></td><td><input type="text" name="storeloc_<%= r %>" size="8"></td></tr><% } %>
</table>
<input type="hidden" name="databean" value="items"><input type="submit" name="add" id="add" value="Add to the requisition">
</form>
<h3>Lines</h3>
<form method="post" action="cart.jsp">
<table border="1" id="lines"><tr><th></th><th>line</th><th>item</th><th>description</th><th>quantity</th><th>attached</th></tr><%
MboRemote lm;
for (int r = start; lineSet != null && r < start + linesTable.getRowsPerPage() && (lm = lineSet.getMbo(r)) != null; r++) { %><tr><td><input type="radio" name="row" value="<%= r %>"<%= r == reqLine.getCurrentRow() ? " checked" : "" %>></td><td><%= esc(lm.getString("mrlinenum")) %></td><td><%= esc(lm.getString("itemnum")) %></td><td><%= esc(lm.getString("description")) %></td><td><%= esc(lm.getString("qty")) %></td><td><%= reqLine.isDoclinkAttached(r) ? "yes" : "" %></td></tr><% } %>
</table>
<p><% if (start > 0) { %><a href="cart.jsp?linesstart=<%= start - linesTable.getRowsPerPage() %>">Previous lines</a> <% } if (lineSet != null && lineSet.getMbo(start + linesTable.getRowsPerPage()) != null) { %><a href="cart.jsp?linesstart=<%= start + linesTable.getRowsPerPage() %>">Next lines</a><% } %></p>
<p>Line checked: <input type="submit" name="attachdoc" id="attachdoc" value="Attached documents"> <input type="submit" name="distcosts" id="distcosts" value="Distribute costs"></p>
<p>Add from: <input type="submit" name="favitems" id="favitems" value="Favourite items"> <input type="submit" name="spareparts" id="spareparts" value="Spare parts">
<input type="submit" name="searchreqs" id="searchreqs" value="Existing requisitions"></p>
<input type="submit" name="savereq" id="savereq" value="Submit"> <input type="submit" name="savedraft" value="Save as draft">
<input type="submit" name="savefav" value="Save as favourite"> <input type="submit" name="newfav" value="Make a favourite"> <input type="submit" name="cancel" value="Cancel">
</form>
</body></html>
