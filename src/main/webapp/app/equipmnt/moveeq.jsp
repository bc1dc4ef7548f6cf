<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "EQUIPMENT";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Move equipment (psdi.jsp.app.equipmnt.MoveEQHandler).
boolean entering = pageContext.getAttribute("sys_return_page") != null;
%><%@ include file="/common/moveeq/moveeq.jspf" %><%
// a refused value stays on the page with its message, for the user to correct
if (!failed && psdi.jsp.app.equipmnt.MoveEQHandler.handleRequest(pageContext)) return;
%><html><head><title>Move equipment</title></head><body>
<h2>Move equipment</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="moveeq.jsp">
<% writeTable(out, b_moveeq, "moveeq", moveeqCols); %>
<input type="submit" name="ok" id="ok" value="ok">
<input type="submit" name="cancel" id="cancel" value="cancel">
<input type="submit" name="queryfind" id="queryfind" value="queryfind">
<input type="submit" name="queryclear" id="queryclear" value="queryclear">
</form>
</body></html>
