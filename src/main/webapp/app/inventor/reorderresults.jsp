<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVENTORY";
Class actionClass = psdi.jsp.app.inventor.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// The reorder results: the items ordered (context value reorderpad).
MboSetRemote pad = (MboSetRemote) sac.getValue("reorderpad");
if (Util.isParam(request, "back")) { Util.sendRedirect(pageContext, (String) session.getAttribute("sourcePage")); return; }
%><html><head><title>Reorder results</title></head><body>
<h2>Reorder results</h2>
<%@ include file="/common/app/messages.jspf" %>
<table border="1" id="reorderpad"><tr><th>item</th><th>storeroom</th><th>quantity</th><th>vendor</th></tr><%
MboRemote pm;
for (int i = 0; pad != null && i < 100 && (pm = pad.getMbo(i)) != null; i++) { %><tr><td><%= esc(pm.getString("itemnum")) %></td><td><%= esc(pm.getString("location")) %></td><td><%= esc(pm.getString("orderqty")) %></td><td><%= esc(pm.getString("vendor")) %></td></tr><% } %>
</table>
<form method="post" action="reorderresults.jsp"><input type="submit" name="back" value="Back"></form>
</body></html>
