/*
 * Remote type of the ITEM set; it adds nothing to MboSetRemote.
 */
package psdi.app.item;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface ItemSetRemote extends MboSetRemote
{
}
