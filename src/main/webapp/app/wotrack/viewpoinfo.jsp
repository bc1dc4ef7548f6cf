<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Purchase order information: the PO lines for the work order (POLINE) and their total
// (WORemote.getPOTotal); OK and Cancel go back.
boolean entering = pageContext.getAttribute("sys_return_page") != null;
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, entering);
MboSetBean polines = dialogBean(pageContext, sac, "polines", MboSetBean.class, "rec", "POLINE", entering);
if (ActionPageHandler.handleRequest(pageContext)) return;
MboSetRemote poSet = polines.getMboSet();
double poTotal = 0.0D;
try {
	poTotal = ((psdi.app.workorder.WORemote) rec.getMbo()).getPOTotal();
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
String[] cols = {"ponum", "polinenum", "itemnum", "description", "orderqty", "unitcost", "linecost"};
%><html><head><title>Purchase order information</title></head><body>
<h2>Purchase order lines of <%= esc(rec.getString("wonum")) %></h2>
<%@ include file="/common/app/messages.jspf" %>
<table border="1" id="polines"><tr><% for (int c = 0; c < cols.length; c++) { %><th><%= cols[c] %></th><% } %></tr><%
MboRemote pl;
for (int r = 0; poSet != null && r < 50 && (pl = poSet.getMbo(r)) != null; r++) { %><tr><% for (int c = 0; c < cols.length; c++) { %><td><%= esc(pl.getString(cols[c])) %></td><% } %></tr><% } %>
</table>
<p>PO total <span id="pototal"><%= poTotal %></span></p>
<form method="post" action="viewpoinfo.jsp">
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
