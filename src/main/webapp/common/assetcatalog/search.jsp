<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*, psdi.jsp.common.assetcatalog.*, psdi.mbo.*, psdi.util.MXSession" %><%
// Item catalog search by keyword (item number or description), by classification (levels l1-l5,
// each picked from the classes under the level above) and by a value of one of the class's
// attributes: the catalog search engine when one answers, else the database through the
// ASSETCATALOG service (ResultsBean; AttributeSetBean lists the class's attributes and values).
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
SAContext sac = SAContext.get(request);
Util.initPage(pageContext);
ResultsBean results = (ResultsBean) sac.getValue("results");
if (results == null) {
	results = new ResultsBean();
	results.setMboSetBeanId("results");
	results.initialize(pageContext);
	sac.putValue("results", results);
}
AttributeSetBean attributes = (AttributeSetBean) sac.getValue("attributes");
if (attributes == null) {
	attributes = new AttributeSetBean();
	attributes.setMboSetBeanId("attributes");
	attributes.initialize(pageContext);
	sac.putValue("attributes", attributes);
}
String keyword = request.getParameter("keyword");
String attribute = request.getParameter("attribute"), value = request.getParameter("value");
String[] levels = new String[5];
for (int i = 0; i < 5 && !Util.isNull(request.getParameter("l" + (i + 1))); i++)
	levels[i] = request.getParameter("l" + (i + 1));
CatalogSearchHandler.setClassifications(levels[0] == null ? null : levels);
if (keyword != null) {
	try {
		if (levels[0] != null && keyword.equals("") && Util.isNull(value))
			results.allItems(levels);
		else
			results.classAndAttributesSearch(keyword, levels[0] == null ? null : levels, Util.isNull(value) ? null : new String[][] {{attribute, value}});
	} catch (psdi.util.MXException e) {
		Util.showMessageDialog(pageContext, e);
	} catch (Exception e) {
		session.setAttribute("MXMessage", String.valueOf(e.getMessage()));
	}
}
%><html><head><title>Item catalog</title></head><body>
<h2>Item catalog</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="get" action="search.jsp">Keyword <input type="text" name="keyword" id="keyword" value="<%= keyword == null ? "" : Util.replaceString(keyword, "\"", "&quot;") %>">
<%
// one list per level: the classes under the class picked at the level above
MXSession mxs = Util.getMXSession(pageContext);
MboSetRemote classes = mxs.getMboSet("CLASSSTRUCTURE");
classes.setOrderBy("classificationid");
String parent = null;
for (int i = 0; i < 5; i++) {
	SqlFormat sqf = new SqlFormat(mxs.getUserInfo(), parent == null ? "parent is null" : "parent=:1");
	if (parent != null) sqf.setObject(1, "CLASSSTRUCTURE", "parent", parent);
	classes.setWhere(sqf.format());
	classes.reset();
	if (classes.getMbo(0) == null) break;
	parent = null; %>
Class <select name="l<%= i + 1 %>" id="l<%= i + 1 %>"><option value=""></option><%
	MboRemote c;
	for (int r = 0; (c = classes.getMbo(r)) != null; r++) {
		boolean picked = c.getString("classificationid").equals(levels[i]);
		if (picked) parent = c.getString("classstructureid"); %><option value="<%= c.getString("classificationid") %>"<%= picked ? " selected" : "" %>><%= Util.replaceString(c.getString("classificationid") + " " + c.getString("description"), "<", "&lt;") %></option><% } %></select>
<%	if (parent == null) break;
}
if (levels[0] != null) {
	// the attributes of the class picked, and the values its items hold for the one picked
	attributes.allAttributes(levels); %>
Attribute <select name="attribute" id="attribute"><option value=""></option><%
	MboRemote a;
	for (int r = 0; (a = attributes.getMboSet().getMbo(r)) != null; r++) { %><option value="<%= a.getString("assetattrid") %>"<%= a.getString("assetattrid").equals(attribute) ? " selected" : "" %>><%= Util.replaceString(a.getString("assetattrid") + " " + a.getString("description"), "<", "&lt;") %></option><% } %></select>
<%	java.util.TreeSet values = new java.util.TreeSet();
	MboSetRemote specs = Util.isNull(attribute) ? null : attributes.getAttributeValues(null, attribute);
	for (int r = 0; specs != null && specs.getMbo(r) != null; r++)
		if (!specs.getMbo(r).isNull("alnvalue")) values.add(specs.getMbo(r).getString("alnvalue")); %>
Value <select name="value" id="value"><option value=""></option><%
	for (java.util.Iterator it = values.iterator(); it.hasNext(); ) { String v = (String) it.next(); %><option value="<%= Util.replaceString(v, "\"", "&quot;") %>"<%= v.equals(value) ? " selected" : "" %>><%= Util.replaceString(v, "<", "&lt;") %></option><% } %></select>
<% } %><input type="submit" value="Search"></form>
<table border="1" id="items"><tr><th>item</th><th>description</th></tr>
<% for (int r = 0; keyword != null && r < results.count(); r++) { %><tr><td><%= Util.replaceString(results.getString(r, "ITEM_ID"), "<", "&lt;") %></td><td><%= Util.replaceString(results.getString(r, "ITEM_DESCRIPTION"), "<", "&lt;") %></td></tr><% } %>
</table>
<p><a href="../startcenters/startcenter.jsp">Start center</a></p>
</body></html>
