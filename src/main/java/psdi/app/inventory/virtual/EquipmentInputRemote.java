/*
 * Remote interface of one equipment input row: the assembly-structure flag, numbering the unit
 * when no number is entered, and creating a child equipment for a structure line.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.NonPersistentMboRemote;
import psdi.util.MXException;

public interface EquipmentInputRemote extends NonPersistentMboRemote
{
  public boolean getIASApplied() throws MXException, RemoteException;

  public void setIASApplied() throws MXException, RemoteException;

  public void setAutoKey() throws MXException, RemoteException;

  public MboRemote applyIASCreateChild(MboRemote itemStruct, boolean autoKey) throws MXException, RemoteException;
}
