/*
 * Sets the defaults of a new downtime report row from the server clock and the owner's first
 * EQUIPMENT row.
 */
package psdi.app.workorder.virtual;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.NonPersistentMbo;
import psdi.mbo.NonPersistentMboRemote;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * The dialog row of a downtime report: whether the work order's equipment is running from the
 * change date on (by default the opposite of what it is now) and that date (now by default).
 * DowntimeReportSet keeps it in the equipment's status history.
 */
public class DowntimeReport extends NonPersistentMbo implements NonPersistentMboRemote
{
	public DowntimeReport(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public void add() throws MXException, RemoteException
	{
		super.add();
		setValue("changedate", MXServer.getMXServer().getDate(), 11L);
		MboRemote owner = getOwner();
		// With no owner, or no equipment row, eq stays null and the report falls back to not
		// running.
		MboRemote eq = owner == null ? null : owner.getMboSet("EQUIPMENT").getMbo(0);
		// isrunning becomes true only when the equipment has a non-null isrunning that is false; a
		// running, unknown or missing state gives false, so the dialog offers going down.
		setValue("isrunning", eq != null && !eq.isNull("isrunning") && !eq.getBoolean("isrunning"), 11L);
	}
}
