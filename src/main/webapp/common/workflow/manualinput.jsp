<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="/common/workflow/wfsetup.jspf" %><%
// The workflow waits for the user's choice among the record's pending actions.
MboSetRemote acts = rec == null ? null : rec.getWFActions();
%><html><head><title>Workflow input</title></head><body>
<h2>Choose how the workflow goes on</h2>
<%@ include file="/common/app/messages.jspf" %>
<ul id="wfactions">
<%	MboRemote a;
	for (int i = 0; acts != null && (a = acts.getMbo(i)) != null; i++) { %>
<li><a href="manualinput.jsp?actionid=<%= esc(a.getString("actionid")) %>"><%= esc(a.getString("instruction")) %></a></li>
<%	} %>
</ul>
<form method="post" action="manualinput.jsp"><input type="submit" name="cancel" value="Cancel"></form>
</body></html>
