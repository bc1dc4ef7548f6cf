<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*, psdi.jsp.beans.*, psdi.jsp.common.drilldown.DrillDownState" %><%@ taglib uri="/WEB-INF/mx.tld" prefix="mx" %><%
// The location tree (DrillDownMboSetBean over the DRILLDOWN row of the calling record, if any): init=true starts it from
// the calling page's bean (mbosetid, mboattribute, queryfield); open=n opens line n; select=n
// takes line n's location back to the calling page (its search value when queryfield=true).
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
SAContext sac = SAContext.get(request);
Util.initPage(pageContext);
String returnPage = (String) pageContext.getAttribute("sys_return_page");
DrillDownMboSetBean dd = (DrillDownMboSetBean) sac.getValue("drilldown");
boolean init = "true".equals(request.getParameter("init")) || dd == null;
if (init) {
	if (returnPage != null) sac.putValue("ddReturn", returnPage);
	sac.putValue("ddQueryField", String.valueOf("true".equals(request.getParameter("queryfield"))));
	sac.putValue("ddAttribute", request.getParameter("mboattribute") == null ? "location" : request.getParameter("mboattribute"));
	sac.putValue("ddBeanId", request.getParameter("mbosetid") == null ? "rec" : request.getParameter("mbosetid"));
	sac.putValue("ddState", new DrillDownState(false, false));
	// the DRILLDOWN row belongs to the calling bean's current record (relationship DRILLDOWN)
	MboSetBean owner = (MboSetBean) SAContext.get(session, (String) sac.getValue("ddReturn")).getValue((String) sac.getValue("ddBeanId"));
	owner.getCurrentRow();
	dd = new DrillDownMboSetBean();
	dd.setMboSetBeanId("drilldown");
	dd.setMboName("DRILLDOWN");
	// with no current record (a list with none chosen, or no locations) the tree stands alone
	if (owner.getMbo() != null) dd.setParent(owner, "DRILLDOWN", true);
	dd.setMboSetName("locations");
	dd.setCurrentReturnAttribute("location");
	dd.initialize(pageContext);
	// standing alone, the tree's own DRILLDOWN row is its current row, which records the line opened
	if (owner.getMbo() == null) dd.insert();
	dd.addStaticDisplayColumn("children");
	dd.addStaticDisplayColumn("parent");
	dd.addStaticDisplayColumn("location");
	sac.putValue("drilldown", dd);
}
pageContext.setAttribute("drilldown", dd);
%><mx:drilldowntreedisplay bean="drilldown" attributeName="description" separator=" " /><%
MboSetBean caller = (MboSetBean) SAContext.get(session, (String) sac.getValue("ddReturn")).getValue((String) sac.getValue("ddBeanId"));
if (init) {
	dd.setRecordBean(caller);
	dd.setTreeRelationship(null);
	// with no current record the tree starts from the caller's query (or its top)
	dd.setInitialState(pageContext, caller, (String) sac.getValue("ddAttribute"), caller.getMbo() == null, null);
	dd.forceRebuild();
	dd.buildNewHier(pageContext);
}
if (request.getParameter("open") != null) {
	// the opened line's location becomes the DRILLDOWN row's value, whose tree set is read next
	dd.setValue("linenum", request.getParameter("open"));
	dd.addLevel(pageContext, Integer.parseInt(request.getParameter("open")));
}
if (request.getParameter("select") != null) {
	String key = dd.getKey(Integer.parseInt(request.getParameter("select")));
	String attr = (String) sac.getValue("ddAttribute");
	try {
		if ("true".equals(sac.getValue("ddQueryField")))
			caller.setQbe(attr, "=" + key);
		else
			caller.setValue(attr, key);
	} catch (psdi.util.MXException e) {
		Util.showMessageDialog(pageContext, e);
	}
	sac.removeValue("drilldown");
	Util.sendRedirect(pageContext, (String) sac.getValue("ddReturn"));
	return;
}
if (request.getParameter("cancel") != null) {
	sac.removeValue("drilldown");
	Util.sendRedirect(pageContext, (String) sac.getValue("ddReturn"));
	return;
}
%><html><head><title>Locations</title>
<script>
var line = 0, depth = 0;
function item(key, html, level, opened, filled, parent) {
	line++;
	var s = '<div style="margin-left:' + (level * 20) + 'px">';
	if (parent && !filled) s += '<a href="locationsdrilldown.jsp?open=' + line + '">+</a> ';
	s += '<a href="locationsdrilldown.jsp?select=' + line + '">' + key + '</a> ' + html + '</div>';
	document.write(s);
}
function writeTop(key, html, level, opened, filled) { item(key, html, level, opened, filled, true); }
function writeParent(key, html, level, opened, filled) { item(key, html, level, opened, filled, true); }
function writeItem(key, html, level, opened, filled) { item(key, html, level, opened, filled, false); }
function endLevel() { line++; }
</script></head><body>
<h2>Locations</h2>
<%@ include file="/common/app/messages.jspf" %>
<script>
<% String l; for (int i = 0; (l = dd.getLine(i)) != null; i++) { %><%= l %>
<% } %>
</script>
<% String treeMessage = dd.getTreeMessage(); String ddMessage = dd.getMessage(); %>
<% if (treeMessage != null) { %><p id="treemessage"><%= treeMessage %></p><% } %>
<% if (ddMessage != null) { %><p id="ddmessage"><%= ddMessage %></p><% } %>
<form method="post" action="locationsdrilldown.jsp"><input type="submit" name="cancel" value="Cancel"></form>
</body></html>
