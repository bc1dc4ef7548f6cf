<%@ page contentType="text/html; charset=UTF-8" import="psdi.util.MXSession" %><%
// Electronic signature: the user's password again; then the parked request (esigReplayURL) is
// replayed once with the session mark "authenticated".
MXSession s = (MXSession) session.getAttribute("MXSession");
if (s == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
String replay = (String) session.getAttribute("esigReplayURL");
String error = null;
if (request.getParameter("cancel") != null) {
	session.removeAttribute("esigReplayURL");
	String prev = (String) session.getAttribute("currentPage");
	response.sendRedirect(prev == null ? request.getContextPath() + "/common/startcenters/startcenter.jsp" : prev);
	return;
}
if (request.getParameter("password") != null) {
	if (request.getParameter("password").equals(s.getPassword())) {
		session.removeAttribute("esigReplayURL");
		session.setAttribute("authenticated", "true");
		response.sendRedirect(replay);
		return;
	}
	error = "The password is not correct.";
}
%><html><head><title>Electronic signature</title></head><body>
<h2>Electronic signature</h2>
<% if (error != null) { %><p id="message" style="color:red"><%= error %></p><% } %>
<form method="post" action="esig.jsp">
<p>User <%= s.getUserName() %></p>
<p>Password <input type="password" name="password" id="password"></p>
<input type="submit" name="ok" value="OK"> <input type="submit" name="cancel" value="Cancel">
</form>
</body></html>
