/*
 * Set of MRCost rows: getMboInstance is the factory hook the MboSet base uses, so every row of the
 * split is an MRCost.
 */
package psdi.app.mr;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The MRCOST set: the cost split of an MR line.
 */
public class MRCostSet extends MboSet
{
  public MRCostSet(MboServerInterface ms) throws MXException, RemoteException
  {
    super(ms);
  }

  protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
  {
    return new MRCost(ms);
  }
}
