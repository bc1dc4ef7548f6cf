<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVENTORY";
Class actionClass = psdi.jsp.app.inventor.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Adjust current balance: OK sets the balance of the posted bin and lot to the new balance
// (InventoryRemote.adjustCurrentBalance); the record is saved and ActionPageHandler goes back.
String[] rfields = {"itemnum", "location", "curbal"};
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, pageContext.getAttribute("sys_return_page") != null);
psdi.app.inventory.InventoryRemote inv = rec.getCurrentRow() < 0 ? null : (psdi.app.inventory.InventoryRemote) rec.getMbo();
boolean done = true;
if (Util.isParam(request, "ok") && inv != null) {
	try {
		inv.adjustCurrentBalance(request.getParameter("binnum"), request.getParameter("lotnum"), psdi.util.MXFormat.stringToDouble(request.getParameter("newbalance"), request.getLocale()));
		// saved here and fetched again, so the record page shows the new values
		rec.save();
		rec.reset();
		rec.setCurrentRow(0);
	} catch (MXException e) {
		Util.showMessageDialog(pageContext, e);
		done = false;
	}
}
if (done && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Adjust current balance</title></head><body>
<h2>Adjust current balance</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="adjustcurrentbalance.jsp"><table>
<% for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><%= esc(rec.getString(rfields[c])) %></td></tr><% } %>
<tr><td>binnum</td><td><input type="text" name="binnum" id="binnum" value="<%= esc(rec.getString("binnum")) %>"></td></tr>
<tr><td>lotnum</td><td><input type="text" name="lotnum" id="lotnum" value=""></td></tr>
<tr><td>newbalance</td><td><input type="text" name="newbalance" id="newbalance" value=""></td></tr>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
