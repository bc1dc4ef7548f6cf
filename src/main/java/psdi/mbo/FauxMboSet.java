/*
 * Holds objects that belong to other sets; a subclass places them in mboVec, and nothing is read
 * from or saved to the database. Fetching only marks the set as fetched, counting covers what is
 * in memory, and the transaction hooks are empty because the objects' own sets save them. close
 * empties the vector and marks the set closed.
 */
package psdi.mbo;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * A set that shows objects of other sets: it reads nothing itself; the subclass puts the
 * objects into mboVec.
 */
public class FauxMboSet extends MboSet implements FauxMboSetRemote
{
	boolean closed = false;
	/**
	 * The set's QBE applied in memory to the objects shown.
	 */
	protected QbeFilter filter = new QbeFilter(this);

	public FauxMboSet(MboRemote owner) throws RemoteException
	{
		// The owner must be an Mbo; the set shares the owner's server and user info.
		super(((Mbo)owner).getMboServer());
		this.owner = owner;
		userInfo = ((Mbo)owner).getUserInfo();
	}

	public void setMboSetInfo(MboSetInfo msi)
	{
		super.setMboSetInfo(msi);
	}

	public void fetchMbos(int upTo) throws MXException, RemoteException
	{
		fetched = true;
	}

	/**
	 * The number of records the view shows (never a database count).
	 */
	public int count() throws MXException, RemoteException
	{
		return count(COUNT_EXISTING | COUNT_ADDITIONS);
	}

	public void removeFromVector(MboRemote mbo)
	{
		mboVec.removeElement(mbo);
		// Keeps the current index inside the shrunken vector, e.g. removing one of three objects
		// with index 2 leaves index 1; an empty vector gives -1.
		if(currentIndex >= mboVec.size())
			currentIndex = mboVec.size() - 1;
	}

	public boolean isClosed()
	{
		return closed;
	}

	public void close() throws MXException, RemoteException
	{
		closed = true;
		mboVec.removeAllElements();
		currentIndex = -1;
	}

	/**
	 * The objects belong to their own sets: those save them.
	 */
	public void saveTransaction(psdi.txn.MXTransaction txn) throws MXException, RemoteException
	{
	}

	public void commitTransaction(psdi.txn.MXTransaction txn) throws MXException, RemoteException
	{
	}

	public void rollbackTransaction(psdi.txn.MXTransaction txn) throws MXException, RemoteException
	{
	}

	public boolean toBeSaved() throws MXException, RemoteException
	{
		return false;
	}
}
