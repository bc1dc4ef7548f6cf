/*
 * Exposes to remote callers only the labor lookup of SiteUserSet, which returns null when the user
 * has no labor code at the session's site.
 */
package psdi.app.signature;

import java.rmi.RemoteException;

import psdi.app.labor.LaborRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote view of a set of site-user rows.
 */
public interface SiteUserSetRemote extends MboSetRemote
{
	public LaborRemote getCurrentSiteLaborForUserName(String userName) throws MXException, RemoteException;
}
