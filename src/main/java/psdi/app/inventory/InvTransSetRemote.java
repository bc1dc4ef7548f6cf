/*
 * Remote interface of the inventory transaction set, with no members beyond the generic set.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface InvTransSetRemote extends MboSetRemote
{
}
