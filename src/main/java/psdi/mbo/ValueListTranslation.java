/*
 * Reports for one value list whether any rows for it exist in listtranslation; the count is taken
 * once in getInfo and the answer is kept, never refreshed.
 */
package psdi.mbo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import psdi.security.UserInfo;
import psdi.server.MXServer;

/**
 * Whether a value list has translated rows (listtranslation).
 */
public class ValueListTranslation
{
	boolean translations;

	ValueListTranslation(boolean translations)
	{
		this.translations = translations;
	}

	public static ValueListTranslation getInfo(UserInfo userInfo, String listName) throws Exception
	{
		// The connection is taken under the user's key and freed in finally under the same key,
		// even when the query throws.
		Connection con = MXServer.getMXServer().getDBManager().getConnection(userInfo.getConnectionKey());
		try
		{
			PreparedStatement ps = con.prepareStatement("select count(*) from listtranslation where listname = ?");
			// The list name is upper-cased, so the caller's case does not matter; a null name
			// throws here before any query runs.
			ps.setString(1, listName.toUpperCase());
			ResultSet rs = ps.executeQuery();
			rs.next();
			boolean found = rs.getInt(1) > 0;
			rs.close();
			ps.close();
			return new ValueListTranslation(found);
		}
		finally
		{
			MXServer.getMXServer().getDBManager().freeConnection(userInfo.getConnectionKey());
		}
	}

	public boolean hasTranslations()
	{
		return translations;
	}
}
