package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;
import psdi.util.MXMath;

/**
 * Percentage of an invoice cost row: the row's line cost is that share of its invoice line's
 * cost, e.g. 50 % of 60 gives 30.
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
		if (getMboValue().isNull() || line == null)
			return;
		getMboValue().getMbo().setValue("linecost", MXMath.divide(MXMath.multiply(line.getDouble("linecost"), getMboValue().getDouble()), 100.0D), 2L);
	}
}
