/*
 * Keeps a work order labor assignment's status and finish date consistent with its labor and
 * schedule. add fills a new row from its owner; scheduleChanged, run by add and by
 * FldAssignSchedule, promotes a waiting row to ASSIGNED and derives the finish date;
 * completeAssignment closes the row.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A labor assignment of a work order (ASSIGNMENT): who works on it, when and for how many hours,
 * and how far the work is (status list ASSTAT: WAITASGN, ASSIGNED, STARTED, INTERRUPTED,
 * COMPLETE).
 */
public class Assignment extends Mbo implements AssignmentRemote
{
	public Assignment(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public void add() throws MXException, RemoteException
	{
		super.add();
		getMboValue("assignmentid").generateUniqueID();
		// Status is stored as the external value that the translator maps to the internal
		// WAITASGN, so the checks below compare through toInternalString.
		setValue("status", getTranslator().toExternalDefaultValue("ASSTAT", "WAITASGN"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		MboRemote owner = getOwner();
		if (owner != null && owner.getName().equals("WORKORDER"))
		{
			setValue("wonum", owner.getString("wonum"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
			if (!owner.isNull("schedstart"))
				setValue("scheduledate", owner.getDate("schedstart"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		}
		else if (owner != null && owner.getName().equals("WPLABOR"))
		{
			setValue("wonum", owner.getString("wonum"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
			setValue("wplaborid", owner.getString("wplaborid"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
			setValue("laborcode", owner.getString("laborcode"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
			setValue("craft", owner.getString("craft"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
			setValue("laborhrs", owner.getDouble("laborhrs"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
			// The values above are set with NOVALIDATION_AND_NOACTION, so field actions do not
			// fire; the status and finish date are therefore derived here directly.
			scheduleChanged();
		}
	}

	/**
	 * A labor code, schedule date or hours entered: a waiting assignment with a labor code becomes
	 * ASSIGNED, and it finishes its labor hours after the schedule date.
	 */
	void scheduleChanged() throws MXException, RemoteException
	{
		// Only a WAITASGN row with a labor code changes status; rows in any other status keep
		// theirs.
		if (!isNull("laborcode") && getTranslator().toInternalString("ASSTAT", getString("status")).equals("WAITASGN"))
			setValue("status", getTranslator().toExternalDefaultValue("ASSTAT", "ASSIGNED"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		// Example: a schedule date of 08:00 with 2.5 labor hours adds 9,000,000 ms, which gives a
		// finish date of 10:30.
		if (!isNull("scheduledate"))
			setValue("finishdate", new Date(getDate("scheduledate").getTime() + Math.round(getDouble("laborhrs") * 3600000D)), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
	}

	/**
	 * Completes the assignment now.
	 */
	public void completeAssignment() throws MXException, RemoteException
	{
		completeAssignment(getTranslator().toExternalDefaultValue("ASSTAT", "COMPLETE"), psdi.server.MXServer.getMXServer().getDate());
	}

	/**
	 * Closes the assignment: the given (COMPLETE) status and finish date.
	 */
	public void completeAssignment(String status, Date finishDate) throws MXException, RemoteException
	{
		// No status check is made here; a null finishDate leaves the stored finish date as it was.
		setValue("status", status, NOACCESSCHECK);
		if (finishDate != null)
			setValue("finishdate", finishDate, NOACCESSCHECK);
	}
}
