/*
 * Holds the cost distribution rows of one invoice line and checks them as a group. getMboInstance
 * makes each row an InvoiceCost. validateInvoiceCost sums the percentages and line costs of the
 * rows that are kept, rejects a total percentage that is not 100, and pushes any cost difference
 * onto the last kept row.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXMath;

/**
 * The cost distribution of an invoice line.
 */
public class InvoiceCostSet extends MboSet implements InvoiceCostSetRemote
{
	public InvoiceCostSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new InvoiceCost(ms);
	}

	/**
	 * The cost rows of a line share out the whole line: their percentages add up to 100, and the
	 * last row takes the rounding remainder of the line cost. (The line checks that it has rows.)
	 */
	public void validateInvoiceCost() throws MXException, RemoteException
	{
		MboRemote line = getOwner();
		// The owning line's number becomes the message parameter; a set with no owner passes an
		// empty parameter instead.
		Object[] params = { line == null ? "" : line.getString("invoicelinenum") };
		double pct = 0.0D;
		double cost = 0.0D;
		MboRemote last = null;
		MboRemote c;
		for (int i = 0; (c = getMbo(i)) != null; i++)
		{
			// Rows marked for deletion add nothing to the totals and can never become the row that
			// absorbs the remainder.
			if (c.toBeDeleted())
				continue;
			pct = MXMath.add(pct, c.getDouble("percentage"));
			cost = MXMath.add(cost, c.getDouble("linecost"));
			last = c;
		}
		// With no kept rows there is nothing to check, so an empty set, or one being fully
		// deleted, passes.
		if (last == null)
			return;
		// The 0.005 tolerance lets three rows of 33.33, 33.33 and 33.34 pass even though the
		// floating-point sum is not exactly 100.
		if (Math.abs(pct - 100.0D) > 0.005D)
			throw new MXApplicationException("invoice", "InvalidCostPercentage", params);
		// Example: a line cost of 100.00 over rows of 33.33, 33.33 and 33.33 sums to 99.99, so the
		// last row becomes 33.33 + 0.01 = 33.34. The comparison is exact, so any nonzero
		// difference is moved.
		if (line != null && cost != line.getDouble("linecost"))
			last.setValue("linecost", MXMath.add(last.getDouble("linecost"), MXMath.subtract(line.getDouble("linecost"), cost)), 11L);
	}
}
