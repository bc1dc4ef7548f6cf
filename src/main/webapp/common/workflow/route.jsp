<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="/common/workflow/wfsetup.jspf" %><%
// Routing a record: start its process, or pick one of its assignments to complete.
boolean inWF = rec != null && rec.getMbo() != null && rec.isWorkflowStarted();
%><html><head><title>Route</title></head><body>
<h2>Route workflow</h2>
<%@ include file="/common/app/messages.jspf" %>
<% if (rec == null || rec.getMbo() == null) { %><p>No record.</p><% } else if (!inWF) { %>
<form method="post" action="route.jsp">
<p>Memo <input type="text" name="memo" id="memo"></p>
<input type="submit" name="initiate" id="initiate" value="Start workflow"> <input type="submit" name="cancel" value="Cancel">
</form>
<% } else {
	MboSetRemote asg = ((WFMboRemote) rec.getMbo()).getWorkflowAssignments(); %>
<table border="1" id="assignments"><tr><th>assignment</th><th>description</th><th>assigned to</th><th>status</th><th></th></tr><%
	MboRemote a;
	for (int i = 0; asg != null && (a = asg.getMbo(i)) != null; i++) { %><tr><td><a href="completeassignment.jsp?assignid=<%= esc(a.getString("assignid")) %>&assignment=1"><%= esc(a.getString("assignid")) %></a></td><td><%= esc(a.getString("description")) %></td><td><%= esc(a.getString("assigncode")) %></td><td><%= esc(a.getString("assignstatus")) %></td><td><a href="route.jsp?assignid=<%= esc(a.getString("assignid")) %>&gotoreassign=1">Reassign</a></td></tr><% } %>
</table>
<form method="post" action="route.jsp">Memo <input type="text" name="memo"> <input type="submit" name="stop" id="stop" value="Stop workflow">
<input type="submit" name="detailedwfhistory" value="History"> <input type="submit" name="cancel" value="Cancel"></form>
<% } %>
</body></html>
