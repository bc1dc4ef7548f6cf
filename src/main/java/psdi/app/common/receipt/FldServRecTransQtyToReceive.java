/*
 * Copies the proposed quantity into the receipt's own quantity field whenever it changes.
 */
package psdi.app.common.receipt;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * Quantity to receive of a service receipt, as proposed from its PO line: it becomes the
 * receipt's quantity (and so its cost), as RECEIPTQUANTITY does on a material receipt.
 */
public class FldServRecTransQtyToReceive extends MboValueAdapter
{
	public FldServRecTransQtyToReceive(MboValue mbv)
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		// Set with NOACCESSCHECK, so the copy goes through even when quantity is read-only to the
		// user.
		getMboValue("quantity").setValue(getMboValue().getDouble(), NOACCESSCHECK);
	}
}
