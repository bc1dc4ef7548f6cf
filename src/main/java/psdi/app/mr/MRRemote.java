/*
 * Remote view of an MR header with status support through StatefulMboRemote. It adds unapproving,
 * copying chosen line numbers from another MR, and creating the next recurring MR in a given set.
 */
package psdi.app.mr;

import java.rmi.RemoteException;

import psdi.app.common.purchasing.ecomm.ECommHelperRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.StatefulMboRemote;
import psdi.util.MXException;

public interface MRRemote extends StatefulMboRemote
{
  public void unApproveMR() throws MXException, RemoteException;

  public ECommHelperRemote getECommHelperRemote() throws RemoteException;

  public void copyMRLines(String mrnum, int[] lineNums) throws MXException, RemoteException;

  public MboRemote createNewRecurringMR(MRSetRemote mrSet) throws MXException, RemoteException;
}
