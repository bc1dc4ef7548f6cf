<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVENTORY";
Class actionClass = psdi.jsp.app.inventor.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Adjust average cost: OK writes the new average cost with its adjustment transaction
// (InventoryRemote.adjustAverageCost); the record is saved and ActionPageHandler goes back.
String[] rfields = {"itemnum", "location", "avgcost"};
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, pageContext.getAttribute("sys_return_page") != null);
psdi.app.inventory.InventoryRemote inv = rec.getCurrentRow() < 0 ? null : (psdi.app.inventory.InventoryRemote) rec.getMbo();
boolean done = true;
if (Util.isParam(request, "ok") && inv != null) {
	try {
		inv.adjustAverageCost(psdi.util.MXFormat.stringToDouble(request.getParameter("newcost"), request.getLocale()));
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
%><html><head><title>Adjust average cost</title></head><body>
<h2>Adjust average cost</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="adjustaveragecost.jsp"><table>
<% for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><%= esc(rec.getString(rfields[c])) %></td></tr><% } %>
<tr><td>newcost</td><td><input type="text" name="newcost" id="newcost" value=""></td></tr>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
