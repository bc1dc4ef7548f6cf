<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.app.buyer.*" %><%
String mboName = "MR";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.app.buyer.MRBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Existing requisitions: the requisitions found by number and description (bean existingreqs)
// with their lines; "Add all lines" or one line's button posts addmr (and line) to the cart
// (cart.jsp), which copies those lines (MRRemote.copyMRLines) under its next line numbers.
MRBean req = (MRBean) sac.getValue("req");
if (req == null || req.getCurrentRow() < 0) { Util.sendRedirect(request, response, "cart.jsp"); return; }
String mrnum = request.getParameter("mrnum");
String description = request.getParameter("description");
MboSetBean found = dialogBean(pageContext, sac, "existingreqs", MboSetBean.class, null, "MR", true);
if (!Util.isNull(mrnum)) found.setQbe("mrnum", mrnum);
if (!Util.isNull(description)) found.setQbe("description", description);
found.reset();
MboSetRemote foundSet = Util.isParam(request, "find") ? found.getMboSet() : null;
%><html><head><title>Existing requisitions</title></head><body>
<h2>Existing requisitions</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="get" action="existingreqsearch.jsp">
<p>Requisition <input type="text" name="mrnum" id="mrnum" value="<%= esc(mrnum) %>"> Description <input type="text" name="description" id="description" value="<%= esc(description) %>">
<input type="submit" name="find" id="find" value="Find"></p>
</form>
<table border="1" id="existingreqs"><tr><th>requisition</th><th>description</th><th>status</th><th>lines</th></tr><%
MboRemote mm;
for (int r = 0; foundSet != null && r < 20 && (mm = foundSet.getMbo(r)) != null; r++) {
	MboSetRemote mLines = mm.getMboSet("MRLINE"); %><tr><td><%= esc(mm.getString("mrnum")) %></td><td><%= esc(mm.getString("description")) %></td><td><%= esc(mm.getString("status")) %></td><td>
<form method="post" action="cart.jsp"><input type="hidden" name="addmr" value="<%= esc(mm.getString("mrnum")) %>"><table><%
	MboRemote ml;
	for (int l = 0; (ml = mLines.getMbo(l)) != null; l++) { %><tr><td><%= esc(ml.getString("mrlinenum")) %></td><td><%= esc(ml.getString("itemnum")) %></td><td><%= esc(ml.getString("description")) %></td><td><%= esc(ml.getString("qty")) %></td><td><button type="submit" name="line" value="<%= esc(ml.getString("mrlinenum")) %>">Add this line</button></td></tr><% } %></table>
<input type="submit" name="all" value="Add all lines"></form></td></tr><% } %>
</table>
<p><a href="cart.jsp">Back to the requisition</a></p>
</body></html>
