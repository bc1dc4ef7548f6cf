<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVOICE";
Class actionClass = psdi.jsp.app.invoice.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Copy PO lines: the PO's lines (the invoice's POLINE, bean "virtualset"); OK copies the checked
// ones into the invoice's lines (InvoiceRemote.copyPOLineToInvoiceLine), then saves the record
// (ActionPageHandler); Cancel drops its changes.
String[] pfields = {"ponum", "polinenum", "itemnum", "description", "orderqty", "unitcost", "linecost"};
String[] lfields = {"invoicelinenum", "ponum", "polinenum", "description", "invoiceqty", "unitcost", "linecost"};
MboSetBean polines = dialogBean(pageContext, sac, "virtualset", MboSetBean.class, "rec", "POLINE", pageContext.getAttribute("sys_return_page") != null);
MboSetBean invoicelines = dialogBean(pageContext, sac, "invoiceline", psdi.jsp.app.invoice.InvoiceLineBean.class, "rec", "INVOICELINE", pageContext.getAttribute("sys_return_page") != null);
boolean failed = false;
try {
	if (Util.isParam(request, "ok")) {
		applyTable(request, polines, "poline", new String[0]);
		((psdi.app.invoice.InvoiceRemote) rec.getMbo()).copyPOLineToInvoiceLine(polines.getMboSet());
	}
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
	failed = true;
}
// a refused OK stays on the page with its message
if (!failed && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Copy PO lines</title></head><body>
<h2>Copy PO lines</h2>
<%@ include file="/common/app/messages.jspf" %>
<p>Invoice <b id="invoicenum"><%= esc(rec.getString("invoicenum")) %></b> PO <b id="ponum"><%= esc(rec.getString("ponum")) %></b></p>
<form method="post" action="copypoline.jsp">
<h3>PO lines</h3>
<% writeTable(out, polines, "poline", pfields); %>
<h3>Invoice lines</h3>
<% writeTable(out, invoicelines, "invoiceline", lfields); %>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
