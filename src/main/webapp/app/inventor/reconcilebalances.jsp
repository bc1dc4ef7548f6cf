<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVENTORY";
Class actionClass = psdi.jsp.app.inventor.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Reconcile balances: OK reconciles every balance of the record that is not reconciled
// (InventoryRemote.reconcileBalances); the record is saved and ActionPageHandler goes back with
// the list path's message. A record with nothing to reconcile gives its message (canReconcileBalances).
String[] rfields = {"itemnum", "location", "curbal"};
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, pageContext.getAttribute("sys_return_page") != null);
psdi.app.inventory.InventoryRemote inv = rec.getCurrentRow() < 0 ? null : (psdi.app.inventory.InventoryRemote) rec.getMbo();
boolean done = true;
if (Util.isParam(request, "ok") && inv != null) {
	try {
		inv.canReconcileBalances();
		inv.reconcileBalances();
		// saved here and fetched again, so the record page shows the new values
		rec.save();
		rec.reset();
		rec.setCurrentRow(0);
		Util.showNavBarMessage(pageContext, "inventory", "invbalReconcileComplete");
	} catch (MXException e) {
		Util.showMessageDialog(pageContext, e);
		done = false;
	}
}
if (done && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Reconcile balances</title></head><body>
<h2>Reconcile balances</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="reconcilebalances.jsp"><table>
<% for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><%= esc(rec.getString(rfields[c])) %></td></tr><% } %>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
