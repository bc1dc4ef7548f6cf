/*
 * Remote type of an ITEMSPEC record; it declares no methods of its own.
 */
package psdi.app.item;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

public interface ItemSpecRemote extends MboRemote
{
}
