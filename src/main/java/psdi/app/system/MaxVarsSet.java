/*
 * Seeds system variables for a new organization or site: addSiteOrgMaxvars picks the level from
 * the owner's object name, reads each variable type of that level with its template value, frees
 * the connection, then adds one row per variable carrying the owner's orgid, plus its siteid for a
 * site.
 */
package psdi.app.system;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.security.ConnectionKey;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * The system variables (maxvars rows).
 */
public class MaxVarsSet extends MboSet implements MaxVarsSetRemote
{
	public MaxVarsSet(MboServerInterface ms) throws RemoteException
	{
		super(ms);
	}

	/**
	 * For a new organization (owner ORGANIZATION) or site (owner SITE): one row for each
	 * variable of that level (maxvartype.vartype ORG or SITE), with the value of the variable's
	 * template row (no organization and site).
	 */
	public void addSiteOrgMaxvars() throws MXException, RemoteException
	{
		MboRemote owner = getOwner();
		if(owner == null)
			return;
		// Any owner other than SITE, compared ignoring case, is treated as an organization.
		boolean site = owner.getName().equalsIgnoreCase("SITE");
		String level = site ? "SITE" : "ORG";
		ConnectionKey key = getUserInfo().getConnectionKey();
		Connection con = getMboServer().getDBConnection(key);
		java.util.List vars = new java.util.ArrayList();
		try
		{
			// The left outer join keeps variable types that have no template row; their value
			// comes back null and the new row's varvalue is left unset.
			PreparedStatement ps = con.prepareStatement("select t.varname, v.varvalue from maxvartype t left outer join maxvars v on v.varname = t.varname and v.orgid is null and v.siteid is null where t.vartype = ?");
			ps.setString(1, level);
			ResultSet rs = ps.executeQuery();
			while(rs.next())
				vars.add(new String[] {rs.getString(1), rs.getString(2)});
			rs.close();
			ps.close();
		}
		catch(SQLException e)
		{
			throw new MXSystemException("system", "sql", new Object[] {e.getMessage()}, e);
		}
		finally
		{
			getMboServer().freeDBConnection(key);
		}
		// Example: for a SITE owner with orgid ORG1 and siteid S1, a SITE-level variable V1 with
		// template value Y gives varname V1, varvalue Y, orgid ORG1 and siteid S1.
		for(int i = 0; i < vars.size(); i++)
		{
			String[] v = (String[])vars.get(i);
			MboRemote m = add(NOACCESSCHECK);
			m.setValue("varname", v[0], NOACCESSCHECK | NOVALIDATION);
			if(v[1] != null)
				m.setValue("varvalue", v[1], NOACCESSCHECK | NOVALIDATION);
			m.setValue("orgid", owner.getString("orgid"), NOACCESSCHECK | NOVALIDATION);
			if(site)
				m.setValue("siteid", owner.getString("siteid"), NOACCESSCHECK | NOVALIDATION);
		}
	}
}
