<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "LOCATIONS";
Class actionClass = psdi.jsp.app.location.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Specification template (Actions.spectemp has saved the record): a class entered here makes the
// location's spec rows from it (LocationRemote.generateLocationSpec), shown for their values; OK
// saves the record with its specs (ActionPageHandler), Cancel drops its changes.
String[] rfields = {"location", "description"};
String[] sfields = {"assetattrid", "alnvalue", "numvalue"};
boolean entering = pageContext.getAttribute("sys_return_page") != null;
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, entering);
MboSetBean b_specs = dialogBean(pageContext, sac, "specs", MboSetBean.class, "rec", "LOCATIONSPECCLASS", entering);
boolean fieldsSet = true;
try {
	String cls = request.getParameter("v_classstructureid");
	if (!Util.isParam(request, "cancel")) applyTable(request, b_specs, "specs", sfields);
	if (!Util.isParam(request, "cancel") && cls != null && !cls.equals(rec.getString("classstructureid"))) {
		rec.setValue("classstructureid", cls);
		((psdi.app.location.LocationRemote) rec.getMbo()).generateLocationSpec();
		// the new rows are shown for their values before OK saves them
		fieldsSet = false;
	}
} catch (MXException e) {
	// a refused value is shown and the dialog stays open, nothing saved
	Util.showMessageDialog(pageContext, e);
	fieldsSet = false;
}
if (fieldsSet && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Specification template</title></head><body>
<h2>Specification template</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="spectemp.jsp"><table>
<% for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><%= esc(rec.getString(rfields[c])) %></td></tr><% } %>
<tr><td>classstructureid</td><td><input type="text" name="v_classstructureid" id="v_classstructureid" value="<%= esc(rec.getString("classstructureid")) %>"></td></tr>
</table>
<% writeTable(out, b_specs, "specs", sfields); %>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
