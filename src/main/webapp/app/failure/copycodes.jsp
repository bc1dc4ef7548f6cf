<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "FAILURELIST";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Copy failure codes (psdi.jsp.app.failure.CopyCodesHandler).
boolean entering = pageContext.getAttribute("sys_return_page") != null;
MboSetBean b_CopyCodes = dialogBean(pageContext, sac, "CopyCodes", MboSetBean.class, null, "FAILURECODE", entering);
try {
	applyTable(request, b_CopyCodes, "CopyCodes", new String[] {"failurecode", "description"});
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (psdi.jsp.app.failure.CopyCodesHandler.handleRequest(pageContext)) return;
%><html><head><title>Copy failure codes</title></head><body>
<h2>Copy failure codes</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="copycodes.jsp">
<% writeTable(out, b_CopyCodes, "CopyCodes", new String[] {"failurecode", "description"}); %>
<input type="submit" name="ok" id="ok" value="ok">
<input type="submit" name="cancel" id="cancel" value="cancel">
</form>
</body></html>
