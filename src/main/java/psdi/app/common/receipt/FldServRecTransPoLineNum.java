/*
 * Reacts to a new PO line number on a service receipt by refetching the line, copying its details,
 * and setting both unit costs from it.
 */
package psdi.app.common.receipt;

import java.rmi.RemoteException;

import psdi.app.po.FldPOLineNum;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;
import psdi.util.MXMath;

/**
 * PO line of a service receipt: it must be a line of the receipt's PO, and naming it copies the
 * line's details and its unit cost (in the PO's currency, and at the PO's rate in base currency)
 * into the receipt.
 */
public class FldServRecTransPoLineNum extends FldPOLineNum
{
	public FldServRecTransPoLineNum(MboValue mbv) throws MXException, RemoteException
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		ReceiptMbo receipt = (ReceiptMbo) getMboValue().getMbo();
		// Refetches first because any cached line belongs to the previous line number.
		MboRemote poLine = receipt.refetchPOLine();
		if (getMboValue().isNull() || poLine == null)
			return;
		// Details are copied before the costs so the PO's exchange rate is on the receipt when the
		// base unit cost is worked out.
		receipt.receiptDetails();
		// A zero rate would zero the base cost, so it is taken as 1: a unit cost of 40 then gives
		// 40 in both currencies.
		if (receipt.getDouble("exchangerate") == 0.0D)
			receipt.setValue("exchangerate", 1.0D, 11L);
		receipt.setValue("currencyunitcost", poLine.getDouble("unitcost"), 11L);
		receipt.setValue("unitcost", MXMath.multiply(poLine.getDouble("unitcost"), receipt.getDouble("exchangerate")), 11L);
	}
}
