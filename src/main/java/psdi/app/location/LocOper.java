/*
 * add copies location, site and org from an owning Location, defaults status to the external value
 * of NOT READY when none is set, and stamps statusdate with the server date. setMemo and
 * setStatusDate keep values that the next save puts on the LOCSTATUS history row and then clears.
 * A history row is written for a new record, or whenever status was modified.
 */
package psdi.app.location;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Operating data of a location (LOCOPER): status, priority, failure class, calendar, item. A
 * status change writes a LOCSTATUS history row with the memo and date given to changeStatus.
 */
public class LocOper extends Mbo implements LocOperRemote
{
	private String memo = null;
	private Date statusDate = null;

	public LocOper(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public void add() throws MXException, RemoteException
	{
		super.add();
		MboRemote owner = getOwner();
		// Without a Location owner, the three key fields are left for the caller to set.
		if (owner != null && owner instanceof LocationRemote)
		{
			setValue("location", owner.getString("location"), 11L);
			setValue("siteid", owner.getString("siteid"), 11L);
			setValue("orgid", owner.getString("orgid"), 11L);
		}
		if (isNull("status"))
			setValue("status", getTranslator().toExternalDefaultValue("LOCASSETSTATUS", "NOT READY"), 11L);
		setValue("statusdate", MXServer.getMXServer().getDate(), 11L);
	}

	public void setMemo(String memo) throws MXException, RemoteException
	{
		this.memo = memo;
	}

	public void setStatusDate(Date statusDate) throws MXException, RemoteException
	{
		this.statusDate = statusDate;
		setValue("statusdate", statusDate, 11L);
	}

	/**
	 * Records a status change in LOCSTATUS.
	 */
	public void save() throws MXException, RemoteException
	{
		if (toBeAdded() || getMboValue("status").isModified())
		{
			MboRemote hist = getMboSet("LOCSTATUS").add(2L);
			hist.setValue("location", getString("location"), 11L);
			hist.setValue("siteid", getString("siteid"), 11L);
			hist.setValue("orgid", getString("orgid"), 11L);
			hist.setValue("status", getString("status"), 11L);
			// Falls back to the server's current date when setStatusDate was not called since the
			// last history row.
			hist.setValue("changedate", statusDate != null ? statusDate : MXServer.getMXServer().getDate(), 11L);
			hist.setValue("changeby", getUserName(), 11L);
			if (memo != null)
				hist.setValue("memo", memo, 11L);
			// Cleared so a later status change does not reuse this memo or date.
			memo = null;
			statusDate = null;
		}
		super.save();
	}
}
