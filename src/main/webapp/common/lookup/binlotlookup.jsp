<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*, psdi.jsp.beans.MboSetBean, psdi.mbo.MboRemote, psdi.util.MXSession" %><%
// Bin / lot lookup: the inventory balances of the session's lookup set (lookup_mboSet); the
// chosen row (invBalRow) fills bin and lot of the calling field (BinLotLookup).
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
Util.initPage(pageContext);
if (psdi.jsp.common.BinLotLookup.handleRequest(pageContext)) return;
MboSetBean balances = (MboSetBean) session.getAttribute("lookup_mboSet");
%><html><head><title>Choose a bin or lot</title></head><body>
<%@ include file="/common/app/messages.jspf" %>
<table border="1" id="balances"><tr><th>bin</th><th>lot</th><th>balance</th></tr><%
MboRemote b;
for (int i = 0; balances != null && (b = balances.getMbo(i)) != null; i++) { %><tr><td><a href="binlotlookup.jsp?invBalRow=<%= i %>"><%= b.getString("binnum") %></a></td><td><%= b.getString("lotnum") %></td><td><%= b.getString("curbal") %></td></tr><% } %>
</table>
<form method="post" action="binlotlookup.jsp"><input type="submit" name="cancel" value="cancel"></form>
</body></html>
