/*
 * Remote interface of a reservation. It exposes the shared inventory lookup and both forms of
 * recording quantity issued or received against the reservation.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

public interface InvReserveRemote extends MboRemote
{
  public MboRemote getSharedInventory() throws MXException, RemoteException;

  public void incrActualQty(double qty) throws MXException, RemoteException;

  public void incrActualQty(double qty, String fromStoreloc) throws MXException, RemoteException;
}
