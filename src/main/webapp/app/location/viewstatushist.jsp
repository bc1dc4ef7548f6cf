<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "LOCATIONS";
Class actionClass = psdi.jsp.app.location.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Status history: the location's LOCSTATUS rows (status, date, memo); OK and Cancel close the view
// (ActionPageHandler).
String[] rfields = {"location", "description"};
String[] lfields = {"status", "changedate", "changeby", "memo"};
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, pageContext.getAttribute("sys_return_page") != null);
if (ActionPageHandler.handleRequest(pageContext)) return;
MboSetRemote rows = rec.getMbo().getMboSet("LOCSTATUS");
%><html><head><title>Status history</title></head><body>
<h2>Status history</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="viewstatushist.jsp"><table>
<% for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><%= esc(rec.getString(rfields[c])) %></td></tr><% } %>
</table>
<table border="1" id="statushist"><tr><% for (int c = 0; c < lfields.length; c++) { %><th><%= lfields[c] %></th><% } %></tr>
<% MboRemote row; for (int r = 0; r < 50 && (row = rows.getMbo(r)) != null; r++) { %><tr><% for (int c = 0; c < lfields.length; c++) { %><td><%= esc(row.getString(lfields[c])) %></td><% } %></tr>
<% } %></table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
