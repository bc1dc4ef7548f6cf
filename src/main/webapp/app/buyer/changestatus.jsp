<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.app.buyer.*" %><%
String mboName = "MR";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.app.buyer.MRBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Status change of the requisition (bean req): statuslist, statusdate, memo (buyer ChangeStatusHandler).
if (sac.getValue("req") == null) sac.putValue("req", rec);
MboSetBean req = (MboSetBean) sac.getValue("req");
if (psdi.jsp.app.buyer.ChangeStatusHandler.handleRequest(pageContext)) return;
MboSetRemote statusList = null;
try { statusList = req.getList("status"); } catch (MXException e) { }
%><html><head><title>Change status</title></head><body>
<h2>Change the status of <%= esc(req.getString("mrnum")) %></h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="changestatus.jsp">
<p>New status <select name="statuslist"><option value=""></option><%
MboRemote sm;
for (int i = 0; statusList != null && (sm = statusList.getMbo(i)) != null; i++) { %><option value="<%= esc(sm.getString("value")) %>"><%= esc(sm.getString("value")) %></option><% } %></select></p>
<p>Date <input type="text" name="statusdate"></p>
<p>Memo <input type="text" name="memo"></p>
<input type="submit" name="savestatus" value="OK"> <input type="submit" name="cancelstatus" value="Cancel">
</form>
</body></html>
