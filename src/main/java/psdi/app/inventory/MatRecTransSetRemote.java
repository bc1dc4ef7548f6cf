/*
 * Remote operations of a material receipt set, added to the shared receipt-set interface. Rows can
 * be copied in from reservation, spare-part, balance and PO line sets, each call taking an inOut
 * string. Unselected rows can be removed. The set's location and PO number can be set and read,
 * and receipts approved as of a date, which returns a Vector.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import psdi.app.common.receipt.ReceiptMboSetRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface MatRecTransSetRemote extends ReceiptMboSetRemote
{
  public void clearVector() throws MXException, RemoteException;

  public void deleteUnSelected() throws MXException, RemoteException;

  public void copyInvReserveSet(MboSetRemote invReserveSet, String inOut) throws MXException, RemoteException;

  public void copySparePartSet(MboSetRemote sparePartsSet, String inOut) throws MXException, RemoteException;

  public void copyInvBalancesSet(MboSetRemote invBalancesSet, String inOut) throws MXException, RemoteException;

  public void copyPOLineSet(MboSetRemote pOLineSet, String inOut) throws MXException, RemoteException;

  public void warningsFromCopyPOItems() throws MXException, RemoteException;

  public void setLocation(String loc) throws MXException, RemoteException;

  public String getLocation() throws MXException, RemoteException;

  public void setPONum(String ponum) throws MXException, RemoteException;

  public String getPONum() throws MXException, RemoteException;

  public Vector approveReceipts(Date approveDate) throws MXException, RemoteException;
}
