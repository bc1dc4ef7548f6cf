/*
 * Declares the remote-callable operations of a structure line: the top and parent tests based on
 * PARENT, the rotating flag of its item, and setting or reading the in-memory autoKey flag.
 */
package psdi.app.item;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

public interface ItemStructRemote extends MboRemote
{
  public boolean isTop() throws MXException, RemoteException;

  public boolean hasParents() throws MXException, RemoteException;

  public boolean isRotating() throws MXException, RemoteException;

  public void setAutoKey() throws MXException, RemoteException;

  public boolean getAutoKey() throws MXException, RemoteException;
}
