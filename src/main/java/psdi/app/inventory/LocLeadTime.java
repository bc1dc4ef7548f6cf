/*
 * Row object built by LocLeadTimeSet for each row; it keeps the base Mbo behavior unchanged.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * Lead-time setting of a storeroom (LOCLEADTIME).
 */
public class LocLeadTime extends Mbo implements LocLeadTimeRemote
{
  public LocLeadTime(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }
}
