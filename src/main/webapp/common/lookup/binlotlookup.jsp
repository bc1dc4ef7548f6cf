<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*, psdi.jsp.beans.MboSetBean, psdi.mbo.MboRemote, psdi.util.MXSession" %><%
// Bin / lot lookup: opened from a page with beanid / attribute, it lists the inventory balances
// of the calling bean's record (its INVBALANCES, kept as the session's lookup_mboSet); the
// chosen row (invBalRow) fills bin and lot of the calling field (BinLotLookup).
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
Util.initPage(pageContext);
if (request.getParameter("attribute") != null && request.getParameter("beanid") != null) {
	String caller = (String) pageContext.getAttribute("sys_return_page");
	if (Util.isNull(caller)) caller = (String) session.getAttribute("previousPage");
	MboSetBean owner = (MboSetBean) SAContext.get(session, caller).getValue(request.getParameter("beanid"));
	MboSetBean lookupSet = new MboSetBean();
	lookupSet.setMboSetBeanId("lookup_mboSet");
	owner.getCurrentRow();
	lookupSet.setParent(owner, "INVBALANCES", true);
	lookupSet.setPageContext(pageContext);
	session.setAttribute("lookup_mboSet", lookupSet);
}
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
