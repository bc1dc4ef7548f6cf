/*
 * Converts an entered PO-currency line cost into the receipt's base line cost.
 */
package psdi.app.common.receipt;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;
import psdi.util.MXMath;

/**
 * Line cost of a service receipt in the PO's currency: the base line cost follows it at the
 * receipt's rate, e.g. 30 at 1.25 gives 37.50.
 */
public class FldServRecTransCurrencyLineCost extends MboValueAdapter
{
	public FldServRecTransCurrencyLineCost(MboValue mbv)
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		// The rate multiplies here because it converts from PO currency to base currency, the
		// inverse of the division in the currency display fields.
		getMboValue("linecost").setValue(MXMath.multiply(getMboValue().getDouble(), getMboValue("exchangerate").getDouble()), 11L);
	}
}
