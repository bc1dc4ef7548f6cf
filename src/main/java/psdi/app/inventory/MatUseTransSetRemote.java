/*
 * Remote interface of the material-use transaction set. It copies rows in from a reservation set,
 * a spare-part set or another material-use set, and adds one row for a single reservation. It also
 * keeps a date filter, held as a range code, a last-N-days count and a start and end date. Every
 * method may throw RemoteException as well as MXException.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface MatUseTransSetRemote extends MboSetRemote
{
  public void copyInvReserveSet(MboSetRemote selInvset) throws MXException, RemoteException;

  public void copySparePartSet(MboSetRemote selSpParset) throws MXException, RemoteException;

  public MboRemote addMatUseFromInvReserve(MboRemote invReserve) throws MXException, RemoteException;

  public void copyMatUseTransSet(MboSetRemote selMatUseTransSet) throws MXException, RemoteException;

  public void setDateRange(int nLocal) throws MXException, RemoteException;

  public int getDateRange() throws MXException, RemoteException;

  public void setLastNDays(int nLocal) throws MXException, RemoteException;

  public int getLastNDays() throws MXException, RemoteException;

  public void setStartDate(Date startDateLocal) throws MXException, RemoteException;

  public void setEndDate(Date endDateLocal) throws MXException, RemoteException;

  public Date getStartDate() throws MXException, RemoteException;

  public Date getEndDate() throws MXException, RemoteException;
}
