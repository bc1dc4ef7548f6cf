/*
 * Two per-set fields shape the set. clientWorkDate is stored and handed back through its
 * accessors. laborAuthRestriction starts true and decides whether getUserPrefWhere narrows the
 * rows. clearLaborAuthRestriction sets it to false and resets the set, and no method shown sets it
 * back to true.
 */
package psdi.app.labor;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

/**
 * The set of LABOR records: labor (people) and crafts. A restricted user only sees the labor
 * codes named in LABORAUTH for him. The client's work date drives the availability fields
 * (Labor.setWorkHrs).
 */
public class LaborSet extends MboSet implements LaborSetRemote
{
	private Date clientWorkDate = null;
	private boolean laborAuthRestriction = true;

	public LaborSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public String getName()
	{
		return "LABOR";
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new Labor(ms);
	}

	/**
	 * True when the set shows labor records: every application but the craft application.
	 */
	public boolean showLabor() throws MXException, RemoteException
	{
		return !showCraft();
	}

	/**
	 * True when the set shows crafts (the craft application).
	 */
	public boolean showCraft() throws MXException, RemoteException
	{
		String app = getApp();
		// Case-insensitive match on the application name; a null application counts as not CRAFT,
		// so showLabor is then true.
		return app != null && app.equalsIgnoreCase("CRAFT");
	}

	public Date getClientWorkDate() throws MXException, RemoteException
	{
		return clientWorkDate;
	}

	public void setClientWorkDate(Date workDate) throws MXException, RemoteException
	{
		clientWorkDate = workDate;
	}

	/**
	 * Lets this set see every labor record whatever the user's LABORAUTH rows (system use, such as
	 * notifying a workflow assignee).
	 */
	public void clearLaborAuthRestriction() throws MXException, RemoteException
	{
		laborAuthRestriction = false;
		// Reset so rows fetched under the restricted where clause are dropped and the next fetch
		// runs without the LABORAUTH filter.
		reset();
	}

	/**
	 * Restricted users see the labor codes authorized for them (and crafts).
	 */
	public String getUserPrefWhere()
	{
		try
		{
			// An empty string adds no filter; this happens when the restriction was cleared or
			// when the user's labor-auth flag is off.
			if (!laborAuthRestriction || !getUserInfo().getLaborAuthFlag())
				return "";
			// Crafts stay visible to restricted users; person rows need a LABORAUTH row under the
			// user's name.
			SqlFormat sf = new SqlFormat(getUserInfo(), "(iscraft = :yes or laborcode in (select laborcode from laborauth where name = :1))");
			sf.setObject(1, "LABORAUTH", "name", getUserName());
			return sf.format();
		}
		catch (Exception e)
		{
			return "";
		}
	}
}
