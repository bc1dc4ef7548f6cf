<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*, psdi.jsp.beans.CalendarBean, psdi.util.MXSession" %><%
// Date lookup: opened from a page with beanid / attribute (and linktype, row, scope, variable);
// a day chosen (select=y;m;d) is written back and the calling page shown again (CalendarLookup).
MXSession mxs = (MXSession) session.getAttribute("MXSession");
if (mxs == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
Util.initPage(pageContext);
if (session.getAttribute("calendar") == null) {
	CalendarBean cb = new CalendarBean();
	cb.setUserLocaleAndTimeZone(mxs.getLocale(), mxs.getTimeZone());
	session.setAttribute("calendar", cb);
}
if (psdi.jsp.common.CalendarLookup.handleRequest(pageContext)) return;
CalendarBean cal = (CalendarBean) session.getAttribute("calendar");
%><html><head><title>Choose a date</title></head><body>
<%@ include file="/common/app/messages.jspf" %>
<p><a href="datelookup.jsp?increment=-1">&lt;</a> <b id="month"><%= cal.getMonthDisplay(0) %></b> <a href="datelookup.jsp?increment=1">&gt;</a></p>
<table border="1" id="calendar"><tr><% for (int d = 0; d < 7; d++) { %><th><%= cal.getDayofWeek(d + 1) %></th><% } %></tr>
<% for (int w = 0; w < 6; w++) { %><tr><% for (int d = 0; d < 7; d++) { %><td><%= cal.getHTMLForCell(0, d, w) %></td><% } %></tr><% } %>
</table>
<form method="post" action="datelookup.jsp"><input type="submit" name="cancel" value="cancel"></form>
</body></html>
