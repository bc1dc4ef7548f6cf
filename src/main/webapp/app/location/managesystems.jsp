<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "LOCATIONS";
Class actionClass = psdi.jsp.app.location.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Manage systems: the location's hierarchy rows (LOCHIERLOCONLY), each with a new parent to take;
// the selected rows are connected to their parent's parent, disconnected from their system with
// their children, or deleted, or their system made a network (LocHierarchyRemote); OK saves the
// rows (ActionPageHandler), Cancel drops the changes.
String[] rfields = {"location", "description"};
String[] hfields = {"systemid", "parent", "newparent"};
boolean entering = pageContext.getAttribute("sys_return_page") != null;
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, entering);
MboSetBean b_hier = dialogBean(pageContext, sac, "hierarchy", MboSetBean.class, "rec", "LOCHIERLOCONLY", entering);
boolean fieldsSet = true;
try {
	if (!Util.isParam(request, "cancel")) applyTable(request, b_hier, "hierarchy", hfields);
	MboSetRemote hs = b_hier.getMboSet();
	psdi.app.location.LocHierarchyRemote h;
	for (int r = 0; (h = (psdi.app.location.LocHierarchyRemote) hs.getMbo(r)) != null; r++) {
		if (!h.isSelected() || h.toBeDeleted()) continue;
		// a top-level row has no parent to connect to (connectLocationAndChildrenToParent needs one)
		if (Util.isParam(request, "connect") && h.isTop())
			Util.showMessageDialog(pageContext, "jspmessages", "noParentToConnect", new Object[] {h.getString("location"), h.getString("systemid")});
		else if (Util.isParam(request, "connect"))
			h.connectLocationAndChildrenToParent();
		else if (Util.isParam(request, "disconnect"))
			h.disconnectLocationAndChildrenFromSystem();
		else if (Util.isParam(request, "network"))
			h.changeSysToNetworked();
		else if (Util.isParam(request, "delete"))
			h.delete();
	}
} catch (MXException e) {
	// a refused value or action is shown and the dialog stays open, nothing saved
	Util.showMessageDialog(pageContext, e);
	fieldsSet = false;
}
if (fieldsSet && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Manage systems</title></head><body>
<h2>Manage systems</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="managesystems.jsp"><table>
<% for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><%= esc(rec.getString(rfields[c])) %></td></tr><% } %>
</table>
<% writeTable(out, b_hier, "hierarchy", hfields); %>
<input type="submit" name="connect" id="connect" value="Connect to parent's parent">
<input type="submit" name="disconnect" id="disconnect" value="Disconnect from system">
<input type="submit" name="network" id="network" value="Make system a network">
<input type="submit" name="delete" id="delete" value="Delete">
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
