/*
 * To-bin field of a transfer row, tied to the tostoreloc and tositeid fields. Its validate is
 * empty, so the inherited check does not run, and on change it copies the lot number of the first
 * balance in its list set into tolot, leaving tolot as it is when there is none.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.app.inventory.FldTransferCommonBinNum;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.NonPersistentMbo;
import psdi.util.MXException;

public class FldTransferCurItemToBin extends FldTransferCommonBinNum
{
  public FldTransferCurItemToBin(MboValue mbv)
    throws MXException
  {
    super(mbv, "tostoreloc", "tositeid");
  }

  public void validate()
    throws MXException, RemoteException
  {
  }

  public void action()
    throws MXException, RemoteException
  {
    NonPersistentMbo transferCurItemMbo = (NonPersistentMbo)getMboValue().getMbo();

    MboRemote invBalanceMbo = getMboSet().getMbo(0);

    if (invBalanceMbo != null)
    {
      transferCurItemMbo.setValue("tolot", invBalanceMbo.getString("lotnum"), 11L);
    }
  }
}
