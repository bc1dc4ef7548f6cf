/*
 * Set of CLASSSPEC rows that builds a ClassSpec for each row it loads.
 */
package psdi.app.assetcatalog;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The CLASSSPEC set.
 */
public class ClassSpecSet extends MboSet
{
  public ClassSpecSet(MboServerInterface ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public String getName()
  {
    return "CLASSSPEC";
  }

  protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
  {
    // Every row of this set is created as a ClassSpec, whatever the caller asks for.
    return new ClassSpec(ms);
  }
}
