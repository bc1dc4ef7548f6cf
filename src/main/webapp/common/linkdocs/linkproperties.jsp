<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*, psdi.mbo.MboRemote, psdi.mbo.MboSetRemote, psdi.mbo.SqlFormat, psdi.util.MXSession, psdi.util.MXException" %><%
// The properties of a document (its DOCINFO row), opened from a document line of the record's own
// linked-documents tree (document, doctype, keyvalue): OK saves the fields the document lets be
// changed and goes back to the tree, as Cancel does.
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
Util.initPage(pageContext);
MXSession mxs = (MXSession) session.getAttribute("MXSession");
String document = request.getParameter("document") == null ? "" : request.getParameter("document");
String[] attrs = {"document", "description", "doctype", "urltype", "urlname", "weburl", "application", "dmsname", "printthrulinkdflt", "show", "createby", "createdate", "changeby", "changedate"};
if (Util.isParam(request, "cancel")) {
	Util.sendRedirect(pageContext, "linkdocs.jsp");
	return;
}
MboSetRemote docs = mxs.getMboSet("DOCINFO");
SqlFormat sf = new SqlFormat(mxs.getUserInfo(), "document = :1");
sf.setObject(1, "DOCINFO", "document", document);
docs.setWhere(sf.format());
MboRemote doc = docs.getMbo(0);
if (doc != null && Util.isParam(request, "ok")) {
	try {
		for (int a = 0; a < attrs.length; a++) {
			String v = request.getParameter(attrs[a]);
			if (v != null && !doc.getMboValueData(attrs[a]).isReadOnly() && !v.equals(doc.getString(attrs[a])))
				doc.setValue(attrs[a], v);
		}
		docs.save();
		Util.sendRedirect(pageContext, "linkdocs.jsp");
		return;
	} catch (MXException e) {
		Util.showMessageDialog(pageContext, e);
		docs.reset();
		doc = docs.getMbo(0);
	}
}
%><html><head><title>Document properties</title></head><body>
<h2>Document <%= Util.replaceString(document, "<", "&lt;") %></h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="linkproperties.jsp">
<input type="hidden" name="document" value="<%= Util.replaceString(document, "\"", "&quot;") %>">
<table id="docinfo">
<% for (int a = 0; doc != null && a < attrs.length; a++) { String v = Util.replaceString(Util.replaceString(doc.getString(attrs[a]), "&", "&amp;"), "\"", "&quot;"); %>
<tr><td><%= attrs[a] %></td><td><% if (doc.getMboValueData(attrs[a]).isReadOnly()) { %><%= Util.replaceString(v, "<", "&lt;") %><% } else { %><input type="text" name="<%= attrs[a] %>" id="<%= attrs[a] %>" value="<%= v %>"><% } %></td></tr>
<% } %>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
