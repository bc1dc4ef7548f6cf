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
 * Tax 1 of a receipt in the receipt's (PO) currency: the base-currency tax 1 divided
 * by the receipt's exchange rate, e.g. 22 at rate 1.1 shows 20.
 */
public class FldMatServCurrencyTax1 extends MboValueAdapter
{
	public FldMatServCurrencyTax1(MboValue mbv) throws MXException
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		double rate = getMboValue("exchangerate").getDouble();
		double base = getMboValue("tax1").getDouble();
		// A zero rate would divide by zero, so the base value is then shown unchanged.
		getMboValue().setValue(rate == 0.0D ? base : base / rate, 11L);
	}
}
