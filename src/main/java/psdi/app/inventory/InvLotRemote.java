/*
 * Remote interface of a lot record, with no members beyond the generic record.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

public interface InvLotRemote extends MboRemote
{
}
