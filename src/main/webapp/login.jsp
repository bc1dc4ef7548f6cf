<%@ page contentType="text/html; charset=UTF-8" import="psdi.util.MXSession, psdi.util.MXException" %><%
// Log-in: a connected MXSession is kept in the HTTP session attribute "MXSession".
String error = null;
if (request.getParameter("username") != null) {
	try {
		MXSession s = MXSession.getSession();
		s.setHost("localhost/" + psdi.server.MXServer.getMXServer().getName());
		s.setUserName(request.getParameter("username"));
		s.setPassword(request.getParameter("password") == null ? "" : request.getParameter("password"));
		s.setLocale(request.getLocale());
		s.connect();
		session.setAttribute("MXSession", s);
		response.sendRedirect(request.getContextPath() + "/common/startcenters/startcenter.jsp");
		return;
	} catch (MXException e) {
		error = e.getMessage();
	} catch (Exception e) {
		error = String.valueOf(e.getMessage());
	}
}
%><html><head><title>Log in</title></head><body>
<h1>Log in</h1>
<% if (error != null) { %><p id="message" style="color:red"><%= psdi.jsp.util.Util.replaceString(error, "<", "&lt;") %></p><% } %>
<form method="post" action="login.jsp">
<p>User name <input type="text" name="username" id="username"></p>
<p>Password <input type="password" name="password" id="password"></p>
<p><input type="submit" name="login" value="Log in"></p>
</form>
</body></html>
