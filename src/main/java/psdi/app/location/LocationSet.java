/*
 * Set of Location rows that knows its context: whether it was opened by the STOREROOM application,
 * which system its owner belongs to, and a public drilldown flag that callers raise.
 * setNonStoreroom narrows the set by location type through an application where clause.
 */
package psdi.app.location;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The set of LOCATIONS records. A set opened by the storeroom application holds only storerooms;
 * the location application limits its sets to the other types through setNonStoreroom.
 */
public class LocationSet extends MboSet implements LocationSetRemote
{
	/** Set while a drill-down copies the children flags into this set's rows. */
	public boolean drilldown = false;

	public LocationSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new Location(ms);
	}

	/**
	 * True when the set belongs to the storeroom application.
	 */
	public boolean isStoreroom() throws MXException, RemoteException
	{
		String app = getApp();
		// Compared without regard to case; a set with no application is never a storeroom set.
		return app != null && app.equalsIgnoreCase("STOREROOM");
	}

	/**
	 * The system the rows of this set are shown in: the owner's system when the set hangs under a
	 * system or a location, otherwise none.
	 */
	public String getSystemId() throws MXException, RemoteException
	{
		MboRemote owner = getOwner();
		// Only a system or location owner supplies the id; any other owner, or none, gives null.
		if (owner instanceof LocSystemRemote || owner instanceof LocationRemote)
			return owner.getString("systemid");
		return null;
	}

	public void setDrilldownFlag() throws MXException, RemoteException
	{
		// One-way: nothing in this class clears the flag again.
		drilldown = true;
	}

	/**
	 * Limits the set to locations that are not storerooms.
	 */
	public void setNonStoreroom() throws MXException, RemoteException
	{
		String stores = getTranslator().toExternalList("LOCTYPE", "STOREROOM");
		// The external STOREROOM values are spliced into a not in clause, which takes effect on
		// the set's next query.
		setAppWhere("type not in (" + stores + ")");
	}
}
