/*
 * On validation, checks that a new object's full key is not already held by a stored row of the
 * same object. It queries a separate set with a where clause bound to this object's key values and
 * throws duplicatekey when that set finds a row.
 */
package psdi.mbo;

import java.rmi.RemoteException;

import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * A key attribute: on a new object the value must not be used by another row of the object
 * (a hierarchy link, which names an existing record, is not checked).
 */
public class FldMboKey extends MboValueAdapter
{
	public FldMboKey(MboValue mboValue)
	{
		super(mboValue);
	}

	public void validate() throws MXException, RemoteException
	{
		super.validate();
		Mbo mbo = mboValue.getMbo();
		// There is nothing to check for a null value, an existing object, a non-key attribute or a
		// hierarchy link.
		if(mboValue.isNull() || !mbo.toBeAdded() || !mboValue.getMboValueInfo().isKey() || mbo.hierarchyLink)
			return;
		MboSetInfo msi = mbo.getMboSetInfo();
		StringBuffer where = new StringBuffer();
		String[] keys = msi.getKeyAttributes();
		for(int i = 0; i < keys.length; i++)
		{
			// The check waits while any key attribute is still null, e.g. with keys SITEID and
			// ASSETNUM it runs once both are set, using "siteid = :siteid and assetnum =
			// :assetnum".
			if(mbo.isNull(keys[i]))
				return;
			if(where.length() > 0)
				where.append(" and ");
			where.append(keys[i].toLowerCase()).append(" = :").append(keys[i].toLowerCase());
		}
		MboSetRemote others = mbo.getMboServer().getMboSet(msi.getName(), mbo.getUserInfo());
		others.setWhere(new SqlFormat(mbo, where.toString()).format());
		boolean used = !others.isEmpty();
		// The set is closed before throwing, so the check leaves no set open.
		others.close();
		if(used)
			throw new MXApplicationException("system", "duplicatekey", new Object[] {mboValue.getColumnTitle(), mboValue.getString()});
	}
}
