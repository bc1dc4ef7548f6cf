/*
 * Remote interface of ClassSpec; it adds nothing to MboRemote.
 */
package psdi.app.assetcatalog;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

public interface ClassSpecRemote extends MboRemote
{
}
