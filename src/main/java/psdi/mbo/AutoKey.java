/*
 * Generates the next key value for a column by incrementing a seed row in the autokey table,
 * reading the seed and prefix back, and joining them, zero-padded to the column length when
 * ZEROPAD is on. nextValue drives the flow: it decides whether a site-specific autokey row exists,
 * then runs the update and select built from the site or organization restriction, and repeats
 * until isUnique finds no existing row holding that value, then commits. On any failure it rolls
 * back and calls itself again, giving up after four failed attempts. Calls are serialized per
 * instance and, through a shared static lock, across all instances.
 */
package psdi.mbo;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.server.MaxVarServiceRemote;
import psdi.util.MXException;
import psdi.util.MXSystemException;

public class AutoKey
{
	Connection con;
	String tableName;
	String columnName;
	String sitelevelwhere;
	String orglevelwhere;
	int siteOrgType;
	int type;
	int columnLength;
	boolean isSiteLevelAutoKey = false;
	boolean zeroPad = false;
	/**
	 * Shared lock so that only one thread, across every AutoKey instance, runs the increment, read
	 * and uniqueness check at a time.
	 */
	static Object syncAutoKey = new Object();

	public AutoKey(Connection con, MboValueInfo mvi) throws RemoteException, MXException
	{
		tableName = mvi.getDBTableName().toUpperCase();
		columnName = mvi.getAttributeName().toLowerCase();
		type = mvi.getTypeAsInt();
		columnLength = mvi.getLength();
		this.con = con;
	}

	/**
	 * Only this constructor sets the restriction clauses, siteOrgType and zeroPad; with the others
	 * they stay null, 0 and false, so isUnique adds no site or org filter.
	 */
	public AutoKey(Connection con, MboValueInfo mvi, UserInfo userinfo, MboSetInfo msi) throws RemoteException, MXException
	{
		tableName = mvi.getDBTableName().toUpperCase();
		columnName = mvi.getAttributeName().toLowerCase();
		type = mvi.getTypeAsInt();
		columnLength = mvi.getLength();
		this.con = con;
		sitelevelwhere = SiteOrgRestriction.getSiteRestrictionClause(userinfo);
		orglevelwhere = SiteOrgRestriction.getOrgRestrictionClause(userinfo);
		siteOrgType = msi.getSiteOrgType();
		MaxVarServiceRemote varServ = (MaxVarServiceRemote)MXServer.getMXServer().lookup("MAXVARS");
		zeroPad = varServ.getBoolean("ZEROPAD", userinfo);
	}

	public AutoKey(Connection con, String tblname, String colname, int type)
	{
		tableName = tblname.toUpperCase();
		columnName = colname.toLowerCase();
		this.type = type;
		this.con = con;
	}

	public String nextValue() throws MXException
	{
		return nextValue(0);
	}

	/**
	 * failcount counts earlier failed attempts; past 3 it returns null, which tells the calling
	 * attempt's catch block to throw its own exception instead.
	 */
	public synchronized String nextValue(int failcount) throws MXException
	{
		if(failcount > 3)
			return null;

		String value = null;
		StringBuffer zeros = new StringBuffer("");
		int padding = 0;
		int zcount = 0;
		String query = null;

		try
		{
			synchronized(syncAutoKey)
			{
				do
				{
					// The site-level check runs only on the first attempt; retries reuse the
					// stored flag.
					if(failcount == 0)
						isSiteLevelAutoKey = isSiteLevelAutoKey(con);

					query = getUpdateAutoKeyQuery();
					Statement statement = con.createStatement();
					// The seed is incremented before it is read, in the same uncommitted
					// transaction, so the select sees the value reserved by this call.
					statement.executeUpdate((new SqlFormat(query)).format());
					statement.close();
					query = getAutoKeyQuery();
					statement = con.createStatement();
					statement.execute((new SqlFormat(query)).format());
					ResultSet rs = statement.getResultSet();
					String prefix = "";
					// If several autokey rows match, the last one read wins; if none match, value
					// stays null.
					while(rs.next()) 
					{
						prefix = rs.getString(2);
						if(zeroPad)
						{
							padding = prefix == null ? 0 : prefix.length();
							
							// pad the seed with zeros up to the column length
							zcount = columnLength - padding - rs.getString(1).length();
							zeros.setLength(0);
							for(int i = 0; i < zcount; i++)
								zeros.append("0");
							value = (prefix == null ? "" : prefix) + zeros.toString() + rs.getString(1);
						}
						else
						{
							value = (prefix == null ? "" : prefix) + rs.getString(1);
						}
						// Types 0, 1 and 2 are the ones isUnique quotes as strings; only for them
						// is a value longer than the column rejected.
						if((type == 0 || type == 1 || type == 2) && columnLength > 0 && value.length() > columnLength)
						{
							Object p[] = {
								columnName
							};
							throw new MXSystemException("system", "maxlenreached", p);
						}
					}
					statement.close();
				} while(!isUnique(value));
				con.commit();
				return value;
			}
		}
		catch(Throwable exc)
		{
			try
			{
				con.rollback();
			}
			catch(Exception exc2) { }
			// The rollback undoes this attempt's seed increment before retrying; a successful
			// retry's value is returned and the original failure is dropped.
			value = nextValue(failcount + 1);
			if(value == null)
			{
				if(exc instanceof MXSystemException)
					throw (MXSystemException)exc;
				if(exc instanceof SQLException)
				{
					Object p[] = {
						(new Integer(((SQLException)exc).getErrorCode())).toString()
					};
					throw new MXSystemException("system", "sql", p, exc);
				} else
				{
					throw new MXSystemException("system", "serverexception", exc);
				}
			}
		}
		return value;
	}

