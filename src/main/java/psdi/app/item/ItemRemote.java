/*
 * Declares the remote-callable item operations that Item implements: the rotating, lotted and
 * spare-part auto-add queries, spare-part lookup and creation by equipment number, the rotating
 * toggle, and creation of the top structure row and of a storeroom INVENTORY row.
 */
package psdi.app.item;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

public interface ItemRemote extends MboRemote
{
  public boolean isRotating() throws MXException, RemoteException;

  public boolean isLotted() throws MXException, RemoteException;

  public boolean canSparePartAutoAdd() throws MXException, RemoteException;

  public boolean sparePartExists(String eqnum) throws MXException, RemoteException;

  public MboRemote addSparePart(String eqnum) throws MXException, RemoteException;

  public void toggleRotating() throws MXException, RemoteException;

  public MboRemote createTopItemStruct() throws MXException, RemoteException;

  public MboRemote addToStore(String storeLoc, String category, boolean reorder) throws MXException, RemoteException;
}
