/*
 * Field action that keeps the invoice total, its syscode bit and the UI copies of the total in
 * step.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Total cost of an invoice. A total keyed by the user sets syscode 1 (the total no longer
 * follows pretax total + inclusive tax); emptying it clears the bit and rebuilds the total. The
 * UI copies follow (negated for a credit invoice). While Invoice.NOOPSYSCODE is posted the
 * change is the system's own and the syscode is left alone.
 */
public class FldInvoiceTotalCost extends MboValueAdapter
{
	public FldInvoiceTotalCost(MboValue mbv) throws MXException, RemoteException
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		Invoice invoice = (Invoice) getMboValue().getMbo();
		// While NOOPSYSCODE is posted, the change is a system update, so the syscode is neither
		// set nor cleared.
		boolean byUser = !MXServer.getBulletinBoard().isPosted("Invoice.NOOPSYSCODE");
		if (getMboValue().isNull())
		{
			if (byUser)
				invoice.clearSyscode(InvoiceSysCode.TOTALCOST);
			// Rebuilds the total: for example, a pretax total of 100 plus inclusive tax of 8 gives
			// 108.
			getMboValue().setValue(invoice.getDouble("pretaxtotal") + invoice.totalInclusiveTax(), 11L);
		}
		else if (byUser)
			invoice.setSyscode(InvoiceSysCode.TOTALCOST);
		double total = getMboValue().getDouble();
		// Example: a credit invoice of 108 at exchange rate 1.25 shows -108, with a base total of
		// -135.
		double sign = invoice.isCreditInvoice() ? -1.0D : 1.0D;
		invoice.setValue("totalcostforui", total * sign, 11L);
		invoice.setValue("basetotalcostforui", total * invoice.getDouble("exchangerate") * sign, NOACCESSCHECK);
	}
}
