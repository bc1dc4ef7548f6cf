<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*, psdi.jsp.beans.MboSetBean, psdi.mbo.MboRemote, psdi.mbo.MboSetRemote, psdi.util.MXException" %><%
// Order units for the record of the calling page ("page" parameter; its bean "rec"): the order
// unit and conversion of each line of an invoice or RFQ (<object>LINE), or of the inventory
// record itself; OK sets the posted values (ou_<attribute>_<row>) and saves the record; Back
// shows the calling page again.
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
SAContext sac = SAContext.get(request);
Util.initPage(pageContext);
if (request.getParameter("page") != null) sac.putValue("callerPage", request.getParameter("page"));
if (Util.isParam(request, "back")) { Util.sendRedirect(pageContext, (String) sac.getValue("callerPage")); return; }
MboSetBean crec = (MboSetBean) SAContext.get(session, (String) sac.getValue("callerPage")).getValue("rec");
MboRemote owner = crec.getMbo();
boolean inventory = crec.getMboName().equalsIgnoreCase("INVENTORY");
String[] fields = inventory ? new String[] {"itemnum", "orderunit", "issueunit", "conversion"} : new String[] {"itemnum", "description", "orderunit", "conversion"};
java.util.Vector rows = new java.util.Vector();
if (inventory) rows.add(owner);
else {
	MboSetRemote lines = owner.getMboSet(crec.getMboName().toUpperCase() + "LINE");
	for (int i = 0; lines.getMbo(i) != null; i++) rows.add(lines.getMbo(i));
}
if (Util.isParam(request, "ok")) {
	try {
		for (int r = 0; r < rows.size(); r++) {
			MboRemote m = (MboRemote) rows.elementAt(r);
			for (int c = 1; c < fields.length; c++) {
				String v = request.getParameter("ou_" + fields[c] + "_" + r);
				if (v != null && !v.equals(m.getString(fields[c]))) m.setValue(fields[c], v);
			}
		}
		crec.save();
	} catch (MXException e) {
		Util.showMessageDialog(pageContext, e);
	}
}
%><html><head><title>Order units</title></head><body>
<h2>Order units</h2>
<%@ include file="/common/app/messages.jspf" %>
<p><%= crec.getMboName().toUpperCase() %> <b id="record"><%= crec.getString(crec.getKeyAttribute()) %></b></p>
<form method="post" action="orderunits.jsp">
<table border="1" id="orderunits"><tr><% for (int c = 0; c < fields.length; c++) { %><th><%= fields[c] %></th><% } %></tr>
<% for (int r = 0; r < rows.size(); r++) { MboRemote m = (MboRemote) rows.elementAt(r); %><tr><td><%= m.getString(fields[0]) %></td><% for (int c = 1; c < fields.length; c++) { %><td><input type="text" name="ou_<%= fields[c] %>_<%= r %>" value="<%= Util.replaceString(m.getString(fields[c]), "\"", "&quot;") %>"></td><% } %></tr><% } %>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="back" value="Back">
</form>
</body></html>
