/*
 * Holds one non-persistent row for a generated work order or for a forecast line beneath it.
 * getWogen reaches the work-generation row from either kind of row by checking whether the owner
 * is of this same class.
 */
package psdi.app.pm.virtual;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.NonPersistentMbo;
import psdi.mbo.NonPersistentMboRemote;
import psdi.util.MXException;

/**
 * A work order that PM work generation would create (object WOGEN: the values PM.generateWork
 * hands to WO.setAttrFromWoGen), or one line of a work generation forecast under it (object
 * WOGENFORECAST).
 */
public class WogenForecast extends NonPersistentMbo implements NonPersistentMboRemote
{
	public WogenForecast(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	/**
	 * The work generation row this forecast line belongs to (itself for a WOGEN row).
	 */
	public MboRemote getWogen() throws MXException, RemoteException
	{
		MboRemote owner = getOwner();
		// When the owner is another WogenForecast, this row is a forecast line under it. Any other
		// owner, or none, makes this row the top row.
		if (owner != null && owner instanceof WogenForecast)
			return owner;
		return this;
	}
}
