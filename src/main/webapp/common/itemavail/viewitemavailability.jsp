<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*" %><%
// Item availability for the record of the calling page ("page" parameter), which Back shows again.
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
SAContext sac = SAContext.get(request);
Util.initPage(pageContext);
if (request.getParameter("page") != null) sac.putValue("callerPage", request.getParameter("page"));
if (Util.isParam(request, "back")) { Util.sendRedirect(pageContext, (String) sac.getValue("callerPage")); return; }
%><html><head><title>Item availability</title></head><body>
<h2>Item availability</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post"><input type="submit" name="back" value="Back"></form>
</body></html>
