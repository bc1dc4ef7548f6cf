<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Follow-up work: the work orders generated from this one (FOLLOWUPWOS); OK and Cancel go back.
boolean entering = pageContext.getAttribute("sys_return_page") != null;
dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, null, entering);
MboSetBean followups = dialogBean(pageContext, sac, "followups", MboSetBean.class, "rec", "FOLLOWUPWOS", entering);
if (ActionPageHandler.handleRequest(pageContext)) return;
MboSetRemote fuSet = followups.getMboSet();
%><html><head><title>Follow-up work</title></head><body>
<h2>Follow-up work of <%= esc(rec.getString("wonum")) %></h2>
<%@ include file="/common/app/messages.jspf" %>
<table border="1" id="followups"><tr><th>wonum</th><th>description</th><th>status</th><th>location</th><th>eqnum</th></tr><%
MboRemote fm;
for (int r = 0; fuSet != null && r < 50 && (fm = fuSet.getMbo(r)) != null; r++) { %><tr><td><%= esc(fm.getString("wonum")) %></td><td><%= esc(fm.getString("description")) %></td><td><%= esc(fm.getString("status")) %></td><td><%= esc(fm.getString("location")) %></td><td><%= esc(fm.getString("eqnum")) %></td></tr><% } %>
</table>
<form method="post" action="viewfollowupwork.jsp">
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
