/*
 * Builds where clauses from the user's site or organization, doubling single quotes in the value.
 */
package psdi.mbo;

import psdi.security.UserInfo;

/**
 * The where clauses that keep a user to the site or organization in use.
 */
public class SiteOrgRestriction
{
	public static String getSiteRestrictionClause(UserInfo userInfo)
	{
		// A missing user, or a null or empty site, gives an empty clause that adds no restriction.
		if(userInfo == null || userInfo.getSite() == null || userInfo.getSite().length() == 0)
			return "";
		return "siteid = '" + userInfo.getSite().replace("'", "''") + "'";
	}

	public static String getOrgRestrictionClause(UserInfo userInfo)
	{
		if(userInfo == null || userInfo.getOrganization() == null || userInfo.getOrganization().length() == 0)
			return "";
		return "orgid = '" + userInfo.getOrganization().replace("'", "''") + "'";
	}
}
