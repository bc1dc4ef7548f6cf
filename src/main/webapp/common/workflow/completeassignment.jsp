<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="/common/workflow/wfsetup.jspf" %><%
// Completing the chosen assignment: one of the node's actions, and a memo.
MboSetRemote acts = rec == null || rec.getMbo() == null ? null : ((WFMboRemote) rec.getMbo()).getWorkflowActions();
%><html><head><title>Complete assignment</title></head><body>
<h2>Complete assignment <%= esc(rec == null ? "" : rec.getAssignID()) %></h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="completeassignment.jsp">
<input type="hidden" name="assignid" value="<%= esc(rec == null ? "" : rec.getAssignID()) %>">
<%	MboRemote a;
	for (int i = 0; acts != null && (a = acts.getMbo(i)) != null; i++) { %>
<p><input type="radio" name="wfaction" value="<%= esc(a.getString("actionid")) %>" <%= i == 0 ? "checked" : "" %>> <%= esc(a.getString("instruction")) %></p>
<%	} %>
<p>Memo <input type="text" name="memo" id="memo"></p>
<input type="submit" name="complete" id="complete" value="OK"> <input type="submit" name="cancel" value="Cancel">
</form>
</body></html>
