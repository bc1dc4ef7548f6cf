/*
 * Stores option names upper-cased and tests them the same way, so option checks ignore case. With
 * all set, every option tests true whatever was added. The query map is replaced whole by
 * setQueryMap and is never null.
 */
package psdi.security;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

/**
 * The options a user may use in one application, and the named queries the user keeps for it.
 */
public class Privilege implements Serializable
{
	String app;
	boolean all;
	Set options = new HashSet();
	TreeMap queryMap = new TreeMap();

	public Privilege(String app, boolean all)
	{
		this.app = app;
		this.all = all;
	}

	public String getApp()
	{
		return app;
	}

	public void addOption(String option)
	{
		// Null options are ignored rather than stored.
		if(option != null)
			options.add(option.toUpperCase());
	}

	public boolean asBoolean(String option)
	{
		if(all)
			return true;
		// A null option is false unless all is set.
		return option != null && options.contains(option.toUpperCase());
	}

	public void setQueryMap(TreeMap map)
	{
		// A null map becomes an empty one, so callers of getQueryMap need not check for null.
		queryMap = map == null ? new TreeMap() : map;
	}

	public TreeMap getQueryMap()
	{
		return queryMap;
	}
}
