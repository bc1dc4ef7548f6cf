/*
 * Keeps string flags in two scopes: a per-thread set held in a ThreadLocal, and per-session sets
 * in a map keyed by the user's ConnectionKey. Each post, isPosted and remove pair sends a null
 * user to the thread scope, so flags posted without a user are never seen by other threads.
 */
package psdi.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import psdi.security.UserInfo;

/**
 * Flags that business objects post for the duration of a process. A message posted without a
 * user belongs to the current thread; one posted with a user belongs to that user's session.
 */
public class BulletinBoard
{
	/**
	 * initialValue gives each thread its own empty set on first use, so the thread-scope methods
	 * need no locking.
	 */
	private final ThreadLocal threadMessages = new ThreadLocal()
	{
		protected Object initialValue()
		{
			return new HashSet();
		}
	};
	private final Map userMessages = new HashMap();

	private synchronized Set userSet(UserInfo userInfo)
	{
		// Keyed by the UserInfo's ConnectionKey rather than the user name; the session's set is
		// created on first use, even by isPosted or remove.
		Object key = userInfo.getConnectionKey();
		Set s = (Set)userMessages.get(key);
		if(s == null)
		{
			s = new HashSet();
			userMessages.put(key, s);
		}
		return s;
	}

	public void post(String message)
	{
		((Set)threadMessages.get()).add(message);
	}

	public void post(String message, UserInfo userInfo)
	{
		if(userInfo == null)
		{
			post(message);
			return;
		}
		synchronized(this)
		{
			userSet(userInfo).add(message);
		}
	}

	public boolean isPosted(String message)
	{
		return ((Set)threadMessages.get()).contains(message);
	}

	public boolean isPosted(String message, UserInfo userInfo)
	{
		if(userInfo == null)
			return isPosted(message);
		synchronized(this)
		{
			return userSet(userInfo).contains(message);
		}
	}

	public void remove(String message)
	{
		((Set)threadMessages.get()).remove(message);
	}

	public void remove(String message, UserInfo userInfo)
	{
		if(userInfo == null)
		{
			remove(message);
			return;
		}
		synchronized(this)
		{
			userSet(userInfo).remove(message);
		}
	}
}