	boolean isUnique(String value) throws SQLException
	{
		String query = "select " + columnName + " from " + tableName.toLowerCase() + " where " + columnName + "=";
		if(type == 0 || type == 1 || type == 2)
			query = query + "'" + value + "'";
		else
			query = query + value;
		// siteOrgType 1 falls through and gets both the site and org clauses; 2 and 3 get only the
		// org clause.
		switch(siteOrgType)
		{
		case 1:
			query = query + " and  " + sitelevelwhere;
			// falls through: the org restriction is added as well

		case 2:
		case 3:
			query = query + " and  " + orglevelwhere;
			break;
		default:
			break;
		}
		Statement statement = con.createStatement();
		statement.execute((new SqlFormat(query)).format());
		ResultSet rs = statement.getResultSet();
		boolean unique = !rs.next();
		statement.close();
		return unique;
	}
	private String getUpdateAutoKeyQuery()
	{
		StringBuffer query = new StringBuffer();
		query.append("update autokey set seed = seed + 1  where tbname = ");
		query.append("'");
		query.append(tableName);
		query.append("'");
		query.append(" and name = ");
		query.append("'");
		query.append(columnName.toUpperCase());
		query.append("'");
		String sitelevelwhere;
		// A site-level key updates the site's row; otherwise the org clause plus "siteid is null"
		// targets only the org-wide row. getAutoKeyQuery builds the same filter, so the select
		// reads the row just updated.
		if(isSiteLevelAutoKey)
			sitelevelwhere = this.sitelevelwhere;
		else
			sitelevelwhere = orglevelwhere;
		if(sitelevelwhere != null && sitelevelwhere.length() > 0)
		{
			query.append(" and ");
			query.append(sitelevelwhere);
			if(!isSiteLevelAutoKey)
				query.append(" and siteid is null");

		}
		return query.toString();
	}

	private StringBuffer getBasicAutoKeyQuery()
	{
		StringBuffer query = new StringBuffer();
		query.append("select seed, prefix from autokey where tbname = ");
		query.append("'");
		query.append(tableName);
		query.append("'");
		query.append(" and name =");
		query.append("'");
		query.append(columnName.toUpperCase());
		query.append("'");
		return query;
	}

	private String getSiteSpecificAutoKeyQuery()
	{
		StringBuffer query = new StringBuffer();
		query.append(getBasicAutoKeyQuery().toString());
		query.append(" and ");
		query.append(sitelevelwhere);
		return query.toString();
	}

	private String getAutoKeyQuery()
	{
		StringBuffer query = new StringBuffer();
		query.append(getBasicAutoKeyQuery().toString());
		String sitelevelwhere;
		if(isSiteLevelAutoKey)
			sitelevelwhere = this.sitelevelwhere;
		else
			sitelevelwhere = orglevelwhere;
		if(sitelevelwhere != null && sitelevelwhere.length() > 0)
		{
			query.append(" and ");
			query.append(sitelevelwhere);
			if(!isSiteLevelAutoKey)
				query.append(" and siteid is null");
		}
		return query.toString();
	}

	/**
	 * Returns true when any autokey row matches the site restriction; an SQL error yields false,
	 * so the org-level row is used.
	 */
	private boolean isSiteLevelAutoKey(Connection con)
	{
		Statement statement;
		statement = null;
		boolean flag = false;
		try
		{
			String query = getSiteSpecificAutoKeyQuery();
			statement = con.createStatement();
			statement.execute((new SqlFormat(query)).format());
			ResultSet rs = statement.getResultSet();
			if(rs.next())
				flag = true;
		}
		catch(SQLException exc) { }
		finally
		{
			try
			{
				if(statement != null)
					statement.close();
			}
			catch(Exception exc3) { }
		}
		return flag;
	}
}
