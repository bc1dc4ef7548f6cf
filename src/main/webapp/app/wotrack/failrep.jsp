<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Failure report (psdi.jsp.app.wotrack.FailrepHandler): the report's lines (problem, cause,
// remedy under the work order's failure class); addcode with nextcode gives the report's next
// line that code (a first line, else FailureReportSetRemote.getEndOfReport); the handler then saves.
MboSetBean b_failurereport = dialogBean(pageContext, sac, "failurereport", MboSetBean.class, "rec", "FAILUREREPORT", false);
try {
	applyTable(request, b_failurereport, "failurereport", new String[] {"failurecode", "type", "linenum"});
	if (Util.isParam(request, "addcode")) {
		psdi.app.workorder.FailureReportSetRemote frs = (psdi.app.workorder.FailureReportSetRemote) b_failurereport.getMboSet();
		// an empty report starts with its first line
		MboRemote end = frs.getMbo(0) == null ? frs.add() : frs.getEndOfReport();
		if (end == null)
			Util.showMessageDialog(pageContext, "jspmessages", "completereport");
		else
			end.setValue("failurecode", request.getParameter("nextcode"));
	}
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (psdi.jsp.app.wotrack.FailrepHandler.handleRequest(pageContext)) return;
%><html><head><title>Failure report</title></head><body>
<h2>Failure report of <%= esc(rec.getString("wonum")) %>, failure class <%= esc(rec.getString("failurecode")) %></h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="failrep.jsp">
<% writeTable(out, b_failurereport, "failurereport", new String[] {"failurecode", "type", "linenum"}); %>
<input type="submit" name="save" id="save" value="save">
</form>
<form method="post" action="failrep.jsp">
<p>Next code <input type="text" name="nextcode" id="nextcode"> <input type="submit" name="addcode" id="addcode" value="Add"> (<a href="main.jsp?actions=listfailurecodes">codes to choose from</a>)</p>
</form>
</body></html>
