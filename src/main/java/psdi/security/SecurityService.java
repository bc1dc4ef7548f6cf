package psdi.security;

import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import psdi.app.signature.QuerySet;
import psdi.app.signature.SignatureService;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXAccessException;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * The SECURITY service: logs in the users of table maxuser (userid, password, defsite,
 * laborcode, status) and gives their privileges: the options of maxuserauth, the restrictions
 * of userrestrictions for the user's groups (maxusergroups).
 */
public class SecurityService extends AppService implements SecurityServiceRemote
{
	public SecurityService() throws RemoteException
	{
		super();
	}

	public SecurityService(MXServer mxServer) throws RemoteException
	{
		super(mxServer);
	}

	public String getName()
	{
		return "SECURITY";
	}

	public UserInfo authenticateUser(String user, String password) throws MXException, RemoteException
	{
		return authenticateUser(user, password, true);
	}

	public UserInfo authenticateUser(String user, String password, boolean checkPassword) throws MXException, RemoteException
	{
		return authenticateUser(user, password, checkPassword, null);
	}

	/**
	 * A UserInfo for a user of maxuser; with checkPassword, and on every call that arrives over
	 * RMI, the password must match. The user works at the site given (else at his default site)
	 * and in its organization.
	 */
	public UserInfo authenticateUser(String user, String password, boolean checkPassword, String site) throws MXException, RemoteException
	{
		try
		{
			RemoteServer.getClientHost();
			checkPassword = true;
		}
		catch(ServerNotActiveException e)
		{
		}
		if(user == null || user.trim().length() == 0)
			throw new MXAccessException("access", "invaliduser");
		UserInfo key = new UserInfo("SECURITY");
		Connection con = getDBConnection(key.getConnectionKey());
		try
		{
			PreparedStatement ps = con.prepareStatement("select userid, password, defsite, laborcode, status from maxuser where userid = ?");
			ps.setString(1, user.trim().toUpperCase());
			ResultSet rs = ps.executeQuery();
			if(!rs.next())
			{
				rs.close();
				ps.close();
				throw new MXAccessException("access", "invaliduser");
			}
			String stored = rs.getString(2);
			if(site == null || site.length() == 0)
				site = rs.getString(3);
			String labor = rs.getString(4);
			String status = rs.getString(5);
			rs.close();
			ps.close();
			con.commit();
			if(checkPassword && (stored == null ? password != null && password.length() > 0 : password == null || !MessageDigest.isEqual(password.getBytes(StandardCharsets.UTF_8), stored.getBytes(StandardCharsets.UTF_8))))
				throw new MXAccessException("access", "invaliduser");
			if(status != null && status.equalsIgnoreCase("INACTIVE"))
				throw new MXAccessException("access", "inactiveuser", new Object[] {user});
			UserInfo ui = new UserInfo(user.trim());
			ui.setLaborCode(labor);
			if(site != null)
			{
				ui.setSite(site);
				ui.validateOrgAndSite();
			}
			return ui;
		}
		catch(SQLException e)
		{
			throw new MXSystemException("system", "sql", new Object[] {e.getMessage()}, e);
		}
		finally
		{
			freeDBConnection(key.getConnectionKey());
		}
	}

	public String getUserID(UserInfo userInfo) throws MXException, RemoteException
	{
		return userInfo.getUserName();
	}

	/**
	 * The sites a user may see of an object: the user's site for site-level objects.
	 */
	public String getSiteRestriction(UserInfo userInfo, String objectName) throws MXException, RemoteException
	{
		psdi.mbo.MboSetInfo msi = getMaximoDD().getMboSetInfo(objectName);
		if(msi == null)
			return "";
		if(msi.getSiteOrgType() == psdi.mbo.MboSetInfo.SITE || msi.getSiteOrgType() == psdi.mbo.MboSetInfo.SITEORG)
			return psdi.mbo.SiteOrgRestriction.getSiteRestrictionClause(userInfo);
		if(msi.getSiteOrgType() == psdi.mbo.MboSetInfo.ORG)
			return psdi.mbo.SiteOrgRestriction.getOrgRestrictionClause(userInfo);
		return "";
	}

	/**
	 * The restrictions of the object for the groups of the user, each in parentheses, joined
	 * with or; "" when there are none.
	 */
	public String getGroupRestriction(UserInfo userInfo, String objectName) throws MXException, RemoteException
	{
		StringBuffer where = new StringBuffer();
		UserInfo key = new UserInfo("SECURITY");
		Connection con = getDBConnection(key.getConnectionKey());
		try
		{
			PreparedStatement ps = con.prepareStatement("select restriction from userrestrictions where objectname = ? and groupname in (select grpname from maxusergroups where username = ?) order by groupname");
			ps.setString(1, objectName.toUpperCase());
			ps.setString(2, userInfo.getUserName().toUpperCase());
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				if(rs.getString(1) == null || rs.getString(1).trim().length() == 0)
					continue;
				if(where.length() > 0)
					where.append(" or ");
				where.append("(" + rs.getString(1) + ")");
			}
			rs.close();
			ps.close();
			con.commit();
			return where.toString();
		}
		catch(SQLException e)
		{
			throw new MXSystemException("system", "sql", new Object[] {e.getMessage()}, e);
		}
		finally
		{
			freeDBConnection(key.getConnectionKey());
		}
	}

	/**
	 * The options of maxuserauth that the user holds in the application, and the user's saved
	 * queries of it. A set bound to no application has no options attached: all are allowed.
	 */
	public Privilege getPrivilege(UserInfo userInfo, String app) throws MXException, RemoteException
	{
		if(app == null || app.length() == 0)
			return new Privilege(app, true);
		Privilege privilege = new Privilege(app.toUpperCase(), false);
		UserInfo key = new UserInfo("SECURITY");
		Connection con = getDBConnection(key.getConnectionKey());
		try
		{
			PreparedStatement ps = con.prepareStatement("select optionname from maxuserauth where userid = ? and app = ?");
			ps.setString(1, userInfo.getUserName().toUpperCase());
			ps.setString(2, app.toUpperCase());
			ResultSet rs = ps.executeQuery();
			while(rs.next())
				privilege.addOption(rs.getString(1));
			rs.close();
			ps.close();
			con.commit();
		}
		catch(SQLException e)
		{
			throw new MXSystemException("system", "sql", new Object[] {e.getMessage()}, e);
		}
		finally
		{
			freeDBConnection(key.getConnectionKey());
		}
		SignatureService signature = (SignatureService)mxServer.lookup("SIGNATURE");
		QuerySet queries = (QuerySet)signature.getQueriesForUser(app.toUpperCase(), userInfo);
		privilege.setQueryMap(signature.getQueryMap(queries));
		queries.close();
		return privilege;
	}
}
