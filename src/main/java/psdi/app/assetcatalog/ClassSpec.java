/*
 * Business object for one CLASSSPEC row; it adds no behaviour of its own and only passes its
 * owning set to Mbo.
 */
package psdi.app.assetcatalog;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * An attribute of a classification (CLASSSPEC), copied into the specifications of the records
 * classified with it.
 */
public class ClassSpec extends Mbo implements ClassSpecRemote
{
  public ClassSpec(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }
}
