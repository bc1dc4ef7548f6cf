/*
 * Remote interface of specification rows; it declares addDetailInfor, which fills a row for its
 * owner from a class or item specification.
 */
package psdi.app.assetcatalog;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

public interface SpecificationMboRemote extends MboRemote
{
  public void addDetailInfor(MboRemote owner, MboRemote classOrItemSpec) throws MXException, RemoteException;
}
