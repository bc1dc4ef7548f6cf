<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVENTORY";
Class actionClass = psdi.jsp.app.inventor.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Adjust physical count: OK records the count of the posted bin and lot on the date given
// (InventoryRemote.adjustPhysicalCount); the record is saved and ActionPageHandler goes back.
String[] rfields = {"itemnum", "location", "curbal"};
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, pageContext.getAttribute("sys_return_page") != null);
psdi.app.inventory.InventoryRemote inv = rec.getCurrentRow() < 0 ? null : (psdi.app.inventory.InventoryRemote) rec.getMbo();
boolean done = true;
if (Util.isParam(request, "ok") && inv != null) {
	try {
		java.util.Date countDate = psdi.util.MXFormat.stringToDateTime(request.getParameter("physcntdate"), request.getLocale(), Util.getMXSession(pageContext).getUserInfo().getTimeZone());
		inv.adjustPhysicalCount(request.getParameter("binnum"), request.getParameter("lotnum"), psdi.util.MXFormat.stringToDouble(request.getParameter("physcnt"), request.getLocale()), countDate == null ? Util.getMXSession(pageContext).getDate() : countDate, request.getParameter("memo"));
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
%><html><head><title>Adjust physical count</title></head><body>
<h2>Adjust physical count</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="adjustphysicalcount.jsp"><table>
<% for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><%= esc(rec.getString(rfields[c])) %></td></tr><% } %>
<tr><td>binnum</td><td><input type="text" name="binnum" id="binnum" value="<%= esc(rec.getString("binnum")) %>"></td></tr>
<tr><td>lotnum</td><td><input type="text" name="lotnum" id="lotnum" value=""></td></tr>
<tr><td>physcnt</td><td><input type="text" name="physcnt" id="physcnt" value=""></td></tr>
<tr><td>physcntdate</td><td><input type="text" name="physcntdate" id="physcntdate" value=""></td></tr>
<tr><td>memo</td><td><input type="text" name="memo" id="memo" value=""></td></tr>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
