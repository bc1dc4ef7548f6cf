<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="/common/workflow/wfsetup.jspf" %><html><head><title>Reassign</title></head><body>
<h2>Reassign</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="reassign.jsp"><input type="submit" name="cancel" value="Cancel"></form>
</body></html>
