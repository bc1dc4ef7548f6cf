/*
 * Answers, for an app name, its record table and key attribute by reading the "rec" bean from that
 * app's SAContext in the session; an app with no record bean gives null from both.
 */
package psdi.jsp.common.linkdocs;

import javax.servlet.http.HttpSession;

import psdi.jsp.beans.MboSetBean;
import psdi.jsp.util.SAContext;

/**
 * What the linked-documents tree needs to know about an application: the table of its records
 * and their key column, taken from the app's record bean ("rec" of its context "app.<app>").
 */
public class MaxAppsBean
{
	private HttpSession session;

	public MaxAppsBean(HttpSession session)
	{
		this.session = session;
	}

	private MboSetBean rec(String app)
	{
		// SAContext.get creates and stores an empty context when the app has none yet, so an app
		// never opened in this session gives null here rather than an error.
		return (MboSetBean) SAContext.get(session, "app." + app.toLowerCase()).getValue("rec");
	}

	public String keyTable(String app)
	{
		MboSetBean rec = rec(app);
		// The set's name is returned in capitals, so a set named "workorder" gives "WORKORDER".
		return rec == null ? null : rec.getMboName().toUpperCase();
	}

	public String keyColumn(String app)
	{
		MboSetBean rec = rec(app);
		return rec == null ? null : rec.getKeyAttribute();
	}
}
