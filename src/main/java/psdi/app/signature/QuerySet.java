package psdi.app.signature;

import java.rmi.RemoteException;
import java.util.TreeMap;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * This class is used to maintain the query table. These queries are used to
 * create submenu items in the navigation tree.
 */
public class QuerySet extends MboSet implements QuerySetRemote
{
	/**
	 * Public constructor
	 * 
	 * @param ms
	 *            The MboServerInterface
	 * @throws MXException
	 * @throws RemoteException
	 */
	public QuerySet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public String getName()
	{
		return "QUERY";
	}

	/**
	 * Returns a new Query instance.
	 * 
	 * @param ms
	 *            The MboSet
	 * @throws MXException
	 * @throws RemoteException
	 * @return A new Query instance
	 */
	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new Query(ms);
	}

	public void initDataDictionary()
	{
		super.initDataDictionary();

		MboSetInfo msi = null;

		try
		{
			msi = this.getMboSetInfo();
		}
		catch (Exception npe)
		{
		}

		// Adds a non-persistent YORN attribute named "default" to this set's data dictionary, so
		// each query row can carry a flag that is never written to the query table.
		// getQueriesForUser sets it and addAndSaveQuery reads it.
		MboValueInfo mvi = new MboValueInfo("default");
		mvi.setPersistent(false);
		mvi.setType("YORN");
		msi.addMboValueInfo(mvi);
	}

	// Get a listing of all the queries the current user has access to
	// See if any of these are designated as default queries too.
	public void getQueriesForUser(String app) throws MXException, RemoteException
	{
		// The rows are the user's own queries for the app plus every public query for it, sorted
		// by clausename.
		SqlFormat sqlf = new SqlFormat(getUserInfo(),
				"app = :1 and (owner = :2 or ispublic = :yes)");
		sqlf.setObject(1, "query", "app", app);
		sqlf.setObject(2, "query", "owner", getUserInfo().getUserName());
		setWhere(sqlf.format());
		setOrderBy("clausename");

		reset();
		// With no queries there is nothing to mark as default, so the defaultquery lookup is
		// skipped.
		if (isEmpty())
		{ // need this in case no queries
			return;
		}

		// Now see if any of these are set as the default.
		sqlf = new SqlFormat(getUserInfo(), "app = :1 and username = :2");
		sqlf.setObject(1, "defaultquery", "app", app);
		sqlf.setObject(2, "defaultquery", "username", getUserInfo()
				.getUserName());
		MboSetRemote msr = getMboServer().getMboSet("defaultquery",
				getUserInfo());
		msr.setWhere(sqlf.format());

		msr.reset();
		if (!msr.isEmpty())
		{
			// Default record exists
			// Get the clause name
			String defName = msr.getMbo(0).getString("clausename");
			MboRemote mbo = null;

			for (int i = 0; ((mbo = getMbo(i)) != null); i++)
			{
				if (mbo.getString("clausename").equals(defName))
				{
					// The loop stops at the first match, so at most one loaded row carries the
					// transient default flag, and that row becomes current.
					mbo.setValue("default", true, 11L);
					moveTo(i);
					break;
				}
			}
		}
	}

	// adds a new query - does some validation stuff to make sure you have
	// valid values
	public void addAndSaveQuery(String app, String name, String clause,
			boolean ispublic, boolean def, String description)
			throws MXException, RemoteException
	{

		// See if any of these are designated as default queries too.
		if (def)
		{
			// This scan only sees a default that getQueriesForUser marked earlier on this set,
			// because the flag is not stored.
			MboRemote mbo = null;

			for (int i = 0; ((mbo = getMbo(i)) != null); i++)
			{
				if (mbo.getBoolean("default"))
				{
					Object[] params =
					{ mbo.getString("clausename") };
					throw new MXApplicationException("signature",
							"multipleDefaultQueries", params);
				}
			}
		}

		// add new query
		MboRemote query = add();

		// If any value or the save fails, the new row is removed before rethrowing, so no
		// half-filled query stays in the set, and its default row leaves the set's transaction.
		MboSetRemote defQueries = null;
		try
		{
			query.setValue("app", app);
			query.setValue("clausename", name);
			query.setValue("clause", clause);
			query.setValue("ispublic", ispublic);
			query.setValue("default", def);
			query.setValue("description", description);
			// the default is kept in DEFAULTQUERY, where getQueriesForUser reads it
			if (def)
			{
				defQueries = ((Mbo) query).getMboSet("$defaultquery", "DEFAULTQUERY", "1=2");
				MboRemote defQuery = defQueries.add();
				defQuery.setValue("app", app);
				defQuery.setValue("username", getUserInfo().getUserName());
				defQuery.setValue("clausename", name);
			}
			save();
		}
		catch (MXException e)
		{
			if (defQueries != null)
				getMXTransaction().remove(defQueries);
			remove();
			throw e;
		}
		catch (RemoteException e)
		{
			if (defQueries != null)
				getMXTransaction().remove(defQueries);
			remove();
			throw e;
		}

		// Reloads the list so it includes the new query, then pushes the rebuilt query map into
		// the user's privilege for this app.
		getQueriesForUser(app);
		TreeMap qmap = ((SignatureService) getMboServer())
				.getQueryMap(this);
		// reset querys in privilege
		getMboServer().getPrivilege(getUserInfo(), app)
				.setQueryMap(qmap);

	}

	public void setApp(String app) throws RemoteException
	{
		// super.setApp may set flag 7. If it was clear before the call, it is cleared again
		// afterwards.
		boolean wasFlagSet = isFlagSet(7L);
		super.setApp(app);
		if (!wasFlagSet)
			setFlag(READONLY, false);
	}
}
