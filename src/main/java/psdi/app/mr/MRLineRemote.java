/*
 * Remote view of an MR line used by clients and by MRStatusHandler. It covers checks that return
 * nothing, tests of how the line is stocked, cost recalculation, and the link to the inventory
 * reservation made for the line when its MR is approved.
 */
package psdi.app.mr;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface MRLineRemote extends MboRemote
{
  public void canDeleteDoclinks() throws MXException, RemoteException;

  public boolean canHeaderUpdateLine() throws MXException, RemoteException;

  public void checkMRCostValidity() throws MXException, RemoteException;

  public MboRemote getInvReserveReference() throws MXException, RemoteException;

  public boolean isMarketplaceItem() throws MXException, RemoteException;

  public boolean isNonStocked() throws MXException, RemoteException;

  /**
   * MRStatusHandler.canChangeStatus calls this, and isNullQty, on every line before a move to APPR
   * or WMATL. Both return nothing and the caller ignores any result, so a failing line can only
   * stop the change by throwing.
   */
  public void isNullItemOrDescription() throws MXException, RemoteException;

  public void isNullQty() throws MXException, RemoteException;

  public boolean isSpecialOrder() throws MXException, RemoteException;

  public boolean isStocked() throws MXException, RemoteException;

  public boolean isTotalCostInBaseCurrency(MboSetRemote mboSet) throws MXException, RemoteException;

  public double reCalculateTotalCost() throws MXException, RemoteException;

  /**
   * MRStatusHandler.changeStatus passes the reservation it has just added for this line.
   */
  public void setInvReserveReference(MboRemote invReserve) throws MXException, RemoteException;

  public void updateGlAccount() throws MXException, RemoteException;
}
