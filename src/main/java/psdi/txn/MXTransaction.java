/*
 * Remote interface of a transaction that is itself a Transactable and gathers other Transactables,
 * keeping them in an order that indexOf and setIndexOf read and change. save, commit and rollback
 * act on the transaction as a whole, and put and get hold named boolean flags that its members can
 * read.
 */
package psdi.txn;

import java.rmi.Remote;
import java.rmi.RemoteException;

import psdi.util.MXException;
import psdi.util.MXObjectNotFoundException;

/**
 * A unit of work over several Transactables, saved and committed together.
 */
public interface MXTransaction extends Transactable, Remote
{
	public Object getID() throws RemoteException;

	public void add(Transactable o) throws RemoteException;

	public void save() throws MXException, RemoteException;

	public void commit() throws MXException, RemoteException;

	public void rollback() throws MXException, RemoteException;

	public void put(String key, boolean value) throws RemoteException;

	public boolean get(String key) throws RemoteException;

	public boolean remove(Transactable o) throws RemoteException;

	public void clear() throws RemoteException;

	/**
	 * Gives the position of a member; a Transactable that is not a member may be reported with
	 * MXObjectNotFoundException.
	 */
	public int indexOf(Transactable o) throws MXObjectNotFoundException, RemoteException;

	public void setIndexOf(Transactable o, int indexOfPos) throws MXException, RemoteException;

	public int getSize() throws RemoteException;
}
