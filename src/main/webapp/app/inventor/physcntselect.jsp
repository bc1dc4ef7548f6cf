<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVENTORY";
Class actionClass = psdi.jsp.app.inventor.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Physical count (psdi.jsp.app.inventor.PhysCntSelect).
boolean entering = pageContext.getAttribute("sys_return_page") != null;
MboSetBean b_physcntselect = dialogBean(pageContext, sac, "physcntselect", psdi.jsp.app.inventor.PhysCntSelect.class, null, "INVENTORY", entering);
try {
	applyTable(request, b_physcntselect, "physcntselect", new String[] {"itemnum", "location", "binnum", "curbal", "physcnt"});
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (psdi.jsp.app.inventor.PhysCntSelect.handleRequest(pageContext)) return;
%><html><head><title>Physical count</title></head><body>
<h2>Physical count</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="physcntselect.jsp">
<% writeTable(out, b_physcntselect, "physcntselect", new String[] {"itemnum", "location", "binnum", "curbal", "physcnt"}); %>
<input type="submit" name="ok" id="ok" value="ok">
<input type="submit" name="cancel" id="cancel" value="cancel">
</form>
</body></html>
