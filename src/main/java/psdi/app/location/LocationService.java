/*
 * Application service registered as LOCATION that builds type-based where clauses for the location
 * list, looks up a site's primary system and its top hierarchy row, and adds inventory rows for
 * items to a storeroom. The alreadyStocked vector is state shared between calls:
 * addItemsToStoreroom resets and fills it, and warningsFromAddItemsToStore, called afterwards on
 * the same service instance, reports and clears it. getTopLevelinPrimarySystem chains
 * getPrimarySystem for the user's default site into getTopLevelInSystem.
 */
package psdi.app.location;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.mbo.Translate;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The LOCATION service: the location list criteria, the primary system of a site and its top
 * level, and adding items to a storeroom.
 */
public class LocationService extends AppService implements LocationServiceRemote
{
	/** Items that were already stocked in the storeroom during the last addItemsToStoreroom. */
	private Vector alreadyStocked = new Vector();

	public LocationService() throws RemoteException
	{
		super();
	}

	public LocationService(MXServer mx) throws RemoteException
	{
		super(mx);
	}

	public String getName()
	{
		return "LOCATION";
	}

	/**
	 * Location list criteria by location type (internal values of LOCTYPE).
	 */
	public void initCriteriaList(Hashtable criterias) throws MXException, RemoteException
	{
		Translate tr = getMaximoDD().getTranslator();
		// The external values for STOREROOM, COURIER and LABOR are spliced into an in (...) list,
		// so the result must already be a ready SQL value list; the same list feeds both the in
		// and not in criteria, so INVENTORY and NONINVENTORY are complements.
		String inv = tr.toExternalList("LOCTYPE", new String[] {"STOREROOM", "COURIER", "LABOR"});
		criterias.put("INVENTORY", "(type in (" + inv + "))");
		criterias.put("NONINVENTORY", "(type not in (" + inv + "))");
		criterias.put("OPERATING", "(type in (" + tr.toExternalList("LOCTYPE", "OPERATING") + "))");
		criterias.put("STOREROOM", "(type in (" + tr.toExternalList("LOCTYPE", "STOREROOM") + "))");
		criterias.put("LABOR", "(type in (" + tr.toExternalList("LOCTYPE", "LABOR") + "))");
		criterias.put("COURIER", "(type in (" + tr.toExternalList("LOCTYPE", "COURIER") + "))");
	}

	/**
	 * The primary system of the user's default site, or null.
	 */
	public String getPrimarySystem(UserInfo ui) throws MXException, RemoteException
	{
		return getPrimarySystem(ui, ui.getSite());
	}

	/**
	 * The primary system of the given site, or null when the site has none.
	 */
	public String getPrimarySystem(UserInfo ui, String siteid) throws MXException, RemoteException
	{
		// A null or empty site returns null without running a query.
		if (siteid == null || siteid.equals(""))
			return null;
		MboSetRemote systems = getMboSet("LOCSYSTEM", ui);
		SqlFormat sf = new SqlFormat(ui, "primarysystem = :yes and siteid = :1");
		sf.setObject(1, "LOCSYSTEM", "siteid", siteid);
		systems.setWhere(sf.format());
		// reset runs the query with the new where clause; getMbo(0) takes the first match, and
		// with no order set, which one is first is not fixed if a site has several.
		systems.reset();
		MboRemote sys = systems.getMbo(0);
		String result = sys == null ? null : sys.getString("systemid");
		// The set is closed before returning; only the system id string leaves the method.
		systems.close();
		return result;
	}

	/**
	 * The top-level hierarchy row of the primary system of the user's site.
	 */
	public MboRemote getTopLevelinPrimarySystem(UserInfo ui) throws MXException, RemoteException
	{
		String system = getPrimarySystem(ui);
		if (system == null)
			return null;
		return getTopLevelInSystem(ui, system);
	}

