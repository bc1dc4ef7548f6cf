/*
 * Declares the remote operations of a MatUseTrans record. These include a return-eligibility test
 * and three ways to create a return, along with setters for return quantities, rotating equipment
 * and meter readings. It also has behaviour flags, issue and return tests, and lookups of shared
 * balance, shared inventory and balance records.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface MatUseTransRemote extends MboRemote
{
  public boolean canBeReturned() throws MXException, RemoteException;

  public MboRemote returnIssue() throws MXException, RemoteException;

  public MboRemote returnIssue(String whichLocation, String lotnum, double whatQuantity) throws MXException, RemoteException;

  /**
   * The returnIssue overloads take no arguments, an explicit location, lot and quantity, or a
   * whole set, and each gives back an MboRemote.
   */
  public MboRemote returnIssue(MboSetRemote whichSet) throws MXException, RemoteException;

  public void setIssueForThisReturn(MboRemote whichIssue) throws MXException, RemoteException;

  public void setTotalQtyForThisReturn(double whatQuantity) throws MXException, RemoteException;

  public double getQtyForReturn() throws MXException, RemoteException;

  public void setQtyForReturn(double newQuantity) throws MXException, RemoteException;

  public void setRotatingEqnum(String eqnum) throws MXException, RemoteException;

  public void setMeterReadings(double newPrimaryVal, double newSecondaryVal) throws MXException, RemoteException;

  /**
   * These three flag setters declare only RemoteException, so they cannot raise MXException
   * business errors.
   */
  public void setIgnoreLocationEquipmentMismatch(boolean flag) throws RemoteException;

  public void setIgnoreLocationOccupied(boolean flag) throws RemoteException;

  public void setUpdateWorkOrdersOnMoveEquipment(boolean flag) throws RemoteException;

  public boolean isReturn() throws MXException, RemoteException;

  public boolean isIssue() throws MXException, RemoteException;

  public MboRemote getSharedInvBalance() throws MXException, RemoteException;

  public MboRemote getSharedInventory() throws MXException, RemoteException;

  public MboRemote getInvBalancesRecord(MboRemote issue) throws MXException, RemoteException;
}
