/*
 * Remembers parent rows as location/system/site key strings in a Vector owned by the set.
 * parentExistsInVector must come before removeParentFromVector: it stores the found index in
 * lastFound, which the removal uses and then clears. addParentToVector skips a key that is already
 * present.
 */
package psdi.app.location;

import java.rmi.RemoteException;
import java.util.Vector;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The set of LOCHIERARCHY records. It remembers the parent rows whose children flag was set during
 * this save, so that the flag is set only once per parent.
 */
public class LocHierarchySet extends MboSet implements LocHierarchySetRemote
{
	private Vector parents = new Vector();
	/** Index of the parent last found by parentExistsInVector, used by removeParentFromVector. */
	private int lastFound = -1;

	public LocHierarchySet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new LocHierarchy(ms);
	}

	private static String key(MboRemote mbo) throws MXException, RemoteException
	{
		// Example: location L1, system S1 and site A give the key L1/S1/A, so two Mbo objects for
		// the same row match.
		return mbo.getString("location") + "/" + mbo.getString("systemid") + "/" + mbo.getString("siteid");
	}

	public boolean parentExistsInVector(MboRemote parent) throws MXException, RemoteException
	{
		lastFound = parents.indexOf(key(parent));
		return lastFound >= 0;
	}

	public void addParentToVector(MboRemote parent) throws MXException, RemoteException
	{
		String k = key(parent);
		if (!parents.contains(k))
			parents.addElement(k);
	}

	/**
	 * Removes the parent found by the last parentExistsInVector call.
	 */
	public void removeParentFromVector() throws MXException, RemoteException
	{
		// With no prior match, lastFound is -1 and nothing is removed; resetting it keeps a
		// repeated call from removing another entry.
		if (lastFound >= 0 && lastFound < parents.size())
			parents.removeElementAt(lastFound);
		lastFound = -1;
	}
}
