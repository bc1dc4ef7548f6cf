/*
 * Set of stock balance rows. Its rows are built as InvBalances objects, and three non-persistent
 * attributes are added to its data dictionary during initialisation.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboValueInfo;
import psdi.util.MXException;

/**
 * The INVBALANCES set. RUNNINGCURBAL (the balance as the issues of one save draw on it) and the
 * pending count ADJUSTEDPHYSCNT/ADJUSTEDPHYSCNTDATE are not stored.
 */
public class InvBalancesSet extends MboSet implements InvBalancesSetRemote
{
  public InvBalancesSet(MboServerInterface ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public String getName()
  {
    return "INVBALANCES";
  }

  protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
  {
    return new InvBalances(ms);
  }

  public void initDataDictionary()
  {
    // The stored attributes are registered first, and the three extra ones are added after them.
    super.initDataDictionary();
    MboSetInfo msi = getMboSetInfo();
    MboValueInfo running = new MboValueInfo("RUNNINGCURBAL");
    running.setPersistent(false);
    // Each non-persistent attribute takes its attribute properties from the stored column named
    // (CURBAL, PHYSCNT, PHYSCNTDATE).
    running.setAttrProperty("INVBALANCES.CURBAL", msi);
    msi.addMboValueInfo(running);
    MboValueInfo count = new MboValueInfo("ADJUSTEDPHYSCNT");
    count.setPersistent(false);
    count.setAttrProperty("INVBALANCES.PHYSCNT", msi);
    msi.addMboValueInfo(count);
    MboValueInfo countDate = new MboValueInfo("ADJUSTEDPHYSCNTDATE");
    countDate.setPersistent(false);
    countDate.setAttrProperty("INVBALANCES.PHYSCNTDATE", msi);
    msi.addMboValueInfo(countDate);
  }
}
