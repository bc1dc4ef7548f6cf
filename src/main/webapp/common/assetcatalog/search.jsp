<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*, psdi.jsp.common.assetcatalog.ResultsBean" %><%
// Item catalog search by keyword (item number or description): the catalog search engine when one
// answers, else the database through the ASSETCATALOG service (ResultsBean).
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
String keyword = request.getParameter("keyword");
if (keyword != null) {
	try {
		results.classAndAttributesSearch(keyword, null, null);
	} catch (psdi.util.MXException e) {
		Util.showMessageDialog(pageContext, e);
	} catch (Exception e) {
		session.setAttribute("MXMessage", String.valueOf(e.getMessage()));
	}
}
%><html><head><title>Item catalog</title></head><body>
<h2>Item catalog</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="get" action="search.jsp">Keyword <input type="text" name="keyword" id="keyword" value="<%= keyword == null ? "" : Util.replaceString(keyword, "\"", "&quot;") %>"><input type="submit" value="Search"></form>
<table border="1" id="items"><tr><th>item</th><th>description</th></tr>
<% for (int r = 0; keyword != null && r < results.count(); r++) { %><tr><td><%= Util.replaceString(results.getString(r, "ITEM_ID"), "<", "&lt;") %></td><td><%= Util.replaceString(results.getString(r, "ITEM_DESCRIPTION"), "<", "&lt;") %></td></tr><% } %>
</table>
<p><a href="../startcenters/startcenter.jsp">Start center</a></p>
</body></html>
