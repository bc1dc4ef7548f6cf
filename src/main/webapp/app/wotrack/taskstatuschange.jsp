<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Status of a task: the task chosen on the record page (bean WOTask, its row kept on entry,
// when saving the record binds the rows anew) takes the posted status, date and memo
// (changeStatus); ActionPageHandler then saves the record with it and goes back.
boolean entering = pageContext.getAttribute("sys_return_page") != null;
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, entering);
MboSetBean chosen = dialogBean(pageContext, sac, "WOTask", MboSetBean.class, "rec", "CHILDREN", false);
if (entering) sac.putValue("WOTaskRow", new Integer(Math.max(chosen.getCurrentRow(), 0)));
chosen.setCurrentRow(((Integer) sac.getValue("WOTaskRow")).intValue());
boolean done = true;
if (Util.isParam(request, "ok")) {
	try {
		MXSession mxs = Util.getMXSession(pageContext);
		java.util.Date asof = psdi.util.MXFormat.stringToDateTime(request.getParameter("v_asofdate"), request.getLocale(), mxs.getUserInfo().getTimeZone());
		((psdi.mbo.StatefulMboRemote) chosen.getMbo()).changeStatus(request.getParameter("v_status"), asof == null ? mxs.getDate() : asof, request.getParameter("v_memo"));
	} catch (MXException e) {
		Util.showMessageDialog(pageContext, e);
		done = false;
	}
}
if (done && ActionPageHandler.handleRequest(pageContext)) return;
chosen.setCurrentRow(((Integer) sac.getValue("WOTaskRow")).intValue());
MboRemote child = chosen.getMbo();
%><html><head><title>Status of tasks</title></head><body>
<h2>Status of tasks</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="taskstatuschange.jsp"><table>
<tr><td>wonum</td><td><%= child == null ? "" : esc(child.getString("wonum")) %></td></tr>
<tr><td>description</td><td><%= child == null ? "" : esc(child.getString("description")) %></td></tr>
<tr><td>current status</td><td><%= child == null ? "" : esc(child.getString("status")) %></td></tr>
<tr><td>status</td><td><input type="text" name="v_status" id="v_status"></td></tr>
<tr><td>asofdate</td><td><input type="text" name="v_asofdate" id="v_asofdate"></td></tr>
<tr><td>memo</td><td><input type="text" name="v_memo" id="v_memo"></td></tr>
</table>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
