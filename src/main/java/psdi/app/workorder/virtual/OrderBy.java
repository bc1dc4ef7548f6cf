/*
 * Parses an order-by text into attribute names and directions, then sorts a copy of a row vector
 * with them. setOrderBy must run before orderMboList for any sort to happen; a null or blank text
 * leaves both arrays empty and isEmpty true.
 */
package psdi.app.workorder.virtual;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import psdi.mbo.MboRemote;

/**
 * An in-memory sort of a faux set's rows by an SQL-like order-by text ("taskid, itemnum desc").
 */
public class OrderBy
{
	/**
	 * Kept only so getOrderBy can return the text as given; the sort uses attrs and desc.
	 */
	private String orderBy = null;
	private String[] attrs = new String[0];
	private boolean[] desc = new boolean[0];

	public void setOrderBy(String orderBy)
	{
		this.orderBy = orderBy;
		if (orderBy == null || orderBy.trim().equals(""))
		{
			attrs = new String[0];
			desc = new boolean[0];
			return;
		}
		// Example: "taskid, itemnum desc" gives attrs [taskid, itemnum] and desc [false, true];
		// asc or any other second word sorts ascending and further words are ignored.
		String[] parts = orderBy.split(",");
		attrs = new String[parts.length];
		desc = new boolean[parts.length];
		for (int i = 0; i < parts.length; i++)
		{
			String[] words = parts[i].trim().split("\\s+");
			attrs[i] = words[0];
			desc[i] = words.length > 1 && words[1].equalsIgnoreCase("desc");
		}
	}

	public String getOrderBy()
	{
		return orderBy;
	}

	public boolean isEmpty()
	{
		return attrs.length == 0;
	}

	/**
	 * Returns the rows sorted by the order-by attributes; null values sort first.
	 */
	public List orderMboList(Vector mbos)
	{
		// The copy is sorted, so the caller's vector keeps its order.
		Vector sorted = new Vector(mbos);
		Collections.sort(sorted, new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				try
				{
					// Attributes are tried in order and the first nonzero comparison decides,
					// negated for desc.
					for (int i = 0; i < attrs.length; i++)
					{
						int c = compareValue((MboRemote) o1, (MboRemote) o2, attrs[i]);
						if (c != 0)
							return desc[i] ? -c : c;
					}
				}
				catch (Exception e)
				{
				}
				// An exception from any attribute makes the whole pair compare equal.
				return 0;
			}
		});
		return sorted;
	}

	private static int compareValue(MboRemote a, MboRemote b, String attr) throws Exception
	{
		// Two nulls are equal and a null sorts before any value.
		boolean na = a.isNull(attr), nb = b.isNull(attr);
		if (na || nb)
			return na == nb ? 0 : (na ? -1 : 1);
		String sa = a.getString(attr), sb = b.getString(attr);
		try
		{
			// Tries a numeric compare first; when getDouble throws, a date compare, and when that
			// fails or gives null, the strings read above.
			return Double.compare(a.getDouble(attr), b.getDouble(attr));
		}
		catch (Exception notNumber)
		{
		}
		try
		{
			Date da = a.getDate(attr), db = b.getDate(attr);
			if (da != null && db != null)
				return da.compareTo(db);
		}
		catch (Exception notDate)
		{
		}
		return sa.compareTo(sb);
	}
}
