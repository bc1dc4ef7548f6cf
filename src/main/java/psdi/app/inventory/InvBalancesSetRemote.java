/*
 * Remote interface of the balance set; it adds nothing to the generic set interface.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface InvBalancesSetRemote extends MboSetRemote
{
}
