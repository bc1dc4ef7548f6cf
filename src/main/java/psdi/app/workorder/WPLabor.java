/*
 * Planned labor line whose line cost and hours move the owning work order's estimated labor cost
 * and hours by difference. countedCost and countedHrs hold what this line has contributed so far.
 * initCounted seeds them on first use, setLineCost computes the line again and passes on only the
 * difference, and delete and undelete withdraw or restore the whole contribution. refreshRate and
 * copyPlan both end in setLineCost, so any change of rate or plan reaches the owner.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * A planned labor line of a work order (WPLABOR): a labor code or craft, the number of people,
 * the hours and the rate. Its line cost (quantity x hours x rate) and hours are part of the work
 * order's estimated labor cost and hours.
 */
public class WPLabor extends Mbo implements WPLaborRemote, WorkPlanMbo
{
	public WPLabor(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public void init() throws MXException
	{
		super.init();
		try
		{
			MboRemote owner = getOwner();
			// Only a new line must have a WORKORDER owner; a line loaded under any other owner is
			// not checked.
			if (toBeAdded() && (owner == null || !owner.getName().equals("WORKORDER")))
				throw new MXApplicationException("workorder", "ownerWoWPLabor");
		}
		catch (RemoteException e)
		{
		}
		// wonum comes from the owner, linecost from setLineCost and ratehaschanged from the rate
		// handling, so users cannot edit these fields.
		setFieldFlag(new String[] {"wonum", "linecost", "ratehaschanged"}, READONLY, true);
	}

	public void add() throws MXException, RemoteException
	{
		super.add();
		MboRemote wo = getOwner();
		// The owner is used without a null check; init has already turned away a new line without
		// a WORKORDER owner.
		setValue("wonum", wo.getString("wonum"), NOACCESSCHECK);
		getMboValue("wplaborid").generateUniqueID();
		// The defaults are written without validation or action, so no field listener computes the
		// cost; a line cost of 0 agrees with the zero contribution that initCounted gives a new
		// line.
		setValue("craftqty", 1, NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setValue("laborhrs", 0.0, NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setValue("rate", 0.0, NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setValue("ratehaschanged", false, NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setValue("linecost", 0.0, NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
	}

	/**
	 * Reloads the rate from the labor record unless it was changed by hand.
	 */
	public void refreshRate() throws MXException, RemoteException
	{
		// A rate entered by hand, a deleted line or a line without a labor code keeps its rate.
		if (getBoolean("ratehaschanged") || toBeDeleted() || isNull("laborcode"))
			return;
		// The first LABOR row supplies the pay rate; when there is none, the rate is unchanged.
		MboRemote labor = getMboSet("LABOR").getMbo(0);
		if (labor == null)
			return;
		setValue("rate", labor.getDouble("payrate"), NOACCESSCHECK);
		// The flag is cleared again because this rate came from the labor record, not from a user.
		setValue("ratehaschanged", false, NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setLineCost();
	}

	/** Cost and hours of this line that the owner's estimates hold (NaN until first needed). */
	private double countedCost = Double.NaN;
	/**
	 * countedHrs is only valid once countedCost is no longer NaN; both are always set together.
	 */
	private double countedHrs = 0.0;

	/**
	 * Runs once per object: the first call replaces the NaN marker, and every later call returns
	 * at once.
	 */
	private void initCounted() throws MXException, RemoteException
	{
		if (!Double.isNaN(countedCost))
			return;
		if (toBeAdded())
		{
			countedCost = 0.0;
			countedHrs = 0.0;
		}
		else
		{
			// A saved line starts from its initial values, not the current ones, so edits made
			// before the first call are treated as changes. Example: saved as 2 people × 3 hours
			// at cost 90 gives countedHrs 6 and countedCost 90.
			countedCost = getMboInitialValue("linecost").asDouble();
			countedHrs = getMboInitialValue("laborhrs").asDouble() * getMboInitialValue("craftqty").asDouble();
		}
	}

	/**
	 * Recomputes the line cost and moves the difference into the owner's estimates.
	 */
	public void setLineCost() throws MXException, RemoteException
	{
		initCounted();
		// Example: 2 people × 3 hours at 15.0 give 6 hours and a cost of 90. If 4 hours and 60
		// were counted before, the owner gets +30 cost and +2 hours.
		double hrs = getDouble("laborhrs") * getDouble("craftqty");
		double cost = hrs * getDouble("rate");
		setValue("linecost", cost, NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		MboRemote wo = getOwner();
		// A deleted line has already taken its contribution off in delete, so nothing is sent. The
		// counters below still move to the new values, and undelete then adds those back.
		if (wo instanceof WO && !toBeDeleted())
		{
			((WO) wo).incrEstLabCost(cost - countedCost);
			((WO) wo).incrEstLabHours(hrs - countedHrs);
		}
		countedCost = cost;
		countedHrs = hrs;
	}

	public void copyPlan(MboRemote jobLabor) throws MXException, RemoteException
	{
		// The fields are copied without validation or action, so no field listener fires for each
		// one; setLineCost then counts the result once.
		setValue("laborcode", jobLabor.getString("laborcode"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setValue("craft", jobLabor.getString("craft"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setValue("craftqty", jobLabor.getInt("craftqty"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setValue("laborhrs", jobLabor.getDouble("laborhrs"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setValue("rate", jobLabor.getDouble("payrate"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setLineCost();
	}

	/**
	 * A deleted line leaves the estimates.
	 */
	public void delete(long accessModifier) throws MXException, RemoteException
	{
		// The counters are seeded before super.delete, so a new line withdraws 0 and a saved line
		// withdraws its saved or last counted contribution.
		initCounted();
		super.delete(accessModifier);
		MboRemote wo = getOwner();
		if (wo instanceof WO)
		{
			((WO) wo).incrEstLabCost(-countedCost);
			((WO) wo).incrEstLabHours(-countedHrs);
		}
	}

	public void undelete() throws MXException, RemoteException
	{
		// Restores exactly what delete took off, together with any change setLineCost recorded
		// while the line was deleted.
		initCounted();
		super.undelete();
		MboRemote wo = getOwner();
		if (wo instanceof WO)
		{
			((WO) wo).incrEstLabCost(countedCost);
			((WO) wo).incrEstLabHours(countedHrs);
		}
	}

	/**
	 * A line with reported labor or assignments cannot be deleted.
	 */
	public void canDelete() throws MXException, RemoteException
	{
		// Any row in the ASSIGNMENT relationship blocks the delete.
		if (!getMboSet("ASSIGNMENT").isEmpty())
			throw new MXApplicationException("workorder", "deletewplabor");
	}

	protected boolean skipCopyField(MboValueInfo mvi) throws RemoteException, MXException
	{
		// wonum and wplaborid are left out of a copy, because add takes wonum from the new owner
		// and generates a new wplaborid.
		return mvi.getName().equalsIgnoreCase("WONUM") || mvi.getName().equalsIgnoreCase("WPLABORID");
	}
}
