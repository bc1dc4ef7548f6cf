/*
 * Declares the operations a remote client can call on a single inventory record. These cover
 * balance and physical-count changes per bin and lot, cost updates and lookups, stock-category and
 * capitalization changes, and reconciliation. The void can... methods return nothing, so they can
 * report only through MXException. Every method declares RemoteException, so each call may cross
 * an RMI boundary. Many operations come as overloads where the longer form adds a date, memo,
 * exchange rate or account pair.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.equipment.EquipmentRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public interface InventoryRemote extends MboRemote
{
  public MboRemote adjustCurrentBalance(String binnum, String lotnum, double newBalance) throws MXException, RemoteException;

  /**
   * The memo-less form of the next method; both return an MboRemote to the caller rather than a
   * status value.
   */
  public MboRemote adjustPhysicalCount(String binnum, String lotnum, double newCount, Date date) throws MXException, RemoteException;

  public MboRemote adjustPhysicalCount(String binnum, String lotnum, double newCount, Date date, String memo) throws MXException, RemoteException;

  public double getDefaultIssueCost(EquipmentRemote equipment) throws MXException, RemoteException;

  public double getDefaultIssueCost() throws MXException, RemoteException;

  public void updateInventoryAverageCost(double quantity, double loadedCost) throws MXException, RemoteException;

  /**
   * Same as the two-argument form plus an exchange rate; updateInventoryLastCost below is paired
   * the same way.
   */
  public void updateInventoryAverageCost(double quantity, double loadedCost, double exchangeRate) throws MXException, RemoteException;

  public void updateInventoryIssueDetails(Date issueDate, double quantity) throws MXException, RemoteException;

  public void updateInventoryLastCost(double lastCost) throws MXException, RemoteException;

  public void updateInventoryLastCost(double lastCost, double exchangeRate) throws MXException, RemoteException;

  public void updateInventoryDeliveryTime(double deliveryTime) throws MXException, RemoteException;

  public MboRemote adjustAverageCost(double newCost) throws MXException, RemoteException;

  public void changeStockCategory(String category) throws MXException, RemoteException;

  public MboRemote adjustStandardCost(double newCost) throws MXException, RemoteException;

  public double getDefaultAverageCost() throws MXException, RemoteException;

  public void zeroYTDQuantities() throws MXException, RemoteException;

  public void reconcileBalances() throws MXException, RemoteException;

  /**
   * The three reconcileBalances forms differ in result: no arguments and bin/lot/memo return
   * nothing, while bin/lot alone returns an MboRemote.
   */
  public void reconcileBalances(String binnum, String lotnum, String memo) throws MXException, RemoteException;

  public MboRemote reconcileBalances(String binnum, String lotnum) throws MXException, RemoteException;

  public double getPhysicalCount(String binnum, String lotnum) throws MXException, RemoteException;

  public String getDefaultLotNum() throws MXException, RemoteException;

  public double getCurrentBalance(String binnum, String lotnum) throws MXException, RemoteException;

  /**
   * Unlike the other adders, this is typed to InvBalancesRemote, so callers need no cast.
   */
  public InvBalancesRemote addInvBalancesRecord(String binnum, String lotnum, double quantity) throws MXException, RemoteException;

  public boolean isStocked() throws MXException, RemoteException;

  public boolean isNonStocked() throws MXException, RemoteException;

  public boolean isSpecialOrder() throws MXException, RemoteException;

  public void changeCapitalizedStatus(boolean capitalized) throws MXException, RemoteException;

  public void changeCapitalizedStatus(boolean capitalized, String controlAcc, String shrinkageAcc) throws MXException, RemoteException;

  public MboRemote createIssue() throws MXException, RemoteException;

  public void canTransferCurrentItem() throws MXException, RemoteException;

  public void canReconcileBalances() throws MXException, RemoteException;

  public MboRemote updateCurrentBalance(String binnum, String lotnum, double quantity) throws MXException, RemoteException;

  /**
   * Hands back the exception object instead of throwing it and declares only RemoteException, so
   * the caller decides whether to throw it.
   */
  public MXApplicationException getErrorMsg() throws RemoteException;

  public void canDoAction() throws MXException, RemoteException;

  /**
   * Returns a whole set rather than one record, so the caller iterates the result.
   */
  public MboSetRemote siteReceiptsAndTransfers() throws MXException, RemoteException;
}
