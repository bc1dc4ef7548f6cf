/*
 * Derives the invoice match unit cost on initialization by scaling the receipt's currencyunitcost
 * by its conversion factor.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * INVOICEMATUNITCOST of a receipt (not stored): the unit cost an invoice of it is matched at, in
 * the PO's currency and order unit.
 */
public class FldMatRecTransInvoiceUnitCost extends MboValueAdapter
{
  public FldMatRecTransInvoiceUnitCost(MboValue mbv) throws MXException
  {
    super(mbv);
  }

  public void initValue() throws MXException, RemoteException
  {
    MboRemote rec = getMboValue().getMbo();
    // A null or zero conversion counts as 1: unit cost 2.50 with conversion 12 gives 30.00, and
    // with conversion 0 gives 2.50.
    double conversion = rec.isNull("conversion") || rec.getDouble("conversion") == 0.0D ? 1.0D : rec.getDouble("conversion");
    getMboValue().setValue(rec.getDouble("currencyunitcost") * conversion, 11L);
  }
}
