/*
 * Abstract base for specification rows. It holds only the copyValueChanged flag, which subclasses
 * set while they fill a row in addDetailInfor.
 */
package psdi.app.assetcatalog;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * Base of the specification rows (an attribute value of a classified record, e.g. EQUIPMENTSPEC,
 * LOCATIONSPEC). A subclass fills a row from a class or item specification in addDetailInfor.
 */
public abstract class SpecificationMbo extends Mbo implements SpecificationMboRemote
{
  /** Set while values are copied from a class or item specification (not edited by the user). */
  protected boolean copyValueChanged = false;

  public SpecificationMbo(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }
}
