<%@ page contentType="text/html; charset=UTF-8" %><%
// Long operation: runs the session's runnableObj in its own thread, shows its progress
// (LONGOPSTATUS) and then goes back to longopReturnPage with urlSuffix (or mxeerror / error).
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
Runnable job = (Runnable) session.getAttribute("runnableObj");
if (job != null) {
	session.removeAttribute("runnableObj");
	session.removeAttribute("errorObj");
	session.setAttribute("LONGOPSTATUS", "inprg");
	new Thread(job, "longop").start();
}
String status = (String) session.getAttribute("LONGOPSTATUS");
String back = (String) session.getAttribute("longopReturnPage");
if (status != null && !status.equals("inprg")) {
	session.removeAttribute("LONGOPSTATUS");
	String suffix = (String) session.getAttribute("urlSuffix");
	if (status.equals("completed"))
		response.sendRedirect(back + (suffix == null ? "" : suffix));
	else
		response.sendRedirect(back + "?" + status + "=1");
	return;
}
%><html><head><title><%= session.getAttribute("dialogTitle") %></title><meta http-equiv="refresh" content="1"></head><body>
<h2><%= session.getAttribute("dialogTitle") %></h2>
<p id="longopmessage"><%= session.getAttribute("displayMessage") %></p>
</body></html>
