/*
 * Declares the remote-callable operations of an INVVENDOR record: a purchase order status string,
 * a base SQL text, and recording a last cost together with its date.
 */
package psdi.app.item;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

public interface InvVendorRemote extends MboRemote
{
  public String getPOStatusString() throws MXException, RemoteException;

  public String getBasicInvVendorSql() throws MXException, RemoteException;

  public void updateLastCost(double lastCost, Date lastDate) throws MXException, RemoteException;
}
