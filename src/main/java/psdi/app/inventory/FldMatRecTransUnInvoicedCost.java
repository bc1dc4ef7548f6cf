/*
 * Computes, when a receipt row is loaded, how much of its cost is not yet invoiced. The value is
 * the full currency line cost while no invoice number is set, and 0 once one is.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * UNINVOICEDCOST of a receipt (not stored): the receipt's cost not yet on an invoice.
 */
public class FldMatRecTransUnInvoicedCost extends MboValueAdapter
{
  public FldMatRecTransUnInvoicedCost(MboValue mbv) throws MXException
  {
    super(mbv);
  }

  public void initValue() throws MXException, RemoteException
  {
    MboRemote rec = getMboValue().getMbo();
    // Example: a receipt with CURRENCYLINECOST 150.00 and an empty INVOICENUM shows 150.00, and
    // the same receipt shows 0.0 once INVOICENUM holds a value.
    getMboValue().setValue(rec.isNull("invoicenum") ? rec.getDouble("currencylinecost") : 0.0D, 11L);
  }
}
