<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVENTORY";
Class actionClass = psdi.jsp.app.inventor.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Direct-issue reorder (reoriss): the items to be ordered for direct issue.
if (Util.isParam(request, "back")) { Util.sendRedirect(pageContext, "search.jsp"); return; }
%><html><head><title>Direct issue reorder</title></head><body>
<h2>Direct issue reorder</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="reorderdirect.jsp"><input type="submit" name="back" value="Back"></form>
</body></html>
