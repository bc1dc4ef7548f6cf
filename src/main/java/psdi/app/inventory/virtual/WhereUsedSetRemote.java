/*
 * Remote interface of the where-used dialog set: setup, filling the dialog from a given set, and
 * execute, which turns the rows marked A into spare parts.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMboSetRemote;
import psdi.util.MXException;

public interface WhereUsedSetRemote extends NonPersistentMboSetRemote
{
  public MboRemote setup() throws MXException, RemoteException;

  public void createWhereUsedSet(MboSetRemote whereUsedSet) throws MXException, RemoteException;

  public void execute() throws MXException, RemoteException;
}
