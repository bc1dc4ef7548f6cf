/*
 * Reads a system variable from the maxvars table and picks the most specific row for the user,
 * falling back from site to organization to system level. getString does the database work on a
 * connection it borrows and always frees, and getBoolean and getInt convert its text through
 * MXFormat. A name whose rows all belong to other sites or organizations counts as found but
 * yields null, which the typed getters turn into false or 0.
 */
package psdi.server;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import psdi.security.UserInfo;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXFormat;
import psdi.util.MXSystemException;

/**
 * The MAXVARS service: the value of a system variable (maxvars) for the user: the row of the
 * user's site, else of the user's organization, else the system row (no org and site).
 */
public class MaxVarService extends AppService implements MaxVarServiceRemote
{
	public MaxVarService() throws RemoteException
	{
		super();
	}

	public MaxVarService(MXServer mxServer) throws RemoteException
	{
		super(mxServer);
	}

	public String getName()
	{
		return "MAXVARS";
	}

	public String getString(String varName, UserInfo userInfo) throws MXException, RemoteException
	{
		// The connection is borrowed under a key of this service rather than the caller's, and the
		// same key frees it in finally.
		UserInfo key = new UserInfo("MAXVARS");
		Connection con = getDBConnection(key.getConnectionKey());
		try
		{
			PreparedStatement ps = con.prepareStatement("select varvalue, siteid, orgid from maxvars where varname = ?");
			ps.setString(1, varName.toUpperCase());
			ResultSet rs = ps.executeQuery();
			String siteValue = null;
			String orgValue = null;
			String sysValue = null;
			boolean found = false;
			// With no user, equalsIgnoreCase(null) is false for every site and organization row,
			// so only the system row can supply a value.
			String site = userInfo == null ? null : userInfo.getSite();
			String org = userInfo == null ? null : userInfo.getOrganization();
			// Example: rows (10, site S1), (5, org O1) and (1, system); a user at S1 gets 10, a
			// user at another site of O1 gets 5, and anyone else gets 1. If two rows of one level
			// match, the one read last wins.
			while(rs.next())
			{
				found = true;
				String v = rs.getString(1);
				String s = rs.getString(2);
				String o = rs.getString(3);
				if(s != null)
				{
					if(s.equalsIgnoreCase(site))
						siteValue = v;
				}
				else if(o != null)
				{
					if(o.equalsIgnoreCase(org))
						orgValue = v;
				}
				else
					sysValue = v;
			}
			rs.close();
			ps.close();
			// The commit ends the read transaction before the connection is freed.
			con.commit();
			// found is set by any row with this name, even a row for another site.
			if(!found)
				throw new MXApplicationException("system", "nomaxvar", new Object[] {varName});
			return siteValue != null ? siteValue : orgValue != null ? orgValue : sysValue;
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

	public boolean getBoolean(String varName, UserInfo userInfo) throws MXException, RemoteException
	{
		String v = getString(varName, userInfo);
		return v != null && MXFormat.stringToBoolean(v);
	}

	public int getInt(String varName, UserInfo userInfo) throws MXException, RemoteException
	{
		String v = getString(varName, userInfo);
		// Null or blank gives 0, and a fractional value such as 2.5 is rejected by stringToInt
		// with invalidinteger.
		return v == null || v.trim().length() == 0 ? 0 : MXFormat.stringToInt(v);
	}
}
