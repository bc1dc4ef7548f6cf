/*
 * Remote type of MRSet, exposing findMR to clients.
 */
package psdi.app.mr;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface MRSetRemote extends MboSetRemote
{
  public void findMR(String mrnum) throws MXException, RemoteException;
}
