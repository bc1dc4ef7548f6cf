/*
 * Set of MRLINE rows. getName reports the MRLINE object name, and getMboInstance makes every row
 * an MRLine, which MRStatusHandler casts to MRLineRemote.
 */
package psdi.app.mr;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The MRLINE set.
 */
public class MRLineSet extends MboSet implements MRLineSetRemote
{
  public MRLineSet(MboServerInterface ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public String getName()
  {
    return "MRLINE";
  }

  protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
  {
    return new MRLine(ms);
  }
}
