<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*, psdi.jsp.common.linkdocs.*, psdi.mbo.MboRemote, psdi.mbo.MboSetRemote, psdi.util.MXSession, psdi.util.MXException, psdi.app.doclink.DoclinkServiceRemote" %><%
// The links of one document type of a record (a type line of the linked-documents tree: appname,
// keyvalue, doctype; foreignapp=true for a related record), read as the tree reads them
// (DOCLINK.getAppDoctypeLinks, key table and column from MaxAppsBean). Add links the record to
// the document chosen; OK saves the changed version, print and copy flags of its links and
// deletes the links ticked for removal, then goes back to the tree, as Cancel does.
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
Util.initPage(pageContext);
MXSession mxs = (MXSession) session.getAttribute("MXSession");
String app = request.getParameter("appname") == null ? "" : request.getParameter("appname");
String key = request.getParameter("keyvalue") == null ? "" : request.getParameter("keyvalue");
String doctype = request.getParameter("doctype") == null ? "" : request.getParameter("doctype").toUpperCase();
String foreign = "true".equals(request.getParameter("foreignapp")) ? "true" : "false";
MaxAppsBean apps = new MaxAppsBean(session);
MboSetRemote links = (MboSetRemote) ((DoclinkServiceRemote) mxs.lookup("DOCLINK")).getAppDoctypeLinks(app, apps.keyTable(app), apps.keyColumn(app), key, mxs.getUserInfo()).get(doctype);
if (Util.isParam(request, "cancel")) {
	Util.sendRedirect(pageContext, "linkdocs.jsp");
	return;
}
if (links != null && (Util.isParam(request, "add") || Util.isParam(request, "ok"))) {
	try {
		if (Util.isParam(request, "add")) {
			MboRemote link = links.add();
			link.setValue("keytable", apps.keyTable(app), 11L);
			link.setValue("keycolumn", apps.keyColumn(app), 11L);
			link.setValue("keyvalue", key, 11L);
			link.setValue("doctype", doctype);
			link.setValue("document", request.getParameter("newdocument"));
		} else {
			MboRemote link;
			for (int i = 0; (link = links.getMbo(i)) != null; i++) {
				if (request.getParameter("remove_" + i) != null) { link.delete(); continue; }
				String version = request.getParameter("docversion_" + i);
				if (version != null && !version.equals(link.getString("docversion"))) link.setValue("docversion", version);
				link.setValue("printthrulink", request.getParameter("printthrulink_" + i) != null);
				link.setValue("copylinktowo", request.getParameter("copylinktowo_" + i) != null);
			}
		}
		links.save();
		if (Util.isParam(request, "ok")) {
			Util.sendRedirect(pageContext, "linkdocs.jsp");
			return;
		}
	} catch (MXException e) {
		Util.showMessageDialog(pageContext, e);
	}
	links.reset();
}
%><html><head><title>Linked documents of a record</title></head><body>
<h2><%= Util.replaceString(doctype, "<", "&lt;") %> documents of <%= Util.replaceString(app + " " + key, "<", "&lt;") %></h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="addmodifydoclinks.jsp">
<input type="hidden" name="appname" value="<%= Util.replaceString(app, "\"", "&quot;") %>">
<input type="hidden" name="keyvalue" value="<%= Util.replaceString(key, "\"", "&quot;") %>">
<input type="hidden" name="doctype" value="<%= Util.replaceString(doctype, "\"", "&quot;") %>">
<input type="hidden" name="foreignapp" value="<%= foreign %>">
<table border="1" id="doclinks"><tr><th>document</th><th>description</th><th>docversion</th><th>printthrulink</th><th>copylinktowo</th><th>remove</th></tr>
<% MboRemote m; for (int i = 0; links != null && (m = links.getMbo(i)) != null; i++) { %>
<tr><td><%= m.getString("document") %></td><td><%= Util.replaceString(m.getString("description"), "<", "&lt;") %></td>
<td><input type="text" name="docversion_<%= i %>" value="<%= Util.replaceString(m.getString("docversion"), "\"", "&quot;") %>"></td>
<td><input type="checkbox" name="printthrulink_<%= i %>" <%= m.getBoolean("printthrulink") ? "checked" : "" %>></td>
<td><input type="checkbox" name="copylinktowo_<%= i %>" <%= m.getBoolean("copylinktowo") ? "checked" : "" %>></td>
<td><input type="checkbox" name="remove_<%= i %>"></td></tr>
<% } %>
</table>
<p>Document <select name="newdocument" id="newdocument"><option value=""></option><%
	MboSetRemote docs = mxs.getMboSet("DOCINFO");
	docs.setOrderBy("document");
	for (int i = 0; i < 100 && (m = docs.getMbo(i)) != null; i++) { %><option><%= m.getString("document") %></option><% } %></select>
<input type="submit" name="add" id="add" value="Add"></p>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
