<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Select a safety plan (psdi.jsp.app.wotrack.SelSafetyHandler).
MboSetBean b_SelectSafety = dialogBean(pageContext, sac, "SelectSafety", MboSetBean.class, null, "SAFETYPLAN", false);
try {
	applyTable(request, b_SelectSafety, "SelectSafety", new String[] {"safetyplanid", "description"});
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (psdi.jsp.app.wotrack.SelSafetyHandler.handleRequest(pageContext)) return;
%><html><head><title>Select a safety plan</title></head><body>
<h2>Select a safety plan</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="selsafety.jsp">
<% writeTable(out, b_SelectSafety, "SelectSafety", new String[] {"safetyplanid", "description"}); %>
<p>safety <input type="text" name="safety" id="safety"></p>
<p>3a <input type="text" name="3a" id="3a"></p>
<p>3b <input type="text" name="3b" id="3b"></p>
<p>select <input type="text" name="select" id="select"></p>
<input type="submit" name="submit" id="submit" value="submit">
<input type="submit" name="cancel" id="cancel" value="cancel">
</form>
</body></html>
