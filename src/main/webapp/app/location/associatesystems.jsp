<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "LOCATIONS";
Class actionClass = psdi.jsp.app.location.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Associate systems (Actions.addsys has checked canAssociateSystem): the location's hierarchy rows
// (LOCHIERLOCONLY); "new" adds a row for another system, whose system and parent the
// LocHierarchy checks take or refuse; OK saves the rows (ActionPageHandler), Cancel drops them.
String[] rfields = {"location", "description"};
String[] hfields = {"systemid", "parent"};
boolean entering = pageContext.getAttribute("sys_return_page") != null;
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, entering);
MboSetBean b_hier = dialogBean(pageContext, sac, "hierarchy", MboSetBean.class, "rec", "LOCHIERLOCONLY", entering);
boolean fieldsSet = true;
try {
	if (!Util.isParam(request, "cancel")) applyTable(request, b_hier, "hierarchy", hfields);
	if (Util.isParam(request, "new")) {
		b_hier.getMboSet().add();
		fieldsSet = false;
	}
} catch (MXException e) {
	// a refused value is shown and the dialog stays open, nothing saved
	Util.showMessageDialog(pageContext, e);
	fieldsSet = false;
}
if (fieldsSet && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Associate systems</title></head><body>
<h2>Associate systems</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="associatesystems.jsp"><table>
<% for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><%= esc(rec.getString(rfields[c])) %></td></tr><% } %>
</table>
<% writeTable(out, b_hier, "hierarchy", hfields); %>
<input type="submit" name="new" id="new" value="New row">
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
