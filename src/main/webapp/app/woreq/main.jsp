<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.WFMboSetBean.class;
String[] cols = {"wonum", "description", "status", "location", "eqnum"};
String[] fields = {"wonum", "description", "location", "eqnum", "reportedby", "phone"};
%><%@ include file="/common/app/setup.jspf" %><%
// A work request: saveedit / canceledit / changestatus (WoReqHandler), then the navbar.
if (request.getParameter("row") != null) set.setCurrentRow(Integer.parseInt(request.getParameter("row")));
// the record's linked documents, saved with an edit
dialogBean(pageContext, sac, "linkdoctree", psdi.jsp.common.linkdocs.LinkDocsTreeBean.class, "rec", "DOCLINKS", false);
boolean fieldsSet = true;
try {
	if (rec.getCurrentRow() >= 0 && Util.isParam(request, "saveedit")) applyFields(request, rec, "f_", fields);
} catch (MXException e) {
	// a refused field is shown and the edit is not saved
	Util.showMessageDialog(pageContext, e);
	fieldsSet = false;
}
if (fieldsSet && psdi.jsp.app.woreq.WoReqHandler.handleRequest(pageContext)) return;
if (NavbarHandler.handleRequest(pageContext)) return;
%><%@ include file="/common/app/bookmark.jspf" %><html><head><title>Work request</title></head><body>
<%@ include file="/common/app/navbar.jspf" %>
<form method="post" action="main.jsp"><table id="record">
<% for (int c = 0; c < fields.length; c++) { %><tr><td><%= fields[c] %></td><td><input type="text" name="f_<%= fields[c] %>" value="<%= rec.getCurrentRow() >= 0 ? esc(rec.getString(fields[c])) : "" %>"></td></tr><% } %>
</table>
<input type="submit" name="saveedit" value="Save"> <input type="submit" name="canceledit" value="Cancel"> <input type="submit" name="changestatus" value="Change status">
</form>
<p><a href="add.jsp?new=1">New work request</a></p>
</body></html>
