/*
 * Ties a user name and site to a labor code through SITEUSER rows, always for the session's
 * current site. Both public methods locate the row with findCurrentSiteRow: the lookup follows
 * that row to LABOR, and the association adds the row when it is missing and then writes the code.
 */
package psdi.app.signature;

import java.rmi.RemoteException;

import psdi.app.labor.LaborRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Set of SITEUSER rows: which user may work at which site, and as which labor record.
 */
public class SiteUserSet extends MboSet implements SiteUserSetRemote
{
	public SiteUserSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new SiteUser(ms);
	}

	/**
	 * The row of this set for the user at the current user's site, or null.
	 */
	private MboRemote findCurrentSiteRow(String userName) throws MXException, RemoteException
	{
		String site = getUserInfo().getSite();
		MboRemote su = null;
		// Scans by index until getMbo returns null; user names match ignoring case, site ids must
		// match exactly, and the first match wins.
		for (int i = 0; (su = getMbo(i)) != null; i++)
		{
			if (su.getString("username").equalsIgnoreCase(userName) && su.getString("siteid").equals(site))
				return su;
		}
		return null;
	}

	/**
	 * The labor record the user works as at the current site, or null when the user has no
	 * labor there.
	 */
	public LaborRemote getCurrentSiteLaborForUserName(String userName) throws MXException, RemoteException
	{
		MboRemote su = findCurrentSiteRow(userName);
		if (su == null || su.isNull("laborcode"))
			return null;
		// The :laborcode bind is taken from the site row itself, so the set holds that one labor;
		// getMbo(0) is null if no LABOR row has the code.
		MboSetRemote labor = ((Mbo) su).getMboSet("$labor", "LABOR", "laborcode = :laborcode");
		return (LaborRemote) labor.getMbo(0);
	}

	/**
	 * Links the user to the labor record at the current site, adding the site row when the user
	 * has none there yet.
	 */
	public void associateUsrToLaborOnCurrentSite(String userName, String laborCode) throws MXException, RemoteException
	{
		MboRemote su = findCurrentSiteRow(userName);
		if (su == null)
		{
			// The added row joins this set, so a later findCurrentSiteRow call finds it instead of
			// adding a second row for the same user and site.
			su = add();
			su.setValue("username", userName, 11L);
			su.setValue("siteid", getUserInfo().getSite(), 11L);
		}
		su.setValue("laborcode", laborCode, 11L);
	}
}
