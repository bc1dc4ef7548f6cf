<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "INVENTORY";
Class actionClass = psdi.jsp.app.inventor.Actions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Physical count (psdi.jsp.app.inventor.PhysCntSelect).
boolean entering = pageContext.getAttribute("sys_return_page") != null;
// The balances of the inventory rows selected on the list; OK records the count entered on a
// balance (ADJUSTEDPHYSCNT, on ADJUSTEDPHYSCNTDATE or now) and the handler saves them.
MboSetBean b_physcntselect = dialogBean(pageContext, sac, "physcntselect", psdi.jsp.app.inventor.PhysCntSelect.class, null, "INVBALANCES", entering);
String[] cols = {"itemnum", "location", "binnum", "lotnum", "curbal", "physcnt", "adjustedphyscnt", "adjustedphyscntdate"};
if (entering) {
	String where = "";
	java.util.Vector sel = set.getSelection();
	for (int i = 0; i < sel.size(); i++)
		where += (i == 0 ? "" : " or ") + new psdi.mbo.SqlFormat((MboRemote) sel.elementAt(i), "(itemnum = :itemnum and location = :location and siteid = :siteid)").format();
	b_physcntselect.setUserWhere("(" + where + ")");
}
boolean failed = false;
try {
	applyTable(request, b_physcntselect, "physcntselect", cols);
	MboRemote bal;
	for (int r = 0; Util.isParam(request, "ok") && (bal = b_physcntselect.getMboSet().getMbo(r)) != null; r++)
		if (!bal.isNull("adjustedphyscnt")) {
			// recorded here: a value that is not stored does not make the balance one to save
			((psdi.app.inventory.InvBalancesRemote) bal).adjustPhysicalCount(bal.getDouble("adjustedphyscnt"), bal.isNull("adjustedphyscntdate") ? Util.getMXSession(pageContext).getDate() : bal.getDate("adjustedphyscntdate"));
			bal.setValueNull("adjustedphyscnt", 11L);
		}
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
	failed = true;
}
if (!failed && psdi.jsp.app.inventor.PhysCntSelect.handleRequest(pageContext)) return;
%><html><head><title>Physical count</title></head><body>
<h2>Physical count</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="physcntselect.jsp">
<% writeTable(out, b_physcntselect, "physcntselect", cols); %>
<input type="submit" name="ok" id="ok" value="ok">
<input type="submit" name="cancel" id="cancel" value="cancel">
</form>
</body></html>
