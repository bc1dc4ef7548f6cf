<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "RFQ";
Class actionClass = psdi.jsp.app.rfq.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Copy PR lines: the PR lines on no PO or RFQ at the RFQ's site (PRLineBean.getPRLinesSet, which
// reads the site of its set's first row, here the record; bean "virtualset"); OK copies the
// checked ones into the RFQ with their PRs' vendors (RFQRemote.copyPRToCurrentRFQ), then saves
// the record (ActionPageHandler); Cancel drops its changes.
String[] pfields = {"prnum", "prlinenum", "itemnum", "description", "orderqty", "orderunit"};
if (pageContext.getAttribute("sys_return_page") != null || !(sac.getValue("virtualset") instanceof psdi.jsp.app.rfq.PRLineBean)) {
	psdi.jsp.app.rfq.PRLineBean newLines = new psdi.jsp.app.rfq.PRLineBean();
	newLines.setMboSetBeanId("virtualset");
	newLines.setPageContext(pageContext);
	newLines.setMboSet(rec.getMboSet());
	newLines.getPRLinesSet();
	sac.putValue("virtualset", newLines);
}
MboSetBean prlines = (MboSetBean) sac.getValue("virtualset");
boolean failed = false;
try {
	if (Util.isParam(request, "ok")) {
		applyTable(request, prlines, "prline", new String[0]);
		((psdi.app.rfq.RFQRemote) rec.getMbo()).copyPRToCurrentRFQ(prlines.getMboSet());
	}
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
	failed = true;
}
// a refused OK stays on the page with its message
if (!failed && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Copy PR lines</title></head><body>
<h2>Copy PR lines</h2>
<%@ include file="/common/app/messages.jspf" %>
<p>RFQ <b id="rfqnum"><%= esc(rec.getString("rfqnum")) %></b> status <b id="status"><%= esc(rec.getString("status")) %></b></p>
<form method="post" action="copyprline.jsp">
<% writeTable(out, prlines, "prline", pfields); %>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
