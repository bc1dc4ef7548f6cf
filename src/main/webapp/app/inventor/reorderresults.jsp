<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVENTORY";
Class actionClass = psdi.jsp.app.inventor.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// The reorder results: a run leaves a warning reorder/PRCreated for each requisition made, which
// the reorder bean keeps (context value reorderwarnings); the requisitions' lines are shown.
MXException[] made = (MXException[]) sac.getValue("reorderwarnings");
if (Util.isParam(request, "back")) { Util.sendRedirect(pageContext, (String) session.getAttribute("sourcePage")); return; }
%><html><head><title>Reorder results</title></head><body>
<h2>Reorder results</h2>
<%@ include file="/common/app/messages.jspf" %>
<% for (int w = 0; made != null && w < made.length; w++) { %><p class="reordermessage"><%= esc(Resource.getMessage(request, made[w])) %></p><% } %>
<table border="1" id="reorderpad"><tr><th>requisition</th><th>item</th><th>storeroom</th><th>quantity</th><th>vendor</th></tr><%
for (int w = 0; made != null && w < made.length; w++) {
	if (!"PRCreated".equals(made[w].getErrorKey())) continue;
	MboSetRemote prs = Util.getMXSession(pageContext).getMboSet("PR");
	psdi.mbo.SqlFormat prWhere = new psdi.mbo.SqlFormat("prnum = :1");
	prWhere.setObject(1, "PR", "PRNUM", (String) made[w].getParameters()[0]);
	prs.setWhere(prWhere.format());
	prs.reset();
	MboRemote pr = prs.getMbo(0);
	MboSetRemote lines = pr == null ? null : pr.getMboSet("PRLINE");
	MboRemote pm;
	for (int i = 0; lines != null && i < 100 && (pm = lines.getMbo(i)) != null; i++) { %><tr><td><%= esc(pr.getString("prnum")) %></td><td><%= esc(pm.getString("itemnum")) %></td><td><%= esc(pm.getString("storeloc")) %></td><td><%= esc(pm.getString("orderqty")) %></td><td><%= esc(pr.getString("vendor")) %></td></tr><% }
} %>
</table>
<form method="post" action="reorderresults.jsp"><input type="submit" name="back" value="Back"></form>
</body></html>
