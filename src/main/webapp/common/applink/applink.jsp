<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*, psdi.jsp.beans.MboSetBean, psdi.jsp.common.AppLink" %><%
// Jump from the app page last shown (session currentApp) to another app (app) at the record whose
// keyfield equals the calling field's value; the way back can bring that app's returnfield into
// the calling bean's attribute (CommonActions.handleapplink).
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
String from = (String) session.getAttribute("currentApp");
String app = request.getParameter("app");
String beanId = request.getParameter("beanid") == null ? "rec" : request.getParameter("beanid");
String attribute = request.getParameter("attribute");
String keyField = request.getParameter("keyfield") == null ? attribute : request.getParameter("keyfield");
String returnField = request.getParameter("returnfield") == null ? keyField : request.getParameter("returnfield");
boolean query = "true".equals(request.getParameter("queryfield"));
MboSetBean bean = (MboSetBean) SAContext.get(session, from).getValue(beanId);
String value = query ? bean.getQbe(attribute) : bean.getString(attribute);
String fieldName = beanId + "." + attribute;
Util.getInputRegistry(session).registerField(fieldName, bean, attribute, 0L, null, value);
AppLink appLink = (AppLink) session.getAttribute("AppLink");
if (appLink == null) {
	appLink = new AppLink();
	session.setAttribute("AppLink", appLink);
}
if (appLink.getAppLinkCount() == 0)
	appLink.addNewApp(request, Util.getApp(from), Util.getApp(from).toUpperCase(), fieldName, value, from, beanId, query, attribute, keyField, returnField);
else {
	appLink.setLastApp(request, fieldName, attribute, beanId);
	appLink.setLastLinkedAppReturnField(returnField);
	appLink.setValues(query, from);
}
String target = "/app/" + app + "/search.jsp";
appLink.addNewApp(request, app, app.toUpperCase(), fieldName, value, target, beanId, query, attribute, keyField, returnField);
// The linked app starts afresh, so its first page finds the linked record.
session.removeAttribute("app." + app);
Util.sendRedirect(pageContext, request.getContextPath() + target + "?applinkkey=1&linkedappkeyfield=" + Util.encodeURL(keyField) + "&queryfield=" + query);
%>
