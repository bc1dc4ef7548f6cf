/*
 * Row type for a location's specification attributes. add stamps the change date and user and,
 * when the set hangs under a location, that location; addDetailInfor then copies the attribute,
 * class and display order from a class or item specification row, plus any values an item
 * specification carries.
 */
package psdi.app.location;

import java.rmi.RemoteException;

import psdi.app.assetcatalog.ClassSpecRemote;
import psdi.app.assetcatalog.SpecificationMbo;
import psdi.app.item.ItemSpecRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * One specification attribute of a location (LOCATIONSPEC), taken from the location's class or
 * its item (Location.generateLocationSpec).
 */
public class LocationSpec extends SpecificationMbo implements LocationSpecRemote
{
	public LocationSpec(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public void add() throws MXException, RemoteException
	{
		super.add();
		// Stamped on every new row from the server clock and the current user.
		setValue("changedate", MXServer.getMXServer().getDate(), 11L);
		setValue("changeby", getUserName(), 11L);
		// Only a location owner fills location here; for any other owner addDetailInfor has to
		// supply it.
		MboRemote owner = getOwner();
		if (owner instanceof LocationRemote)
			setValue("location", owner.getString("location"), 11L);
	}

	/**
	 * Fills the row from the location and a class or item specification attribute.
	 */
	public void addDetailInfor(MboRemote location, MboRemote spec) throws MXException, RemoteException
	{
		// Any location argument that is not a location row is rejected before anything is written.
		if (!(location instanceof LocationRemote))
			throw new MXApplicationException("locations", "InvalidLocationType");
		setValue("location", location.getString("location"), 11L);
		setValue("assetattrid", spec.getString("assetattrid"), 11L);
		setValue("classstructureid", spec.getString("classstructureid"), 11L);
		// Display order comes from locsequence for a class attribute but from displaysequence for
		// an item attribute; any other spec type leaves it unset.
		if (spec instanceof ClassSpecRemote)
			setValue("displaysequence", spec.getDouble("locsequence"), 11L);
		else if (spec instanceof ItemSpecRemote)
		{
			setValue("displaysequence", spec.getDouble("displaysequence"), 11L);
			// Values are copied only when present, so a null on the item never overwrites a value
			// on this row.
			if (!spec.isNull("alnvalue"))
				setValue("alnvalue", spec.getString("alnvalue"), 11L);
			if (!spec.isNull("numvalue"))
				setValue("numvalue", spec.getDouble("numvalue"), 11L);
		}
	}
}
