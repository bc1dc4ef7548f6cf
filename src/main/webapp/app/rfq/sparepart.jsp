<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "RFQ";
Class actionClass = psdi.jsp.app.rfq.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Spare parts: the spare parts of the equipment entered (bean spareparts); OK adds the rows
// checked as lines of the RFQ (RFQRemote.copySpareParts), or with set=true of each RFQ selected
// on the list, received into the storeroom given, and saves; a refused line adds nothing and
// keeps the dialog open. ActionPageHandler goes back; Cancel drops its changes.
String[] rfields = {"rfqnum", "description", "status", "purchaseagent", "closeondate"};
boolean entering = pageContext.getAttribute("sys_return_page") != null;
if (entering) sac.putValue("spSet", Util.isParam(request, "set") ? "true" : "false");
boolean setMode = "true".equals(sac.getValue("spSet"));
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, entering);
MboSetBean rows = dialogBean(pageContext, sac, "spareparts", MboSetBean.class, null, "SPAREPART", entering);
String[] cols = {"itemnum", "description", "quantity"};
// the equipment posted lists its spare parts
String eqnum = entering ? "" : request.getParameter("eqnum");
if (eqnum != null) sac.putValue("spEqnum", eqnum);
if (eqnum != null && !eqnum.equals("")) { rows.setQbe("eqnum", "=" + eqnum); rows.reset(); }
boolean fieldsSet = true;
try {
	applyTable(request, rows, "spareparts", cols);
	if (Util.isParam(request, "ok")) {
		java.util.Vector targets = new java.util.Vector();
		if (setMode) targets = set.getSelection(); else if (rec.getCurrentRow() >= 0) targets.add(rec.getMbo());
		try {
			for (int i = 0; i < targets.size(); i++) {
				MboRemote rfq = (MboRemote) targets.elementAt(i);
				((psdi.app.rfq.RFQRemote) rfq).copySpareParts(rows.getMboSet());
				// the new lines go to the storeroom given (a line not issued needs one)
				MboRemote line;
				for (int j = 0; (line = rfq.getMboSet("RFQLINE").getMbo(j)) != null; j++)
					if (line.toBeAdded() && line.isNull("storeloc")) line.setValue("storeloc", request.getParameter("storeloc"));
			}
			if (setMode) set.save(); else rec.save();
		} catch (MXException e) {
			// refused: the lines made are dropped, so nothing is added
			for (int i = 0; i < targets.size(); i++) ((MboRemote) targets.elementAt(i)).getMboSet("RFQLINE").reset();
			throw e;
		}
	}
} catch (MXException e) {
	// a refused value is shown and the dialog stays open, nothing saved
	Util.showMessageDialog(pageContext, e);
	fieldsSet = false;
}
if (fieldsSet && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Spare parts</title></head><body>
<h2>Spare parts</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="sparepart.jsp"><table>
<% if (!setMode) for (int c = 0; c < rfields.length; c++) { %><tr><td><%= rfields[c] %></td><td><%= esc(rec.getString(rfields[c])) %></td></tr><% } %>
</table>
<p>Equipment <input type="text" name="eqnum" id="eqnum" value="<%= esc((String) sac.getValue("spEqnum")) %>"> <input type="submit" name="showparts" id="showparts" value="Show spare parts"></p>
</form>
<form method="post" action="sparepart.jsp">
<% if (!"".equals(sac.getValue("spEqnum"))) writeTable(out, rows, "spareparts", cols); %>
<p>Storeroom <input type="text" name="storeloc" id="storeloc" value="<%= esc(request.getParameter("storeloc")) %>"></p>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
