<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// The failure codes reported on the work order.
MboSetBean fr = dialogBean(pageContext, sac, "failurereport", MboSetBean.class, "rec", "FAILUREREPORT", false);
if (Util.isParam(request, "back")) { Util.sendRedirect(pageContext, "main.jsp"); return; }
%><html><head><title>Failure codes</title></head><body>
<h2>Failure codes of <%= esc(rec.getString("wonum")) %></h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="failurecodes.jsp"><% writeTable(out, fr, "failurereport", new String[] {"failurecode", "type"}); %>
<input type="submit" name="back" value="Back"></form>
</body></html>
