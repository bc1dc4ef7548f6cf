/*
 * Field action on the invoice line's quantity: it updates the line cost, then spreads quantity and
 * cost over the cost rows.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;
import psdi.util.MXMath;

/**
 * Quantity of an invoice line: with a unit cost, the line cost follows it, e.g. 3 at 2.00 gives
 * 6.00 (as the unit cost field does when the price changes); the cost rows take their share of
 * the quantity by percentage.
 */
public class FldInvoiceLineInvoiceQty extends MboValueAdapter
{
	public FldInvoiceLineInvoiceQty(MboValue mbv)
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		// The line cost is rewritten only when both quantity and unit cost are filled; the
		// redistribution below runs even when the quantity is cleared.
		if (!getMboValue().isNull() && !getMboValue("unitcost").isNull())
			getMboValue("linecost").setValue(MXMath.multiply(getMboValue().getDouble(), getMboValue("unitcost").getDouble()), NOACCESSCHECK);
		((InvoiceLine) getMboValue().getMbo()).recalcDistribution();
	}
}
