<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "ITEM";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Add items to a storeroom (SelectStoreroomHandler): the storeroom is entered on a new inventory
// row (bean additems, attribute addtostoreloc); OK adds the chosen items (the list's, or the
// current one) and shows the new inventory records (bean newinventory) on additems.jsp.
boolean entering = pageContext.getAttribute("sys_return_page") != null;
MboSetBean additems = dialogBean(pageContext, sac, "additems", MboSetBean.class, null, "INVENTORY", entering);
dialogBean(pageContext, sac, "newinventory", MboSetBean.class, null, null, entering);
try {
	if (entering)
		additems.insert();
	if (Util.isParam(request, "ok"))
		applyFields(request, additems, "v_", new String[] {"addtostoreloc"});
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (psdi.jsp.app.item.SelectStoreroomHandler.handleRequest(pageContext)) return;
%><html><head><title>Add items to a storeroom</title></head><body>
<h2>Add items to a storeroom</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="selectstoreroom.jsp">
<p>Storeroom <input type="text" name="v_addtostoreloc" id="v_addtostoreloc" value="<%= esc(additems.getString("addtostoreloc")) %>"></p>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
