/*
 * Remote interface through which callers across RMI reach genClassstructureDesc of a
 * ClassStructure.
 */
package psdi.app.assetcatalog;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

public interface ClassStructureRemote extends MboRemote
{
  public String genClassstructureDesc() throws MXException, RemoteException;
}
