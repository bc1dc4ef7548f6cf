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
  public MboRemote adjustCurrentBalance(String s, String s1, double d) throws MXException, RemoteException;

  public MboRemote adjustPhysicalCount(String s, String s1, double d, Date date) throws MXException, RemoteException;

  public MboRemote adjustPhysicalCount(String s, String s1, double d, Date date, String s2) throws MXException, RemoteException;

  public double getDefaultIssueCost(EquipmentRemote equipment) throws MXException, RemoteException;

  public double getDefaultIssueCost() throws MXException, RemoteException;

  public void updateInventoryAverageCost(double d, double d1) throws MXException, RemoteException;

  public void updateInventoryAverageCost(double d, double d1, double d2) throws MXException, RemoteException;

  public void updateInventoryIssueDetails(Date date, double d) throws MXException, RemoteException;

  public void updateInventoryLastCost(double d) throws MXException, RemoteException;

  public void updateInventoryLastCost(double d, double d1) throws MXException, RemoteException;

  public void updateInventoryDeliveryTime(double d) throws MXException, RemoteException;

  public MboRemote adjustAverageCost(double d) throws MXException, RemoteException;

  public void changeStockCategory(String s) throws MXException, RemoteException;

  public MboRemote adjustStandardCost(double d) throws MXException, RemoteException;

  public double getDefaultAverageCost() throws MXException, RemoteException;

  public void zeroYTDQuantities() throws MXException, RemoteException;

  public void reconcileBalances() throws MXException, RemoteException;

  public void reconcileBalances(String s, String s1, String s2) throws MXException, RemoteException;

  public MboRemote reconcileBalances(String s, String s1) throws MXException, RemoteException;

  public double getPhysicalCount(String s, String s1) throws MXException, RemoteException;

  public String getDefaultLotNum() throws MXException, RemoteException;

  public double getCurrentBalance(String s, String s1) throws MXException, RemoteException;

  public InvBalancesRemote addInvBalancesRecord(String s, String s1, double d) throws MXException, RemoteException;

  public boolean isStocked() throws MXException, RemoteException;

  public boolean isNonStocked() throws MXException, RemoteException;

  public boolean isSpecialOrder() throws MXException, RemoteException;

  public void changeCapitalizedStatus(boolean flag) throws MXException, RemoteException;

  public void changeCapitalizedStatus(boolean flag, String s, String s1) throws MXException, RemoteException;

  public MboRemote createIssue() throws MXException, RemoteException;

  public void canTransferCurrentItem() throws MXException, RemoteException;

  public void canReconcileBalances() throws MXException, RemoteException;

  public MboRemote updateCurrentBalance(String s, String s1, double d) throws MXException, RemoteException;

  public MXApplicationException getErrorMsg() throws RemoteException;

  public void canDoAction() throws MXException, RemoteException;

  public MboSetRemote siteReceiptsAndTransfers() throws MXException, RemoteException;
}
