/*
 * Set of service receipts that keeps every warning it is given in errorVector until clearVector
 * empties it, and still passes each warning to the base set. approveReceipts approves unapproved
 * rows through ServRecTrans.approve with fromInvoice false, and returns only the rows it approved.
 */
package psdi.app.labor;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import psdi.app.common.receipt.ReceiptMboSet;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A set of service receipts (SERVRECTRANS).
 */
public class ServRecTransSet extends ReceiptMboSet implements ServRecTransSetRemote
{
	/** Warnings of the last receipt run (POService.servicesToBeReceived). */
	public Vector errorVector = new Vector();

	public ServRecTransSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public String getName()
	{
		return "SERVRECTRANS";
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new ServRecTrans(ms);
	}

	public void clearVector() throws MXException, RemoteException
	{
		errorVector.clear();
	}

	public void addWarnings(MXException e) throws MXException, RemoteException
	{
		errorVector.addElement(e);
		super.addWarnings(e);
	}

	/**
	 * Approves the selected receipts (all of them when none is selected) that are not approved
	 * yet, and returns them.
	 */
	public Vector approveReceipts(Date approveDate) throws MXException, RemoteException
	{
		Vector rows = getSelection();
		if (rows == null || rows.isEmpty())
		{
			rows = new Vector();
			// With no selection, every loaded row is taken; the loop stops at the first index
			// where getMbo returns null.
			for (int i = 0; getMbo(i) != null; i++)
				rows.addElement(getMbo(i));
		}
		Vector approved = new Vector();
		for (int i = 0; i < rows.size(); i++)
		{
			MboRemote r = (MboRemote) rows.elementAt(i);
			// Rows already approved are skipped rather than passed to approve, which throws for
			// them.
			if (r.getBoolean("approved"))
				continue;
			((ServRecTrans) r).approve(approveDate, false);
			approved.addElement(r);
		}
		return approved;
	}
}
