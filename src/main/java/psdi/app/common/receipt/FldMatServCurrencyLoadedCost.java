/*
 * Works out a display value once, when the field is loaded, from two other attributes of the same
 * receipt.
 */
package psdi.app.common.receipt;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * Loaded cost of a receipt in the receipt's (PO) currency: the base-currency loaded cost divided
 * by the receipt's exchange rate, e.g. 220 at rate 1.1 shows 200.
 */
public class FldMatServCurrencyLoadedCost extends MboValueAdapter
{
	public FldMatServCurrencyLoadedCost(MboValue mbv) throws MXException
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		double rate = getMboValue("exchangerate").getDouble();
		double base = getMboValue("loadedcost").getDouble();
		// A zero rate would divide by zero, so the base value is then shown unchanged.
		getMboValue().setValue(rate == 0.0D ? base : base / rate, 11L);
	}
}
