/*
 * Builds InvoiceLine rows and runs the service charge allocation over sets of lines.
 * clearAllocatedLines reverses an earlier allocation on every line of this set. allocateServices
 * spreads the loaded cost of this set over another set. Both methods change proratecost and
 * loadedcost by the same amount, so a line's loadedcost minus proratecost stays its cost before
 * allocation.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;
import psdi.util.MXMath;

/**
 * The lines of an invoice. Service charges are allocated across lines here: the lines giving
 * their cost keep prorated=Y, a prorate cost of minus their loaded cost and a loaded cost of 0;
 * the accepting lines carry their share in proratecost, added to their loaded cost.
 */
public class InvoiceLineSet extends MboSet implements InvoiceLineSetRemote
{
	public InvoiceLineSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new InvoiceLine(ms);
	}

	/**
	 * Undoes any allocation on the lines of this set: loaded cost goes back to what it was
	 * before the prorate cost (50 loaded with -50 prorated gives 50 again), the prorate cost
	 * becomes 0 and the line is no longer prorated.
	 */
	public void clearAllocatedLines() throws MXException, RemoteException
	{
		MboRemote line;
		for (int i = 0; (line = getMbo(i)) != null; i++)
		{
			double prorate = line.getDouble("proratecost");
			// Lines with no prorate cost and no prorated flag are skipped. A prorated line whose
			// prorate cost is 0 still has its flag cleared.
			if (prorate == 0.0D && !line.getBoolean("prorated"))
				continue;
			line.setValue("loadedcost", MXMath.subtract(line.getDouble("loadedcost"), prorate), 11L);
			line.setValue("proratecost", 0.0D, 11L);
			line.setValue("prorated", false, 11L);
		}
	}

	/**
	 * Shares the loaded cost of the service lines of this set over the lines of allServicesSet
	 * (the lines accepting the allocation) in proportion to their line cost; the last line takes
	 * the rounding remainder. Each share is added to the accepting line's prorate and loaded cost,
	 * and the invoice's totalallocated becomes the amount shared.
	 */
	public void allocateServices(InvoiceLineSetRemote allServicesSet) throws MXException, RemoteException
	{
		// SUPPRESSQBE is turned on only around each sum and turned off right after, so later use
		// of either set keeps its normal flags.
		setFlag(SUPPRESSQBE, true);
		double total = sum("loadedcost");
		setFlag(SUPPRESSQBE, false);
		allServicesSet.setFlag(SUPPRESSQBE, true);
		double base = allServicesSet.sum("linecost");
		allServicesSet.setFlag(SUPPRESSQBE, false);
		// The accepting lines are counted first so the loop can tell which line is last.
		int n = 0;
		while (allServicesSet.getMbo(n) != null)
			n++;
		double given = 0.0D;
		MboRemote line;
		for (int i = 0; (line = allServicesSet.getMbo(i)) != null; i++)
		{
			double share;
			// Example: a total of 100 over line costs 30, 30 and 40 (base 100) gives 30, 30, and
			// then 100 - 60 = 40, so the shares always add up to the total exactly. A single line
			// takes the whole total. When all line costs are zero, the total is split evenly.
			if (i == n - 1)
				share = MXMath.subtract(total, given);
			else if (base != 0.0D)
				share = MXMath.divide(MXMath.multiply(total, line.getDouble("linecost")), base);
			else
				share = MXMath.divide(total, n);
			given = MXMath.add(given, share);
			line.setValue("proratecost", MXMath.add(line.getDouble("proratecost"), share), 11L);
			line.setValue("loadedcost", MXMath.add(line.getDouble("loadedcost"), share), 11L);
		}
		// totalallocated is written only when the set has an owner. It equals the total whenever
		// there is at least one accepting line, and 0 when there are none.
		MboRemote invoice = getOwner();
		if (invoice != null)
			invoice.setValue("totalallocated", given, NOACCESSCHECK);
	}
}
