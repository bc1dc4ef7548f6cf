/*
 * Remote interface of one reorder pad row. ReorderSet.save calls it in a fixed order:
 * processQuantity(0, true), then processVendorAndCost(true, 0) only when reorderqty is above zero.
 * It then calls generatePRHeader for the first row of a vendor, storeroom and MR group, and
 * generatePRLine for every row. The PO methods are not called there.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.app.po.PORemote;
import psdi.app.po.POSetRemote;
import psdi.app.pr.PRRemote;
import psdi.app.pr.PRSetRemote;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

public interface ReorderRemote extends MboRemote
{
  public String toExtString() throws MXException, RemoteException;

  public double processQuantity(int useReorder, boolean ifLastLevel) throws MXException, RemoteException;

  public void processVendorAndCost(boolean ifFindAgreement, int useReorder) throws MXException, RemoteException;

  public void processVendorAndCost(boolean ifFindAgreement, int useReorder, boolean ifLastResort) throws MXException, RemoteException;

  public PRRemote generatePRHeader(PRSetRemote prs) throws MXException, RemoteException;

  public PORemote generatePOHeader(POSetRemote poSet) throws MXException, RemoteException;

  public void generatePRLine(PRRemote pr, boolean withinGroup) throws MXException, RemoteException;

  public void generatePOLine(PRRemote pr, boolean byOne) throws MXException, RemoteException;
}
