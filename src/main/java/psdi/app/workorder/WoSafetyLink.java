/*
 * Fills a new safety link from its work order, and copies equipment and location onto it from a
 * chosen tag-out.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * One safety link of a work order (WOSAFETYLINK).
 */
public class WoSafetyLink extends Mbo implements WoSafetyLinkRemote
{
	public WoSafetyLink(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public void add() throws MXException, RemoteException
	{
		super.add();
		MboRemote owner = getOwner();
		// A link with no owner gets no work order number. A source that is already set is kept;
		// only an empty one becomes WO.
		if (owner != null)
			setValue("wonum", owner.getString("wonum"), 11L);
		if (isNull("wosafetydatasource"))
			setValue("wosafetydatasource", "WO", 11L);
	}

	/**
	 * A tag-out chosen for the link brings its equipment or location along.
	 */
	public void copyAttributesFromTagout(MboRemote tagout) throws MXException, RemoteException
	{
		// Only non-null tag-out values are copied, so a tag-out without equipment leaves the
		// link's current equipment in place.
		if (!tagout.isNull("eqnum"))
			setValue("eqnum", tagout.getString("eqnum"), 11L);
		if (!tagout.isNull("location"))
			setValue("location", tagout.getString("location"), 11L);
	}
}
