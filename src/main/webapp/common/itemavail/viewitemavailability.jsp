<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*, psdi.jsp.beans.MboSetBean, psdi.mbo.MboRemote, psdi.mbo.MboSetRemote, psdi.mbo.SqlFormat" %><%
// Item availability for the calling page ("page" parameter), which Back shows again: each
// storeroom's INVENTORY row, at the site, of the item of its record (mbosetid: the bean,
// mboattribute: its item number attribute) or of each row selected on its list (bean "set").
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
SAContext sac = SAContext.get(request);
Util.initPage(pageContext);
if (request.getParameter("page") != null) sac.putValue("callerPage", request.getParameter("page"));
if (Util.isParam(request, "back")) { Util.sendRedirect(pageContext, (String) sac.getValue("callerPage")); return; }
SAContext caller = SAContext.get(session, (String) sac.getValue("callerPage"));
String where = "";
if (request.getParameter("mbosetid") != null) {
	MboRemote m = ((MboSetBean) caller.getValue(request.getParameter("mbosetid"))).getMbo();
	SqlFormat sf = new SqlFormat(m, "itemnum = :1 and siteid = :siteid");
	sf.setObject(1, "INVENTORY", "ITEMNUM", m.getString(request.getParameter("mboattribute")));
	where = sf.format();
} else {
	java.util.Vector sel = ((MboSetBean) caller.getValue("set")).getSelection();
	for (int i = 0; i < sel.size(); i++)
		where += (i == 0 ? "" : " or ") + new SqlFormat((MboRemote) sel.elementAt(i), "(itemnum = :itemnum and siteid = :siteid)").format();
}
String[] cols = {"itemnum", "location", "curbal", "reservedqty", "avblbalance"};
MboSetRemote rows = Util.getMXSession(pageContext).getMboSet("INVENTORY");
rows.setWhere(where.length() == 0 ? "1 = 0" : where);
rows.setOrderBy("itemnum, location");
rows.reset();
%><html><head><title>Item availability</title></head><body>
<h2>Item availability</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="viewitemavailability.jsp">
<table border="1" id="itemavail"><tr><% for (int c = 0; c < cols.length; c++) { %><th><%= cols[c] %></th><% } %></tr>
<% MboRemote row; for (int r = 0; r < 50 && (row = rows.getMbo(r)) != null; r++) { %><tr><% for (int c = 0; c < cols.length; c++) { %><td><%= Util.replaceString(row.getString(cols[c]), "<", "&lt;") %></td><% } %></tr>
<% } %></table>
<input type="submit" name="back" value="Back"></form>
</body></html>
