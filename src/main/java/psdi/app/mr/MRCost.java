/*
 * Row type for the cost split of an MR line, whose only logic numbers each new row.
 */
package psdi.app.mr;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A share of an MR line's cost (MRCOST): a GL account or financial control and its percentage.
 */
public class MRCost extends Mbo
{
  public MRCost(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }

  /**
   * A new row takes the next cost line number of its line's set.
   */
  public void add() throws MXException, RemoteException
  {
    // The SUPPRESSQBE flag is raised only around the max call and cleared straight after; with
    // rows 1 and 2 present, the new row gets 3.
    getThisMboSet().setFlag(SUPPRESSQBE, true);
    setValue("costlinenum", (int) getThisMboSet().max("costlinenum") + 1, 11L);
    getThisMboSet().setFlag(SUPPRESSQBE, false);
  }
}
