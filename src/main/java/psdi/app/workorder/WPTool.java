/*
 * Represents one tool line in a work order's work plan. New lines must be owned by a WORKORDER;
 * add seeds quantity, hours and costs from the owner, and the rate comes from the TOOL
 * relationship unless RATEHASCHANGED is set. delete and undelete keep the owner's EstToolCost in
 * step through updateTotals and toggle its read-only flag, and duplication skips WONUM and
 * TOOLHRS.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class WPTool extends Mbo implements WPToolRemote, WorkPlanMbo
	{
	public WPTool(MboSet ms) throws psdi.util.MXException, java.rmi.RemoteException
		{
		super(ms);
		}

	public void init() throws psdi.util.MXException
		{
		super.init();
		try
			{
			MboRemote mesp = getOwner();
			// Only lines being added are checked, so existing lines load under any owner; a
			// RemoteException here is ignored.
			if (toBeAdded() && (mesp == null ||  !mesp.getName().equals("WORKORDER")))
				throw new MXApplicationException("workorder", "ownerWoWPTool");
			}
		catch (RemoteException rx)
			{
			}
		setFieldFlag(new String[] { "wonum",  "LineCost",  "RATEHASCHANGED" }, READONLY, true);
		}

	/**
	 * Defaults are written with NOVALIDATION_AND_NOACTION so no field validation or actions run;
	 * for example an owner ESTDUR of 2.5 gives TOOLHRS 2.5 with quantity 1 and zero rate and cost.
	 */
	public void add() throws MXException, RemoteException
		{
		MboRemote mer = getOwner();
		setValue("wonum", mer.getString("wonum"), NOACCESSCHECK);

		setValue("TOOLQTY", 1, NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setValue("TOOLHRS", mer.getDouble("ESTDUR"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setValue("RATE", 0.0D, NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setValue("RATEHASCHANGED", false, NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		setValue("LINECOST", 0.0D, NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		}

	public void propagateKeyValue(String attributename, String attributeValue) throws MXException, RemoteException
		{
		// The new wonum is copied only when the owner's wonum equals that of the owner's
		// getParentMbo(); other attribute names are ignored.
		if (attributename.equalsIgnoreCase("wonum"))
			{
			WO parentes = (WO) getOwner();
			if (parentes.getParentMbo().getString("wonum").equals(parentes.getString("wonum")))
				setValue("wonum", attributeValue, NOACCESSCHECK);
			}
		}

	public void canDelete() throws MXException
		{
		try
			{
			// A line with any TOOLTRANS records cannot be deleted; a RemoteException while
			// checking lets the delete go ahead.
			MboSetRemote mr = getMboSet("TOOLTRANS");
			if (!mr.isEmpty())
				throw new MXAccessException("workorder", "deletewptool");
			}
		catch (RemoteException rx)
			{
			}
		}

	public void refreshRate() throws MXException, RemoteException
		{
		// A manually changed rate is kept, and deleted lines are not refreshed.
		boolean hasChanged = getMboValue("ratehaschanged").getBoolean();
		if (!hasChanged && !(toBeDeleted()))
			rateFromTool();
		}

	/**
	 * Copies from the source record, mapping jt1 to jt6 onto wpt1 to wpt6, with every value passed
	 * as a string.
	 */
	public void copyPlan(MboRemote wtr) throws MXException, RemoteException
		{
		setValue("toolnum", wtr.getString("toolnum"), NOACCESSCHECK);
		setValue("toolqty", wtr.getString("toolqty"), NOACCESSCHECK);
		setValue("toolhrs", wtr.getString("toolhrs"), NOACCESSCHECK);
		setValue("wpt1", wtr.getString("jt1"), NOACCESSCHECK);
		setValue("wpt2", wtr.getString("jt2"), NOACCESSCHECK);
		setValue("wpt3", wtr.getString("jt3"), NOACCESSCHECK);
		setValue("wpt4", wtr.getString("jt4"), NOACCESSCHECK);
		setValue("wpt5", wtr.getString("jt5"), NOACCESSCHECK);
		setValue("wpt6", wtr.getString("jt6"), NOACCESSCHECK);
		}

	/**
	 * Takes the first TOOL row's toolrate; an empty relationship throws ToolNotFound with the tool
	 * number. The flag is reset afterwards so the looked-up rate does not count as a manual
	 * change.
	 */
	private void rateFromTool() throws MXException, RemoteException
		{
		MboSetRemote mer = getMboSet("TOOL");
		if (mer.isEmpty())
			{
			Object[] params = new Object[] { getMboValue("toolnum").getString() };
			throw new MXApplicationException("workorder", "ToolNotFound", params);
			}

		MboRemote tool = mer.getMbo(0);

		setValue("rate", tool.getDouble("toolrate"), NOACCESSCHECK);
		setValue("ratehaschanged", false, NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		}

	/**
	 * Adds costToAdd to EstToolCost of the record returned for this line's TaskId; a negative
	 * amount lowers it.
	 */
	public void updateEstimateTotal(double costToAdd) throws MXException, RemoteException
		{
		String taskID = getString("TaskId");
		MboRemote parentMboForTask = ((WO) getOwner()).getParentMbo().getWOforTask(taskID);
		parentMboForTask.setValue("EstToolCost", parentMboForTask.getDouble("EstToolCost") + costToAdd, NOACCESSCHECK);
		}
		
	public void delete(long accessModifier) throws MXException, RemoteException {
		super.delete(accessModifier);
		MboRemote mesp = getOwner();
		((WO) getOwner()).getParentMbo();		
		// The line's cost is subtracted from the owner's estimate after the superclass delete.
		updateTotals(mesp,false);

		//If we remove the last entry, we want to enable the estimate
		MboSetRemote mer = getThisMboSet();
		// When count(16) reports no lines, the owner's EstToolCost becomes editable again.
		int count = mer.count(16);
		if (count == 0)
			{
			mesp = getOwner();
			mesp.setFieldFlag("EstToolCost", READONLY, false);
			}
		}
		
	public void undelete() throws MXException, RemoteException
		{
		MboRemote mesp = getOwner();

		MboSetRemote mer = getThisMboSet();
		int count = mer.count(16);
		// If no lines are counted yet, the owner's estimate is zeroed and locked before this
		// line's cost is added back.
		if (count == 0)
			{
			mesp.setValue("EstToolCost", 0, NOACCESSCHECK);
			mesp.setFieldFlag("EstToolCost", READONLY, true);
			}
		updateTotals(mesp,true);
		super.undelete();
		}

	// The second parameter adds the line cost when true and subtracts it when false.
	public void updateTotals(MboRemote mesp, boolean adjustTotakTrueAddFalseSubtract) throws MXException, RemoteException
		{
		// A zero line cost leaves the estimate untouched; for example EstToolCost 100 and LineCost
		// 30 with false gives 70, with true gives 130.
		double lineCost = getDouble("LineCost");
		if (lineCost != 0)
			{
			if (adjustTotakTrueAddFalseSubtract == false)
				lineCost = -1 * lineCost;
			mesp.setValue("EstToolCost", mesp.getDouble("EstToolCost") + lineCost, NOACCESSCHECK);
			}
		}	
	
	/**
	 * @return true if we should skip copying this field in duplicate method
	 */
	protected boolean skipCopyField(MboValueInfo mvi) throws RemoteException,
			MXException {
		// WONUM and TOOLHRS are left for the new owner's add() to set when a line is duplicated.
		if (mvi.getName().equalsIgnoreCase("WONUM"))
			return true;
		if (mvi.getName().equalsIgnoreCase("TOOLHRS"))
			return true;
		return false;
	}

	}
