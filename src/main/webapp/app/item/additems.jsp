<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "ITEM";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// New inventory records (psdi.jsp.app.item.AddItemsHandler).
MboSetBean b_newinventory = dialogBean(pageContext, sac, "newinventory", MboSetBean.class, null, "INVENTORY", false);
try {
	applyTable(request, b_newinventory, "newinventory", new String[] {"itemnum", "location", "binnum", "minlevel", "orderqty"});
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (psdi.jsp.app.item.AddItemsHandler.handleRequest(pageContext)) return;
%><html><head><title>New inventory records</title></head><body>
<h2>New inventory records</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="additems.jsp">
<% writeTable(out, b_newinventory, "newinventory", new String[] {"itemnum", "location", "binnum", "minlevel", "orderqty"}); %>
<input type="submit" name="ok" id="ok" value="ok">
<input type="submit" name="cancel" id="cancel" value="cancel">
</form>
</body></html>
