<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*, psdi.jsp.beans.MboSetBean, psdi.mbo.MboRemote, psdi.mbo.MboSetRemote" %><%
// The work orders and PMs of the calling page's record: init=true takes the value of its bean
// (mbosetid) in attribute mboattribute, which the WORKORDER and PM rows hold in attribute key;
// Back shows the calling page again.
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
SAContext sac = SAContext.get(request);
Util.initPage(pageContext);
if ("true".equals(request.getParameter("init"))) {
	sac.putValue("callerPage", pageContext.getAttribute("sys_return_page"));
	MboSetBean caller = (MboSetBean) SAContext.get(session, (String) sac.getValue("callerPage")).getValue(request.getParameter("mbosetid"));
	sac.putValue("key", request.getParameter("key"));
	sac.putValue("value", caller.getString(request.getParameter("mboattribute")));
}
if (Util.isParam(request, "back")) { Util.sendRedirect(pageContext, (String) sac.getValue("callerPage")); return; }
String key = (String) sac.getValue("key");
String value = (String) sac.getValue("value");
String[][] lists = {{"WORKORDER", "wonum", "description", "status"}, {"PM", "pmnum", "description"}};
%><html><head><title>Work orders and PMs</title></head><body>
<h2>Work orders and PMs</h2>
<%@ include file="/common/app/messages.jspf" %>
<p><%= key %> <b id="record"><%= Util.replaceString(value, "<", "&lt;") %></b></p>
<% for (int l = 0; l < lists.length; l++) {
	MboSetRemote rows = Util.getMXSession(pageContext).getMboSet(lists[l][0]);
	rows.setQbe(key, value);
	rows.setQbeExactMatch(true); %>
<h3><%= lists[l][0] %></h3>
<table border="1" id="<%= lists[l][0].toLowerCase() %>"><tr><% for (int c = 1; c < lists[l].length; c++) { %><th><%= lists[l][c] %></th><% } %></tr>
<% MboRemote row; for (int r = 0; r < 50 && (row = rows.getMbo(r)) != null; r++) { %><tr><% for (int c = 1; c < lists[l].length; c++) { %><td><%= Util.replaceString(row.getString(lists[l][c]), "<", "&lt;") %></td><% } %></tr>
<% } %></table>
<% } %>
<form method="post" action="viewwoandpms.jsp"><input type="submit" name="back" value="Back"></form>
</body></html>
