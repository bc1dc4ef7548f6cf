/*
 * Copies the template autokey seeds into a new organization: addOrgAutokeys reads every row with
 * no organization and no site by direct SQL, frees the connection, and only then adds one row per
 * template to this set, stamped with the owner's orgid.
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
 * The autokey seeds (autokey rows).
 */
public class AutoKeySet extends MboSet implements AutoKeySetRemote
{
	public AutoKeySet(MboServerInterface ms) throws RemoteException
	{
		super(ms);
	}

	/**
	 * For a new organization (the owner): a copy of every template seed (no organization and
	 * site) with the organization's id.
	 */
	public void addOrgAutokeys() throws MXException, RemoteException
	{
		MboRemote owner = getOwner();
		// With no owner there is no organization to copy for, so nothing is read or added.
		if(owner == null)
			return;
		ConnectionKey key = getUserInfo().getConnectionKey();
		Connection con = getMboServer().getDBConnection(key);
		// Template values are buffered as tbname, name, seed and prefix so that the connection is
		// released before any row is added.
		java.util.List rows = new java.util.ArrayList();
		try
		{
			PreparedStatement ps = con.prepareStatement("select tbname, name, seed, prefix from autokey where orgid is null and siteid is null");
			ResultSet rs = ps.executeQuery();
			while(rs.next())
				rows.add(new Object[] {rs.getString(1), rs.getString(2), Long.valueOf(rs.getLong(3)), rs.getString(4)});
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
		for(int i = 0; i < rows.size(); i++)
		{
			Object[] r = (Object[])rows.get(i);
			// Example: a template WORKORDER/WONUM with seed 1000 and no prefix, under an owner
			// with orgid ORG1, gives a row WORKORDER/WONUM/1000/ORG1 whose prefix is left unset.
			MboRemote m = add(NOACCESSCHECK);
			long f = NOACCESSCHECK | NOVALIDATION;
			m.setValue("tbname", (String)r[0], f);
			m.setValue("name", (String)r[1], f);
			m.setValue("seed", ((Long)r[2]).longValue(), f);
			if(r[3] != null)
				m.setValue("prefix", (String)r[3], f);
			m.setValue("orgid", owner.getString("orgid"), f);
		}
	}
}
