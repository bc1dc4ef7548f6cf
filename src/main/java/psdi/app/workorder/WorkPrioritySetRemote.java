/*
 * Remote interface that exposes seeding a new site's priorities on the work priority set.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface WorkPrioritySetRemote extends MboSetRemote
{

	public void addRowsForNewSite(String siteId,String orgId) throws MXException, RemoteException;
    
}
