/*
 * Holds one signed-in user's identity, current and login site, organization, labor data, locale
 * and time zone, and lazily makes the single ConnectionKey that ties database connections to this
 * object. The constructors upper-case the user name and copy it and the starting site into the
 * login fields, so later setSite calls change only the current site while getLoginSite keeps the
 * first one. validateOrgAndSite asks the server's data dictionary for the site's organization and
 * then fills the organization or checks it against that answer.
 */
package psdi.security;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The logged-in user: names, default site and organization, locale and time zone. One
 * ConnectionKey per UserInfo, since the database pool keys connections on it.
 */
public class UserInfo implements Serializable
{
	String userName;
	String loginUserName;
	String displayName;
	String site;
	String loginSite;
	String organization;
	String laborCode;
	String userGroup;
	boolean laborAuthFlag = false;
	int countOfLocauths = 0;
	Locale locale = Locale.getDefault();
	TimeZone timeZone = TimeZone.getDefault();
	ConnectionKey connectionKey;

	public UserInfo(String userName)
	{
		// Upper-casing makes "maxadmin" and "MAXADMIN" the same user for every comparison of
		// getUserName; a null name stays null.
		this.userName = userName == null ? null : userName.toUpperCase();
		this.loginUserName = this.userName;
	}

	public UserInfo(String userName, String site, String organization)
	{
		this(userName);
		this.site = site;
		this.loginSite = site;
		this.organization = organization;
	}

	/**
	 * Synchronized so two threads asking at once share one key instead of each making its own;
	 * BulletinBoard keys its per-session sets on this key.
	 */
	public synchronized ConnectionKey getConnectionKey()
	{
		if(connectionKey == null)
			connectionKey = new ConnectionKey(this);
		return connectionKey;
	}

	public String getUserName()
	{
		return userName;
	}

	public String getLoginUserName()
	{
		return loginUserName;
	}

	public void setLoginUserName(String s)
	{
		loginUserName = s;
	}

	public String getDisplayName()
	{
		// Falls back to the upper-cased user name when no display name was set.
		return displayName == null ? userName : displayName;
	}

	public void setDisplayName(String s)
	{
		displayName = s;
	}

	public String getSite()
	{
		return site;
	}

	public void setSite(String site)
	{
		this.site = site;
	}

	public String getLoginSite()
	{
		return loginSite;
	}

	public String getOrganization()
	{
		return organization;
	}

	public void setOrganization(String organization)
	{
		this.organization = organization;
	}

	public String getLaborCode()
	{
		return laborCode;
	}

	public void setLaborCode(String s)
	{
		laborCode = s;
	}

	public String getUserGroup()
	{
		return userGroup;
	}

	public void setUserGroup(String s)
	{
		userGroup = s;
	}

	public boolean getLaborAuthFlag()
	{
		return laborAuthFlag;
	}

	public void setLaborAuthFlag(boolean b)
	{
		laborAuthFlag = b;
	}

	public int getCountOfLocauths()
	{
		return countOfLocauths;
	}

	public void setCountOfLocauths(int i)
	{
		countOfLocauths = i;
	}

	public Locale getLocale()
	{
		return locale;
	}

	public void setLocale(Locale l)
	{
		// A null argument is ignored here and in setTimeZone, so locale and time zone are never
		// null; both start as the JVM defaults.
		if(l != null)
			locale = l;
	}

	public TimeZone getTimeZone()
	{
		return timeZone;
	}

	public void setTimeZone(TimeZone tz)
	{
		if(tz != null)
			timeZone = tz;
	}

	/**
	 * A set site must exist and belong to the set organization; the organization follows the
	 * site when it is not set.
	 */
	public void validateOrgAndSite() throws MXException
	{
		if(site == null || site.length() == 0)
			return;
		String org;
		try
		{
			// Any failure of the lookup, including no running server, is reported as invalidsite
			// with the site, the same as a site the dictionary does not know.
			org = MXServer.getMXServer().getMaximoDD().getOrgId(site);
		}
		catch(Exception e)
		{
			throw new MXApplicationException("system", "invalidsite", new Object[] {site});
		}
		if(org == null)
			throw new MXApplicationException("system", "invalidsite", new Object[] {site});
		// An empty organization takes the site's; a set one must match it ignoring case, so "abc"
		// passes against a dictionary value "ABC" while "xyz" raises siteorgmismatch.
		if(organization == null || organization.length() == 0)
			organization = org;
		else if(!organization.equalsIgnoreCase(org))
			throw new MXApplicationException("system", "siteorgmismatch", new Object[] {site, organization});
	}

	public String toString()
	{
		return userName + "@" + site;
	}
}
