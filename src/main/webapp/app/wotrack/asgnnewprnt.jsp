<%@ page contentType="text/html; charset=UTF-8" %><%
String mboName = "WORKORDER";
Class actionClass = psdi.jsp.app.wotrack.Actions.class;
Class recClass = psdi.jsp.app.wotrack.WorkOrderBean.class;
%><%@ include file="/common/app/setup.jspf" %><%
// Assign a new parent: the work order typed (empty clears the parent) becomes the parent of the
// record, or with set=true of each work order selected in the list (WORemote.changeWorkOrderParent,
// which also makes the new parent no task). The new parent is found in bean virtualset, which
// ActionPageHandler saves with the record before it goes back.
boolean isSet = Util.isParam(request, "set");
MboSetBean virtualset = dialogBean(pageContext, sac, "virtualset", MboSetBean.class, null, "WORKORDER", pageContext.getAttribute("sys_return_page") != null);
boolean done = true;
try {
	if (Util.isParam(request, "ok") && (isSet || rec.getCurrentRow() >= 0)) {
		String newParent = request.getParameter("newparent");
		MboRemote parent = null;
		if (!Util.isNull(newParent)) {
			virtualset.setQbe("wonum", "=" + newParent);
			virtualset.reset();
			parent = virtualset.getMboSet().getMbo(0);
			if (parent == null)
				throw new psdi.util.MXApplicationException("workorder", "NotValidWo", new Object[] {"Parent", newParent});
		}
		java.util.Vector wos = isSet ? set.getSelection() : new java.util.Vector();
		if (!isSet) wos.add(rec.getMbo());
		for (int i = 0; i < wos.size(); i++)
			((psdi.app.workorder.WORemote) wos.get(i)).changeWorkOrderParent(parent);
		if (isSet) set.save();
	}
} catch (MXException e) {
	Util.showMessageDialog(pageContext, e);
	done = false;
}
if (done && ActionPageHandler.handleRequest(pageContext)) return;
%><html><head><title>Assign a new parent</title></head><body>
<h2>Assign a new parent</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="asgnnewprnt.jsp<%= isSet ? "?set=true" : "" %>">
<% if (!isSet) { %><p>Work order <%= esc(rec.getString("wonum")) %>, parent <%= esc(rec.getString("parent")) %></p><% } %>
<p>New parent <input type="text" name="newparent" id="newparent"></p>
<input type="submit" name="ok" id="ok" value="OK"> <input type="submit" name="cancel" id="cancel" value="Cancel">
</form>
</body></html>
