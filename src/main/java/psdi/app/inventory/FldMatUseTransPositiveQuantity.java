/*
 * Keeps the positive quantity the user enters in step with the signed stored QUANTITY. initValue
 * derives the entered value from QUANTITY, and validate requires it to be above 0 and applies the
 * return limit. action then writes the signed QUANTITY and, from it, both line costs.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * POSITIVEQUANTITY of an issue or return (not stored): the quantity as entered, always above 0;
 * QUANTITY holds it negative for an issue. The line costs follow. A return of an issue takes no more
 * than is still open on it (MatUseTrans.setQtyForReturn).
 */
public class FldMatUseTransPositiveQuantity extends MboValueAdapter
{
  public FldMatUseTransPositiveQuantity(MboValue mbv) throws MXException
  {
    super(mbv);
  }

  public void initValue() throws MXException, RemoteException
  {
    // The value is loaded as a magnitude, so an issue row with QUANTITY -5 shows 5.
    getMboValue().setValue(Math.abs(getMboValue().getMbo().getDouble("quantity")), 11L);
  }

  public void validate() throws MXException, RemoteException
  {
    if (getMboValue().isNull() || getMboValue().getDouble() <= 0.0D)
      throw new MXApplicationException("inventory", "quantityNotPositive");
    MatUseTrans mbo = (MatUseTrans) getMboValue().getMbo();
    // The return limit is applied here, during validation, before action derives QUANTITY and the
    // costs from this value.
    if (mbo.isReturn())
      mbo.setQtyForReturn(getMboValue().getDouble());
  }

  public void action() throws MXException, RemoteException
  {
    MatUseTrans mbo = (MatUseTrans) getMboValue().getMbo();
    double qty = getMboValue().getDouble();
    // Example: entering 5 on an issue stores QUANTITY -5; on a return it stores 5.
    mbo.setValue("quantity", mbo.isIssue() ? -qty : qty, 11L);
    double unitCost = mbo.getDouble("unitcost");
    // Each line cost is the magnitude of the stored QUANTITY times a unit cost, multiplied by this
    // factor. Example: 5 at UNITCOST 2.00 gives LINECOST 10.00 on an issue and -10.00 on a return.
    double sign = mbo.isIssue() ? 1.0D : -1.0D;
    mbo.setValue("linecost", sign * Math.abs(mbo.getDouble("quantity")) * unitCost, 11L);
    mbo.setValue("currencylinecost", sign * Math.abs(mbo.getDouble("quantity")) * mbo.getDouble("currencyunitcost"), 11L);
  }
}
