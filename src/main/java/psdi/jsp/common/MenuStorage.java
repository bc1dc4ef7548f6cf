/*
 * Maps application names to menu descriptions without regard to case, because the name is
 * lower-cased both when stored and when looked up.
 */
package psdi.jsp.common;

import java.util.Hashtable;

/**
 * The applications of the user's menu with their descriptions (session attribute "MenuStorage").
 */
public class MenuStorage
{
	private Hashtable descriptions = new Hashtable();

	public void addApp(String app, String description)
	{
		descriptions.put(app.toLowerCase(), description);
	}

	/** The app's description, or its name in capitals when it has none. */
	public String getAppDescription(String app)
	{
		String d = (String) descriptions.get(app.toLowerCase());
		// With no entry the name itself is shown in capitals, so "wotrack" without a description
		// gives "WOTRACK".
		return d == null ? app.toUpperCase() : d;
	}
}
