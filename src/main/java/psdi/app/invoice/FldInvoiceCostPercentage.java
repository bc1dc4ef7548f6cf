/*
 * Field action on an invoice cost row's percentage: the owning invoice line spreads quantity and
 * cost over all its cost rows again.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * Percentage of an invoice cost row: the row's quantity and line cost are that share of its
 * invoice line's, e.g. 50 % of 60 gives 30 (the last row takes the remainder).
 */
public class FldInvoiceCostPercentage extends MboValueAdapter
{
	public FldInvoiceCostPercentage(MboValue mbv)
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		MboRemote line = getMboValue().getMbo().getOwner();
		// An empty percentage, or a row not owned by an invoice line, leaves the distribution as
		// it is.
		if (getMboValue().isNull() || !(line instanceof InvoiceLine))
			return;
		((InvoiceLine) line).recalcDistribution();
	}
}
