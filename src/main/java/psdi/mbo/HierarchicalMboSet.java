/*
 * A set of hierarchical objects that findKey can point at one object by its key, by rewriting the
 * where clause and resetting the set.
 */
package psdi.mbo;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * A set of objects arranged in a parent/child hierarchy.
 */
public class HierarchicalMboSet extends MboSet implements HierarchicalMboSetRemote
{
	public HierarchicalMboSet(MboServerInterface ms) throws RemoteException
	{
		super(ms);
	}

	/**
	 * Makes the set the object with the given key (the first key attribute, or all of them when
	 * the key is a String[]).
	 */
	public void findKey(Object key) throws MXException, RemoteException
	{
		String[] keys = getMboSetInfo().getKeyAttributes();
		String[] values = key instanceof String[] ? (String[])key : new String[] {String.valueOf(key)};
		StringBuffer w = new StringBuffer();
		SqlFormat sqf;
		// Only as many keys as both arrays hold are bound, e.g. keys ORGID and SITEID with the
		// single value X give one condition on ORGID bound to X.
		int n = Math.min(keys.length, values.length);
		for(int i = 0; i < n; i++)
			w.append(i == 0 ? "" : " and ").append(quoteColumn(keys[i])).append(" = :").append(i + 1);
		sqf = new SqlFormat(getUserInfo(), w.toString());
		for(int i = 0; i < n; i++)
			sqf.setObject(i + 1, getMboSetInfo().getName(), keys[i], values[i]);
		setWhere(sqf.format());
		// reset makes the set read again with the new where clause.
		reset();
	}
}
