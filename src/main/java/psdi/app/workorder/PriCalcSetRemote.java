/*
 * Remote interface exposing PriCalcSet's copy of site PRICALC rows to a new site and organization.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface PriCalcSetRemote extends MboSetRemote
{

	public abstract void addRowsForNewSite(String newSite, String parentOrg)
			throws MXException, RemoteException;
}
