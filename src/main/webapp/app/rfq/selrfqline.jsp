<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "RFQ";
Class actionClass = psdi.jsp.app.rfq.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Select RFQ lines: the RFQ's lines the current vendor (bean "RFQVendor") has not quoted yet
// (RFQVendorRemote.getRFQLinesForQuotation, bean "virtualset"); OK copies the checked ones into
// the vendor's quotation lines (copyRFQToQuotation), then saves the record (ActionPageHandler);
// Cancel drops its changes.
String[] lfields = {"rfqlinenum", "itemnum", "description", "orderqty", "orderunit"};
MboSetBean vendor = (MboSetBean) sac.getValue("RFQVendor");
MboSetBean rfqlines = (MboSetBean) sac.getValue("virtualset");
if (pageContext.getAttribute("sys_return_page") != null || rfqlines == null) {
	rfqlines = new MboSetBean();
	rfqlines.setMboSetBeanId("virtualset");
	rfqlines.setPageContext(pageContext);
	rfqlines.setMboSet(((psdi.app.rfq.RFQVendorRemote) vendor.getMbo()).getRFQLinesForQuotation());
	sac.putValue("virtualset", rfqlines);
}
boolean failed = false;
try {
	if (Util.isParam(request, "ok")) {
		applyTable(request, rfqlines, "rfqline", new String[0]);
		((psdi.app.rfq.RFQVendorRemote) vendor.getMbo()).copyRFQToQuotation(rfqlines.getMboSet());
	}
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
	failed = true;
}
// a refused OK stays on the page with its message
if (!failed && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Select RFQ lines</title></head><body>
<h2>Select RFQ lines</h2>
<%@ include file="/common/app/messages.jspf" %>
<p>RFQ <b id="rfqnum"><%= esc(rec.getString("rfqnum")) %></b> vendor <b id="vendor"><%= esc(vendor.getString("vendor")) %></b></p>
<form method="post" action="selrfqline.jsp">
<% writeTable(out, rfqlines, "rfqline", lfields); %>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
