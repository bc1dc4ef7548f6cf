<%@ page contentType="text/html; charset=UTF-8" %><%
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
psdi.jsp.util.Util.initPage(pageContext);
String[][] apps = {
	{"wotrack", "Work Order Tracking"}, {"woreq", "Work Requests"}, {"quickrep", "Quick Reporting"},
	{"inventor", "Inventory"}, {"item", "Item Master"}, {"invissue", "Issues and Returns"},
	{"location", "Locations"}, {"equipmnt", "Equipment"}, {"failure", "Failure Codes"}, {"pm", "Preventive Maintenance"},
	{"invoice", "Invoices"}, {"rfq", "Requests for Quotation"}, {"receipts", "Receiving"}, {"buyer", "Desktop Requisitions"},
	{"workman", "Labor"}, {"calendar", "Calendars"}};
if (session.getAttribute("MenuStorage") == null) {
	psdi.jsp.common.MenuStorage menu = new psdi.jsp.common.MenuStorage();
	for (int i = 0; i < apps.length; i++) menu.addApp(apps[i][0], apps[i][1]);
	session.setAttribute("MenuStorage", menu);
}
%><html><head><title>Start center</title></head><body>
<h1>Start center</h1>
<%@ include file="/common/app/messages.jspf" %>
<ul>
<% for (int i = 0; i < apps.length; i++) { %>
<li><a href="../../app/<%= apps[i][0] %>/search.jsp"><%= apps[i][1] %></a></li>
<% } %>
</ul>
<p><a href="../../app/buyer/cart.jsp">New requisition</a> | <a href="../../app/woreq/add.jsp?new=1">New work request</a> | <a href="../../app/quickrep/report.jsp?new=1">Quick report</a> |
<a href="../assetcatalog/search.jsp">Item catalog</a> |
<a href="../../app/iface/admin.jsp?page=../../common/startcenters/startcenter.jsp">Integration administration</a> | <a href="../../logout.jsp">Log out</a></p>
</body></html>
