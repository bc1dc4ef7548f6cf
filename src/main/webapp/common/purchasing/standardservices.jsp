<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*, psdi.jsp.beans.MboSetBean, psdi.mbo.MboRemote, psdi.mbo.MboSetRemote, psdi.mbo.SqlFormat, psdi.util.MXSession, psdi.util.MXException" %><%
// Standard services for the record of the calling page ("page" parameter; its bean "rec", an
// invoice or RFQ): the service charges (SCHARGES) of the record's organization; OK adds a line
// (<object>LINE) per checked charge with its code and line cost, and saves the record; Back
// shows the calling page again.
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
SAContext sac = SAContext.get(request);
Util.initPage(pageContext);
if (request.getParameter("page") != null) sac.putValue("callerPage", request.getParameter("page"));
if (Util.isParam(request, "back")) { Util.sendRedirect(pageContext, (String) sac.getValue("callerPage")); return; }
MboSetBean crec = (MboSetBean) SAContext.get(session, (String) sac.getValue("callerPage")).getValue("rec");
MboRemote owner = crec.getMbo();
MboSetRemote lines = owner.getMboSet(crec.getMboName().toUpperCase() + "LINE");
MXSession mxs = (MXSession) session.getAttribute("MXSession");
MboSetRemote charges = mxs.getMboSet("SCHARGES");
SqlFormat sf = new SqlFormat(mxs.getUserInfo(), "orgid = :1");
sf.setObject(1, "SCHARGES", "orgid", owner.getString("orgid"));
charges.setWhere(sf.format());
if (Util.isParam(request, "ok")) {
	try {
		String[] sel = request.getParameterValues("charge");
		for (int i = 0; sel != null && i < sel.length; i++) {
			MboRemote line = lines.addAtEnd();
			line.setValue("schargecode", sel[i]);
			if (!Util.isNull(request.getParameter("linecost_" + sel[i]))) line.setValue("linecost", request.getParameter("linecost_" + sel[i]));
		}
		crec.save();
	} catch (MXException e) {
		Util.showMessageDialog(pageContext, e);
	}
}
String[] lfields = {"description", "schargecode", "linecost"};
%><html><head><title>Standard services</title></head><body>
<h2>Standard services</h2>
<%@ include file="/common/app/messages.jspf" %>
<p><%= crec.getMboName().toUpperCase() %> <b id="record"><%= crec.getString(crec.getKeyAttribute()) %></b></p>
<form method="post" action="standardservices.jsp">
<table border="1" id="charges"><tr><th></th><th>schargecode</th><th>description</th><th>linecost</th></tr>
<% MboRemote m; for (int i = 0; (m = charges.getMbo(i)) != null; i++) { String code = m.getString("schargecode"); %>
<tr><td><input type="checkbox" name="charge" value="<%= code %>"></td><td><%= code %></td><td><%= Util.replaceString(m.getString("description"), "<", "&lt;") %></td><td><input type="text" name="linecost_<%= code %>"></td></tr>
<% } %>
</table>
<h3>Lines</h3>
<table border="1" id="lines"><tr><% for (int c = 0; c < lfields.length; c++) { %><th><%= lfields[c] %></th><% } %></tr>
<% for (int i = 0; (m = lines.getMbo(i)) != null; i++) { %><tr><% for (int c = 0; c < lfields.length; c++) { %><td><%= Util.replaceString(m.getString(lfields[c]), "<", "&lt;") %></td><% } %></tr><% } %>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="back" value="Back">
</form>
</body></html>
