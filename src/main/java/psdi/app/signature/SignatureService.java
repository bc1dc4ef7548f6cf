/*
 * Server service named SIGNATURE that answers user lookups with fresh sets opened for the given
 * UserInfo. The group lookup opens, reads and closes its own set. The query and labor lookups hand
 * their work to QuerySet and SiteUserSet, and the query set is returned open to the caller.
 */
package psdi.app.signature;

import java.rmi.RemoteException;
import java.util.TreeMap;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Service registered as SIGNATURE: a user's security group, saved queries and labor record.
 */
public class SignatureService extends AppService implements SignatureServiceRemote
{
	public SignatureService() throws RemoteException
	{
		super();
	}

	public SignatureService(MXServer mxServer) throws RemoteException
	{
		super(mxServer);
	}

	public String getName()
	{
		return "SIGNATURE";
	}

	/**
	 * The first security group (by name) the user belongs to, or "" when the user is in none.
	 */
	public String getGroupNameOfUser(String userName, UserInfo userInfo) throws MXException, RemoteException
	{
		MboSetRemote groups = getMboSet("MAXUSERGROUPS", userInfo);
		SqlFormat sqf = new SqlFormat(userInfo, "username = :1");
		sqf.setObject(1, "MAXUSERGROUPS", "username", userName);
		groups.setWhere(sqf.format());
		// Ordering by grpname makes row 0 the alphabetically first group, so a user in MAINT and
		// ADMIN gets ADMIN.
		groups.setOrderBy("grpname");
		groups.reset();
		MboRemote group = groups.getMbo(0);
		String grpname = group == null ? "" : group.getString("grpname");
		// The set is local and not returned, so it is closed before returning.
		groups.close();
		return grpname;
	}

	/**
	 * The user's own and the public queries of the application; a query set as the user's
	 * default carries the non-persistent "default" flag and is the current row.
	 */
	public MboSetRemote getQueriesForUser(String app, UserInfo userInfo) throws MXException, RemoteException
	{
		// The QUERY set must be a QuerySet, or the cast fails.
		QuerySet queries = (QuerySet) getMboSet("QUERY", userInfo);
		queries.getQueriesForUser(app);
		return queries;
	}

	/**
	 * Clause name to where clause of every query in the set, as kept in the user's privilege.
	 */
	public TreeMap getQueryMap(QuerySet queries) throws MXException, RemoteException
	{
		TreeMap map = new TreeMap();
		MboRemote query = null;
		// A duplicate clause name keeps the last row's clause, and the TreeMap keeps names in
		// sorted order.
		for (int i = 0; (query = queries.getMbo(i)) != null; i++)
			map.put(query.getString("clausename"), query.getString("clause"));
		return map;
	}

	/**
	 * The labor record the user works as at the user's current site, or null.
	 */
	public MboRemote getLaborForCurrentUser(UserInfo userInfo) throws MXException, RemoteException
	{
		SiteUserSet siteUsers = (SiteUserSet) getMboSet("SITEUSER", userInfo);
		SqlFormat sqf = new SqlFormat(userInfo, "username = :1 and siteid = :2");
		sqf.setObject(1, "SITEUSER", "username", userInfo.getUserName());
		sqf.setObject(2, "SITEUSER", "siteid", userInfo.getSite());
		siteUsers.setWhere(sqf.format());
		siteUsers.reset();
		// The set is already narrowed to this user at the current site; the choice of labor record
		// itself is left to SiteUserSet.
		return siteUsers.getCurrentSiteLaborForUserName(userInfo.getUserName());
	}
}
