/*
 * Remote interface of a where-used row; it adds no methods.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.mbo.NonPersistentMboRemote;
import psdi.util.MXException;

public interface WhereUsedRemote extends NonPersistentMboRemote
{
}
