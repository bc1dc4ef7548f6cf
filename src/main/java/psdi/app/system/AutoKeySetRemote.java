/*
 * Exposes addOrgAutokeys, which fills the set with the owning organization's copies of the
 * template seeds.
 */
package psdi.app.system;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * The autokey seeds as business objects.
 */
public interface AutoKeySetRemote extends MboSetRemote
{
	public void addOrgAutokeys() throws MXException, RemoteException;
}
