/*
 * Holds PM records. It offers filters by location, equipment and top level, a user-preference
 * filter built from showMaster and showChildren, and batch work generation. generateWork first
 * calls canGenerateWork, which refuses a set with unsaved changes and checks whether workflow is
 * required. That check is cached in isChecked, isEnabled and throwException until reset clears
 * them. initDataDictionary adds seven non-persistent computed fields for meter and lead-time
 * values.
 */
package psdi.app.pm;

import java.rmi.RemoteException;
import java.util.Vector;

import psdi.mbo.HierarchicalMboSet;
import psdi.mbo.HierarchicalMboSetRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.workflow.WorkFlowServiceRemote;

public class PMSet extends HierarchicalMboSet
	implements PMSetRemote, HierarchicalMboSetRemote
{
	public PMSet(MboServerInterface ms)
		throws MXException, RemoteException
	{
		super(ms);
	}

	public String getName()
	{
		return "PM";
	}

	protected Mbo getMboInstance(MboSet ms)
		throws MXException, RemoteException
	{
		return new PM(ms);
	}

	public void findPMsForLocation(String locationNum)
		throws MXException, RemoteException
	{
		// The location value is bound as the Locations.Location field type, and reset reruns the
		// query with the new filter.
		SqlFormat whereClause = new SqlFormat(getUserInfo(), "location = :1");
		whereClause.setObject(1, "Locations", "Location", locationNum);
		setWhere(whereClause.format());
		reset();
	}

	public void findPMsForEquipment(String eqnum)
		throws MXException, RemoteException
	{
		SqlFormat whereClause = new SqlFormat(getUserInfo(), "eqnum = :1");
		whereClause.setObject(1, "Equipment", "eqnum", eqnum);
		setWhere(whereClause.format());
		reset();
	}

	public void canGenerateWork()
		throws RemoteException, MXException
	{  
		MXServer.out.println("PMSet", "canGenerateWork entered");
		// Any unsaved change blocks generation; otherwise checkWFEnabled may throw when workflow
		// is required but not enabled.
		if(toBeSaved())
			throw new MXApplicationException("pm", "SetUnsavedNoGen");
		else
			checkWFEnabled();
		return;
	}

	public void generateWork(boolean genautowo, int ahead)
		throws MXException, RemoteException
	{
		canGenerateWork();
		PMRemote pm = null;
		Vector sel = getSelection();
		int selSize = sel.size();
		// With nothing selected, every PM in the set is processed one at a time.
		if(selSize == 0)
		{
			MboSet tempSet = (MboSet)getMboServer().getMboSet("PM", getUserInfo());
			// Each PM is reloaded by pmnum into a separate set and generated there, then removed
			// from this set. getMbo(0) therefore yields the next unprocessed PM until none remain.
			for(pm = (PM)getMbo(0); pm != null; )
			{
				tempSet.setWhere(new SqlFormat(pm, "pmnum = :pmnum").format());
				try
				{
					((PM)tempSet.getMbo(0)).generateWork(genautowo, ahead);
					// Warnings from the temporary set are copied here whether generation succeeds
					// or fails.
					addWarnings(tempSet.getWarnings());
				}
				catch(Throwable error)
				{
					addWarnings(tempSet.getWarnings());
					Object[] params = new Object[1];
					params[0] = pm.getString("PMNUM");
					addWarning(new MXApplicationException("PM", "WorkGeneration", params, error));
				}
				tempSet.reset();
				remove((MboRemote)(pm));
				pm = (PM)getMbo(0);
			}

			// Reset refills the set emptied by the loop and clears the cached workflow check.
			reset();
		} else
		{
			// With a selection, only the selected PMs are processed. A failure becomes a warning
			// naming the PM, and the rest still run.
			for(int i = 0; i < selSize; i++)
			{
				pm = (PMRemote)sel.elementAt(i);
				try
				{
					pm.generateWork(genautowo, ahead);
				}
				catch(Throwable error)
				{
					Object params[] = {
						pm.getString("pmnum")
					};
					addWarning(new MXApplicationException("PM", "WorkGeneration", params, error));
				}
			}

		}
	}

	/**
	 * Zeros both last meter readings and clears both last meter dates on every loaded PM, walking
	 * rows until getMbo returns null.
	 */
	public void resetMeterReadings()
		throws MXException, RemoteException
	{
		int i = 0;
		for(MboRemote pm = getMbo(i); pm != null;)
		{
			pm.setValue("LastMeterReading", 0, NOACCESSCHECK);
			pm.setValue("LastMeterReading2", 0, NOACCESSCHECK);
			pm.setValueNull("LastMeterDate", NOACCESSCHECK);
			pm.setValueNull("LastmeterDate2", NOACCESSCHECK);
			i++;
			pm = getMbo(i);
		}

	}

	public void onlyTopLevels()
		throws MXException, RemoteException
	{
		String whereClause = getWhere();
		// An existing filter is wrapped in parentheses, so an or inside it cannot bypass parent is
		// null. For example, a or b becomes (a or b) and parent is null.
		if(whereClause != null && whereClause.length() != 0)
			whereClause = "(" + whereClause + ") and parent is null";
		else
			whereClause = "parent is null";
		setWhere(whereClause);
		reset();
	}

	public void setShowMaster(boolean tf)
		throws MXException, RemoteException
	{
		showMaster = tf;
	}

	public void setShowChildren(boolean tf)
		throws MXException, RemoteException
	{
		showChildren = tf;
	}

	public boolean getShowMaster()
		throws MXException, RemoteException
	{
		return showMaster;
	}

	public boolean getShowChildren()
		throws MXException, RemoteException
	{
		return showChildren;
	}

	/**
	 * Both flags off gives non-master top-level PMs. Only showMaster off gives non-master PMs, and
	 * only showChildren off gives top-level PMs. Both on gives an empty clause. On an exception,
	 * the clause built so far is returned.
	 */
	public String getUserPrefWhere()
	{
		String retWhere = "";
		int onlyTopLevels = 0;
		try
		{
			if(!getShowMaster() && !getShowChildren())
			retWhere = "ismasterpm = :no and parent is null";
			else if(!getShowMaster())
			{
				retWhere = "ismasterpm = :no";
				onlyTopLevels = 1;
			} else
			if(!getShowChildren())
			{
				retWhere = "parent is null";
				onlyTopLevels = 1;
			}
		}
		catch(MXException _ex) { }
		catch(RemoteException _ex) { }
		return retWhere;
	}

	/**
	 * Each added field is non-persistent. It takes its attribute settings from the named field,
	 * and its value comes from the named custom class.
	 */
	public void initDataDictionary()
	{
		super.initDataDictionary();
		MboSetInfo msi = getMboSetInfo();
		MboValueInfo mvi = new MboValueInfo("LeadTimeActive");
		mvi.setPersistent(false);
		mvi.setAttrProperty("Equipment.IsRunning", msi);
		mvi.setCustomClassName("psdi.app.pm.FldPMLeadTimeActive");
		MboValueInfo mvi2 = new MboValueInfo("EstMeterNextDueDate");
		mvi2.setPersistent(false);
		mvi2.setAttrProperty("NextDate", msi);
		mvi2.setCustomClassName("psdi.app.pm.FldPMEstMeterDate");
		MboValueInfo mvi3 = new MboValueInfo("EstMeterNextDueDate2");
		mvi3.setPersistent(false);
		mvi3.setAttrProperty("NextDate", msi);
		mvi3.setCustomClassName("psdi.app.pm.FldPMEstMeterDate");
		MboValueInfo mvi4 = new MboValueInfo("EstNextMeterReading");
		mvi4.setPersistent(false);
		mvi4.setAttrProperty("Equipment.MeterReading", msi);
		mvi4.setCustomClassName("psdi.app.pm.FldPMEstMeterReading");
		MboValueInfo mvi5 = new MboValueInfo("EstNextMeterReading2");
		mvi5.setPersistent(false);
		mvi5.setAttrProperty("Equipment.MeterReading", msi);
		mvi5.setCustomClassName("psdi.app.pm.FldPMEstMeterReading");
		MboValueInfo mvi6 = new MboValueInfo("UnitsToGoMeter");
		mvi6.setPersistent(false);
		mvi6.setAttrProperty("Equipment.MeterReading", msi);
		mvi6.setCustomClassName("psdi.app.pm.FldPMUnitsMeter");
		MboValueInfo mvi7 = new MboValueInfo("UnitsToGoMeter2");
		mvi7.setPersistent(false);
		mvi7.setAttrProperty("Equipment.MeterReading", msi);
		mvi7.setCustomClassName("psdi.app.pm.FldPMUnitsMeter2");
		msi.addMboValueInfo(mvi);
		msi.addMboValueInfo(mvi2);
		msi.addMboValueInfo(mvi3);
		msi.addMboValueInfo(mvi4);
		msi.addMboValueInfo(mvi5);
		msi.addMboValueInfo(mvi6);
		msi.addMboValueInfo(mvi7);
	}

	public void canAdd()
		throws MXException
	{
		MboRemote owner = getOwner();
		if(owner != null && (owner instanceof PM));
	}

	/**
	 * Reports whether workflow is enabled for work orders when WFONPMGENERATION is on. The first
	 * call after reset does the lookup. Later calls return the cached result, or throw WFMessage
	 * again if the first call threw it.
	 */
	public boolean checkWFEnabled()
		throws MXException, RemoteException
	{
		if(isChecked)
		{
			if(throwException)
				throw new MXApplicationException("PM", "WFMessage");
		} else
		{
			isChecked = true;
			// When the setting is off, workflow counts as disabled and generation goes ahead.
			if(getMboServer().getMaxVar().getBoolean("WFONPMGENERATION", getUserInfo()))
			{
				isEnabled = ((WorkFlowServiceRemote)MXServer.getMXServer().lookup("WORKFLOW")).isWFProcessEnabled("WORKORDER", getUserInfo());
				if(!isEnabled)
				{
					throwException = true;
					throw new MXApplicationException("PM", "WFMessage");
				}
			} else
			{
				isEnabled = false;
			}
		}
		return isEnabled;
	}

	public void reset()
		throws MXException, RemoteException
	{
		// Clearing the cached workflow results makes the next generation run check again.
		super.reset();
		isChecked = false;
		isEnabled = false;
		throwException = false;
	}

	/**
	 * Both default to true, so getUserPrefWhere returns an empty clause until one is turned off.
	 */
	public boolean showMaster = true;
	public boolean showChildren = true;
	private boolean isChecked = false;
	private boolean isEnabled = false;
	private boolean throwException = false;
}
