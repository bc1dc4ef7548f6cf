/*
 * Set of lot records under the name INVLOT.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The INVLOT set.
 */
public class InvLotSet extends MboSet implements InvLotSetRemote
{
  public InvLotSet(MboServerInterface ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public String getName()
  {
    return "INVLOT";
  }

  protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
  {
    // Every row the set creates is an InvLot, so new lots get its owner defaults.
    return new InvLot(ms);
  }
}
