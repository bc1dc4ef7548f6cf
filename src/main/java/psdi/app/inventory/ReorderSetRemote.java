/*
 * Remote access to cancelReorder, which clears the pad and frees its lock without ordering
 * anything.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface ReorderSetRemote extends MboSetRemote
{
  public void cancelReorder() throws MXException, RemoteException;
}
