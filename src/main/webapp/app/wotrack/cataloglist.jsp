<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Catalog: the items of the item catalog (bean catalog); OK adds a planned material line
// (WPMATERIAL of the record) for each item given a quantity, from the storeroom given;
// ActionPageHandler then saves the record and goes back.
boolean entering = pageContext.getAttribute("sys_return_page") != null;
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, entering);
MboSetBean catalog = dialogBean(pageContext, sac, "catalog", MboSetBean.class, null, "ITEM", entering);
MboSetBean wpmaterial = dialogBean(pageContext, sac, "WPMaterial", MboSetBean.class, "rec", "WPMATERIAL", false);
MboSetRemote itemSet = catalog.getMboSet();
boolean done = true;
if (Util.isParam(request, "ok")) {
	try {
		MboRemote im;
		for (int r = 0; itemSet != null && r < 50 && (im = itemSet.getMbo(r)) != null; r++) {
			String qty = request.getParameter("qty_" + r);
			if (Util.isNull(qty)) continue;
			MboRemote line = wpmaterial.getMboSet().add();
			line.setValue("itemnum", im.getString("itemnum"));
			if (!Util.isNull(request.getParameter("storeloc"))) line.setValue("location", request.getParameter("storeloc"));
			line.setValue("itemqty", qty);
		}
	} catch (MXException e) {
		Util.showMessageDialog(pageContext, e);
		done = false;
	}
}
if (done && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Catalog</title></head><body>
<h2>Catalog: plan materials for <%= esc(rec.getString("wonum")) %></h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="cataloglist.jsp">
<p>From storeroom <input type="text" name="storeloc" id="storeloc"></p>
<table border="1" id="catalog"><tr><th>item</th><th>description</th><th>quantity</th></tr><%
MboRemote cm;
for (int r = 0; itemSet != null && r < 50 && (cm = itemSet.getMbo(r)) != null; r++) { %><tr><td><%= esc(cm.getString("itemnum")) %></td><td><%= esc(cm.getString("description")) %></td><td><input type="text" name="qty_<%= r %>" size="4"></td></tr><% } %>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
