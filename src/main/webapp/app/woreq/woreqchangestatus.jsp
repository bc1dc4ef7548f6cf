<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.WFMboSetBean.class;
String[] cols = {"wonum", "description", "status", "location", "eqnum"};
String[] fields = {"wonum", "description", "location", "eqnum", "reportedby", "phone"};
%><%@ include file="/common/app/setup.jspf" %><%
// Status change of the work request (bean woReq = the record; the form is its WOCHANGESTATUS row).
String[] vfields = {"status", "asofdate", "memo"};
sac.putValue("woReq", rec);
if (rec.getCurrentRow() == -1) rec.setCurrentRow(0);
MboSetBean virtualset = dialogBean(pageContext, sac, "virtualset", MboSetBean.class, "rec", "WOChangeStatus", pageContext.getAttribute("sys_return_page") != null);
try {
	if (Util.isParam(request, "savestatus")) applyFields(request, virtualset, "v_", vfields);
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (psdi.jsp.app.woreq.ChangeStatusHandler.handleRequest(pageContext)) return;
MboSetRemote statusList = null;
try { statusList = virtualset.getList("status"); } catch (MXException e) { }
%><html><head><title>Change status</title></head><body>
<h2>Change the status of <%= esc(rec.getString("wonum")) %></h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="woreqchangestatus.jsp">
<p>New status <select name="v_status"><option value=""></option><%
MboRemote sm;
for (int i = 0; statusList != null && (sm = statusList.getMbo(i)) != null; i++) { %><option value="<%= esc(sm.getString("value")) %>"><%= esc(sm.getString("value")) %></option><% } %></select></p>
<p>Memo <input type="text" name="v_memo"></p>
<input type="submit" name="savestatus" value="OK"> <input type="submit" name="cancelstatus" value="Cancel">
</form>
</body></html>
