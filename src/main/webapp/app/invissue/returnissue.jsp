<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "LOCATIONS";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Return issued items (psdi.jsp.app.invissue.SelectItemsForReturnIssue).
boolean entering = pageContext.getAttribute("sys_return_page") != null;
// the storeroom's issues (MATUSETRANSISSUE of the record): the set the returns are added to and
// saved with, so the issues' returned quantities are saved with them
MboSetBean b_returnissue = dialogBean(pageContext, sac, "returnissue", MboSetBean.class, "rec", "MATUSETRANSISSUE", entering);
if (entering) b_returnissue.setQbe("issuetype", "=ISSUE");
try {
	applyTable(request, b_returnissue, "returnissue", new String[] {"itemnum", "storeloc", "positivequantity", "wonum", "issuetype"});
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (psdi.jsp.app.invissue.SelectItemsForReturnIssue.handleRequest(pageContext)) return;
%><html><head><title>Return issued items</title></head><body>
<h2>Return issued items</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="returnissue.jsp">
<% writeTable(out, b_returnissue, "returnissue", new String[] {"itemnum", "storeloc", "positivequantity", "wonum", "issuetype"}); %>
<input type="submit" name="ok" id="ok" value="ok">
<input type="submit" name="cancel" id="cancel" value="cancel">
<input type="submit" name="queryfind" id="queryfind" value="queryfind">
<input type="submit" name="queryclear" id="queryclear" value="queryclear">
</form>
</body></html>
