/*
 * Validates an order quantity: an empty value is accepted, otherwise the value must be above zero.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldInventoryOrderQty extends MboValueAdapter
{

	public FldInventoryOrderQty(MboValue mbv) throws MXException
	{
		super(mbv);
	}

	/**
	 * validate data
	 * 
	 * @exception MXException
	 * @exception RemoteException
	 */
	public void validate() throws MXException, RemoteException
	{
		if (getMboValue().isNull())
		{
			return;
		}

		double orderQty = getMboValue().getDouble();
		// Written as !(orderQty > 0) so that NaN is rejected as well as zero and negatives.
		if (!(orderQty > 0))
		{
			throw new MXApplicationException("inventory", "invalidOrderQty");
		}
	}
}
