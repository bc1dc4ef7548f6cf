<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="/common/workflow/wfsetup.jspf" %><%
// The record's workflow history.
MboSetRemote hist = rec == null || rec.getMbo() == null ? null : ((WFMboRemote) rec.getMbo()).getWorkflowHistory(true);
%><html><head><title>Workflow history</title></head><body>
<h2>Workflow history</h2>
<%@ include file="/common/app/messages.jspf" %>
<table border="1" id="history"><tr><th>when</th><th>what</th><th>who</th><th>memo</th></tr><%
	MboRemote h;
	for (int i = 0; hist != null && (h = hist.getMbo(i)) != null; i++) { %><tr><td><%= esc(h.getString("transdate")) %></td><td><%= esc(h.getString("transtype")) %></td><td><%= esc(h.getString("personid")) %></td><td><%= esc(h.getString("memo")) %></td></tr><% } %>
</table>
<form method="post" action="detailedwfhistory.jsp"><input type="submit" name="okhistory" value="OK"></form>
</body></html>
