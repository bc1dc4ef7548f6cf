<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.common.WOActions.class;
Class recClass = psdi.jsp.beans.WFMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Move equipment (psdi.jsp.app.quickrep.MoveEQHandler).
boolean entering = pageContext.getAttribute("sys_return_page") != null;
MboSetBean b_moveeq = dialogBean(pageContext, sac, "moveeq", MboSetBean.class, null, "EQUIPMENT", entering);
boolean failed = false;
try {
	applyTable(request, b_moveeq, "moveeq", new String[] {"eqnum", "description", "location", "parent", "newlocation", "newparent"});
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
	failed = true;
}
// a refused value stays on the page with its message, for the user to correct
if (!failed && psdi.jsp.app.quickrep.MoveEQHandler.handleRequest(pageContext)) return;
%><html><head><title>Move equipment</title></head><body>
<h2>Move equipment</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="moveeq.jsp">
<% writeTable(out, b_moveeq, "moveeq", new String[] {"eqnum", "description", "location", "parent", "newlocation", "newparent"}); %>
<input type="submit" name="ok" id="ok" value="ok">
<input type="submit" name="cancel" id="cancel" value="cancel">
<input type="submit" name="queryfind" id="queryfind" value="queryfind">
<input type="submit" name="queryclear" id="queryclear" value="queryclear">
</form>
</body></html>
