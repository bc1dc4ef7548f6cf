<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "EQUIPMENT";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Move equipment for the record of the calling page ("page"), as MoveEQHandler does on the
// equipment screen. A work order names its equipment (reqeqnum, or else its location reqloc); an
// inventory record gives its item's equipment in its storeroom, with set=true that of each row
// checked on the list; an RFQ names none and the page starts empty. The query fields find other
// equipment. OK moves each row to its new location and parent (EquipmentSetRemote.moveEquipment),
// saves, and shows the calling page with its record read again; cancel goes back.
boolean entering = pageContext.getAttribute("sys_return_page") != null || request.getParameter("reqeqnum") != null;
if (pageContext.getAttribute("sys_return_page") != null) sac.putValue("callerPage", pageContext.getAttribute("sys_return_page"));
String callerPage = (String) sac.getValue("callerPage");
SAContext callerSac = callerPage == null ? null : SAContext.get(session, callerPage);
MboSetBean callerRec = callerSac == null ? null : (MboSetBean) callerSac.getValue("rec");
%><%@ include file="/common/moveeq/moveeq.jspf" %><%
String[] queryCols = {"eqnum", "description", "location", "parent"};
psdi.app.equipment.EquipmentSetRemote eqset = (psdi.app.equipment.EquipmentSetRemote) b_moveeq.getMboSet();
eqset.setMoveEquipmentPageFlag(true);
// a work order's move is recorded with its number, as the work order screen's own move page does
if (callerRec != null && "WORKORDER".equals(callerRec.getMboName())) eqset.setWoNumEqSetMv(callerRec.getString("wonum"));
if (entering) {
	b_moveeq.setQbe("siteid", "=" + Util.getMXSession(pageContext).getUserInfo().getSite());
	String reqeqnum = request.getParameter("reqeqnum"), reqloc = request.getParameter("reqloc");
	if (!Util.isNull(reqeqnum)) b_moveeq.setQbe("eqnum", "=" + reqeqnum);
	else if (!Util.isNull(reqloc)) b_moveeq.setQbe("location", "=" + reqloc);
	else {
		java.util.Vector rows = new java.util.Vector();
		if (callerRec != null && "INVENTORY".equals(callerRec.getMboName())) {
			if (Util.isParam(request, "set")) rows = ((MboSetBean) callerSac.getValue("set")).getSelection();
			else if (callerRec.getCurrentRow() >= 0) rows.add(callerRec.getMbo());
		}
		String where = "1=0";
		for (int i = 0; i < rows.size(); i++)
			where += " or " + new psdi.mbo.SqlFormat((MboRemote) rows.elementAt(i), "(itemnum = :itemnum and location = :location and siteid = :siteid)").format();
		b_moveeq.setUserWhere("(" + where + ")");
	}
	b_moveeq.reset();
	// the calling record is saved first, as it is read again after the move
	try {
		if (callerRec != null) {
			if (Util.needToAuthenticateForSave(pageContext, callerRec)) return;
			callerRec.save();
		}
	} catch (MXException e) {
		Util.showMessageDialog(pageContext, e);
		Util.sendRedirect(pageContext, callerPage);
		return;
	}
}
if (Util.isParam(request, "queryfind") || Util.isParam(request, "queryclear")) {
	for (int c = 0; c < queryCols.length; c++) {
		String v = request.getParameter("qbe_" + queryCols[c]);
		b_moveeq.setQbe(queryCols[c], v == null || Util.isParam(request, "queryclear") ? "" : v);
	}
	b_moveeq.setUserWhere("");
	b_moveeq.reset();
}
if (!failed && Util.isParam(request, "ok")) {
	try {
		if (!Util.needToAuthenticateForActionWithMsb(pageContext, b_moveeq, "ok")) {
			eqset.moveEquipment();
			b_moveeq.save();
			if (callerRec != null) {
				callerRec.save();
				callerRec.reset();
				callerRec.setCurrentRow(0);
			}
			eqset.setMoveEquipmentPageFlag(false);
			Util.sendRedirect(pageContext, callerPage);
			return;
		}
	} catch (MXException e) {
		eqset.setMoveEquipmentPageFlag(false);
		Util.showMessageDialog(pageContext, e);
	}
} else if (Util.isParam(request, "cancel")) {
	eqset.setMoveEquipmentPageFlag(false);
	Util.sendRedirect(pageContext, callerPage);
	return;
}
%><html><head><title>Move equipment</title></head><body>
<h2>Move equipment</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="moveeq.jsp">
<p><% for (int c = 0; c < queryCols.length; c++) { %><%= queryCols[c] %> <input type="text" name="qbe_<%= queryCols[c] %>" id="qbe_<%= queryCols[c] %>" value="<%= esc(b_moveeq.getQbe(queryCols[c])) %>"> <% } %></p>
<% writeTable(out, b_moveeq, "moveeq", moveeqCols); %>
<input type="submit" name="ok" id="ok" value="ok">
<input type="submit" name="cancel" id="cancel" value="cancel">
<input type="submit" name="queryfind" id="queryfind" value="queryfind">
<input type="submit" name="queryclear" id="queryclear" value="queryclear">
</form>
</body></html>
