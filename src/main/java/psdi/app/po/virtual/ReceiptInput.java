/*
 * Turns one receiving-dialog row into a receipt through the owning PO. The row's quantity is
 * negated when the set was filled for returns, and material lines also get the bin.
 */
package psdi.app.po.virtual;

import java.rmi.RemoteException;

import psdi.app.po.PORemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMbo;
import psdi.util.MXException;

/**
 * One PO line of the receiving dialog with the quantity to receive (or to return) and the bin.
 */
public class ReceiptInput extends NonPersistentMbo implements ReceiptInputRemote
{
	public ReceiptInput(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	/**
	 * Adds the receipt of this row to receiptSet through the PO, with this row's quantity (negated
	 * for a return) and bin, and returns it unsaved.
	 */
	public MboRemote createReceipt(MboSetRemote receiptSet) throws MXException, RemoteException
	{
		PORemote po = (PORemote) getOwner();
		// The owner must be a PO, otherwise the cast fails. The PO creates the receipt for this
		// row's line in the given set.
		MboRemote receipt = po.createReceipt(receiptSet, getInt("polinenum"), po.getString("ownersysid"));
		double qty = getDouble("quantity");
		// The set's relationship name picks the sign. For example, 5 entered in the return dialog
		// becomes a receipt quantity of -5.
		if ("RETURNRECEIPTINPUT".equals(((ReceiptInputSet) getThisMboSet()).getRelationshipStringFromPO()))
			qty = -qty;
		// Material lines always get receiptquantity, and tobin only when one was entered. Service
		// lines get quantity only when it is not null.
		if (!getBoolean("service"))
		{
			if (!isNull("tobin"))
				receipt.setValue("tobin", getString("tobin"), NOACCESSCHECK);
			receipt.setValue("receiptquantity", qty, NOACCESSCHECK);
		}
		else if (!isNull("quantity"))
			receipt.setValue("quantity", qty, NOACCESSCHECK);
		return receipt;
	}
}
