<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "ITEM";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Add items to a storeroom (psdi.jsp.app.item.SelectStoreroomHandler).
boolean entering = pageContext.getAttribute("sys_return_page") != null;
MboSetBean b_additems = dialogBean(pageContext, sac, "additems", MboSetBean.class, null, "ITEM", entering);
MboSetBean b_newinventory = dialogBean(pageContext, sac, "newinventory", MboSetBean.class, null, "INVENTORY", entering);
try {
	applyTable(request, b_additems, "additems", new String[] {"itemnum", "description"});
	applyTable(request, b_newinventory, "newinventory", new String[] {"itemnum", "location", "binnum", "minlevel", "orderqty"});
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (psdi.jsp.app.item.SelectStoreroomHandler.handleRequest(pageContext)) return;
%><html><head><title>Add items to a storeroom</title></head><body>
<h2>Add items to a storeroom</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="selectstoreroom.jsp">
<% writeTable(out, b_additems, "additems", new String[] {"itemnum", "description"}); %>
<% writeTable(out, b_newinventory, "newinventory", new String[] {"itemnum", "location", "binnum", "minlevel", "orderqty"}); %>
<p>addToStoreLoc <input type="text" name="addToStoreLoc" id="addToStoreLoc"></p>
<input type="submit" name="ok" id="ok" value="ok">
<input type="submit" name="cancel" id="cancel" value="cancel">
</form>
</body></html>
