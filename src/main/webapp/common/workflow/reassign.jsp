<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="/common/workflow/wfsetup.jspf" %><%
// Reassigning the chosen assignment: the record's ReassignWF form (bean "reassignwf", made anew on
// each entry) takes a labor and a memo; OK (reassign) forwards the assignment to that labor.
if (rec != null && rec.getMbo() != null && (request.getParameter("gotoreassign") != null || sac.getValue("reassignwf") == null)) {
	MboSetBean b = new MboSetBean(); b.setMboSetBeanId("reassignwf"); b.setParent(rec, "ReassignWF", true); b.setPageContext(pageContext);
	sac.putValue("reassignwf", b);
}
MboSetBean rwf = (MboSetBean) sac.getValue("reassignwf");
%><html><head><title>Reassign</title></head><body>
<h2>Reassign assignment <%= esc(rec == null ? "" : rec.getAssignID()) %></h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="reassign.jsp">
<p>Labor <input type="text" name="laborcode" id="laborcode" value="<%= esc(rwf == null ? "" : rwf.getString("laborcode")) %>"></p>
<p>Memo <input type="text" name="memo" id="memo" value="<%= esc(rwf == null ? "" : rwf.getString("memo")) %>"></p>
<input type="submit" name="reassign" id="reassign" value="OK"> <input type="submit" name="cancel" value="Cancel">
</form>
</body></html>
