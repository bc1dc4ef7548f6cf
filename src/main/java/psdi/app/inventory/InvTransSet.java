/*
 * Set of inventory transaction records under the name INVTRANS. Each row it creates is built as an
 * InvTrans object.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The INVTRANS set.
 */
public class InvTransSet extends MboSet implements InvTransSetRemote
{
  public InvTransSet(MboServerInterface ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public String getName()
  {
    return "INVTRANS";
  }

  protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
  {
    return new InvTrans(ms);
  }
}
