<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.app.buyer.*" %><%
String mboName = "MR";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.app.buyer.MRBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Attached documents of the cart's line row=n (DOCLINKS of the line, bean scrdoclinks, which
// RequisitionHandler saves before the requisition): the documents (bean docinfo) checked are
// attached on OK, and the page goes back to the cart; Cancel goes back.
MRLineBean reqLine = (MRLineBean) sac.getValue("reqLine");
if (reqLine == null || reqLine.getCurrentRow() < 0) { Util.sendRedirect(request, response, "cart.jsp"); return; }
if (request.getParameter("row") != null) reqLine.setCurrentRow(Integer.parseInt(request.getParameter("row")));
boolean entry = request.getMethod().equals("GET");
// made once per cart, following its current line: a bean let go of drops the links not saved yet
if (sac.getValue("scrdoclinks") != null && ((MboSetBean) sac.getValue("scrdoclinks")).getParent() != reqLine) sac.removeValue("scrdoclinks");
DocLinksBean links = (DocLinksBean) dialogBean(pageContext, sac, "scrdoclinks", DocLinksBean.class, "reqLine", "DOCLINKS", false);
MboSetBean docs = dialogBean(pageContext, sac, "docinfo", MboSetBean.class, null, "DOCINFO", entry);
if (Util.isParam(request, "cancel")) { Util.sendRedirect(request, response, "cart.jsp"); return; }
boolean failed = false;
try {
	applyTable(request, docs, "docinfo", new String[0]);
	MboRemote sm;
	for (int r = 0; Util.isParam(request, "ok") && (sm = docs.getMboSet().getMbo(r)) != null; r++)
		if (sm.isSelected()) links.getMboSet().add().setValue("document", sm.getString("document"));
} catch (MXException e) {
	// a refused document stays on the page with its message
	Util.showMessageDialog(pageContext, e);
	failed = true;
}
if (!failed && Util.isParam(request, "ok")) { Util.sendRedirect(request, response, "cart.jsp"); return; }
MboSetRemote linkSet = links.getMboSet();
%><html><head><title>Attached documents</title></head><body>
<h2>Attached documents</h2>
<%@ include file="/common/app/messages.jspf" %>
<p>Requisition <%= esc(reqLine.getString("mrnum")) %> line <b id="mrlinenum"><%= esc(reqLine.getString("mrlinenum")) %></b> <%= esc(reqLine.getString("itemnum")) %> <%= esc(reqLine.getString("description")) %></p>
<table border="1" id="doclinks"><tr><th>document</th><th>description</th></tr><%
MboRemote lk;
for (int r = 0; linkSet != null && (lk = linkSet.getMbo(r)) != null; r++) if (!lk.toBeDeleted()) { %><tr><td><%= esc(lk.getString("document")) %></td><td><%= esc(lk.getString("description")) %></td></tr><% } %>
</table>
<form method="post" action="doclinks.jsp">
<h3>Documents</h3>
<table border="1" id="docinfo"><tr><th></th><th>document</th><th>description</th><th>address</th></tr><%
MboRemote dm;
for (int r = 0; r < 50 && (dm = docs.getMboSet().getMbo(r)) != null; r++) { %><tr><td><input type="checkbox" name="docinfo__sel" value="<%= r %>"></td><td><%= esc(dm.getString("document")) %></td><td><%= esc(dm.getString("description")) %></td><td><%= esc(dm.getString("urlname")) %></td></tr><% } %>
</table><input type="hidden" name="docinfo__posted" value="1">
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
