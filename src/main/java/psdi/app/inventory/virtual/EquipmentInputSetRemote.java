/*
 * Remote interface of the equipment input dialog set. It covers setup, building the rows from a
 * given set, and reading an owner's current and full MatRec sets. It also checks the entered
 * equipment numbers, numbers every row at once, and runs execute.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMboSetRemote;
import psdi.util.MXException;

public interface EquipmentInputSetRemote extends NonPersistentMboSetRemote
{
  public MboRemote setup() throws MXException, RemoteException;

  public MboSetRemote getCurrentMatRecSet(MboRemote owner) throws MXException, RemoteException;

  public MboSetRemote getMatRecSet(MboRemote owner) throws MXException, RemoteException;

  public void createEquipmentInputSet(MboSetRemote curSet) throws MXException, RemoteException;

  public void execute() throws MXException, RemoteException;

  public void checkEqNumValidity() throws MXException, RemoteException;

  public void autoNumberAll() throws MXException, RemoteException;
}
