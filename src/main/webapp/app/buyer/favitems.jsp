<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.app.buyer.*" %><%
String mboName = "MR";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.app.buyer.MRBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Favourite items: the lines of the cart requester's favourite (recurring) requisitions (bean
// favitems); the rows given a quantity are posted to the cart (cart.jsp, "add" with databean
// favitems), which adds them as its own item list does.
MRBean req = (MRBean) sac.getValue("req");
if (req == null || req.getCurrentRow() < 0) { Util.sendRedirect(request, response, "cart.jsp"); return; }
FavoriteItemsBean favs = (FavoriteItemsBean) dialogBean(pageContext, sac, "favitems", FavoriteItemsBean.class, null, "MRLINE", true);
favs.setWhereClause(new psdi.mbo.SqlFormat(req.getMbo(), "mrnum in (select mrnum from mr where recurring = :yes and requestedby = :requestedby and siteid = :siteid)").format());
favs.setOrderBy("mrnum, mrlinenum");
favs.reset();
MboSetRemote favSet = favs.getMboSet();
%><html><head><title>Favourite items</title></head><body>
<h2>Favourite items</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="cart.jsp">
<table border="1" id="favitems"><tr><th>requisition</th><th>line</th><th>item</th><th>description</th><th>quantity</th><th>needed</th><th>storeroom</th></tr><%
MboRemote fm;
for (int r = 0; r < 50 && (fm = favSet.getMbo(r)) != null; r++) { %><tr><td><%= esc(fm.getString("mrnum")) %></td><td><%= esc(fm.getString("mrlinenum")) %></td><td><%= esc(fm.getString("itemnum")) %></td><td><%= esc(fm.getString("description")) %></td><td><input type="text" name="qty_<%= r %>" size="4"></td><td><input type="text" name="dateneeded_<%= r %>" size="10"></td><td><input type="text" name="storeloc_<%= r %>" size="8" value="<%= esc(fm.getString("storeloc")) %>"></td></tr><% } %>
</table>
<input type="hidden" name="databean" value="favitems"><input type="submit" name="add" id="add" value="Add to the requisition">
</form>
<p><a href="cart.jsp">Back to the requisition</a></p>
</body></html>
<%-- Adding a cart line to a favourite (RequisitionHandler "addfavitem", favitems.jsp?addfav=row) is
     left out: the model has no method that adds a line to a favourite requisition. --%>
