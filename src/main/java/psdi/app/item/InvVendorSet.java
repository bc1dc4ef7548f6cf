/*
 * Builds the INVVENDOR record set: getName reports INVVENDOR, and getMboInstance creates an
 * InvVendor for each record, passing this set as its owner.
 */
package psdi.app.item;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The INVVENDOR set.
 */
public class InvVendorSet extends MboSet implements InvVendorSetRemote
{
  public InvVendorSet(MboServerInterface ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public String getName()
  {
    return "INVVENDOR";
  }

  protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
  {
    return new InvVendor(ms);
  }
}
