<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*, psdi.jsp.beans.MboSetBean, psdi.jsp.common.linkdocs.*" %><%
// The documents linked to the current record of the app last shown (session currentApp), as a
// tree of apps, document types and documents (TreeBuilder).
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
String appPage = (String) session.getAttribute("currentApp");
Util.initPage(pageContext);
if (appPage == null) { response.sendRedirect("../startcenters/startcenter.jsp"); return; }
SAContext appSac = SAContext.get(session, appPage);
if (appSac.getValue("doctypes") == null) {
	DocTypesBean dt = new DocTypesBean();
	dt.setMboSetBeanId("doctypes");
	dt.setMboName("DOCTYPES");
	dt.initialize(pageContext);
	appSac.putValue("doctypes", dt);
}
%><html><head><title>Linked documents</title>
<script>
var depth = 0;
function setup(type, opened) { }
// each line's image link (document types, the type's links, the document's properties) is shown by its tooltip
function line(level, key, text, link, imageLink, imageTip) {
	var action = imageLink && imageLink != 'null' ? ' <a href="' + imageLink + '">' + imageTip + '</a>' : '';
	document.write('<div style="margin-left:' + (level * 20) + 'px">' + (link && link != 'null' ? '<a href="' + link + '">' + text + '</a>' : text) + action + '</div>');
}
function writeTop(key, text) { line(0, key, text, null, null, null); }
function writeParent(level, key, text, filled, image, imageLink, imageTip, textTip) { line(level + 1, key, text, null, imageLink, imageTip); }
function writeItem(level, key, text, image, imageLink, imageTip, textLink, textTip) { line(level + 1, key, text, textLink, imageLink, imageTip); }
function endLevel() { }
</script></head><body>
<h2>Linked documents</h2>
<%@ include file="/common/app/messages.jspf" %>
<%
TreeBuilder tree = new TreeBuilder();
tree.setContextVars("", ":", pageContext);
tree.buildTree(new MaxAppsBean(session));
%>
<p><a href="attachdoclinksfile.jsp?PreviousPage=<%= java.net.URLEncoder.encode(appPage, "UTF-8") %>">Attach a file</a> | <a href="<%= appPage %>">Back</a></p>
</body></html>
