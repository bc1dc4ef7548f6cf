/*
 * Equipment-number field of an issue row that names the row's work order, location, item,
 * storeroom and debit account fields before running the inherited equipment-number action.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.app.common.FldCommonEqnum;
import psdi.mbo.MboValue;
import psdi.util.MXException;

public class FldIssueCurrentItemEQNum extends FldCommonEqnum
{
  public FldIssueCurrentItemEQNum(MboValue mbv)
    throws MXException, RemoteException
  {
    super(mbv, null);
  }

  public void action()
    throws MXException, RemoteException
  {
    setWonumField("wonum");
    setLocationField("location");
    setItemnumField("itemnum");
    setStoreLocField("storeloc", false);

    getMboValue().getMbo();
    setGLDebitAcctField("gldebitacct");
    super.action();
  }
}
