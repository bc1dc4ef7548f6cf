<%@ page contentType="text/html; charset=UTF-8" %><%
psdi.util.MXSession s = (psdi.util.MXSession) session.getAttribute("MXSession");
if (s != null) s.disconnect();
session.invalidate();
response.sendRedirect("login.jsp");
%>
