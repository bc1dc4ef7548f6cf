/*
 * Keeps each application's state in the HTTP session as one Hashtable per "package.app" key: its
 * beans by id, flags, the current page context, cached privileges and the user's stored queries.
 * get is the only way to obtain one and creates it on first use. Every put or remove that drops a
 * value tells that value it is unbound, and when the whole context leaves the session all its
 * values are told. The query options are a cache over the "msrQuery" set, rebuilt lazily after
 * that set changes.
 */
package psdi.jsp.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.jsp.PageContext;

import psdi.app.signature.QuerySetRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.Privilege;
import psdi.util.MXSession;

/**
 * The state of one application (or common module) in the HTTP session, kept under the key
 * "<package>.<app>" (for example "app.wotrack"): its beans by id, flags and strings, the current
 * page context, the user's stored queries and the app's privileges. Beans removed from it, or left
 * in it when it leaves the session, are told so through valueUnbound.
 */
public class SAContext extends Hashtable implements HttpSessionBindingListener
{
	/** Keys that survive removeNonPersistentData (the app's own beans and query state). */
	private static final String[] PERSISTENT = {"set", "rec", "tempforkey", "query", "msrQuery", "bookmarks", "actionclass"};

	private HttpSession session;
	private String key;
	private TreeMap queryOptions = null;

	/**
	 * Private, so contexts are only made through get, which also stores them in the session.
	 */
	private SAContext(HttpSession session, String key)
	{
		this.session = session;
		this.key = key;
	}

	/**
	 * For example /app/wotrack/main.jsp gives "app.wotrack".
	 */
	public static String getKey(String uri)
	{
		String pkg = Util.getPackage(uri);
		String app = Util.getApp(uri);
		return pkg.toLowerCase() + "." + app.toLowerCase();
	}

	/** The context for a page URI or for a key of the form "package.app". */
	public static synchronized SAContext get(HttpSession session, String uriOrKey)
	{
		String key = uriOrKey;
		if (uriOrKey.indexOf('/') >= 0)
			key = getKey(uriOrKey);
		Object o = session.getAttribute(key);
		if (o instanceof SAContext)
			return (SAContext) o;
		SAContext sac = new SAContext(session, key);
		session.setAttribute(key, sac);
		return sac;
	}

	public static SAContext get(HttpServletRequest request)
	{
		return get(request.getSession(), request.getRequestURI());
	}

	public static SAContext get(PageContext pc)
	{
		return get((HttpServletRequest) pc.getRequest());
	}

	public HttpServletRequest getRequest()
	{
		// Only set once Util.initPage has stored "pagecontext"; before that this gives null.
		PageContext pc = (PageContext) getValue("pagecontext");
		return pc == null ? null : (HttpServletRequest) pc.getRequest();
	}

	public Object getValue(String name)
	{
		return name == null ? null : get(name);
	}

	public void putValue(String name, Object value)
	{
		// null removes the entry, since a Hashtable refuses null values.
		if (value == null)
			remove(name);
		else
			put(name, value);
	}

	public synchronized Object put(Object name, Object value)
	{
		Object old = super.put(name, value);
		// A new "msrQuery" set invalidates the cached query options.
		if ("msrQuery".equals(name))
			queryOptions = null;
		// The displaced value is told it is unbound, unless the very same object is put again.
		if (old != null && old != value)
			unbind((String) name, old);
		return old;
	}

	public void removeValue(String name)
	{
		remove(name);
	}

	public synchronized Object remove(Object name)
	{
		Object old = super.remove(name);
		if (old != null)
			unbind((String) name, old);
		return old;
	}

	private void unbind(String name, Object value)
	{
		// Nested contexts are skipped so unbinding one context never empties another; any failure
		// of a listener is caught so removal always completes.
		if (value instanceof HttpSessionBindingListener && !(value instanceof SAContext))
		{
			try
			{
				((HttpSessionBindingListener) value).valueUnbound(new HttpSessionBindingEvent(session, name));
			}
			catch (Throwable t)
			{
			}
		}
	}

	/** The application's title shown in the breadcrumb: its name in capitals. */
	public String getAppTitle()
	{
		// For example the key "app.wotrack" gives "WOTRACK"; a key without a dot is upper-cased
		// whole.
		int dot = key.indexOf('.');
		return key.substring(dot + 1).toUpperCase();
	}

	/** An app context keeps its result set and query state between visits. */
	public boolean hasPersistentData()
	{
		return getValue("set") != null;
	}

	public synchronized void removeNonPersistentData()
	{
		// The names are copied first, because remove changes the table while the loop runs.
		Vector names = new Vector(keySet());
		for (int i = 0; i < names.size(); i++)
		{
			String name = (String) names.elementAt(i);
			boolean keep = false;
			for (int j = 0; j < PERSISTENT.length; j++)
				if (PERSISTENT[j].equals(name))
					keep = true;
			if (!keep)
				remove(name);
		}
	}

	/** The user's options in the app; an app the user has no grant for refuses every action. */
	public boolean canPerformAction(HttpSession session, String app, String action)
	{
		try
		{
			// The privilege is cached in the context on first use, so later calls do not ask the
			// server again; any failure, including a missing MXSession, answers false.
			Privilege p = (Privilege) getValue("privilege");
			if (p == null)
			{
				MXSession mxs = (MXSession) session.getAttribute("MXSession");
				p = mxs.getPrivilege(app.toUpperCase());
				if (p == null)
					return false;
				putValue("privilege", p);
			}
			return p.asBoolean(action);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * The user's stored queries for the app in the order of the "msrQuery" set: position -> a
	 * Hashtable with CLAUSENAME and DESCRIPTION.
	 */
	public synchronized TreeMap getAppQueryOptions()
	{
		MboSetRemote msr = (MboSetRemote) getValue("msrQuery");
		if (msr == null)
			return new TreeMap();
		// Built once and reused until a new "msrQuery" is put or refreshQueryMap clears it; on a
		// read error the partly filled map is kept.
		if (queryOptions == null)
		{
			queryOptions = new TreeMap();
			try
			{
				for (int i = 0; msr.getMbo(i) != null; i++)
				{
					Hashtable ht = new Hashtable();
					ht.put("CLAUSENAME", msr.getMbo(i).getString("clausename"));
					ht.put("DESCRIPTION", msr.getMbo(i).getString("description"));
					// Keys are Integer positions, so the TreeMap returns the queries in the set's
					// order.
					queryOptions.put(new Integer(i), ht);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return queryOptions;
	}

	/** Reads the stored queries again after one was saved or deleted, with the user's default. */
	public synchronized void refreshQueryMap(HttpSession session, String app)
	{
		MboSetRemote msr = (MboSetRemote) getValue("msrQuery");
		if (msr != null)
		{
			try
			{
				((QuerySetRemote) msr).getQueriesForUser(app);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Cleared even when the re-read fails, so the next getAppQueryOptions rebuilds from the
		// set.
		queryOptions = null;
	}

	public void valueBound(HttpSessionBindingEvent event)
	{
	}

	/** When the context leaves the session, so do its beans. */
	public void valueUnbound(HttpSessionBindingEvent event)
	{
		// Only notifies each value; the entries themselves stay in the table.
		Enumeration e = keys();
		while (e.hasMoreElements())
		{
			String name = (String) e.nextElement();
			unbind(name, get(name));
		}
	}

	/**
	 * Identity equality and hash: Hashtable's content-based versions would make two empty contexts
	 * equal and change the hash as entries are added.
	 */
	public boolean equals(Object o)
	{
		return this == o;
	}

	public int hashCode()
	{
		return System.identityHashCode(this);
	}
}
