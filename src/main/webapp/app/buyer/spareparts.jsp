<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.app.buyer.*" %><%
String mboName = "MR";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.app.buyer.MRBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Spare parts: the spare parts of the equipment given (bean spareparts); the rows given a
// quantity are posted to the cart (cart.jsp, "add" with databean spareparts), which adds them as
// its own item list does.
MRBean req = (MRBean) sac.getValue("req");
if (req == null || req.getCurrentRow() < 0) { Util.sendRedirect(request, response, "cart.jsp"); return; }
String eqnum = request.getParameter("eqnum");
MboSetBean parts = dialogBean(pageContext, sac, "spareparts", MboSetBean.class, null, "SPAREPART", true);
if (!Util.isNull(eqnum)) { parts.setQbe("eqnum", "=" + eqnum); parts.reset(); }
MboSetRemote partSet = Util.isNull(eqnum) ? null : parts.getMboSet();
%><html><head><title>Spare parts</title></head><body>
<h2>Spare parts</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="get" action="spareparts.jsp">
<p>Equipment <input type="text" name="eqnum" id="eqnum" value="<%= esc(eqnum) %>"> <input type="submit" name="find" id="find" value="Find"></p>
</form>
<form method="post" action="cart.jsp">
<table border="1" id="spareparts"><tr><th>item</th><th>description</th><th>parts</th><th>quantity</th><th>needed</th><th>storeroom</th></tr><%
MboRemote pm;
for (int r = 0; partSet != null && r < 50 && (pm = partSet.getMbo(r)) != null; r++) { %><tr><td><%= esc(pm.getString("itemnum")) %></td><td><%= esc(pm.getString("description")) %></td><td><%= esc(pm.getString("quantity")) %></td><td><input type="text" name="qty_<%= r %>" size="4"></td><td><input type="text" name="dateneeded_<%= r %>" size="10"></td><td><input type="text" name="storeloc_<%= r %>" size="8"></td></tr><% } %>
</table>
<input type="hidden" name="databean" value="spareparts"><input type="submit" name="add" id="add" value="Add to the requisition">
</form>
<p><a href="cart.jsp">Back to the requisition</a></p>
</body></html>
