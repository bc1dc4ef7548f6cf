/*
 * Keeps the UI copy of an invoice line's cost in step with the stored linecost, whose sign is
 * flipped for credit invoices. initValue shows linecost, negated on a credit invoice. It finds the
 * invoice as the owner, or through the line's INVOICE relationship when the owner is a PO. action
 * turns an entered value back into linecost and refuses a negative entry on a credit invoice.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.app.po.PORemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldInvoiceLineLineCostForUI extends FldInvoiceLineLineCost
{
	public FldInvoiceLineLineCostForUI(MboValue mbv) throws MXException
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();

		MboRemote thisMbo = getMboValue().getMbo();
		MboRemote owner = getMboValue().getMbo().getOwner();
		Invoice parentMbo = null;
		if (owner instanceof InvoiceRemote)
		{
			parentMbo = (Invoice) getMboValue().getMbo().getOwner();
		}
		else if (owner instanceof PORemote)
		{
			MboSetRemote mboSet = thisMbo.getMboSet("INVOICE");
			parentMbo = (Invoice) mboSet.getMbo(0);
		}

		if (parentMbo.isCreditInvoice())
		{
			thisMbo.setValue("linecostforui", thisMbo.getDouble("linecost") * -1, 11L);
		}
		else
		{
			thisMbo.setValue("linecostforui", thisMbo.getDouble("linecost"), 11L);
		}
	}

	public void action() throws MXException, RemoteException
	{
		if (getMboValue().isNull()) return;
		double curValue = getMboValue().getDouble();
		MboRemote thisMbo = getMboValue().getMbo();
		Invoice parentMbo;
		parentMbo = (Invoice) getMboValue().getMbo().getOwner();
		if (parentMbo.isCreditInvoice())
		{
			// Example: entering 25 on a credit invoice stores linecost -25, while entering -25 is
			// refused with invoice/cannotbenegative.
			if (curValue < 0) throw new MXApplicationException("invoice", "cannotbenegative");
			else
				thisMbo.setValue("linecost", curValue * -1, NOACCESSCHECK);
		}
		else
		{
			thisMbo.setValue("linecost", curValue, NOACCESSCHECK);
		}
	}
}
