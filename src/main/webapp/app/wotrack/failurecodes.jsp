<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// The failure codes the report can take next: the entries of the failure hierarchy under the
// report's last line (or under the work order's failure class); choosing one adds it on the
// failure report page.
MboSetBean fr = dialogBean(pageContext, sac, "failurereport", MboSetBean.class, "rec", "FAILUREREPORT", false);
if (Util.isParam(request, "back")) { Util.sendRedirect(pageContext, "main.jsp"); return; }
psdi.app.workorder.FailureReportSetRemote frs = (psdi.app.workorder.FailureReportSetRemote) fr.getMboSet();
MboSetRemote next = null;
if (frs != null) {
	String parent = frs.getParentOfProblemCode();
	MboRemote last = null;
	for (int i = 0; frs.getMbo(i) != null; i++) last = frs.getMbo(i);
	if (last != null && !last.isNull("linenum")) parent = last.getString("linenum");
	if (parent != null && !parent.equals("")) {
		next = Util.getMXSession(pageContext).getMboSet("FAILURELIST");
		psdi.mbo.SqlFormat nextWhere = new psdi.mbo.SqlFormat("parent = :1");
		nextWhere.setObject(1, "FAILURELIST", "PARENT", parent);
		next.setWhere(nextWhere.format());
		next.reset();
	}
}
%><html><head><title>Failure codes</title></head><body>
<h2>Failure codes of <%= esc(rec.getString("wonum")) %></h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="failurecodes.jsp"><% writeTable(out, fr, "failurereport", new String[] {"failurecode", "type"}); %>
<input type="submit" name="back" value="Back"></form>
<h3>Next codes</h3>
<table border="1" id="nextcodes"><tr><th>code</th><th>type</th><th></th></tr><%
MboRemote nm;
for (int r = 0; next != null && r < 50 && (nm = next.getMbo(r)) != null; r++) { %><tr><td><%= esc(nm.getString("failurecode")) %></td><td><%= esc(nm.getString("type")) %></td><td><a href="failrep.jsp?addcode=1&amp;nextcode=<%= java.net.URLEncoder.encode(nm.getString("failurecode"), "UTF-8") %>">Choose</a></td></tr><% } %>
</table>
</body></html>
