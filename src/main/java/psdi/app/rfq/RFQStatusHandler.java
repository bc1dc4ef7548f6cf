/*
 * Guards and applies RFQ status changes in three steps. canChangeStatus checks workflow and the
 * transition table, and checkStatusChangeAuthorization checks the user's application right.
 * changeStatus then checks the date and sets the history flag before the superclass records the
 * change. Status arguments arrive as external values and are translated through RFQSTAT first.
 */
package psdi.app.rfq;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.StatefulMbo;
import psdi.mbo.StatusHandler;
import psdi.security.Privilege;
import psdi.server.MXServer;
import psdi.util.BitFlag;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Status rules of an RFQ (value list RFQSTAT: INPRG, SENT, COMP, CLOSE, CAN). Comparisons use the
 * internal values. A closed RFQ goes back to SENT only while rfq.ALLOWCLOSETOSENT is posted (a PO
 * made from it was cancelled or lost its lines). CLOSE and CAN put the RFQ in history.
 */
public class RFQStatusHandler extends StatusHandler
{
	private static final String INPRG = "INPRG";
	private static final String SENT = "SENT";
	private static final String COMP = "COMP";
	private static final String CLOSE = "CLOSE";
	private static final String CANCEL = "CAN";

	/**
	 * The index order here must match the matrix rows and columns below, so adding a status means
	 * a new entry, a new row and a new column.
	 */
	private static final String[] STATUSES = { INPRG, SENT, COMP, CLOSE, CANCEL };

	/**
	 * Rows are the current status and columns the target, in the order of STATUSES.
	 */
	private static final boolean[][] statusChangeMatrix =
	{
		// INPRG, SENT,  COMP,  CLOSE, CAN
		{ false,  true,  false, true,  true },
		{ true,   false, true,  true,  true },
		{ false,  true,  false, true,  true },
		{ false,  true,  false, false, false },
		{ false,  false, false, false, false }
	};

	public RFQStatusHandler(StatefulMbo parent)
	{
		super(parent);
	}

	/**
	 * Matching ignores case, so sent gives 1. A status outside the five throws invalidstatus
	 * before the matrix is indexed.
	 */
	private static int convertStatusToInt(String status) throws MXException
	{
		for (int i = 0; i < STATUSES.length; i++)
			if (STATUSES[i].equalsIgnoreCase(status))
				return i;
		throw new MXApplicationException("rfq", "invalidstatus");
	}

	public void canChangeStatus(String status, String newStatus, long flags) throws MXException, RemoteException
	{
		// changedByWF comes from the 2L bit of flags. While the RFQ is in workflow, only a change
		// carrying that bit may go on.
		boolean changedByWF = new BitFlag(flags).isFlagSet(2L);
		if (((RFQ) parent).isRecordInWorkflow() && !changedByWF)
			throw new MXAccessException("WORKFLOW", "IllegalStatusChange");

		String from = parent.getTranslator().toInternalString("RFQSTAT", status);
		String to = parent.getTranslator().toInternalString("RFQSTAT", newStatus);
		// Example: SENT to COMP reads row 1, column 2, which is true. CAN's row is all false, so a
		// cancelled RFQ never changes status.
		if (!statusChangeMatrix[convertStatusToInt(from)][convertStatusToInt(to)])
			throw new MXApplicationException("rfq", "invalidstatuschange");
		// The matrix allows CLOSE to SENT, so this posting is the only gate on reopening.
		if (from.equals(CLOSE) && to.equals(SENT)
				&& !MXServer.getBulletinBoard().isPosted("rfq.ALLOWCLOSETOSENT"))
			throw new MXApplicationException("rfq", "invalidstatuschange");
	}

	public void checkStatusChangeAuthorization(String status) throws MXException, RemoteException
	{
		String app = parent.getThisMboSet().getApp();
		// With no application on the set, no right is checked at all.
		if (app == null || app.equals(""))
			return;
		String to = parent.getTranslator().toInternalString("RFQSTAT", status);
		String right = null;
		if (to.equals(CLOSE))
			right = "CLOSE";
		else if (to.equals(CANCEL))
			right = "CANCEL";
		else
			right = "STATUS";
		Privilege prv = parent.getMboServer().getPrivilege(parent.getUserInfo(), app);
		if (!prv.asBoolean(right))
			throw new MXAccessException("access", "notauthorized");
	}

	/**
	 * The status date may not go back in time. Closing or cancelling sets the history flag;
	 * reopening a closed RFQ clears it.
	 */
	public void changeStatus(String status, String newStatus, Date date, String memo) throws MXException, RemoteException
	{
		// Only a strictly earlier date is refused, so the same instant as the saved status date
		// passes. A blank status date skips the test.
		if (!parent.isNull("statusdate") && date.getTime() < parent.getDate("statusdate").getTime())
			throw new MXApplicationException("rfq", "statusdate");
		String to = parent.getTranslator().toInternalString("RFQSTAT", newStatus);
		// Any target other than CLOSE or CAN writes false.
		parent.setValue("historyflag", to.equals(CLOSE) || to.equals(CANCEL), NOACCESSCHECK);
		super.changeStatus(status, newStatus, date, memo);
	}
}
