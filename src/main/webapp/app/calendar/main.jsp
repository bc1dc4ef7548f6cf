<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "CALENDAR";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
String[] cols = {"calnum", "description", "orgid"};
String[] fields = {"calnum", "description", "orgid"};
%><%@ include file="/common/app/setup.jspf" %><%
// The app's record page: row=n makes list row n current; posted fields are set on the record.
// Below the record, its month (CalendarAppBean "calendar": the work hours of each day; month=-1/1
// turns the month), each day opening its work periods (workperiod.jsp).
if (request.getParameter("row") != null) set.setCurrentRow(Integer.parseInt(request.getParameter("row")));
try {
	if (rec.getCurrentRow() >= 0) applyFields(request, rec, "f_", fields);
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (NavbarHandler.handleRequest(pageContext)) return;
CalendarAppBean calendar = (CalendarAppBean) sac.getValue("calendar");
if (calendar == null) {
	MXSession mxs = (MXSession) session.getAttribute("MXSession");
	calendar = new CalendarAppBean();
	calendar.setUserLocaleAndTimeZone(mxs.getLocale(), mxs.getTimeZone());
	sac.putValue("calendar", calendar);
}
if (request.getParameter("month") != null) calendar.increment(Integer.parseInt(request.getParameter("month")));
%><%@ include file="/common/app/bookmark.jspf" %><html><head><title>Calendars</title></head><body>
<%@ include file="/common/app/navbar.jspf" %>
<%@ include file="/common/app/record.jspf" %>
<% if (rec.getCurrentRow() >= 0) { %>
<p><a href="main.jsp?month=-1">&lt;</a> <b id="month"><%= calendar.getMonthDisplay(0) %></b> <a href="main.jsp?month=1">&gt;</a></p>
<table border="1" id="calendar"><tr><% for (int d = 0; d < 7; d++) { %><th><%= calendar.getDayofWeek(d + 1) %></th><% } %></tr>
<% for (int w = 0; w < 6; w++) { %><tr><% for (int d = 0; d < 7; d++) { %><%= calendar.getHTMLForCell(0, d, w, rec) %></td><% } %></tr><% } %>
</table>
<% } %>
</body></html>
