/*
 * Set of CLASSSTRUCTURE rows; each row it loads becomes a ClassStructure, the type whose remote
 * interface generateDescription takes.
 */
package psdi.app.assetcatalog;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The CLASSSTRUCTURE set.
 */
public class ClassStructureSet extends MboSet implements ClassStructureSetRemote
{
  public ClassStructureSet(MboServerInterface ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public String getName()
  {
    return "CLASSSTRUCTURE";
  }

  protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
  {
    return new ClassStructure(ms);
  }
}
