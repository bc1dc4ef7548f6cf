/*
 * Keeps every value list in memory as rows of {external synonym, internal value, default flag},
 * keyed by the upper-cased list name. load replaces the whole cache from the valuelist table;
 * addValue and remove edit it afterward. Lookups walk a list in its stored order, so the first
 * matching row wins. Default rows sit ahead of the others because load sorts them first and
 * addValue puts them at the front. A list that is not cached makes every lookup throw.
 */
package psdi.mbo;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The value lists (valuelist: listname, value = external synonym, maxvalue = internal value,
 * defaults = 1 on the default synonym), cached.
 */
public class Translate implements Translator, Serializable
{
	/**
	 * listname -> list of {value, maxvalue, defaults}
	 */
	private Map lists = new HashMap();

	public synchronized void load(Connection con) throws SQLException
	{
		// Clearing first drops lists no longer in the table; the lock is held throughout, so a
		// synchronized lookup waits rather than seeing a half-filled cache.
		lists.clear();
		Statement st = con.createStatement();
		// Within a list the rows with the higher defaults value come first and value breaks ties,
		// which fixes the order the lookups walk.
		ResultSet rs = st.executeQuery("select listname, value, maxvalue, defaults from valuelist order by listname, defaults desc, value");
		while(rs.next())
		{
			// Names are upper-cased here and on every lookup, so list names match without regard
			// to case.
			String list = rs.getString(1).toUpperCase();
			String[] row = {rs.getString(2), rs.getString(3), rs.getString(4)};
			List l = (List)lists.get(list);
			if(l == null)
			{
				l = new ArrayList();
				lists.put(list, l);
			}
			l.add(row);
		}
		rs.close();
		st.close();
	}

	/**
	 * Forgets a list (it is read again from the given rows by the next load).
	 */
	public synchronized void remove(String listName)
	{
		if(listName != null)
			lists.remove(listName.toUpperCase());
	}

	public synchronized void addValue(String listName, String value, String maxValue, boolean isDefault)
	{
		String list = listName.toUpperCase();
		List l = (List)lists.get(list);
		if(l == null)
		{
			l = new ArrayList();
			lists.put(list, l);
		}
		// The flag is stored as "1" or "0", text that toExternalDefaultValue recognizes.
		String[] row = {value, maxValue, isDefault ? "1" : "0"};
		if(isDefault)
			l.add(0, row);
		else
			l.add(row);
	}

	synchronized List getList(String listName) throws MXException
	{
		// A null name is treated like an unknown list and gets the same novaluelist exception.
		List l = listName == null ? null : (List)lists.get(listName.toUpperCase());
		if(l == null)
			throw new MXApplicationException("system", "novaluelist", new Object[] {listName});
		return l;
	}

	public boolean hasList(String listName)
	{
		return listName != null && lists.containsKey(listName.toUpperCase());
	}

	/**
	 * The internal value of an external synonym (compared without case); null for null or an
	 * unknown value.
	 */
	public String toInternalString(String listName, String externalValue) throws MXException
	{
		if(externalValue == null)
			return null;
		for(Iterator it = getList(listName).iterator(); it.hasNext();)
		{
			String[] row = (String[])it.next();
			// Rows with a null synonym are skipped; e.g. with rows {"APPR","APPR","1"} and
			// {"OK","APPR","0"}, "ok" matches the second row and yields "APPR".
			if(row[0] != null && row[0].equalsIgnoreCase(externalValue))
				return row[1];
		}
		return null;
	}

	/**
	 * The default synonym of an internal value (the first one when none is marked).
	 */
	public String toExternalDefaultValue(String listName, String internalValue) throws MXException
	{
		// Remembers the first synonym of the value for when no row of it is flagged; it stays
		// null, and so does the result, when the value is absent.
		String first = null;
		for(Iterator it = getList(listName).iterator(); it.hasNext();)
		{
			String[] row = (String[])it.next();
			if(row[1] != null && row[1].equalsIgnoreCase(internalValue))
			{
				// Both "1" and "Y" in any case count as the default flag.
				if("1".equals(row[2]) || "Y".equalsIgnoreCase(row[2]))
					return row[0];
				if(first == null)
					first = row[0];
			}
		}
		return first;
	}

	/**
	 * The synonyms of an internal value, quoted and comma separated for an "in (...)" clause.
	 */
	public String toExternalList(String listName, String internalValue) throws MXException
	{
		return toExternalList(listName, new String[] {internalValue});
	}

	public String toExternalList(String listName, String[] internalValues) throws MXException
	{
		StringBuffer sb = new StringBuffer();
		List l = getList(listName);
		// A null array yields no synonyms; each internal value adds all its synonyms in list
		// order, so a synonym shared by two values appears twice.
		for(int i = 0; internalValues != null && i < internalValues.length; i++)
			for(Iterator it = l.iterator(); it.hasNext();)
			{
				String[] row = (String[])it.next();
				if(row[1] != null && row[1].equalsIgnoreCase(internalValues[i]))
				{
					if(sb.length() > 0)
						sb.append(",");
					// Single quotes inside a synonym are doubled so each stays one SQL literal;
					// e.g. synonyms A and O'K give 'A','O''K'.
					sb.append("'").append(row[0].replace("'", "''")).append("'");
				}
			}
		// With no match the result is '' so that a clause such as in ('') is still valid syntax.
		if(sb.length() == 0)
			sb.append("''");
		return sb.toString();
	}

	/**
	 * The synonyms of an internal value.
	 */
	public String[] getSynonyms(String listName, String internalValue) throws MXException
	{
		List out = new ArrayList();
		for(Iterator it = getList(listName).iterator(); it.hasNext();)
		{
			String[] row = (String[])it.next();
			if(row[1] != null && row[1].equalsIgnoreCase(internalValue))
				out.add(row[0]);
		}
		// Returns an empty array, never null, when the value has no synonyms.
		return (String[])out.toArray(new String[out.size()]);
	}
}
