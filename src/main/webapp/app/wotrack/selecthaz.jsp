<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Select hazards: the HAZARD records (bean selhazards); OK applies the rows checked to the work
// order with its equipment and location (WORemote.applyHazardToWoHazardSet); ActionPageHandler
// then saves the record and goes back.
boolean entering = pageContext.getAttribute("sys_return_page") != null;
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, entering);
MboSetBean rows = dialogBean(pageContext, sac, "selhazards", MboSetBean.class, null, "HAZARD", entering);
String[] cols = {"hazardid", "description"};
boolean done = true;
try {
	applyTable(request, rows, "selhazards", cols);
	if (Util.isParam(request, "ok") && rec.getCurrentRow() >= 0)
		((psdi.app.workorder.WORemote) rec.getMbo()).applyHazardToWoHazardSet(rec.getMbo(), rows.getMboSet());
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
	done = false;
}
if (done && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Select hazards</title></head><body>
<h2>Select hazards</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="selecthaz.jsp">
<% writeTable(out, rows, "selhazards", cols); %>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
