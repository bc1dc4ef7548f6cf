<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVENTORY";
Class actionClass = psdi.jsp.app.inventor.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Add item to storeroom: the storeroom is entered in the record's ADDTOSTORELOC (not stored,
// checked by FldInventoryAddToStoreLoc); OK adds the item there as a new inventory record
// (LocationServiceRemote.addItemsToStoreroom), saved, and goes back (ActionPageHandler); the
// current record is not changed. A storeroom that already holds the item gives its message.
String[] rfields = {"itemnum", "location", "binnum", "curbal", "minlevel", "orderqty", "avgcost", "stdcost", "category"};
boolean entering = pageContext.getAttribute("sys_return_page") != null;
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, entering);
// the storerooms to pick from
MboSetBean stores = dialogBean(pageContext, sac, "storerooms", MboSetBean.class, null, "LOCATIONS", entering);
if (entering) { stores.setQbe("type", "=STOREROOM"); stores.reset(); }
boolean fieldsSet = true;
try {
	if (Util.isParam(request, "ok") && rec.getCurrentRow() >= 0) {
		applyFields(request, rec, "v_", new String[] {"addtostoreloc"});
		MXSession mxs = Util.getMXSession(pageContext);
		psdi.app.location.LocationServiceRemote locs = (psdi.app.location.LocationServiceRemote) mxs.lookup("LOCATION");
		MboSetRemote added = locs.addItemsToStoreroom(mxs.getUserInfo(), rec.getMboSet(), rec.getString("addtostoreloc"));
		locs.warningsFromAddItemsToStore();
		added.save();
	}
} catch (MXException e) {
	// a refused value is shown and the dialog stays open, nothing saved
	Util.showMessageDialog(pageContext, e);
	fieldsSet = false;
}
if (fieldsSet && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Add item to storeroom</title></head><body>
<h2>Add item to storeroom</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="additemtostoreroom.jsp"><table>
<% for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><%= esc(rec.getString(rfields[c])) %></td></tr><% } %>
<tr><td>storeroom</td><td><select name="v_addtostoreloc" id="v_addtostoreloc"><option value=""></option>
<% MboRemote st; for (int r = 0; stores.getMboSet() != null && (st = stores.getMboSet().getMbo(r)) != null; r++) { %><option value="<%= esc(st.getString("location")) %>"<%= st.getString("location").equals(rec.getString("addtostoreloc")) ? " selected" : "" %>><%= esc(st.getString("location") + " " + st.getString("description")) %></option>
<% } %></select></td></tr>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
