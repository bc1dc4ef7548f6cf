/*
 * add fills the defaults: the current date as transaction and actual date, the entering user, the
 * RECEIPT issue type, zero quantity and cost, and not approved or prorated. Saving a new RECEIPT
 * row also updates its PO line and PO within the same transaction. approve marks the row approved
 * and adds its line cost to the referenced work order's actual service cost. init makes every
 * saved row read-only, so only new rows are edited through the normal field path.
 */
package psdi.app.labor;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.common.receipt.ReceiptMbo;
import psdi.app.po.POLineRemote;
import psdi.app.workorder.WORemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * A receipt of a purchased service (SERVRECTRANS) against a PO line. Approving it (after an
 * inspection, or when its invoice is approved) charges the service cost to the work order the
 * line is for.
 */
public class ServRecTrans extends ReceiptMbo implements ServRecTransRemote
{
	public ServRecTrans(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	/**
	 * A saved receipt is read-only as a whole (approving it sets its values without the access
	 * check).
	 */
	public void init() throws MXException
	{
		super.init();
		if (!toBeAdded())
			setFlag(READONLY, true);
	}

	public void add() throws MXException, RemoteException
	{
		super.add();
		// A single date read keeps transdate and actualdate identical.
		Date now = MXServer.getMXServer().getDate();
		setValue("transdate", now, 11L);
		setValue("actualdate", now, 11L);
		setValue("enterby", getUserName(), 11L);
		// Stores the external value that maps to internal RECEIPT, so save can translate it back
		// when it checks the type.
		setValue("issuetype", getTranslator().toExternalDefaultValue("ISSUETYP", "RECEIPT"), 11L);
		setValue("quantity", 0.0, 11L);
		setValue("linecost", 0.0, 11L);
		setValue("approved", false, 11L);
		setValue("prorated", false, 11L);
	}

	public void approve(Date approveDate) throws MXException, RemoteException
	{
		approve(approveDate, false);
	}

	/**
	 * A new receipt of a PO line adds its quantity and its cost (in the PO's currency) to the
	 * line, and the line and the PO get their receipt status; both are saved with the receipt.
	 */
	protected void save() throws MXException, RemoteException
	{
		POLineRemote line = getPOLine();
		if (toBeAdded() && line != null && getTranslator().toInternalString("ISSUETYP", getString("issuetype")).equals("RECEIPT"))
		{
			// The line's and the PO's sets join this save's transaction, so their changes are
			// stored or rolled back together with the receipt.
			getMXTransaction().add(line.getThisMboSet());
			getMXTransaction().add(getPO().getThisMboSet());
			line.updatePOPOLine(getDouble("quantity"), 0.0D, getDouble("currencylinecost"), getPO());
			line.receiptComplete();
			getPO().determineReceiptStatus(line);
		}
		super.save();
	}

	/**
	 * Approves the receipt on the given date and charges its cost to the work order.
	 */
	public void approve(Date approveDate, boolean fromInvoice) throws MXException, RemoteException
	{
		// A second approval is refused, so this method does not add the same receipt's cost to the
		// work order twice.
		if (getBoolean("approved"))
			throw new MXApplicationException("labor", "alreadyappr");
		setValue("approved", true, 11L);
		setValue("approveddate", approveDate == null ? MXServer.getMXServer().getDate() : approveDate, 11L);
		if (!isNull("refwo"))
		{
			// Uses the shared WORKORDER set keyed by the receipt's refwo; if no work order is
			// found, the approval stands with no cost update.
			MboRemote wo = ((MboSet) getThisMboSet()).getSharedMboSet("WORKORDER", new SqlFormat(this, "wonum = :refwo").format()).getMbo(0);
			if (wo != null)
				((WORemote) wo).incrActServCost(getDouble("linecost"));
		}
	}
}
