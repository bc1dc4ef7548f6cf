<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "PO";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Approve service receipts (psdi.jsp.app.receipts.ApprServRcptsHandler).
MboSetBean b_apprsrvrcpts = dialogBean(pageContext, sac, "apprsrvrcpts", MboSetBean.class, "rec", "SERVRECTRANS", false);
try {
	applyTable(request, b_apprsrvrcpts, "apprsrvrcpts", new String[] {"ponum", "polinenum", "quantity", "linecost", "status"});
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (psdi.jsp.app.receipts.ApprServRcptsHandler.handleRequest(pageContext)) return;
%><html><head><title>Approve service receipts</title></head><body>
<h2>Approve service receipts</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="apprsrvrcpts.jsp">
<% writeTable(out, b_apprsrvrcpts, "apprsrvrcpts", new String[] {"ponum", "polinenum", "quantity", "linecost", "status"}); %>
<input type="submit" name="apprsrvrcpts" id="apprsrvrcpts" value="apprsrvrcpts">
<input type="submit" name="selectall" id="selectall" value="selectall">
<input type="submit" name="cancel" id="cancel" value="cancel">
</form>
</body></html>
