<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*, psdi.mbo.MboRemote, psdi.mbo.MboSetRemote, psdi.mbo.SqlFormat, psdi.util.MXSession" %><%
// The properties of a document (its DOCINFO row), opened from a document line of a related
// record in the linked-documents tree (document, doctype, keyvalue): shown only; Back goes to the
// tree.
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
Util.initPage(pageContext);
MXSession mxs = (MXSession) session.getAttribute("MXSession");
String document = request.getParameter("document") == null ? "" : request.getParameter("document");
String[] attrs = {"document", "description", "doctype", "urltype", "urlname", "weburl", "application", "dmsname", "printthrulinkdflt", "show", "createby", "createdate", "changeby", "changedate"};
MboSetRemote docs = mxs.getMboSet("DOCINFO");
SqlFormat sf = new SqlFormat(mxs.getUserInfo(), "document = :1");
sf.setObject(1, "DOCINFO", "document", document);
docs.setWhere(sf.format());
MboRemote doc = docs.getMbo(0);
%><html><head><title>Document properties</title></head><body>
<h2>Document <%= Util.replaceString(document, "<", "&lt;") %></h2>
<%@ include file="/common/app/messages.jspf" %>
<table id="docinfo">
<% for (int a = 0; doc != null && a < attrs.length; a++) { %>
<tr><td><%= attrs[a] %></td><td><%= Util.replaceString(Util.replaceString(doc.getString(attrs[a]), "&", "&amp;"), "<", "&lt;") %></td></tr>
<% } %>
</table>
<p><a href="linkdocs.jsp">Back</a></p>
</body></html>
