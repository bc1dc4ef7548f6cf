<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVOICE";
Class actionClass = psdi.jsp.app.invoice.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Allocate services: the invoice's service lines to allocate (PRORATEYLINES, bean "virtualset")
// and its lines that take the allocation (INVOICELINE); OK shares the checked services over the
// checked lines (InvoiceRemote.getAllocatePrepSets, allocateServices,
// validateAndCompleteAllocation), then saves the record (ActionPageHandler); Cancel drops it.
String[] lfields = {"invoicelinenum", "description", "linecost", "loadedcost", "proratecost"};
boolean entry = pageContext.getAttribute("sys_return_page") != null;
MboSetBean services = dialogBean(pageContext, sac, "virtualset", psdi.jsp.app.invoice.InvoiceLineBean.class, "rec", "PRORATEYLINES", entry);
MboSetBean lines = dialogBean(pageContext, sac, "acceptlines", psdi.jsp.app.invoice.InvoiceLineBean.class, "rec", "INVOICELINE", entry);
boolean failed = false;
try {
	if (Util.isParam(request, "ok")) {
		applyTable(request, services, "allocate", new String[0]);
		applyTable(request, lines, "accept", new String[0]);
		psdi.app.invoice.InvoiceRemote invoice = (psdi.app.invoice.InvoiceRemote) rec.getMbo();
		psdi.app.invoice.InvoiceLineSetRemote[] prep = invoice.getAllocatePrepSets((psdi.app.invoice.InvoiceLineSetRemote) services.getMboSet(), (psdi.app.invoice.InvoiceLineSetRemote) lines.getMboSet());
		invoice.allocateServices(prep[0], prep[1]);
		invoice.validateAndCompleteAllocation(prep[0], prep[1]);
	}
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
	failed = true;
}
// a refused OK stays on the page with its message
if (!failed && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Allocate services</title></head><body>
<h2>Allocate services</h2>
<%@ include file="/common/app/messages.jspf" %>
<p>Invoice <b id="invoicenum"><%= esc(rec.getString("invoicenum")) %></b> <%= esc(rec.getString("description")) %></p>
<form method="post" action="allocserv.jsp">
<h3>Services to allocate</h3>
<% writeTable(out, services, "allocate", lfields); %>
<h3>Lines that take the allocation</h3>
<% writeTable(out, lines, "accept", lfields); %>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
