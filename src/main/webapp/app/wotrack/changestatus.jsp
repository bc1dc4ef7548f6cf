<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Status change of the work order (or, with set=true, of the selected work orders): the dialog's
// form is the non-persistent WOCHANGESTATUS row of the record (bean "virtualset").
String[] vfields = {"status", "asofdate", "memo"};
MboSetBean virtualset = dialogBean(pageContext, sac, "virtualset", MboSetBean.class, "rec", "WOChangeStatus", pageContext.getAttribute("sys_return_page") != null);
try {
	if (Util.isParam(request, "savestatus")) applyFields(request, virtualset, "v_", vfields);
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (psdi.jsp.app.wotrack.ChangeStatusHandler.handleRequest(pageContext)) return;
MboSetRemote statusList = null;
try { statusList = virtualset.getList("status"); } catch (MXException e) { }
%><html><head><title>Change status</title></head><body>
<h2>Change status</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="changestatus.jsp<%= Util.isParam(request, "set") || "true".equals(sac.getValue("csSet")) ? "?set=true" : "" %>">
<p>Work order <%= esc(rec.getString("wonum")) %>, status <%= esc(rec.getString("status")) %></p>
<p>New status <select name="v_status" id="v_status"><option value=""></option><%
MboRemote sm;
for (int i = 0; statusList != null && (sm = statusList.getMbo(i)) != null; i++) { %><option value="<%= esc(sm.getString("value")) %>"><%= esc(sm.getString("value")) %> <%= esc(sm.getString("description")) %></option><% } %></select></p>
<p>As of <input type="text" name="v_asofdate" id="v_asofdate" value="<%= esc(virtualset.getString("asofdate")) %>"></p>
<p>Memo <input type="text" name="v_memo" id="v_memo"></p>
<input type="submit" name="savestatus" id="savestatus" value="OK"> <input type="submit" name="cancelstatus" id="cancelstatus" value="Cancel">
</form>
</body></html>
