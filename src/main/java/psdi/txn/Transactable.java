/*
 * Callback contract for an object that joins an MXTransaction; each method receives the
 * transaction that drives it, so a participant can read that transaction's flags and other
 * members.
 */
package psdi.txn;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * Something that takes part in an MXTransaction: it is saved, then committed, or rolled back;
 * a committed part can be undone when a later part fails to commit.
 */
public interface Transactable
{
	public void saveTransaction(MXTransaction txn) throws MXException, RemoteException;

	public void commitTransaction(MXTransaction txn) throws MXException, RemoteException;

	public void rollbackTransaction(MXTransaction txn) throws MXException, RemoteException;

	public void undoTransaction(MXTransaction txn) throws MXException, RemoteException;
}
