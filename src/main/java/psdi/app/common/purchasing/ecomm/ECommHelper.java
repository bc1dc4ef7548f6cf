/*
 * Server-side helper exported over RMI: a caller sets the work order with setWOReference, then
 * calls createMRLineFromProdDescCollection, which appends lines to that work order's MRLINE set.
 * Without a work order, or with no descriptions, the second call does nothing.
 */
package psdi.app.common.purchasing.ecomm;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import psdi.app.workorder.WORemote;
import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Turns the product descriptions that the e-commerce marketplace returns from a punch-out into
 * MR lines of the work order it was opened from. No marketplace host is connected here, so the
 * collection of returned product descriptions stays empty and no line is made.
 */
public class ECommHelper extends UnicastRemoteObject implements ECommHelperRemote
{
	/**
	 * Target work order for the new lines; creation is skipped while it is null.
	 */
	private WORemote wo = null;

	/**
	 * Product descriptions returned by the marketplace: each entry is {itemnum, description,
	 * quantity, unitcost} as strings.
	 */
	private Vector prodDescCollection = new Vector();

	public ECommHelper() throws RemoteException
	{
		// The UnicastRemoteObject constructor exports the object so that remote clients can call
		// it.
		super();
	}

	public void setWOReference(WORemote wo) throws RemoteException
	{
		this.wo = wo;
	}

	/**
	 * Adds one MR line per returned product description to the work order's MR lines.
	 */
	public void createMRLineFromProdDescCollection() throws MXException, RemoteException
	{
		if (wo == null || prodDescCollection.isEmpty())
			return;
		MboSetRemote lines = wo.getMboSet("MRLINE");
		for (int i = 0; i < prodDescCollection.size(); i++)
		{
			String[] desc = (String[]) prodDescCollection.elementAt(i);
			// Each description adds one new line to the work order's MRLINE set; this method does
			// not save the set.
			MboRemote line = lines.add();
			line.setValue("description", desc[1], MboConstants.NOACCESSCHECK);
			line.setValue("qty", desc[2], MboConstants.NOACCESSCHECK);
			line.setValue("unitcost", desc[3], MboConstants.NOACCESSCHECK);
		}
	}
}
