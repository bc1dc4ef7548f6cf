/*
 * Remote interface for an ExtData's four transaction callbacks: save, commit, rollback and undo.
 * Each takes the MXTransaction and may throw MXException or RemoteException.
 */
package psdi.iface.mic;

import java.rmi.Remote;
import java.rmi.RemoteException;

import psdi.txn.MXTransaction;
import psdi.util.MXException;

public abstract interface ExtDataRemote extends Remote
{
  public abstract void saveTransaction(MXTransaction transaction)
    throws MXException, RemoteException;

  public abstract void commitTransaction(MXTransaction transaction)
    throws MXException, RemoteException;

  public abstract void rollbackTransaction(MXTransaction transaction)
    throws MXException, RemoteException;

  public abstract void undoTransaction(MXTransaction transaction)
    throws MXException, RemoteException;
}
