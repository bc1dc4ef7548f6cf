<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*, psdi.mbo.MboRemote, psdi.mbo.MboSetRemote, psdi.mbo.SqlFormat, psdi.util.MXSession, psdi.util.MXException" %><%
// The document types of an app (its APPDOCTYPE rows), opened from the app's line of the
// linked-documents tree (appname): the checked DOCTYPES rows become the app's types, a new type
// is added to DOCTYPES on the way; OK goes back to the tree.
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
Util.initPage(pageContext);
MXSession mxs = (MXSession) session.getAttribute("MXSession");
String app = request.getParameter("appname") == null ? "" : request.getParameter("appname").toUpperCase();
MboSetRemote types = mxs.getMboSet("DOCTYPES");
types.setOrderBy("doctype");
MboSetRemote appTypes = mxs.getMboSet("APPDOCTYPE");
SqlFormat sf = new SqlFormat(mxs.getUserInfo(), "app = :1");
sf.setObject(1, "APPDOCTYPE", "app", app);
appTypes.setWhere(sf.format());
if (Util.isParam(request, "ok")) {
	try {
		java.util.Vector chosen = new java.util.Vector();
		String[] checked = request.getParameterValues("doctype");
		for (int i = 0; checked != null && i < checked.length; i++) chosen.add(checked[i]);
		String newType = request.getParameter("newdoctype");
		if (!Util.isNull(newType)) {
			MboRemote t = types.add();
			t.setValue("doctype", newType);
			t.setValue("description", request.getParameter("newdescription"));
			types.save();
			chosen.add(t.getString("doctype"));
		}
		MboRemote at;
		for (int i = 0; (at = appTypes.getMbo(i)) != null; i++) {
			if (chosen.contains(at.getString("doctype"))) chosen.remove(at.getString("doctype"));
			else at.delete();
		}
		for (int i = 0; i < chosen.size(); i++) {
			at = appTypes.add();
			at.setValue("app", app);
			at.setValue("doctype", (String) chosen.elementAt(i));
		}
		appTypes.save();
		Util.sendRedirect(pageContext, "linkdocs.jsp");
		return;
	} catch (MXException e) {
		Util.showMessageDialog(pageContext, e);
		types.reset();
		appTypes.reset();
	}
} else if (Util.isParam(request, "cancel")) {
	Util.sendRedirect(pageContext, "linkdocs.jsp");
	return;
}
java.util.Vector have = new java.util.Vector();
MboRemote m;
for (int i = 0; (m = appTypes.getMbo(i)) != null; i++) have.add(m.getString("doctype"));
%><html><head><title>Document types</title></head><body>
<h2>Document types of <%= app %></h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="definedoctypes.jsp">
<input type="hidden" name="appname" value="<%= app %>">
<table border="1" id="doctypes"><tr><th></th><th>doctype</th><th>description</th></tr>
<% for (int i = 0; (m = types.getMbo(i)) != null; i++) { String dt = m.getString("doctype"); %>
<tr><td><input type="checkbox" name="doctype" value="<%= dt %>" <%= have.contains(dt) ? "checked" : "" %>></td><td><%= dt %></td><td><%= Util.replaceString(m.getString("description"), "<", "&lt;") %></td></tr>
<% } %>
<tr><td>new</td><td><input type="text" name="newdoctype" size="16"></td><td><input type="text" name="newdescription" size="40"></td></tr>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
