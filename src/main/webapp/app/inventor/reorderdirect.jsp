<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVENTORY";
Class actionClass = psdi.jsp.app.inventor.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Direct-issue reorder (reoriss): run or preview the reorder of the site's direct-order items
// (direct-request work order materials) through the reorder dialog's bean and handler.
psdi.jsp.app.inventor.ReorderBean rb = (psdi.jsp.app.inventor.ReorderBean) dialogBean(pageContext, sac, "virtualset", psdi.jsp.app.inventor.ReorderBean.class, null, null, pageContext.getAttribute("sys_return_page") != null);
if (Util.isParam(request, "run") || Util.isParam(request, "preview")) {
	rb.setValue("directorder", "Y");
	rb.setValue("async", request.getParameter("async") == null ? "N" : "Y");
	rb.setValue("toemailaddr", request.getParameter("toemailaddr"));
}
if (psdi.jsp.app.inventor.ReorderDialog.handleRequest(pageContext)) return;
%><html><head><title>Direct issue reorder</title></head><body>
<h2>Direct issue reorder</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="reorderdirect.jsp">
<p><input type="checkbox" name="async" value="Y"> Run in the background, and tell <input type="text" name="toemailaddr" size="30"></p>
<input type="submit" name="run" id="run" value="Reorder"> <input type="submit" name="preview" id="preview" value="Preview"> <input type="submit" name="cancel" value="Cancel">
</form>
</body></html>
