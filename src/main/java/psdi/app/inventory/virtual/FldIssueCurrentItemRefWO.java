/*
 * Work order reference field of an issue row; on change it names the row's equipment, location,
 * item, storeroom and debit account fields and then runs the inherited work order action.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.app.common.FldCommonWonum;
import psdi.mbo.MboValue;
import psdi.util.MXException;

public class FldIssueCurrentItemRefWO extends FldCommonWonum
{
  public FldIssueCurrentItemRefWO(MboValue mbv)
    throws MXException, RemoteException
  {
    super(mbv);
  }

  public void action()
    throws MXException, RemoteException
  {
    setEqnumField("eqnum");
    setLocationField("location");
    setItemnumField("itemnum");
    setStoreLocField("storeloc", false);
    getMboValue().getMbo();
    getTranslator().toInternalString("ISSUETYP", getMboValue("issuetype").getString());
    setGLDebitAcctField("gldebitacct");
    super.action();
  }
}
