/*
 * Remote interface of sets of specification rows, the type that generateDescription reads values
 * from.
 */
package psdi.app.assetcatalog;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface SpecificationMboSetRemote extends MboSetRemote
{
}
