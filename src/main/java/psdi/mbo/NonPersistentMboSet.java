/*
 * Overrides fetching so that the set reads nothing from storage and holds only objects added in
 * memory. setup gives the single working object, and execute passes each held object to a
 * per-object hook that subclasses fill in. count counts existing objects and additions.
 */
package psdi.mbo;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * A set with no table: nothing is read or written; setup() makes the working object and
 * execute() runs the set's work on each object.
 */
public class NonPersistentMboSet extends MboSet implements NonPersistentMboSetRemote
{
	public NonPersistentMboSet(MboServerInterface ms) throws RemoteException
	{
		super(ms);
	}

	public void fetchMbos(int upTo) throws MXException, RemoteException
	{
		// Marks the set as fetched without reading anything, so later access never queries a
		// table.
		fetched = true;
	}

	/**
	 * The working object: made when the set is empty.
	 */
	public MboRemote setup() throws MXException, RemoteException
	{
		// Repeated calls return the same first object; only an empty set gets a new one.
		if(isEmpty())
			return add();
		return getMbo(0);
	}

	public void execute() throws MXException, RemoteException
	{
		// Visits the objects in mboVec order; the one-object hook does nothing unless a subclass
		// overrides it.
		for(int i = 0; i < mboVec.size(); i++)
			execute((MboRemote)mboVec.elementAt(i));
	}

	public void execute(MboRemote mbo) throws MXException, RemoteException
	{
	}

	/**
	 * Hook: the set an object is processed into.
	 */
	protected MboSetRemote getMboIntoSet(MboRemote mbo) throws MXException, RemoteException
	{
		return null;
	}

	public int count() throws MXException, RemoteException
	{
		return count(COUNT_EXISTING | COUNT_ADDITIONS);
	}
}