	/**
	 * The (first) top-level hierarchy row of a system of the user's site.
	 */
	public MboRemote getTopLevelInSystem(UserInfo ui, String systemid) throws MXException, RemoteException
	{
		MboSetRemote hier = getMboSet("LOCHIERARCHY", ui);
		// parent is null selects root rows of the hierarchy; the site always comes from the user,
		// not from a parameter.
		SqlFormat sf = new SqlFormat(ui, "systemid = :1 and parent is null and siteid = :2");
		sf.setObject(1, "LOCHIERARCHY", "systemid", systemid);
		sf.setObject(2, "LOCHIERARCHY", "siteid", ui.getSite());
		hier.setWhere(sf.format());
		// Ordering by location fixes which root is returned: with roots A and B, A comes back;
		// null when the system has no root at the user's site.
		hier.setOrderBy("location");
		hier.reset();
		return hier.getMbo(0);
	}

	/**
	 * Adds an INVENTORY row in the storeroom for every selected item (every item when none is
	 * selected) that is not stocked there yet. The rows are returned unsaved; items already
	 * stocked are reported by warningsFromAddItemsToStore.
	 */
	public MboSetRemote addItemsToStoreroom(UserInfo ui, MboSetRemote itemSet, String storeLoc) throws MXException, RemoteException
	{
		// Cleared first so a later warning covers only this call's items.
		alreadyStocked = new Vector();
		MboSetRemote invSet = getMboSet("INVENTORY", ui);
		// 1=2 matches no rows, so reset yields an empty set that serves only as a container for
		// the new rows.
		invSet.setWhere("1=2");
		invSet.reset();
		// With no selection, every row of itemSet is taken by walking getMbo until it returns
		// null.
		Vector selected = itemSet.getSelection();
		if (selected == null || selected.isEmpty())
		{
			selected = new Vector();
			for (int i = 0; itemSet.getMbo(i) != null; i++)
				selected.addElement(itemSet.getMbo(i));
		}
		for (int i = 0; i < selected.size(); i++)
		{
			MboRemote item = (MboRemote) selected.elementAt(i);
			String itemnum = item.getString("itemnum");
			// One query per item checks the storeroom at the user's site; the set is closed right
			// away, so only the boolean is kept.
			SqlFormat sf = new SqlFormat(ui, "itemnum = :1 and location = :2 and siteid = :3");
			sf.setObject(1, "INVENTORY", "itemnum", itemnum);
			sf.setObject(2, "INVENTORY", "location", storeLoc);
			sf.setObject(3, "INVENTORY", "siteid", ui.getSite());
			MboSetRemote stocked = getMboSet("INVENTORY", ui);
			stocked.setWhere(sf.format());
			stocked.reset();
			boolean isStocked = !stocked.isEmpty();
			stocked.close();
			if (isStocked)
			{
				// Stocked items are skipped, not added: items X and Y with X already stocked give
				// one new row for Y and alreadyStocked = [X].
				alreadyStocked.addElement(itemnum);
				continue;
			}
			// Only itemnum and location are set here; nothing is saved, so the caller owns the
			// returned set and must save it.
			MboRemote inv = invSet.add();
			inv.setValue("itemnum", itemnum, MboConstants.NOACCESSCHECK);
			inv.setValue("location", storeLoc, MboConstants.NOACCESSCHECK);
		}
		return invSet;
	}

	public void warningsFromAddItemsToStore() throws MXException, RemoteException
	{
		// With nothing to report the method returns normally.
		if (alreadyStocked.isEmpty())
			return;
		StringBuffer list = new StringBuffer();
		for (int i = 0; i < alreadyStocked.size(); i++)
		{
			if (i > 0)
				list.append(", ");
			list.append(alreadyStocked.elementAt(i));
		}
		// Cleared before throwing so a second call does not repeat the same warning.
		alreadyStocked = new Vector();
		// The warning is delivered as an exception whose parameter is the joined list, e.g. [X, Y]
		// becomes "X, Y".
		throw new MXApplicationException("locations", "itemsalreadyinstore", new Object[] {list.toString()});
	}
}
