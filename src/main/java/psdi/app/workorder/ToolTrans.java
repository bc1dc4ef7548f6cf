/*
 * Actual tool line that keeps the owning work order's actual tool cost in step through
 * incrActToolCost. add sets the defaults, and save adds the whole cost of a new line or the change
 * of an existing one. delete withdraws the cost of a saved line once, and undelete restores it.
 * The line cost itself is written by FldToolTransCost.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Tool use reported against a work order (TOOLTRANS). The line costs quantity x hours x rate
 * (FldToolTransCost); a new line adds its cost to the owning work order's actual tool cost when
 * it is first saved, a changed line the change of its cost; a saved line deleted takes its cost off.
 */
public class ToolTrans extends Mbo
{
	public ToolTrans(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public void init() throws MXException
	{
		super.init();
		// The line cost is read-only for users because it is derived from quantity, hours and
		// rate.
		setFieldFlag("linecost", READONLY, true);
	}

	/**
	 * A new line is dated now, one tool, no hours and no rate yet; under a work order its debit
	 * account is the work order's GL account, as for labor.
	 */
	public void add() throws MXException, RemoteException
	{
		setValue("transdate", MXServer.getMXServer().getDate(), 11L);
		setValue("toolqty", 1, 11L);
		setValue("toolhrs", 0.0D, 11L);
		setValue("toolrate", 0.0D, 11L);
		setValue("linecost", 0.0D, 11L);
		MboRemote owner = getOwner();
		// The debit account is copied only from a work order owner that has a GL account; under
		// any other owner it stays unset.
		if (owner instanceof WORemote && !owner.isNull("glaccount"))
			setValue("gldebitacct", owner.getString("glaccount"), 11L);
	}

	/** The tool's rate; an unknown tool leaves the rate as it is. */
	public void rateFromTool() throws MXException, RemoteException
	{
		// Tools are looked up by this line's tool number, and the first match supplies the rate.
		MboSetRemote tools = getMboSet("$TOOL", "TOOL", "toolnum = :toolnum");
		if (!tools.isEmpty())
			setValue("toolrate", tools.getMbo(0).getDouble("toolrate"), 11L);
	}

	/** A saved line deleted takes its cost off the owning work order (once), undeleted puts it back (the save adds any change since). */
	public void delete(long accessModifier) throws MXException, RemoteException
	{
		// Read before super.delete marks the row, so deleting a line that is already deleted does
		// not take its cost off a second time.
		boolean counted = !toBeDeleted();
		super.delete(accessModifier);
		// A line that was never saved was never counted on the work order, so deleting it changes
		// nothing there.
		if (counted && !toBeAdded() && getOwner() instanceof WORemote)
			((WORemote) getOwner()).incrActToolCost(-getDouble("linecost"), false);
	}

	public void undelete() throws MXException, RemoteException
	{
		// The check runs before super.undelete clears the mark, so undelete adds the cost back
		// only for a line that was really deleted.
		if (toBeDeleted() && !toBeAdded() && getOwner() instanceof WORemote)
			((WORemote) getOwner()).incrActToolCost(getDouble("linecost"), false);
		super.undelete();
	}

	/** The first save of the line adds its cost to the owning work order, a later save the change of its cost. */
	protected void save() throws MXException, RemoteException
	{
		// Example: a line saved at 50.0 and changed to 80.0 gives a change of 30.0; a new line at
		// 80.0 gives 80.0.
		double change = getDouble("linecost") - (toBeAdded() ? 0.0D : getMboValue("linecost").getInitialValue().asDouble());
		// A new line is always counted, even at a cost of 0; a saved line with no change makes no
		// call.
		if ((toBeAdded() || change != 0.0D) && getOwner() instanceof WORemote)
			((WORemote) getOwner()).incrActToolCost(change, false);
		super.save();
	}
}
