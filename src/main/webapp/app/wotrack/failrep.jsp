<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Failure report (psdi.jsp.app.wotrack.FailrepHandler).
MboSetBean b_failurereport = dialogBean(pageContext, sac, "failurereport", MboSetBean.class, "rec", "FAILUREREPORT", false);
try {
	applyTable(request, b_failurereport, "failurereport", new String[] {"failurecode", "type", "linenum"});
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (psdi.jsp.app.wotrack.FailrepHandler.handleRequest(pageContext)) return;
%><html><head><title>Failure report</title></head><body>
<h2>Failure report</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="failrep.jsp">
<% writeTable(out, b_failurereport, "failurereport", new String[] {"failurecode", "type", "linenum"}); %>
<input type="submit" name="save" id="save" value="save">
</form>
</body></html>
