package psdi.txn;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import psdi.app.equipment.Equipment;
import psdi.app.equipment.EquipmentSet;
import psdi.mbo.MboSetRemote;
import psdi.server.MXServer;
import psdi.server.event.EventMessage;
import psdi.util.MXException;
import psdi.util.MXObjectNotFoundException;
import psdi.util.MXSystemException;

/**
 * Implementation for the Transaction management utility.
 */
public class MXTransactionImpl extends UnicastRemoteObject implements
		MXTransaction {
	// transactables in this transaction
	Object id = null; // the unq id of this transaction
	/**
	 * Each entry wraps one transactable and its save status. Vector order is the order of save,
	 * commit, rollback and undo.
	 */
	Vector transactable = new Vector(); // transactables
	Hashtable miscVals = null;

	// save states of a transactable. They keep transactables from being
	// saved and committed more than once.
	static final int INITIAL = 0;
	static final int SAVED = 1;
	static final int COMMITTED = 2;
	// Used to track the firing of txnbegin and txnend events in
	// multiple MXTransaction instances
	static boolean eventFired = false;

	/**
	 * constructor
	 *
	 */
	public MXTransactionImpl(Object id) throws RemoteException {
		this.id = id;
	}

	/**
	 * returns the unqid of this transaction
	 * 
	 * @return id
	 */
	public Object getID() {
		return id;
	}

	/**
	 * Add a transactable to the vector of transactables in this transaction
	 * 
	 * @param o
	 */
	public void add(Transactable o) throws RemoteException {
		// A transaction never holds itself, so save and commit cannot call back into it.
		if (o == this)
			return;
		// Another transaction with an equal ID counts as this one and is not added.
		if ((o instanceof MXTransaction)
				&& getID().equals(((MXTransaction) o).getID()))
			return;

		// only add MboSets that are not in the transaction
		if (o instanceof MboSetRemote)
			try {
				// An MboSet already held, matched by identity, is not added twice. When it is
				// absent, indexOf throws, the throwable is dropped, and the set is added. Other
				// transactables are appended even if already present.
				if (indexOf(o) >= 0)
					return;
			} catch (Throwable t) {
			}
		transactable.addElement(new TransactableInfo(o));
	}

	/**
	 * Save the transaction
	 * 
	 * @exception MXException
	 *                indicate a business rule violation
	 */
	public void save() throws psdi.util.MXException, java.rmi.RemoteException {
		saveTransaction(this);
	}

	/**
	 * Commit the transaction
	 * 
	 * @exception MXException
	 *                indicate a business rule violation
	 */
	public void commit() throws psdi.util.MXException,
			java.rmi.RemoteException {
		commitTransaction(this);
	}

	/**
	 * Rollback the transaction
	 * 
	 * @exception MXException
	 *                indicate a business rule violation
	 */
	public void rollback() throws psdi.util.MXException,
			java.rmi.RemoteException {
		rollbackTransaction(this);
	}

	/**
	 * save
	 */
	public void saveTransaction(MXTransaction t) throws MXException,
			RemoteException {
		int size = 0;
		String eventName = null;

		// generate the begin event once when transactions are used
		if (!eventFired) {
			eventName = "maximo.txnbegin";
			MXServer.getEventTopicTree().eventValidate(eventName,
					new EventMessage(eventName, null, getID()));
		}
		// This flag is static and shared by every instance, so only one begin event fires until a
		// commit or rollback resets it. If eventValidate throws, the flag stays false and the next
		// save tries again.
		eventFired = true;
		// remember the size to detect objects added during the save
		size = transactable.size();

		// save them
		boolean doEquipFlush = false;
		for (Enumeration e = transactable.elements(); e.hasMoreElements();) {
			TransactableInfo info = (TransactableInfo) e.nextElement();
			// Only INITIAL entries are saved, so repeated passes and commit's own save skip work
			// already done.
			if (info.status == INITIAL && info.transactable instanceof Transactable) {
				((Transactable) info.transactable).saveTransaction(this);
				// The status changes only after the save returns. A throwing save leaves its entry
				// INITIAL.
				info.status = SAVED;
				if (info.transactable instanceof EquipmentSet)
					doEquipFlush = true;
			}
		}

		// transactables added during the save are saved by another pass
		if (size != transactable.size())
			saveTransaction(t);
		else if (doEquipFlush) {
			// These static equipment vectors are cleared only on the pass that adds nothing new,
			// and only if that pass saved an EquipmentSet.
			Equipment.invBalVector.clear();
			Equipment.inventoryVector.clear();
		}
	}

	/**
	 * commit
	 */
	public void commitTransaction(MXTransaction t) throws MXException,
			RemoteException {
		String eventName = null;

		// Anything not yet saved, including late additions, is saved before any commit.
		saveTransaction(this);
		// This is reset before committing, so the next transaction fires its begin event even if
		// this commit fails.
		eventFired = false;
		try {
			// commit them
			for (Enumeration e = transactable.elements(); e.hasMoreElements();) {
				TransactableInfo info = (TransactableInfo) e.nextElement();
				// Only SAVED entries commit, so entries already COMMITTED are skipped on a
				// repeated commit.
				if (info.status == SAVED && info.transactable instanceof Transactable) {
					((Transactable) info.transactable).commitTransaction(this);
					info.status = COMMITTED;
				}
			}
		} catch (MXException mxex) {
			// On an MXException, entries already COMMITTED are undone and the exception is
			// rethrown. Other exception types skip the undo.
			undoTransaction(this);
			throw mxex;
		}
		// generate the end event
		eventName = "maximo.txnend";
		// The end event fires only after every commit returned.
		MXServer.getEventTopicTree().eventValidate(eventName,
				new EventMessage(eventName, null, getID()));
	}

	/**
	 * rollback
	 */
	public void rollbackTransaction(MXTransaction t) throws MXException,
			RemoteException {
		String eventName = null;

		eventFired = false;
		// rollback them
		for (Enumeration e = transactable.elements(); e.hasMoreElements();) {
			TransactableInfo info = (TransactableInfo) e.nextElement();
			// Every transactable is rolled back whatever its status, including committed ones.
			if (info.transactable instanceof Transactable) {
				((Transactable) info.transactable).rollbackTransaction(this);
			}
			// Resetting to INITIAL lets the same entries be saved again by a later save.
			info.status = INITIAL;
		}
		// generate the end event
		eventName = "maximo.txnend";
		MXServer.getEventTopicTree().eventValidate(eventName,
				new EventMessage(eventName, null, getID()));
	}

	/**
	 * undo the committed transactables
	 */
	public void undoTransaction(MXTransaction t) throws MXException,
			RemoteException {
		for (Enumeration e = transactable.elements(); e.hasMoreElements();) {
			TransactableInfo info = (TransactableInfo) e.nextElement();
			if (info.status == COMMITTED) {
				try {
					// Failures are printed and swallowed so the remaining committed entries are
					// still undone.
					if (info.transactable instanceof Transactable)
						((Transactable) info.transactable)
								.undoTransaction(this);
				} catch (Throwable t2) {
					t2.printStackTrace();
				}
				// The entry returns to INITIAL even when its undo threw.
				info.status = INITIAL;
			}
		}
	}

	/**
	 * MXTransaction Interface.
	 * 
	 * @param key
	 * @param value
	 */
	public void put(String key, boolean value) throws RemoteException {
		if (key == null)
			return;
		Hashtable ht = getHashTable();
		// Keys are stored lower-cased, so "Foo" and "foo" share one value.
		ht.put(key.toLowerCase(), new Boolean(value));

		// notify all other transactables to same
		Enumeration e = transactable.elements();
		while (e.hasMoreElements()) {
			TransactableInfo info = (TransactableInfo) e.nextElement();
			if (info.transactable instanceof MXTransaction) {
				MXTransaction t = (MXTransaction) info.transactable;
				// The value propagates only on a change. This stops endless recursion when nested
				// transactions hold each other.
				if (value != t.get(key))
					t.put(key, value);
			}
		}
	}

	/**
	 * MXTransaction Interface.
	 * 
	 * @param key
	 * @return value
	 */
	public boolean get(String key) throws RemoteException {
		if (key == null)
			return false;
		// A null key or an absent key reads as false.
		key = key.toLowerCase();
		Boolean b = (Boolean) (getHashTable().get(key));
		if (b == null)
			return false;
		return b.booleanValue();
	}

	/**
	 * remove a specific instance of a transactable from the transaction
	 * 
	 * @param o
	 *            instance will be removed
	 * @return boolean is true when one was removed, false otherwise
	 */
	public boolean remove(Transactable o) throws RemoteException {
		try {
			// attempt to find the object in the vector of transactables. If
			// it exists return true.
			int row = indexOf(o);
			// indexOf throws when o is absent, so a returned row is always valid and true means
			// one entry was removed.
			if (row >= 0)
				transactable.removeElementAt(row);
			return true;
		} catch (MXObjectNotFoundException mnfx) {
		} catch (ArrayIndexOutOfBoundsException aiobx) {
		}
		return false;
	}

	/**
	 * removes all the transactables in the transaction
	 */
	public void clear() throws RemoteException {
		transactable.removeAllElements();
	}

	/**
	 * allows the transaction to store state info about a transaction
	 * 
	 * @return hashtable
	 */
	private Hashtable getHashTable() {
		if (miscVals == null)
			miscVals = new Hashtable();
		return miscVals;
	}

	/**
	 * indexOf gets the ordinal position of a partcular transactable in the
	 * transaction
	 * 
	 * @param o
	 *            the transactable, matched by identity and not by hashcode
	 * 
	 * @return the index in the vector of transactables
	 */
	public int indexOf(Transactable o) throws MXObjectNotFoundException,
			RemoteException {
		int i = 0;
		for (Enumeration e = transactable.elements(); e.hasMoreElements(); i++) {
			TransactableInfo info = (TransactableInfo) e.nextElement();
			if (info.transactable == o)
				return i;
		}
		// This throws instead of returning -1, so callers rely on the exception for "absent".
		throw new MXObjectNotFoundException("system", "objectnotfound");
	}

	/**
	 * setIndexOf allows control over the order of the processing of saves,
	 * commits and rollbacks. if the transactable already exists it will be
	 * moved to the new position.
	 * 
	 * @param o
	 *            the transactable
	 * @param indexOfPos
	 *            the 0'd index where to move the transactable
	 */
	public void setIndexOf(Transactable o, int indexOfPos) throws MXException,
			RemoteException {
		// Negative positions and null are rejected. A position past the end is allowed and
		// appends.
		if (indexOfPos < 0 || o == null) {
			Object[] args = { o, new Integer(indexOfPos) };
			throw new MXSystemException("system", "invalidsaveparms", args);
		}
		try {
			// clean up if it already exists
			int row = indexOf(o);
			// The removal happens first, so indexOfPos counts positions without o. For example,
			// with [A,B,C], setIndexOf(A,2) gives [B,C] and then appends, giving [B,C,A].
			if (row >= 0)
				transactable.removeElementAt(row);
		} catch (MXObjectNotFoundException mnfx) {
		}
		// A fresh TransactableInfo is INITIAL, so a moved entry is saved again.
		if (indexOfPos >= transactable.size()) // handles append
			transactable.addElement(new TransactableInfo(o));
		else
			// handles insert into (keeps the ordering)
			transactable.insertElementAt(new TransactableInfo(o), indexOfPos);
	}

	/**
	 * Get number of current transactables
	 */
	public int getSize() throws RemoteException {
		return transactable.size();
	}
	/**
	 * a tag class to wrap a transactable and holds its save status.
	 * 
	 */
	class TransactableInfo {

		Object transactable = null;
		/**
		 * The status holds INITIAL, SAVED or COMMITTED. An entry is saved only from INITIAL and
		 * committed only from SAVED.
		 */
		long status = INITIAL;

		public TransactableInfo(Object t) {
			transactable = t;
		}
	}
}
