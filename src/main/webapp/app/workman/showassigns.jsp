<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "LABOR";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Assignments of the week (psdi.jsp.app.workman.ShowAssignsHandler).
MboSetBean b_showassignments = dialogBean(pageContext, sac, "showassignments", MboSetBean.class, null, "ASSIGNMENT", false);
// The handler reads the labor record and the week (day1..day7) of the non-persistent CALENDARVIEW.
if (sac.getValue("labor") == null) sac.putValue("labor", rec);
MboSetBean calendarview = dialogBean(pageContext, sac, "calendarview", MboSetBean.class, null, "CALENDARVIEW", false);
if (calendarview.getCurrentRow() < 0 && ((psdi.mbo.NonPersistentMboSetRemote) calendarview.getMboSet()).setup() != null) calendarview.setCurrentRow(0);
try {
	applyTable(request, b_showassignments, "showassignments", new String[] {"wonum", "laborcode", "scheduledate", "status"});
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (psdi.jsp.app.workman.ShowAssignsHandler.handleRequest(pageContext)) return;
%><html><head><title>Assignments of the week</title></head><body>
<h2>Assignments of the week</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="showassigns.jsp">
<% writeTable(out, b_showassignments, "showassignments", new String[] {"wonum", "laborcode", "scheduledate", "status"}); %>
<input type="submit" name="ok" id="ok" value="ok">
<input type="submit" name="cancel" id="cancel" value="cancel">
</form>
</body></html>
