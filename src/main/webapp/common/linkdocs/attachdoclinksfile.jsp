<%@ page contentType="text/html; charset=UTF-8" import="psdi.jsp.util.*, psdi.jsp.beans.MboSetBean, psdi.mbo.MboRemote, psdi.mbo.MboSetRemote, psdi.server.MXServer" %><%
// Attaching a file to the record of the calling page (PreviousPage): the multipart upload
// (MPFormData, size limit mxe.doclink.maxfilesize) is stored under <mxe.home>/doclinks (the
// temporary directory when mxe.home is unset) and linked to the record through its DOCLINKS
// relationship.
if (session.getAttribute("MXSession") == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
SAContext sac = SAContext.get(request);
Util.initPage(pageContext);
if (request.getParameter("PreviousPage") != null) sac.putValue("attachPrevious", request.getParameter("PreviousPage"));
String back = (String) sac.getValue("attachPrevious");
if (MPFormData.isRequestMultipart(request)) {
	MPFormData form = new MPFormData(request);
	if (session.getAttribute("MXMessage") == null && !Util.isNull(form.getFileName())) {
		java.io.File dir = new java.io.File(MXServer.getMXServer().getConfig().getProperty("mxe.home", System.getProperty("java.io.tmpdir")), "doclinks");
		dir.mkdirs();
		java.io.File file = new java.io.File(dir, new java.io.File(form.getFileName()).getName());
		java.io.FileOutputStream fos = new java.io.FileOutputStream(file);
		form.getFileOutputStream().writeTo(fos);
		fos.close();
		MboSetRemote links = null;
		try {
			MboSetBean rec = (MboSetBean) SAContext.get(session, back).getValue("rec");
			links = rec.getMbo().getMboSet("DOCLINKS");
			MboRemote link = links.add();
			// the link makes its document (DOCINFO) of the chosen type from the stored file
			link.setValue("urltype", "FILE");
			link.setValue("addinfo", true);
			link.setValue("doctype", form.getParameter("doctype"));
			link.setValue("document", file.getName());
			link.setValue("description", Util.isNull(form.getParameter("description")) ? file.getName() : form.getParameter("description"));
			link.setValue("urlname", file.getAbsolutePath());
			rec.save();
			Util.sendRedirect(pageContext, back);
			return;
		} catch (psdi.util.MXException e) {
			Util.showMessageDialog(pageContext, e);
			// the refused link is dropped, so it is not saved again with the record
			if (links != null) links.reset();
		}
	}
} else if (Util.isParam(request, "cancel")) {
	Util.sendRedirect(pageContext, back);
	return;
}
%><html><head><title>Attach a document</title></head><body>
<h2>Attach a document</h2>
<%@ include file="/common/app/messages.jspf" %>
<form method="post" action="attachdoclinksfile.jsp" enctype="multipart/form-data">
<p>File <input type="file" name="file"></p>
<p>Description <input type="text" name="description"></p>
<p>Document type <select name="doctype" id="doctype"><%
	// the document types of the calling page's app (definedoctypes.jsp)
	psdi.util.MXSession mxs = (psdi.util.MXSession) session.getAttribute("MXSession");
	java.util.Iterator types = ((psdi.app.doclink.DoclinkServiceRemote) mxs.lookup("DOCLINK")).getAppDoctypeLinks(Util.getApp(back), null, null, null, mxs.getUserInfo()).keySet().iterator();
	while (types.hasNext()) { %><option><%= types.next() %></option><% } %></select>
 <a href="definedoctypes.jsp?appname=<%= Util.getApp(back) %>">Document types</a></p>
<input type="submit" name="attach" value="Attach">
</form>
<form method="post" action="attachdoclinksfile.jsp"><input type="submit" name="cancel" value="Cancel"></form>
</body></html>
