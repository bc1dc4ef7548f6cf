/*
 * Set of MR headers whose rows are MR objects. findMR narrows the set to one MR number by
 * rewriting its where clause and reloading.
 */
package psdi.app.mr;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

/**
 * The MR set.
 */
public class MRSet extends MboSet implements MRSetRemote
{
  public MRSet(MboServerInterface ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public String getName()
  {
    return "MR";
  }

  protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
  {
    return new MR(ms);
  }

  /**
   * Makes the set hold the MR of that number at the user's site.
   */
  public void findMR(String mrnum) throws MXException, RemoteException
  {
    // The number is bound through SqlFormat and setObject, not pasted into the text, so it is
    // formatted as the MR.MRNUM attribute.
    SqlFormat sqf = new SqlFormat(getUserInfo(), "mrnum=:1");
    sqf.setObject(1, "MR", "mrnum", mrnum);
    setWhere(sqf.format());
    // reset drops the rows already fetched, so the next getMbo reads with the new where clause.
    reset();
  }
}
