/*
 * Guards and performs invoice status changes for the stateful invoice record. canChangeStatus
 * refuses changes made outside workflow while the invoice is in workflow, then looks up the
 * current and new status in the transition matrix. checkStatusChangeAuthorization checks the
 * user's privilege on the current application. changeStatus checks the date, runs the approval
 * steps and sets the history flag before the parent class records the change.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.StatefulMbo;
import psdi.mbo.StatusHandler;
import psdi.security.Privilege;
import psdi.util.BitFlag;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Status rules of an invoice (value list IVSTATUS: ENTERED, WAPPR, HOLD, APPR, PAID, CANCEL),
 * compared by internal value. Approval runs the invoice's validateForApproval() and approve().
 * PAID and CANCEL are final and put the invoice in history. While the invoice is in workflow only
 * workflow (flag bit 2) may change its status.
 */
public class InvoiceStatusHandler extends StatusHandler
{
	/**
	 * The index order here must match the rows and columns of statusChangeMatrix.
	 */
	private static final String[] STATUSES = { "ENTERED", "WAPPR", "HOLD", "APPR", "PAID", "CANCEL" };

	/**
	 * Rows are the current status and columns the target, in the order of STATUSES.
	 */
	private static final boolean[][] statusChangeMatrix =
	{
		// ENTERED, WAPPR, HOLD,  APPR,  PAID,  CANCEL
		{ false,    true,  true,  true,  false, true },
		{ true,     false, true,  true,  false, true },
		{ true,     true,  false, true,  false, true },
		{ false,    false, false, false, true,  false },
		{ false,    false, false, false, false, false },
		{ false,    false, false, false, false, false }
	};

	public InvoiceStatusHandler(StatefulMbo parent)
	{
		super(parent);
	}

	/**
	 * Returns the STATUSES index of an internal status value, ignoring case; any other value
	 * raises invalidstatus.
	 */
	private static int convertStatusToInt(String status) throws MXException
	{
		for (int i = 0; i < STATUSES.length; i++)
			if (STATUSES[i].equalsIgnoreCase(status))
				return i;
		throw new MXApplicationException("invoice", "invalidstatus");
	}

	public void canChangeStatus(String status, String newStatus, long flags) throws MXException, RemoteException
	{
		// Example: flags of 2 set the tested bit, so a workflow change passes this check. Flags of
		// 0 from a user while the record is in workflow are refused.
		boolean changedByWF = new BitFlag(flags).isFlagSet(2L);
		if (((Invoice) parent).isRecordInWorkflow() && !changedByWF)
			throw new MXAccessException("WORKFLOW", "IllegalStatusChange");
		// Both statuses are turned into internal values first, so the matrix lookup does not
		// depend on the external names users see.
		String from = parent.getTranslator().toInternalString("IVSTATUS", status);
		String to = parent.getTranslator().toInternalString("IVSTATUS", newStatus);
		// Example: WAPPR to APPR is row 1, column 3, which is true, so it is allowed. APPR to
		// ENTERED is row 3, column 0, which is false, so it fails. Changing to the same status is
		// always false.
		if (!statusChangeMatrix[convertStatusToInt(from)][convertStatusToInt(to)])
			throw new MXApplicationException("invoice", "invalidstatuschange");
	}

	public void checkStatusChangeAuthorization(String status) throws MXException, RemoteException
	{
		String app = parent.getThisMboSet().getApp();
		// Without an application name there is no privilege to look up, so the check is skipped.
		if (app == null || app.equals(""))
			return;
		String to = parent.getTranslator().toInternalString("IVSTATUS", status);
		// APPR needs the APPROVE right, CANCEL needs the CANCEL right, and every other target
		// needs the general STATUS right.
		String right = to.equals("APPR") ? "APPROVE" : to.equals("CANCEL") ? "CANCEL" : "STATUS";
		Privilege prv = parent.getMboServer().getPrivilege(parent.getUserInfo(), app);
		if (!prv.asBoolean(right))
			throw new MXAccessException("access", "notauthorized");
	}

	public void changeStatus(String status, String newStatus, Date date, String memo) throws MXException, RemoteException
	{
		// A date before the current status date is rejected, while an equal date passes. date is
		// dereferenced whenever a status date exists, so it must not be null then.
		if (!parent.isNull("statusdate") && date.getTime() < parent.getDate("statusdate").getTime())
			throw new MXApplicationException("invoice", "statusdate");
		String to = parent.getTranslator().toInternalString("IVSTATUS", newStatus);
		// Approval checks and work run before the status is recorded; if either throws,
		// super.changeStatus is never reached.
		if (to.equals("APPR"))
		{
			Invoice invoice = (Invoice) parent;
			invoice.validateForApproval();
			invoice.approve();
		}
		// historyflag is set for both final statuses before the change is recorded, without access
		// checks.
		if (to.equals("PAID") || to.equals("CANCEL"))
			parent.setValue("historyflag", true, NOACCESSCHECK);
		super.changeStatus(status, newStatus, date, memo);
	}
}
