<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Apply a route: OK makes a task work order for each stop of the posted route, supplied from the
// storeroom given (WORemote.applyRoute); ActionPageHandler then saves the record and goes back.
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, pageContext.getAttribute("sys_return_page") != null);
boolean done = true;
if (Util.isParam(request, "ok")) {
	try {
		((psdi.app.workorder.WORemote) rec.getMbo()).applyRoute(request.getParameter("route"), request.getParameter("storeloc"));
	} catch (MXException e) {
		Util.showMessageDialog(pageContext, e);
		done = false;
	}
}
if (done && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Apply route</title></head><body>
<h2>Apply route</h2>
<%@ include file="/common/app/messages.jspf" %>
<p>Work order <%= esc(rec.getString("wonum")) %> <%= esc(rec.getString("description")) %></p>
<form method="post" action="applyroute.jsp"><table>
<tr><td>route</td><td><input type="text" name="route" id="route"></td></tr>
<tr><td>supplying storeroom</td><td><input type="text" name="storeloc" id="storeloc"></td></tr>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
