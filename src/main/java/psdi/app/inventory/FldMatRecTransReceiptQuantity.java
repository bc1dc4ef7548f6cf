/*
 * Keeps a material receipt's receipt quantity, given in receipt units, and its stored quantity in
 * step, and checks a new value before it is accepted. initValue derives receipt quantity from the
 * stored quantity on existing rows, and action writes it back scaled by the conversion factor.
 * validate may first set the issue type from the sign of the value. It then rejects over-held
 * courier or labor transfers. For returns, it walks the rows of the same set that share the PO
 * line, copies unit costs, and prorates line costs and taxes from the matching receipt. Finally it
 * checks that returns stay within what was received.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.app.po.POLineRemote;
import psdi.app.po.PORemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXMath;

public class FldMatRecTransReceiptQuantity extends MboValueAdapter
{

	public FldMatRecTransReceiptQuantity(MboValue mbv)
			throws MXException
	{
		super(mbv);
	}

	/**
	 * For example, quantity 12 with conversion 4 shows receipt quantity 3. New rows and a zero
	 * conversion are skipped, which also avoids dividing by zero.
	 */
	public void initValue()
		throws MXException, RemoteException
	{
		MboRemote mbo = getMboValue().getMbo();
		if(!mbo.toBeAdded() && mbo.getDouble("conversion") != 0.0D)
			mbo.setValue("receiptquantity", mbo.getDouble("quantity") / mbo.getDouble("conversion"), 11L);
	}

	public void validate()
		throws MXException, RemoteException
	{
		if(getMboValue().isNull())
			return;
		MatRecTrans mbo = (MatRecTrans)getMboValue().getMbo();
		PORemote poRemote = (PORemote)mbo.getPO();
		POLineRemote poLineRemote = (POLineRemote)mbo.getPOLine();
		double receiptQty = getMboValue().getDouble();
		// Transfers, miscellaneous receipts and invoice rows keep their issue type. A positive
		// edited value, or a negative value on a line whose order quantity is also negative,
		// counts as a receipt. Any other negative value counts as a return.
		if(!mbo.isTransfer() && !mbo.isMisclReceipt() && !mbo.getTranslator().toInternalString("ISSUETYP", mbo.getString("issuetype")).equals("INVOICE"))
			if((getMboValue().isModified() && receiptQty > 0.0D) || (receiptQty < 0.0D && poLineRemote != null && poLineRemote.getDouble("orderqty") < 0.0D))
				mbo.setValue("issuetype", "!RECEIPT!", 11L);
			else
			if(receiptQty < 0.0D)
				mbo.setValue("issuetype", "!RETURN!", 11L);
		// A negative quantity on a PO-backed receipt is refused when the PO's integration check
		// for "RCR" returns true.
		if(poRemote != null && mbo.isReceipt() && receiptQty < 0.0D && mbo.useIntegration((Mbo)poRemote, "RCR"))
			throw new MXApplicationException("inventory", "mxcollabRCR");
		MboRemote courierLaborMatRec = mbo.getCourierLaborTransientMatRec();
		// A courier or labor transfer may not receive more than the transient record's held
		// quantity. The error names the source location, item, held quantity and PO line.
		if(courierLaborMatRec != null && poRemote != null && mbo.isFromCourierOrLabor() && receiptQty > courierLaborMatRec.getDouble("qtyheld"))
		{
			Object params[] = {
				mbo.getString("fromstoreloc"), mbo.getString("itemnum"), courierLaborMatRec.getString("qtyheld"), mbo.getString("ponum"), mbo.getString("polinenum")
			};
			throw new MXApplicationException("inventory", "cannotTransferMoreThanHeld", params);
		}
		MboSetRemote mboSetRemote = mbo.getThisMboSet();
		String poLineNum = mbo.getString("polinenum");
		double receivedQty = 0.0D;
		double returnedQty = 0.0D;
		// Read after the block above, so it reflects any issue type that block just set.
		String issueType = mbo.getTranslator().toInternalString("ISSUETYP", mbo.getString("issuetype"));
		long receiptRefId = 0L;
		double rejectedQty = 0.0D;
		double approvedQty = 0.0D;
		boolean inspectionRequired = poLineRemote != null && poLineRemote.isInspectionRequired();
		if(receiptQty > 0.0D && issueType.equals("RETURN"))
			throw new MXApplicationException("inventory", "ReturnMustBeLessZero");
		// This runs for returns, or for negative quantities against a line with positive order
		// quantity. It needs a PO line number to match rows by.
		if((issueType.equals("RETURN") || (receiptQty < 0.0D && poLineRemote != null && poLineRemote.getDouble("orderqty") > 0.0D)) && !poLineNum.equals(""))
		{
			// walk the set until getMbo runs out of rows
			for(int i = 0; ; i++)
			{
				MboRemote otherTrans = mboSetRemote.getMbo(i);
				if(otherTrans == null)
					break;
				String otherPoLineNum = otherTrans.getString("polinenum");
				if(!otherPoLineNum.equals(poLineNum))
					continue;
				String otherIssueType = ((MatRecTrans)otherTrans).getTranslator().toInternalString("ISSUETYP", otherTrans.getString("issuetype"));
				if(otherIssueType.equals("RECEIPT"))
				{
					receivedQty += otherTrans.getDouble("receiptquantity");
					// The first receipt row with a nonzero id becomes this row's receipt reference
					// when none is set yet. Later receipt rows leave it unchanged.
					if(!otherTrans.isNull("matrectransid") && otherTrans.getLong("matrectransid") != 0L)
					{
						long transId = otherTrans.getLong("matrectransid");
						if(transId != 0L && mbo.isNull("receiptref"))
							mbo.setValue("receiptref", transId);
					}
					// With inspection required, only receipts whose internal status is APPR count
					// toward the approved quantity that returns may not exceed.
					if(inspectionRequired && ((MatRecTrans)otherTrans).getTranslator().toInternalString("RECEIPTSTATUS", otherTrans.getString("status")).equalsIgnoreCase("APPR"))
					{
						rejectedQty += otherTrans.getDouble("rejectqty");
						approvedQty += otherTrans.getDouble("receiptquantity");
					}
				}
				if(otherIssueType.equals("RETURN"))
					returnedQty += otherTrans.getDouble("receiptquantity");
				// Costs come only from the row whose id, compared as text, equals this row's
				// receipt reference.
				if(!mbo.getString("receiptref").equalsIgnoreCase(otherTrans.getString("matrectransid")))
					continue;
				mbo.setValue("exchangerate", otherTrans.getDouble("exchangerate"), NOACCESSCHECK);
				mbo.setValue("unitcost", otherTrans.getDouble("unitcost"), NOACCESSCHECK);
				mbo.setValue("pounitcost", otherTrans.getDouble("pounitcost"), NOACCESSCHECK);
				mbo.setValue("currencyunitcost", otherTrans.getDouble("currencyunitcost"), NOACCESSCHECK);
				try
				{
					double scaledQty = receiptQty;
					double otherQuantity = otherTrans.getDouble("quantity");
					double conversion = mbo.getDouble("conversion");
					// Converts receipt units to stored-quantity units before prorating. For
					// example, receipt quantity -2 with conversion 1 against a receipt of quantity
					// 10 and line cost 50 gives line cost 50 × -2 / 10 = -10.
					if(conversion > 0.0D)
						scaledQty = MXMath.multiply(scaledQty, conversion);
					mbo.setValue("linecost", MXMath.divide(MXMath.multiply(otherTrans.getDouble("linecost"), scaledQty), otherQuantity), 11L);
					mbo.setValue("currencylinecost", MXMath.divide(MXMath.multiply(otherTrans.getDouble("currencylinecost"), scaledQty), otherQuantity), 11L);
					mbo.setValue("loadedcost", MXMath.divide(MXMath.multiply(otherTrans.getDouble("loadedcost"), scaledQty), otherQuantity), 11L);
					mbo.setValue("proratecost", MXMath.divide(MXMath.multiply(otherTrans.getDouble("proratecost"), scaledQty), otherQuantity), 11L);
					mbo.setValue("tax1", MXMath.divide(MXMath.multiply(otherTrans.getDouble("tax1"), scaledQty), otherQuantity), 11L);
					mbo.setValue("tax2", MXMath.divide(MXMath.multiply(otherTrans.getDouble("tax2"), scaledQty), otherQuantity), 11L);
					mbo.setValue("tax3", MXMath.divide(MXMath.multiply(otherTrans.getDouble("tax3"), scaledQty), otherQuantity), 11L);
					mbo.setValue("tax4", MXMath.divide(MXMath.multiply(otherTrans.getDouble("tax4"), scaledQty), otherQuantity), 11L);
					mbo.setValue("tax5", MXMath.divide(MXMath.multiply(otherTrans.getDouble("tax5"), scaledQty), otherQuantity), 11L);
				}
				catch(Exception e) { }
			}

			// On a positive-order line, returns are stored as negative values, so their sum is
			// flipped before comparing. For example, returns of -3 become 3, which is allowed
			// against 5 received, while -6 would fail.
			if(poLineRemote != null && poLineRemote.getDouble("orderqty") > 0.0D)
				returnedQty *= -1D;
			if(returnedQty > receivedQty)
				throw new MXApplicationException("inventory", "returnMoreThanReceipt");
			if(inspectionRequired && returnedQty > approvedQty)
				throw new MXApplicationException("inventory", "returnMoreThanReceipt");
		}
	}

	/**
	 * This is the inverse of initValue. Receipt quantity 3 with conversion 4 stores quantity 12,
	 * and a zero conversion stores the value unchanged.
	 */
	public void action()
		throws MXException, RemoteException
	{
		double receiptQty = getMboValue().getDouble();
		Mbo mbo = (MatRecTrans)getMboValue().getMbo();
		double conversion = mbo.getDouble("conversion");
		if(conversion == 0.0D)
			mbo.setValue("quantity", receiptQty, NOACCESSCHECK);
		else
			mbo.setValue("quantity", receiptQty * conversion, NOACCESSCHECK);
	}
}
