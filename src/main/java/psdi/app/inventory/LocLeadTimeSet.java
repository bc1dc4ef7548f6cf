/*
 * Binds the LOCLEADTIME object name to its row class. getName reports that name, and
 * getMboInstance makes every row of the set a LocLeadTime.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The LOCLEADTIME set: per storeroom, the weight (NEWPERCENT) a receipt's delivery time gets in
 * the item's average delivery time.
 */
public class LocLeadTimeSet extends MboSet
{
  public LocLeadTimeSet(MboServerInterface ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public String getName()
  {
    return "LOCLEADTIME";
  }

  protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
  {
    return new LocLeadTime(ms);
  }
}
