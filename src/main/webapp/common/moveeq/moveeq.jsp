<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*" %><%
// Move equipment for the record of the calling page ("page" parameter), which Back shows again.
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
SAContext sac = SAContext.get(request);
Util.initPage(pageContext);
if (request.getParameter("page") != null) sac.putValue("callerPage", request.getParameter("page"));
if (Util.isParam(request, "back")) { Util.sendRedirect(pageContext, (String) sac.getValue("callerPage")); return; }
%><html><head><title>Move equipment</title></head><body>
<h2>Move equipment</h2>
<%@ include file="/common/app/messages.jspf" %>
<p>reqeqnum <%= request.getParameter("reqeqnum") == null ? "" : Util.replaceString(request.getParameter("reqeqnum"), "<", "&lt;") %></p>
<p>reqloc <%= request.getParameter("reqloc") == null ? "" : Util.replaceString(request.getParameter("reqloc"), "<", "&lt;") %></p>
<form method="post"><input type="submit" name="back" value="Back"></form>
</body></html>
