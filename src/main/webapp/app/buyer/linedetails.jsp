<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.app.buyer.*" %><%
String mboName = "MR";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.app.buyer.MRBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Line details: linedetails=n shows line n of the requisition (bean req, the cart's, or the app's
// record as the status dialog puts it there) in its lines (bean reqLine), ReqLineDetailsHandler;
// the line's fields are posted as f_<attribute>, and Save saves the requisition and shows the line
// read again; Cancel goes back to the page it came from, which lists all the lines again.
if (sac.getValue("req") == null) sac.putValue("req", rec);
MboSetBean req = (MboSetBean) sac.getValue("req");
if (sac.getValue("reqLine") == null) {
	MRLineBean lines = new MRLineBean(); lines.setMboSetBeanId("reqLine"); lines.setMboName("MRLINE");
	lines.setParent(req, "MRLINE", true); req.addListener(lines); lines.setPageContext(pageContext);
	sac.putValue("reqLine", lines);
}
String[] lfields = {"itemnum", "description", "qty", "orderunit", "unitcost", "storeloc", "requireddate"};
try {
	if (ReqLineDetailsHandler.handleRequest(pageContext)) return;
} catch (NumberFormatException e) {
	Util.showMessageDialog(pageContext, new psdi.util.MXApplicationException("system", "invalidinteger", new Object[] {request.getParameter("linedetails")}));
}
MRLineBean reqLine = (MRLineBean) sac.getValue("reqLine");
try {
	if (Util.isParam(request, "save") && reqLine.getCurrentRow() >= 0) {
		String linenum = reqLine.getString("mrlinenum");
		applyFields(request, reqLine, "f_", lfields);
		req.save();
		Util.sendRedirect(request, response, "linedetails.jsp?linedetails=" + linenum);
		return;
	}
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
boolean hasLine = reqLine.getCurrentRow() >= 0;
%><html><head><title>Line details</title></head><body>
<h2>Line details</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="get" action="linedetails.jsp">
<p>Requisition <b id="mrnum"><%= esc(req.getString("mrnum")) %></b> line <input type="text" name="linedetails" id="linedetails" size="4" value="<%= hasLine ? esc(reqLine.getString("mrlinenum")) : "" %>"> <input type="submit" value="Show"></p>
</form>
<form method="post" action="linedetails.jsp">
<table id="line">
<% for (int c = 0; hasLine && c < lfields.length; c++) { %><tr><td><%= lfields[c] %></td><td><input type="text" name="f_<%= lfields[c] %>" id="f_<%= lfields[c] %>" value="<%= esc(reqLine.getString(lfields[c])) %>"></td></tr>
<% } %></table>
<input type="submit" name="save" id="save" value="Save"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
