/*
 * Exposes addSiteOrgMaxvars, which gives the owning organization or site its own copies of the
 * system variables.
 */
package psdi.app.system;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * The system variables (maxvars) as business objects.
 */
public interface MaxVarsSetRemote extends MboSetRemote
{
	public void addSiteOrgMaxvars() throws MXException, RemoteException;
}
