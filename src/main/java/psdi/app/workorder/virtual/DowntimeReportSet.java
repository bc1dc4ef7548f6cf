/*
 * Applies one report row to the owner work order's first EQUIPMENT row. It finds the newest
 * EQSTATUS row, adds downtime hours when the report brings equipment up after a down row, appends
 * a history row with the reported state and date, and sets the equipment's isrunning to match. The
 * owner must be a WORemote.
 */
package psdi.app.workorder.virtual;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.workorder.WORemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMboSet;
import psdi.mbo.NonPersistentMboSetRemote;
import psdi.util.MXException;

/**
 * Reports the owning work order's equipment going down or coming up (relationship DowntimeReport
 * of WORKORDER): each report becomes a row of the equipment's status history (EQSTATUS), the
 * equipment's ISRUNNING follows it, and coming up adds the hours since the latest report of going
 * down to its TOTDOWNTIME. The rows are saved with the work order.
 */
public class DowntimeReportSet extends NonPersistentMboSet implements NonPersistentMboSetRemote
{
	public DowntimeReportSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new DowntimeReport(ms);
	}

	public String getName()
	{
		return "DowntimeReport";
	}

	public void execute(MboRemote report) throws MXException, RemoteException
	{
		WORemote wo = (WORemote) getOwner();
		// Called before anything is read or written, so an exception from it leaves the equipment
		// and its history untouched.
		wo.canReportDowntime();
		MboRemote eq = wo.getMboSet("EQUIPMENT").getMbo(0);
		MboSetRemote history = eq.getMboSet("EQSTATUS");
		MboRemote latest = null;
		MboRemote row;
		// Scans every history row for the latest changedate; after is strict, so on a tie the row
		// read first stays, and an empty history leaves latest null.
		for (int i = 0; (row = history.getMbo(i)) != null; i++)
			if (latest == null || row.getDate("changedate").after(latest.getDate("changedate")))
				latest = row;
		Date date = report.getDate("changedate");
		boolean running = report.getBoolean("isrunning");
		// Hours are added only on a transition from a down row to a running report; a first report
		// or a repeat of the same state adds nothing.
		if (running && latest != null && !latest.getBoolean("isrunning"))
			eq.setValue("totdowntime", eq.getDouble("totdowntime") + (date.getTime() - latest.getDate("changedate").getTime()) / 3600000.0D, 11L);
		// The new history row is added after the scan, so it is never taken as latest for this
		// report.
		row = history.add();
		row.setValue("isrunning", running, 11L);
		row.setValue("changedate", date, 11L);
		eq.setValue("isrunning", running, 11L);
	}
}
