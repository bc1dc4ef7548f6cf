/*
 * Contract between the punch-out return handling and a bean: the bean supplies a remote e-commerce
 * helper, and processReturnData receives such a helper from which it takes the returned items.
 */
package psdi.jsp.common.ecatalog;

import java.rmi.RemoteException;

import psdi.app.common.purchasing.ecomm.ECommHelperRemote;
import psdi.util.MXException;

/**
 * A bean that takes the items returned from an external (punch-out) catalog.
 */
public interface ECatalogData
{
	public ECommHelperRemote getECommHelperRemote() throws RemoteException;

	public void processReturnData(ECommHelperRemote eCommHelperRemote) throws MXException, RemoteException;
}
