/*
 * Location field of an issue row, with OTHERLOCS passed to the inherited location handling; on
 * change it names the row's work order, equipment, item, storeroom and debit account fields and
 * then runs the inherited action.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.app.common.FldCommonLocation;
import psdi.mbo.MboValue;
import psdi.util.MXException;

public class FldIssueCurrentItemLocation extends FldCommonLocation
{
  public FldIssueCurrentItemLocation(MboValue mbv)
    throws MXException, RemoteException
  {
    super(mbv, "OTHERLOCS");
  }

  public void action()
    throws MXException, RemoteException
  {
    setWonumField("wonum");

    setEqnumField("eqnum");
    setItemnumField("itemnum");
    setStoreLocField("storeloc", false);
    getMboValue().getMbo();
    setGLDebitAcctField("gldebitacct");
    super.action();
  }
}
