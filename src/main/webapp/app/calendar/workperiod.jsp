<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "CALENDAR";
Class actionClass = psdi.jsp.common.CommonActions.class;
Class recClass = psdi.jsp.beans.RecordMboSetBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// The work periods of one day (workdate, as the month of main.jsp writes it) of the current
// calendar: their shift, times and hours are edited, "Add" adds one for the day; OK saves them
// and shows the calendar's month again, Cancel drops the changes.
String[] wfields = {"shiftnum", "starttime", "endtime", "workhours"};
if (request.getParameter("workdate") != null) {
	java.util.Date day = java.text.DateFormat.getDateTimeInstance().parse(request.getParameter("workdate"));
	java.util.Calendar c = java.util.Calendar.getInstance();
	c.setTime(day);
	c.set(java.util.Calendar.HOUR_OF_DAY, 0); c.set(java.util.Calendar.MINUTE, 0); c.set(java.util.Calendar.SECOND, 0); c.set(java.util.Calendar.MILLISECOND, 0);
	sac.putValue("workday", c.getTime());
	c.add(java.util.Calendar.DATE, 1);
	psdi.mbo.SqlFormat sf = new psdi.mbo.SqlFormat(rec.getMbo(), "calnum = :calnum and workdate >= :1 and workdate < :2");
	sf.setDate(1, (java.util.Date) sac.getValue("workday"));
	sf.setDate(2, c.getTime());
	MboSetBean periods = new MboSetBean();
	periods.setMboSetBeanId("workperiods");
	periods.setPageContext(pageContext);
	MboSetRemote daySet = ((MXSession) session.getAttribute("MXSession")).getMboSet("WORKPERIOD");
	daySet.setWhere(sf.format());
	periods.setMboSet(daySet);
	sac.putValue("workperiods", periods);
}
MboSetBean periods = (MboSetBean) sac.getValue("workperiods");
java.util.Date workday = (java.util.Date) sac.getValue("workday");
try {
	applyTable(request, periods, "workperiod", wfields);
	if (Util.isParam(request, "add")) {
		MboRemote p = periods.getMboSet().add();
		p.setValue("calnum", rec.getString("calnum"));
		p.setValue("workdate", workday);
	}
	if (Util.isParam(request, "ok")) {
		periods.save();
		Util.sendRedirect(pageContext, "main.jsp");
		return;
	}
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
}
if (Util.isParam(request, "cancel")) {
	periods.reset();
	Util.sendRedirect(pageContext, "main.jsp");
	return;
}
%><html><head><title>Work periods</title></head><body>
<h2>Work periods</h2>
<%@ include file="/common/app/messages.jspf" %>
<p>Calendar <b id="calnum"><%= esc(rec.getString("calnum")) %></b> day <b id="workdate"><%= java.text.DateFormat.getDateInstance().format(workday) %></b></p>
<form method="post" action="workperiod.jsp">
<% writeTable(out, periods, "workperiod", wfields); %>
<input type="submit" name="add" id="add" value="Add"> <input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
