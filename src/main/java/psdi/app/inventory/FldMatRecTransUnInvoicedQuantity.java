/*
 * Computes, when a receipt row is loaded, how much of its quantity is not yet invoiced. The value
 * is the whole received quantity while no invoice number is set, and 0 once one is.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * UNINVOICEDQUANTITY of a receipt (not stored): the quantity received not yet on an invoice.
 */
public class FldMatRecTransUnInvoicedQuantity extends MboValueAdapter
{
  public FldMatRecTransUnInvoicedQuantity(MboValue mbv) throws MXException
  {
    super(mbv);
  }

  public void initValue() throws MXException, RemoteException
  {
    MboRemote rec = getMboValue().getMbo();
    // Example: a receipt of 12 with an empty INVOICENUM shows 12, and it shows 0.0 once INVOICENUM
    // holds a value; there is no partial figure.
    getMboValue().setValue(rec.isNull("invoicenum") ? rec.getDouble("receiptquantity") : 0.0D, 11L);
  }
}
