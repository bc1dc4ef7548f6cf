package psdi.security;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXAccessException;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * The SECURITY service: logs in the users of table maxuser (userid, password, defsite,
 * laborcode, status) and gives their privileges (every user may use every option).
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

	/**
	 * A UserInfo for a user of maxuser; with checkPassword the password must match.
	 */
	public UserInfo authenticateUser(String user, String password, boolean checkPassword) throws MXException, RemoteException
	{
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
			String site = rs.getString(3);
			String labor = rs.getString(4);
			String status = rs.getString(5);
			rs.close();
			ps.close();
			con.commit();
			if(checkPassword && (stored == null ? password != null && password.length() > 0 : !stored.equals(password)))
				throw new MXAccessException("access", "invaliduser");
			if(status != null && status.equalsIgnoreCase("INACTIVE"))
				throw new MXAccessException("access", "inactiveuser", new Object[] {user});
			UserInfo ui = new UserInfo(user.trim());
			ui.setLaborCode(labor);
			if(site != null)
			{
				ui.setSite(site);
				ui.setOrganization(getMaximoDD().getOrgId(site));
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
	 * Group restrictions are not kept: none.
	 */
	public String getGroupRestriction(UserInfo userInfo, String objectName) throws MXException, RemoteException
	{
		return "";
	}

	public Privilege getPrivilege(UserInfo userInfo, String app) throws MXException, RemoteException
	{
		return new Privilege(app, true);
	}
}
