<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Report downtime: the dialog's form is the non-persistent DowntimeReport row of the record (bean
// "virtualset"); OK reports the equipment going down or coming up at the date (DowntimeReportSet,
// run by ActionPageHandler) and saves the record with the equipment's status history.
String[] vfields = {"isrunning", "changedate"};
boolean entering = pageContext.getAttribute("sys_return_page") != null;
// an earlier report of this record is dropped, so the dialog starts from the equipment's state now
if (entering) rec.getMbo().getMboSet("DowntimeReport").clear();
MboSetBean virtualset = dialogBean(pageContext, sac, "virtualset", MboSetBean.class, "rec", "DowntimeReport", entering);
boolean fieldsSet = true;
try {
	if (Util.isParam(request, "ok")) applyFields(request, virtualset, "v_", vfields);
} catch (MXException e) {
	// a refused value is shown and the dialog stays open, nothing reported
	Util.showMessageDialog(pageContext, e);
	fieldsSet = false;
}
if (fieldsSet && ActionPageHandler.handleRequest(pageContext)) return;
MboSetRemote eqs = rec.getMbo() == null ? null : rec.getMbo().getMboSet("EQUIPMENT");
MboRemote eq = eqs == null ? null : eqs.getMbo(0);
MboRemote report = virtualset.getMboSet() == null ? null : virtualset.getMboSet().getMbo(0);
boolean running = report != null && report.getBoolean("isrunning");
%><html><head><title>Report downtime</title></head><body>
<h2>Report downtime</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="repdowntime.jsp">
<p>Work order <%= esc(rec.getString("wonum")) %>, equipment <%= esc(rec.getString("eqnum")) %><% if (eq != null) { %>, now <%= eq.getBoolean("isrunning") || eq.isNull("isrunning") ? "running" : "down" %>, total downtime <%= esc(eq.getString("totdowntime")) %> hours<% } %></p>
<p>The equipment is <select name="v_isrunning" id="v_isrunning"><option value="N"<%= running ? "" : " selected" %>>down</option><option value="Y"<%= running ? " selected" : "" %>>up (running)</option></select></p>
<p>As of <input type="text" name="v_changedate" id="v_changedate" value="<%= esc(virtualset.getString("changedate")) %>"></p>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
